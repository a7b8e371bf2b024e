/*
 * Binds a RoundLinearLayout chat row to its one required TextView, chatRoomUserName. inflate
 * inflates the row and then calls bind, and bind also accepts any root that is already inflated. A
 * root lacking that child makes both paths throw an exception naming the chatRoomUserName
 * resource, so a binding, once returned, always holds a non-null field.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomItemChatMsgFollowRoomBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView chatRoomUserName;

  private ChatroomItemChatMsgFollowRoomBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView chatRoomUserName) {
    this.rootView = rootView;
    this.chatRoomUserName = chatRoomUserName;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemChatMsgFollowRoomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the row root, not parent; parent is passed only so the
    // root's layout params match it.
    View root = inflater.inflate(R.layout.chatroom_item_chat_msg_follow_room, parent, false);
    // Manual attachment follows, and it uses parent directly, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemChatMsgFollowRoomBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.chatRoomUserName;
      TextView chatRoomUserName = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomUserName == null) {
        break missingId;
      }

      // The cast depends on the layout's root being a RoundLinearLayout.
      return new ChatroomItemChatMsgFollowRoomBinding((RoundLinearLayout) rootView,
          chatRoomUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
