/*
 * Binds the lljytcbl_chatroom_item_chat_msg_room_text layout: a LinearLayout root holding a
 * RoundTextView for the message content and an included sub-layout. inflate creates the tree and
 * passes it to bind, which finds the content view and then the include root by id. The include
 * root is wrapped in its own binding type, so callers reach the sub-layout's children through
 * includeUserInfo. bind stops at the first view that is missing and throws a NullPointerException
 * with its resource name.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import talnobex.belvetia.chatroom.app.databinding.PluginChatroomItemChatMsgUserInfoViewBinding;

public final class LljytcblChatroomItemChatMsgRoomTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundTextView chatRoomMsgContent;

  /**
   * Binding of the included sub-layout, created from the view found under the includeUserInfo id.
   */
  @NonNull
  public final PluginChatroomItemChatMsgUserInfoViewBinding includeUserInfo;

  private LljytcblChatroomItemChatMsgRoomTextBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView chatRoomMsgContent,
      @NonNull PluginChatroomItemChatMsgUserInfoViewBinding includeUserInfo) {
    this.rootView = rootView;
    this.chatRoomMsgContent = chatRoomMsgContent;
    this.includeUserInfo = includeUserInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomItemChatMsgRoomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides only layout params at inflate time; attaching happens on the next lines,
    // where a null parent with attachToParent true would fail.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_item_chat_msg_room_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomItemChatMsgRoomTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // chatRoomMsgContent is checked first, so if it is missing the include is never looked up and
    // the error names chatRoomMsgContent.
    missingId: {
      id = R.id.chatRoomMsgContent;

      RoundTextView chatRoomMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMsgContent == null) {
        break missingId;
      }

      id = R.id.includeUserInfo;

      // With include, the tag's id lands on the included layout's root, so this lookup returns
      // that root as a plain View.
      View includeUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeUserInfo == null) {
        break missingId;
      }

      // Wrapping comes after both lookups succeed, so the included binding is built only when the
      // rest of this layout is complete.
      PluginChatroomItemChatMsgUserInfoViewBinding binding_includeUserInfo = PluginChatroomItemChatMsgUserInfoViewBinding.bind(includeUserInfo);

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new LljytcblChatroomItemChatMsgRoomTextBinding((LinearLayout) rootView,
          chatRoomMsgContent, binding_includeUserInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
