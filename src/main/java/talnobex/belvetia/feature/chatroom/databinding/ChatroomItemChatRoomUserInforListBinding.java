/*
 * Binds a user row from chatroom_item_chat_room_user_infor_list, holding eleven required child
 * views: avatar and three role or status ImageViews, name, visit-time and contribution TextViews,
 * a nested ConstraintLayout cosUserGrade, and two RoundTextView buttons. Views reach bind by
 * inflation or directly, and bind resolves ids in field order, failing on the first one that is
 * absent. Every field is final and set once, so a binding stays tied to the row it was built from.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import com.jaltavel.mjy.R;

public final class ChatroomItemChatRoomUserInforListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRoomRole;

  @NonNull
  public final ImageView ivIsRoomOwner;

  @NonNull
  public final ImageView ivIsMannager;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ConstraintLayout cosUserGrade;

  @NonNull
  public final TextView tvVisitTime;

  @NonNull
  public final TextView tvContribute;

  @NonNull
  public final TextView tvContributeNumber;

  /**
   * Both buttons are RoundTextView from the project's widget package, and bind requires that exact
   * type for these ids.
   */
  @NonNull
  public final RoundTextView btnOperate;

  @NonNull
  public final RoundTextView btnModifyVest;

  /**
   * Argument order must match the order bind passes the views in, since several parameters share a
   * type and a swap would still compile.
   */
  private ChatroomItemChatRoomUserInforListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivRoomRole, @NonNull ImageView ivIsRoomOwner, @NonNull ImageView ivIsMannager, @NonNull TextView tvName, @NonNull ConstraintLayout cosUserGrade, @NonNull TextView tvVisitTime, @NonNull TextView tvContribute, @NonNull TextView tvContributeNumber, @NonNull RoundTextView btnOperate, @NonNull RoundTextView btnModifyVest) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRoomRole = ivRoomRole;
    this.ivIsRoomOwner = ivIsRoomOwner;
    this.ivIsMannager = ivIsMannager;
    this.tvName = tvName;
    this.cosUserGrade = cosUserGrade;
    this.tvVisitTime = tvVisitTime;
    this.tvContribute = tvContribute;
    this.tvContributeNumber = tvContributeNumber;
    this.btnOperate = btnOperate;
    this.btnModifyVest = btnModifyVest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemChatRoomUserInforListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with a null parent and no attachment, so the row is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemChatRoomUserInforListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the call returns the row root that bind needs;
    // attaching, if asked, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_item_chat_room_user_infor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemChatRoomUserInforListBinding bind(@NonNull View rootView) {
    // Updated before every lookup so it always names the view that was last looked up.
    int id;
    // A failed lookup leaves through break, and the lookups after it do not run. For example, if
    // only btnModifyVest is missing, ten lookups succeed and the eleventh sets id to btnModifyVest
    // before breaking.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivRoomRole;
      ImageView ivRoomRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomRole == null) {
        break missingId;
      }

      id = R.id.ivIsRoomOwner;
      ImageView ivIsRoomOwner = ViewBindings.findChildViewById(rootView, id);
      if (ivIsRoomOwner == null) {
        break missingId;
      }

      id = R.id.ivIsMannager;
      ImageView ivIsMannager = ViewBindings.findChildViewById(rootView, id);
      if (ivIsMannager == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.cosUserGrade;
      ConstraintLayout cosUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGrade == null) {
        break missingId;
      }

      id = R.id.tvVisitTime;
      TextView tvVisitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitTime == null) {
        break missingId;
      }

      id = R.id.tvContribute;
      TextView tvContribute = ViewBindings.findChildViewById(rootView, id);
      if (tvContribute == null) {
        break missingId;
      }

      id = R.id.tvContributeNumber;
      TextView tvContributeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContributeNumber == null) {
        break missingId;
      }

      id = R.id.btnOperate;
      RoundTextView btnOperate = ViewBindings.findChildViewById(rootView, id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.btnModifyVest;
      RoundTextView btnModifyVest = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyVest == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found their views; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ChatroomItemChatRoomUserInforListBinding((ConstraintLayout) rootView, ivAvatar, ivRoomRole, ivIsRoomOwner, ivIsMannager, tvName, cosUserGrade, tvVisitTime, tvContribute, tvContributeNumber, btnOperate, btnModifyVest);
    }
    // The resource name, not the raw integer, goes into the exception message so the missing
    // layout entry can be found directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
