/*
 * Gives typed access to the seven required views of one dialog layout whose root is a
 * ConstraintLayout: one ImageView, two RoundFrameLayouts and four TextViews. inflate builds the
 * layout and passes its root to bind. bind checks each child ID in a fixed order and either throws
 * on the first absent one or builds the instance through the private constructor, so a returned
 * binding never holds a null field.
 */
package talnobex.belvetia.chatroom.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import belvetia.chatroom.feature.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomDialogChatRoomExplainBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout before it is stored
   * here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundFrameLayout rflHowToApply;

  @NonNull
  public final RoundFrameLayout rflOthersExplain;

  @NonNull
  public final TextView tvApplyStep;

  @NonNull
  public final TextView tvHowToApply;

  @NonNull
  public final TextView tvOthersExplain;

  @NonNull
  public final TextView tvTitle;

  private ChatroomDialogChatRoomExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull RoundFrameLayout rflHowToApply,
      @NonNull RoundFrameLayout rflOthersExplain, @NonNull TextView tvApplyStep,
      @NonNull TextView tvHowToApply, @NonNull TextView tvOthersExplain,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rflHowToApply = rflHowToApply;
    this.rflOthersExplain = rflOthersExplain;
    this.tvApplyStep = tvApplyStep;
    this.tvHowToApply = tvHowToApply;
    this.tvOthersExplain = tvOthersExplain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogChatRoomExplainBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogChatRoomExplainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so the inflater returns the layout's own root, which
    // is what bind must receive; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_explain, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogChatRoomExplainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The order of the lookups below decides which ID is reported when several views are absent:
    // if both ivBack and tvTitle are missing, only ivBack is named.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rflHowToApply;
      RoundFrameLayout rflHowToApply = ViewBindings.findChildViewById(rootView, id);
      if (rflHowToApply == null) {
        break missingId;
      }

      id = R.id.rflOthersExplain;
      RoundFrameLayout rflOthersExplain = ViewBindings.findChildViewById(rootView, id);
      if (rflOthersExplain == null) {
        break missingId;
      }

      id = R.id.tvApplyStep;
      TextView tvApplyStep = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyStep == null) {
        break missingId;
      }

      id = R.id.tvHowToApply;
      TextView tvHowToApply = ViewBindings.findChildViewById(rootView, id);
      if (tvHowToApply == null) {
        break missingId;
      }

      id = R.id.tvOthersExplain;
      TextView tvOthersExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvOthersExplain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ChatroomDialogChatRoomExplainBinding((ConstraintLayout) rootView, ivBack,
          rflHowToApply, rflOthersExplain, tvApplyStep, tvHowToApply, tvOthersExplain, tvTitle);
    }
    // getResourceName turns the integer ID into a readable package:type/entry name for the
    // message, and throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
