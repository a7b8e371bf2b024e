/*
 * Holds typed references to the views of the lljytcbl_chatroom_item_chat_msg_invite_follow layout
 * so callers need not look them up each time. inflate builds the view tree from that layout
 * resource and passes its root to bind. bind finds each required child by id in a fixed order and
 * stops at the first one that is missing, throwing an exception that names it. Every reference is
 * fixed at construction, and the root is handed out through getRoot for a parent or adapter to
 * use.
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

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomItemChatMsgInviteFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundTextView tvInviteFollowBtn;

  @NonNull
  public final TextView tvInviteFollowDsc;

  @NonNull
  public final TextView tvUserName;

  private LljytcblChatroomItemChatMsgInviteFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull RoundTextView tvInviteFollowBtn,
      @NonNull TextView tvInviteFollowDsc, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvInviteFollowBtn = tvInviteFollowBtn;
    this.tvInviteFollowDsc = tvInviteFollowDsc;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomItemChatMsgInviteFollowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is always
    // deferred to addView below. When attachToParent is true, parent must not be null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_item_chat_msg_invite_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomItemChatMsgInviteFollowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found; with
    // several views missing, only the first in this order is reported.
    missingId: {
      id = R.id.ivAvatar;

      // findChildViewById searches the root's descendants, not the root view itself.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvInviteFollowBtn;

      RoundTextView tvInviteFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFollowBtn == null) {
        break missingId;
      }

      id = R.id.tvInviteFollowDsc;

      TextView tvInviteFollowDsc = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFollowDsc == null) {
        break missingId;
      }

      id = R.id.tvUserName;

      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new LljytcblChatroomItemChatMsgInviteFollowBinding((ConstraintLayout) rootView, ivAvatar,
          tvInviteFollowBtn, tvInviteFollowDsc, tvUserName);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
