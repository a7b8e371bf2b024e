/*
 * Binds a RoundLinearLayout chat row with four required children: two text views, a FrameLayout
 * and an ImageView. inflate builds the row from its layout and passes the root to bind, which can
 * also wrap a root inflated elsewhere. bind checks the four children in field order and returns a
 * binding only when all are present; otherwise it throws, naming the first ID it failed to find.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomItemChatMsgEnterRoomBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView chatRoomContent;

  @NonNull
  public final TextView chatRoomUserName;

  @NonNull
  public final FrameLayout cosUserGrade;

  @NonNull
  public final ImageView ivUserNewbie;

  /**
   * Private; only bind calls it, after each argument has passed a null check.
   */
  private ChatroomItemChatMsgEnterRoomBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView chatRoomContent, @NonNull TextView chatRoomUserName,
      @NonNull FrameLayout cosUserGrade, @NonNull ImageView ivUserNewbie) {
    this.rootView = rootView;
    this.chatRoomContent = chatRoomContent;
    this.chatRoomUserName = chatRoomUserName;
    this.cosUserGrade = cosUserGrade;
    this.ivUserNewbie = ivUserNewbie;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemChatMsgEnterRoomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the returned view is the row root; parent still drives
    // the generated layout params.
    View root = inflater.inflate(R.layout.chatroom_item_chat_msg_enter_room, parent, false);
    // When attaching, parent is dereferenced, so it must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups fixes which ID is reported. Example: if chatRoomContent is present but both
   * chatRoomUserName and ivUserNewbie are missing, the block is left at the second check with id
   * holding the chatRoomUserName ID, and only that name appears in the exception.
   */
  @NonNull
  public static ChatroomItemChatMsgEnterRoomBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.chatRoomContent;
      TextView chatRoomContent = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomContent == null) {
        break missingId;
      }

      id = R.id.chatRoomUserName;
      TextView chatRoomUserName = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomUserName == null) {
        break missingId;
      }

      id = R.id.cosUserGrade;
      FrameLayout cosUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGrade == null) {
        break missingId;
      }

      id = R.id.ivUserNewbie;
      ImageView ivUserNewbie = ViewBindings.findChildViewById(rootView, id);
      if (ivUserNewbie == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the cast requires the root to be a
      // RoundLinearLayout.
      return new ChatroomItemChatMsgEnterRoomBinding((RoundLinearLayout) rootView,
          chatRoomContent, chatRoomUserName, cosUserGrade, ivUserNewbie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
