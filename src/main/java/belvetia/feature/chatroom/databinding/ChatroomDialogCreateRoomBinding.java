/*
 * Gives typed access to the views of the create-room dialog layout by finding each child view once
 * and holding it in a final field. Callers start from either inflate method, which inflates the
 * layout and passes its root to bind; bind can also be called on a root the caller already has.
 * bind looks up every required id in a fixed order and calls the private constructor only when all
 * of them are found. If any id is missing, it throws at once, naming the first absent view.
 * getRoot returns the same root that bind was given, typed as a ConstraintLayout.
 */
package belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.common.ui.widget.round.RoundConstraintLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so holding a reference means the whole view set was found under
 * one root.
 */
public final class ChatroomDialogCreateRoomBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the ViewBinding contract is the one way to
   * reach the root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null after construction, because the constructor runs
   * only after every lookup in bind has succeeded.
   */
  @NonNull
  public final RoundTextView btnCreate;

  @NonNull
  public final LinearLayout createNameView;

  @NonNull
  public final FrameLayout createRoomLevView;

  @NonNull
  public final EditText edRoomTitle;

  @NonNull
  public final ImageView ivCreateRoomLev;

  @NonNull
  public final ImageView ivCreateTag;

  @NonNull
  public final ImageView ivRoomCover;

  @NonNull
  public final LinearLayout llChatRoomCreateParent;

  @NonNull
  public final RecyclerView rvGameplayCategory;

  @NonNull
  public final RecyclerView rvGameplaySubCategory;

  @NonNull
  public final RoundConstraintLayout topCreateRoomView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final RoundTextView tvBottomMask;

  @NonNull
  public final TextView tvCreateRoomLev;

  @NonNull
  public final TextView tvGameTypestitle;

  @NonNull
  public final RoundTextView tvRandomRoom;

  @NonNull
  public final TextView tvRoomHot;

  @NonNull
  public final TextView tvSubGameTypestitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so no caller can build a binding with null or mismatched views; bind is the only
   * caller.
   */
  private ChatroomDialogCreateRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btnCreate, @NonNull LinearLayout createNameView,
      @NonNull FrameLayout createRoomLevView, @NonNull EditText edRoomTitle,
      @NonNull ImageView ivCreateRoomLev, @NonNull ImageView ivCreateTag,
      @NonNull ImageView ivRoomCover, @NonNull LinearLayout llChatRoomCreateParent,
      @NonNull RecyclerView rvGameplayCategory, @NonNull RecyclerView rvGameplaySubCategory,
      @NonNull RoundConstraintLayout topCreateRoomView, @NonNull TextView tvAgreement,
      @NonNull RoundTextView tvBottomMask, @NonNull TextView tvCreateRoomLev,
      @NonNull TextView tvGameTypestitle, @NonNull RoundTextView tvRandomRoom,
      @NonNull TextView tvRoomHot, @NonNull TextView tvSubGameTypestitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.createNameView = createNameView;
    this.createRoomLevView = createRoomLevView;
    this.edRoomTitle = edRoomTitle;
    this.ivCreateRoomLev = ivCreateRoomLev;
    this.ivCreateTag = ivCreateTag;
    this.ivRoomCover = ivRoomCover;
    this.llChatRoomCreateParent = llChatRoomCreateParent;
    this.rvGameplayCategory = rvGameplayCategory;
    this.rvGameplaySubCategory = rvGameplaySubCategory;
    this.topCreateRoomView = topCreateRoomView;
    this.tvAgreement = tvAgreement;
    this.tvBottomMask = tvBottomMask;
    this.tvCreateRoomLev = tvCreateRoomLev;
    this.tvGameTypestitle = tvGameTypestitle;
    this.tvRandomRoom = tvRandomRoom;
    this.tvRoomHot = tvRoomHot;
    this.tvSubGameTypestitle = tvSubGameTypestitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, whether it came from inflate or from the caller.
    return rootView;
  }

  @NonNull
  public static ChatroomDialogCreateRoomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach. The layout's root is therefore inflated without a parent
    // to build its layout parameters, and the caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogCreateRoomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. This way the
    // returned View is the layout root, not the parent, and bind gets the view that holds the
    // expected ids. The parent is still passed so the root gets matching layout parameters.
    View root = inflater.inflate(R.layout.chatroom_dialog_create_room, parent, false);
    // A true attachToParent requires a non-null parent, since the attach is done here by addView
    // rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogCreateRoomBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id still holds the
    // id that failed. For example, if tvAgreement is absent, the eleven lookups before it succeed,
    // the break happens with id equal to R.id.tvAgreement, and the views after it, such as
    // tvTitle, are never searched.
    missingId: {
      id = R.id.btnCreate;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id, which is what the null checks rely on.
      RoundTextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.createNameView;
      LinearLayout createNameView = ViewBindings.findChildViewById(rootView, id);
      if (createNameView == null) {
        break missingId;
      }

      id = R.id.createRoomLevView;
      FrameLayout createRoomLevView = ViewBindings.findChildViewById(rootView, id);
      if (createRoomLevView == null) {
        break missingId;
      }

      id = R.id.edRoomTitle;
      EditText edRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (edRoomTitle == null) {
        break missingId;
      }

      id = R.id.ivCreateRoomLev;
      ImageView ivCreateRoomLev = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateRoomLev == null) {
        break missingId;
      }

      id = R.id.ivCreateTag;
      ImageView ivCreateTag = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateTag == null) {
        break missingId;
      }

      id = R.id.ivRoomCover;
      ImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.llChatRoomCreateParent;
      LinearLayout llChatRoomCreateParent = ViewBindings.findChildViewById(rootView, id);
      if (llChatRoomCreateParent == null) {
        break missingId;
      }

      id = R.id.rvGameplayCategory;
      RecyclerView rvGameplayCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvGameplayCategory == null) {
        break missingId;
      }

      id = R.id.rvGameplaySubCategory;
      RecyclerView rvGameplaySubCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvGameplaySubCategory == null) {
        break missingId;
      }

      id = R.id.topCreateRoomView;
      RoundConstraintLayout topCreateRoomView = ViewBindings.findChildViewById(rootView, id);
      if (topCreateRoomView == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvBottomMask;
      RoundTextView tvBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMask == null) {
        break missingId;
      }

      id = R.id.tvCreateRoomLev;
      TextView tvCreateRoomLev = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateRoomLev == null) {
        break missingId;
      }

      id = R.id.tvGameTypestitle;
      TextView tvGameTypestitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTypestitle == null) {
        break missingId;
      }

      id = R.id.tvRandomRoom;
      RoundTextView tvRandomRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomRoom == null) {
        break missingId;
      }

      id = R.id.tvRoomHot;
      TextView tvRoomHot = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomHot == null) {
        break missingId;
      }

      id = R.id.tvSubGameTypestitle;
      TextView tvSubGameTypestitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubGameTypestitle == null) {
        break missingId;
      }

      // This is the last of the nineteen required lookups; passing it is the only path that
      // reaches the constructor below.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException, not with the missing-view message.
      return new ChatroomDialogCreateRoomBinding((ConstraintLayout) rootView, btnCreate,
          createNameView, createRoomLevView, edRoomTitle, ivCreateRoomLev, ivCreateTag, ivRoomCover,
          llChatRoomCreateParent, rvGameplayCategory, rvGameplaySubCategory, topCreateRoomView,
          tvAgreement, tvBottomMask, tvCreateRoomLev, tvGameTypestitle, tvRandomRoom, tvRoomHot,
          tvSubGameTypestitle, tvTitle);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message names
    // the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is created, so a partly bound instance cannot escape when the
    // layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
