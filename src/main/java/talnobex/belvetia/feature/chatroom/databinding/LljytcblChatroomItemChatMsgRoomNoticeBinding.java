/*
 * Binds the lljytcbl_chatroom_item_chat_msg_room_notice layout: a RoundConstraintLayout root with
 * two required text views, one for content and one for a title. inflate builds the tree and calls
 * bind, which finds both views by id and returns a binding only if both exist. When a view is
 * missing, bind throws a NullPointerException naming the first id it failed to find.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.common.ui.widget.round.RoundConstraintLayout;
import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomItemChatMsgRoomNoticeBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private LljytcblChatroomItemChatMsgRoomNoticeBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomItemChatMsgRoomNoticeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies only layout params; addView then attaches it on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_item_chat_msg_room_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomItemChatMsgRoomNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // tvContent is looked up before tvTitle, so a tree lacking both reports tvContent; a tree
    // lacking only tvTitle gets past the first check and reports tvTitle.
    missingId: {
      id = R.id.tvContent;

      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;

      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RoundConstraintLayout root and throws ClassCastException for any other
      // root type.
      return new LljytcblChatroomItemChatMsgRoomNoticeBinding((RoundConstraintLayout) rootView,
          tvContent, tvTitle);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
