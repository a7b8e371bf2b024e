/*
 * Binds the top room-list item layout to twelve typed child references under a ConstraintLayout
 * root. inflate loads the layout, optionally attaches it to parent, and passes the root to bind.
 * bind looks up each child by id in declaration order and throws on the first one missing. A
 * binding therefore exists only when every field holds a view, and those fields are final.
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
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import com.jaltavel.mjy.R;

public final class LljytcblChatroomItemChatRoomRoomListTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRoomCover;

  @NonNull
  public final ImageView ivRoomLeftFlag;

  @NonNull
  public final ImageView ivUserAvatar;

  /**
   * Typed as RoundFrameLayout. A view with this id of another class makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final RoundFrameLayout flChatRoomUserSexBg;

  @NonNull
  public final TextView tvRoomTitle;

  @NonNull
  public final TextView tvHeatValue;

  /**
   * A nested ConstraintLayout inside the root. It is looked up from the root by id, like the other
   * views.
   */
  @NonNull
  public final ConstraintLayout cosRoomGrade;

  @NonNull
  public final ImageView ivRoomGrade;

  @NonNull
  public final TextView tvRoomGrade;

  /**
   * Holds an ImageView, so callers set images on it rather than text.
   */
  @NonNull
  public final ImageView rtvHobbyTag;

  @NonNull
  public final ImageView ivHobbyIcon;

  /**
   * Holds a TextView, so callers set text on it rather than images.
   */
  @NonNull
  public final TextView ivHobbyDesc;

  /**
   * Reached only from bind, after all twelve lookups have returned non-null views.
   */
  private LljytcblChatroomItemChatRoomRoomListTopItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRoomCover, @NonNull ImageView ivRoomLeftFlag, @NonNull ImageView ivUserAvatar, @NonNull RoundFrameLayout flChatRoomUserSexBg, @NonNull TextView tvRoomTitle, @NonNull TextView tvHeatValue, @NonNull ConstraintLayout cosRoomGrade, @NonNull ImageView ivRoomGrade, @NonNull TextView tvRoomGrade, @NonNull ImageView rtvHobbyTag, @NonNull ImageView ivHobbyIcon, @NonNull TextView ivHobbyDesc) {
    this.rootView = rootView;
    this.ivRoomCover = ivRoomCover;
    this.ivRoomLeftFlag = ivRoomLeftFlag;
    this.ivUserAvatar = ivUserAvatar;
    this.flChatRoomUserSexBg = flChatRoomUserSexBg;
    this.tvRoomTitle = tvRoomTitle;
    this.tvHeatValue = tvHeatValue;
    this.cosRoomGrade = cosRoomGrade;
    this.ivRoomGrade = ivRoomGrade;
    this.tvRoomGrade = tvRoomGrade;
    this.rtvHobbyTag = rtvHobbyTag;
    this.ivHobbyIcon = ivHobbyIcon;
    this.ivHobbyDesc = ivHobbyDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomItemChatRoomRoomListTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomItemChatRoomRoomListTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. Attaching then
    // happens only through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_item_chat_room_room_list_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomItemChatRoomRoomListTopItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the first id whose lookup returned null. For example, if
    // tvHeatValue and ivRoomGrade are both absent, five lookups succeed and only tvHeatValue is
    // reported.
    missingId: {
      id = R.id.ivRoomCover;
      ImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.ivRoomLeftFlag;
      ImageView ivRoomLeftFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomLeftFlag == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.flChatRoomUserSexBg;
      RoundFrameLayout flChatRoomUserSexBg = ViewBindings.findChildViewById(rootView, id);
      if (flChatRoomUserSexBg == null) {
        break missingId;
      }

      id = R.id.tvRoomTitle;
      TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      id = R.id.tvHeatValue;
      TextView tvHeatValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeatValue == null) {
        break missingId;
      }

      id = R.id.cosRoomGrade;
      // A ConstraintLayout is required here. A view of another class with this id makes the
      // assignment throw ClassCastException instead of reaching the null check.
      ConstraintLayout cosRoomGrade = ViewBindings.findChildViewById(rootView, id);
      if (cosRoomGrade == null) {
        break missingId;
      }

      id = R.id.ivRoomGrade;
      ImageView ivRoomGrade = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomGrade == null) {
        break missingId;
      }

      id = R.id.tvRoomGrade;
      TextView tvRoomGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomGrade == null) {
        break missingId;
      }

      id = R.id.rtvHobbyTag;
      ImageView rtvHobbyTag = ViewBindings.findChildViewById(rootView, id);
      if (rtvHobbyTag == null) {
        break missingId;
      }

      id = R.id.ivHobbyIcon;
      ImageView ivHobbyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHobbyIcon == null) {
        break missingId;
      }

      id = R.id.ivHobbyDesc;
      TextView ivHobbyDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivHobbyDesc == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws. The arguments follow the
      // constructor's parameter order.
      return new LljytcblChatroomItemChatRoomRoomListTopItemBinding((ConstraintLayout) rootView, ivRoomCover, ivRoomLeftFlag, ivUserAvatar, flChatRoomUserSexBg, tvRoomTitle, tvHeatValue, cosRoomGrade, ivRoomGrade, tvRoomGrade, rtvHobbyTag, ivHobbyIcon, ivHobbyDesc);
    }
    // The message carries the resource name of the first missing id, in "package:type/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
