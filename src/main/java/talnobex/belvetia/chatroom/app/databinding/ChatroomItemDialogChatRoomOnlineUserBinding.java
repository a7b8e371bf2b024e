/*
 * Holds typed references to the views of one online-user row: a circular avatar, a role icon, and
 * two rounded text views for seat and role. inflate builds the row from resources and then calls
 * bind, and bind can also wrap a row that already exists, so both paths share the same lookups and
 * the same failure rule.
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

public final class ChatroomItemDialogChatRoomOnlineUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ImageView ivUserRole;

  @NonNull
  public final RoundTextView tvSeat;

  @NonNull
  public final RoundTextView tvUserRole;

  private ChatroomItemDialogChatRoomOnlineUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivUserAvatar, @NonNull ImageView ivUserRole,
      @NonNull RoundTextView tvSeat, @NonNull RoundTextView tvUserRole) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserRole = ivUserRole;
    this.tvSeat = tvSeat;
    this.tvUserRole = tvUserRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemDialogChatRoomOnlineUserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated row itself rather than the parent, while
    // parent still supplies layout params; attaching is done separately so bind always receives
    // this row.
    View root = inflater.inflate(R.layout.chatroom_item_dialog_chat_room_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemDialogChatRoomOnlineUserBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends any failed lookup straight to the error path. id is set before each
    // lookup, so after a break it holds the first ID not found; for example, if the avatar is
    // found but the role icon is missing, id stays R.id.ivUserRole and the last two lookups never
    // run.
    missingId: {
      id = R.id.ivUserAvatar;
      CircleImageView ivUserAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserRole;
      ImageView ivUserRole = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserRole == null) {
        break missingId;
      }

      id = R.id.tvSeat;
      RoundTextView tvSeat = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeat == null) {
        break missingId;
      }

      id = R.id.tvUserRole;
      RoundTextView tvUserRole = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserRole == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails here with
      // ClassCastException even when all four children were found.
      return new ChatroomItemDialogChatRoomOnlineUserBinding((ConstraintLayout) rootView,
          ivUserAvatar, ivUserRole, tvSeat, tvUserRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
