/*
 * Binds the modify-room-title dialog layout to typed view references. inflate loads the layout,
 * attaches it to a parent if asked, and hands the root to bind. bind looks up six required
 * children and returns a holder for them. Every public field is final and is set once by the
 * private constructor, so a binding from inflate or bind never holds a null view. A layout missing
 * any of the six views fails inside bind instead.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomDialogModifyRoomTitleBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it is given to ConstraintLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final EditText edRoomTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRoomCover;

  /**
   * Typed as the project's RoundTextView, so the view at this ID must be that class or a subclass,
   * or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final RoundTextView tvBottomMask;

  @NonNull
  public final TextView tvTitle;

  private LljytcblChatroomDialogModifyRoomTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnModify, @NonNull EditText edRoomTitle, @NonNull ImageView ivBack,
      @NonNull ImageView ivRoomCover, @NonNull RoundTextView tvBottomMask,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnModify = btnModify;
    this.edRoomTitle = edRoomTitle;
    this.ivBack = ivBack;
    this.ivRoomCover = ivRoomCover;
    this.tvBottomMask = tvBottomMask;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogModifyRoomTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogModifyRoomTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; because false is
    // passed here, attaching is left to the explicit addView below and happens at most once.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_modify_room_title, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogModifyRoomTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnModify;
      // findChildViewById searches below the root; a null result leaves the labelled block with id
      // still holding the ID that was not found.
      Button btnModify = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.edRoomTitle;
      EditText edRoomTitle = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edRoomTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRoomCover;
      ImageView ivRoomCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.tvBottomMask;
      RoundTextView tvBottomMask = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMask == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new LljytcblChatroomDialogModifyRoomTitleBinding((ConstraintLayout) rootView, btnModify,
          edRoomTitle, ivBack, ivRoomCover, tvBottomMask, tvTitle);
    }
    // Example: if ivBack is absent, id is still R.id.ivBack here, the ivRoomCover, tvBottomMask
    // and tvTitle lookups never run, and the message ends with ivBack's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
