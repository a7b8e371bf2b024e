/*
 * Binds the dialog's inflated view tree to typed, final view fields so callers use them without
 * repeated id lookups. Data flows one way: `inflate` builds the view tree from the layout, `bind`
 * finds each required child by id, and only once every lookup succeeds does it call the private
 * constructor. A missing child makes `bind` throw at once, naming the first absent id, so a
 * half-filled binding can never exist. The root of the tree must be a `FrameLayout`, and `getRoot`
 * returns it with that type.
 */
package talnobex.belvetia.chatroom.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.badabcfd.dbbfecad.widget.avatar.CommonAvatarDressView;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import com.jaltavel.mjy.R;

/**
 * Each public field is set once in the constructor and never reassigned, so it keeps pointing at
 * the view found during binding for the binding's whole life.
 */
public final class ChatroomDialogUserInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through `getRoot`, which also satisfies the `ViewBinding` contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final ConstraintLayout cosUserInfo;

  @NonNull
  public final CommonAvatarDressView ivAvatar;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView ivUserSex;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final LinearLayout llUserCertification;

  @NonNull
  public final LinearLayout llUserLocation;

  @NonNull
  public final TextView tvUserLocation;

  @NonNull
  public final ImageView ivUserIdentity;

  @NonNull
  public final ConstraintLayout cosUserGrade;

  @NonNull
  public final ConstraintLayout clGiftWall;

  @NonNull
  public final TextView tvGiftWallInfo;

  @NonNull
  public final ConstraintLayout clFamily;

  @NonNull
  public final ImageView ivFamilyAvatar;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final TextView tvFamilyInfo;

  @NonNull
  public final TextView tvUserManage;

  @NonNull
  public final ConstraintLayout cosOperationParent;

  @NonNull
  public final LinearLayout llUserLikeContainer;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvLikeStatus;

  @NonNull
  public final LinearLayout llChatUserContainer;

  @NonNull
  public final TextView tvAtUser;

  @NonNull
  public final TextView btDownMic;

  @NonNull
  public final LinearLayout llSeatUser;

  /**
   * Typed as `RoundTextView` rather than plain `TextView`, so the layout must declare that exact
   * view class under this id; otherwise the assignment inside `bind` fails with a
   * ClassCastException.
   */
  @NonNull
  public final RoundTextView tvSelectAllUser;

  /**
   * This class sets no layout manager or adapter on the list; the caller must supply both before
   * it shows any rows.
   */
  @NonNull
  public final RecyclerView rvSeatUser;

  @NonNull
  public final ImageView addSendGiftUserIcon;

  @NonNull
  public final TextView tvNullSeatUser;

  @NonNull
  public final FrameLayout fcGiftContainer;

  /**
   * Refers to the stub, not to the view it later inflates into. Once inflated, a ViewStub takes
   * itself out of its parent, so this field then points at a detached view.
   */
  @NonNull
  public final ViewStub viewStubGiftDelivering;

  /**
   * Private, so a binding comes only from `bind`, and by then every argument has already passed
   * its null check. Argument order must match the call in `bind` exactly; many parameters share a
   * type, so a swap would still compile and silently misbind views.
   */
  private ChatroomDialogUserInfoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llRootView, @NonNull ConstraintLayout cosUserInfo, @NonNull CommonAvatarDressView ivAvatar, @NonNull TextView tvUserName, @NonNull ImageView ivUserSex, @NonNull TextView tvUserAge, @NonNull LinearLayout llUserCertification, @NonNull LinearLayout llUserLocation, @NonNull TextView tvUserLocation, @NonNull ImageView ivUserIdentity, @NonNull ConstraintLayout cosUserGrade, @NonNull ConstraintLayout clGiftWall, @NonNull TextView tvGiftWallInfo, @NonNull ConstraintLayout clFamily, @NonNull ImageView ivFamilyAvatar, @NonNull TextView tvFamilyName, @NonNull TextView tvFamilyInfo, @NonNull TextView tvUserManage, @NonNull ConstraintLayout cosOperationParent, @NonNull LinearLayout llUserLikeContainer, @NonNull ImageView ivLike, @NonNull TextView tvLikeStatus, @NonNull LinearLayout llChatUserContainer, @NonNull TextView tvAtUser, @NonNull TextView btDownMic, @NonNull LinearLayout llSeatUser, @NonNull RoundTextView tvSelectAllUser, @NonNull RecyclerView rvSeatUser, @NonNull ImageView addSendGiftUserIcon, @NonNull TextView tvNullSeatUser, @NonNull FrameLayout fcGiftContainer, @NonNull ViewStub viewStubGiftDelivering) {
    this.rootView = rootView;
    this.llRootView = llRootView;
    this.cosUserInfo = cosUserInfo;
    this.ivAvatar = ivAvatar;
    this.tvUserName = tvUserName;
    this.ivUserSex = ivUserSex;
    this.tvUserAge = tvUserAge;
    this.llUserCertification = llUserCertification;
    this.llUserLocation = llUserLocation;
    this.tvUserLocation = tvUserLocation;
    this.ivUserIdentity = ivUserIdentity;
    this.cosUserGrade = cosUserGrade;
    this.clGiftWall = clGiftWall;
    this.tvGiftWallInfo = tvGiftWallInfo;
    this.clFamily = clFamily;
    this.ivFamilyAvatar = ivFamilyAvatar;
    this.tvFamilyName = tvFamilyName;
    this.tvFamilyInfo = tvFamilyInfo;
    this.tvUserManage = tvUserManage;
    this.cosOperationParent = cosOperationParent;
    this.llUserLikeContainer = llUserLikeContainer;
    this.ivLike = ivLike;
    this.tvLikeStatus = tvLikeStatus;
    this.llChatUserContainer = llChatUserContainer;
    this.tvAtUser = tvAtUser;
    this.btDownMic = btDownMic;
    this.llSeatUser = llSeatUser;
    this.tvSelectAllUser = tvSelectAllUser;
    this.rvSeatUser = rvSeatUser;
    this.addSendGiftUserIcon = addSendGiftUserIcon;
    this.tvNullSeatUser = tvNullSeatUser;
    this.fcGiftContainer = fcGiftContainer;
    this.viewStubGiftDelivering = viewStubGiftDelivering;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to `bind`, now cast to `FrameLayout`.
    return rootView;
  }

  @NonNull
  public static ChatroomDialogUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout_* attributes have no parent to
    // resolve against, and the result stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attachment is always
    // false here. That way `inflate` returns the inflated root itself, not the parent, and `bind`
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.chatroom_dialog_user_info, parent, false);
    // When attachToParent is true, parent must be non-null, because `addView` is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so lookups run on the finished tree.
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogUserInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a `break` it is still the id that failed, which the
    // error message after the labeled block depends on.
    int id;
    // The labeled block gives a single exit for every failed lookup. Normal completion leaves
    // through the `return` inside it, so code after the block runs only when a view is missing.
    missingId: {
      // Each step sets `id` before its lookup, so a break always reports the right id. The checks
      // run in a fixed order, and when several views are missing only the first in that order is
      // named.
      id = R.id.llRootView;
      // `findChildViewById` searches under rootView and gives null when no view has the id; the
      // declared type comes from the assignment, not from any check on the view.
      LinearLayout llRootView = ViewBindings.findChildViewById(rootView, id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.cosUserInfo;
      ConstraintLayout cosUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (cosUserInfo == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CommonAvatarDressView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.ivUserSex;
      ImageView ivUserSex = ViewBindings.findChildViewById(rootView, id);
      if (ivUserSex == null) {
        break missingId;
      }

      // For example, if the layout lacks tvUserAge, every earlier lookup succeeds, `id` becomes
      // `R.id.tvUserAge`, the lookup returns null, and control jumps past the block to the
      // exception.
      id = R.id.tvUserAge;
      TextView tvUserAge = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAge == null) {
        break missingId;
      }

      id = R.id.llUserCertification;
      LinearLayout llUserCertification = ViewBindings.findChildViewById(rootView, id);
      if (llUserCertification == null) {
        break missingId;
      }

      id = R.id.llUserLocation;
      LinearLayout llUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (llUserLocation == null) {
        break missingId;
      }

      id = R.id.tvUserLocation;
      TextView tvUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLocation == null) {
        break missingId;
      }

      id = R.id.ivUserIdentity;
      ImageView ivUserIdentity = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIdentity == null) {
        break missingId;
      }

      id = R.id.cosUserGrade;
      ConstraintLayout cosUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGrade == null) {
        break missingId;
      }

      id = R.id.clGiftWall;
      ConstraintLayout clGiftWall = ViewBindings.findChildViewById(rootView, id);
      if (clGiftWall == null) {
        break missingId;
      }

      id = R.id.tvGiftWallInfo;
      TextView tvGiftWallInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftWallInfo == null) {
        break missingId;
      }

      id = R.id.clFamily;
      ConstraintLayout clFamily = ViewBindings.findChildViewById(rootView, id);
      if (clFamily == null) {
        break missingId;
      }

      id = R.id.ivFamilyAvatar;
      ImageView ivFamilyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyAvatar == null) {
        break missingId;
      }

      id = R.id.tvFamilyName;
      TextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tvFamilyInfo;
      TextView tvFamilyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyInfo == null) {
        break missingId;
      }

      id = R.id.tvUserManage;
      TextView tvUserManage = ViewBindings.findChildViewById(rootView, id);
      if (tvUserManage == null) {
        break missingId;
      }

      id = R.id.cosOperationParent;
      ConstraintLayout cosOperationParent = ViewBindings.findChildViewById(rootView, id);
      if (cosOperationParent == null) {
        break missingId;
      }

      id = R.id.llUserLikeContainer;
      LinearLayout llUserLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUserLikeContainer == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tvLikeStatus;
      TextView tvLikeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeStatus == null) {
        break missingId;
      }

      id = R.id.llChatUserContainer;
      LinearLayout llChatUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llChatUserContainer == null) {
        break missingId;
      }

      id = R.id.tvAtUser;
      TextView tvAtUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAtUser == null) {
        break missingId;
      }

      id = R.id.btDownMic;
      TextView btDownMic = ViewBindings.findChildViewById(rootView, id);
      if (btDownMic == null) {
        break missingId;
      }

      id = R.id.llSeatUser;
      LinearLayout llSeatUser = ViewBindings.findChildViewById(rootView, id);
      if (llSeatUser == null) {
        break missingId;
      }

      id = R.id.tvSelectAllUser;
      RoundTextView tvSelectAllUser = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAllUser == null) {
        break missingId;
      }

      id = R.id.rvSeatUser;
      RecyclerView rvSeatUser = ViewBindings.findChildViewById(rootView, id);
      if (rvSeatUser == null) {
        break missingId;
      }

      id = R.id.addSendGiftUserIcon;
      ImageView addSendGiftUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (addSendGiftUserIcon == null) {
        break missingId;
      }

      id = R.id.tvNullSeatUser;
      TextView tvNullSeatUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNullSeatUser == null) {
        break missingId;
      }

      id = R.id.fcGiftContainer;
      FrameLayout fcGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcGiftContainer == null) {
        break missingId;
      }

      // A ViewStub must still be in the tree to be found; calling `bind` after it has been
      // inflated would fail here.
      id = R.id.viewStubGiftDelivering;
      ViewStub viewStubGiftDelivering = ViewBindings.findChildViewById(rootView, id);
      if (viewStubGiftDelivering == null) {
        break missingId;
      }

      // Reached only when all thirty-two children were found. The cast requires the layout's root
      // element to be a `FrameLayout`; any other root type throws ClassCastException here rather
      // than the missing-view error.
      return new ChatroomDialogUserInfoBinding((FrameLayout) rootView, llRootView, cosUserInfo, ivAvatar, tvUserName, ivUserSex, tvUserAge, llUserCertification, llUserLocation, tvUserLocation, ivUserIdentity, cosUserGrade, clGiftWall, tvGiftWallInfo, clFamily, ivFamilyAvatar, tvFamilyName, tvFamilyInfo, tvUserManage, cosOperationParent, llUserLikeContainer, ivLike, tvLikeStatus, llChatUserContainer, tvAtUser, btDownMic, llSeatUser, tvSelectAllUser, rvSeatUser, addSendGiftUserIcon, tvNullSeatUser, fcGiftContainer, viewStubGiftDelivering);
    }
    // Turns the numeric id into its full resource name (package, type and entry name), so the
    // message names the view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch this exception type also catch a
    // layout missing a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
