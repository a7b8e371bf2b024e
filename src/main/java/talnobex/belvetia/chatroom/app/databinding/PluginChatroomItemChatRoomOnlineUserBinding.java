/*
 * Binds an online-user item: a circular avatar, a role icon and a role text badge under a
 * ConstraintLayout root. inflate produces the view tree and passes it to bind. bind looks up the
 * three children by ID in order and builds the instance through the private constructor. A missing
 * child stops binding with a NullPointerException carrying its resource name.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.widget.image.CircleImageView;
import belvetia.chatroom.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PluginChatroomItemChatRoomOnlineUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ImageView ivUserRole;

  @NonNull
  public final RoundTextView tvUserRole;

  private PluginChatroomItemChatRoomOnlineUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivUserAvatar, @NonNull ImageView ivUserRole,
      @NonNull RoundTextView tvUserRole) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserRole = ivUserRole;
    this.tvUserRole = tvUserRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with the parent used only for layout params, and adds the view when
   * attachToParent is true. In that case a null parent would fail at addView.
   */
  @NonNull
  public static PluginChatroomItemChatRoomOnlineUserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plugin_chatroom_item_chat_room_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere, as long as its root is a ConstraintLayout
   * and all three IDs exist under it.
   */
  @NonNull
  public static PluginChatroomItemChatRoomOnlineUserBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing child view, whose ID is then reported.
    int id;
    missingId: {
      id = R.id.ivUserAvatar;
      CircleImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserRole;
      ImageView ivUserRole = ViewBindings.findChildViewById(rootView, id);
      if (ivUserRole == null) {
        break missingId;
      }

      id = R.id.tvUserRole;
      RoundTextView tvUserRole = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRole == null) {
        break missingId;
      }

      return new PluginChatroomItemChatRoomOnlineUserBinding((ConstraintLayout) rootView,
          ivUserAvatar, ivUserRole, tvUserRole);
    }
    // If ivUserAvatar is missing, the very first lookup breaks out. id is R.id.ivUserAvatar, and
    // the role views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
