/*
 * Binds the lljytcbl_chatroom_item_chat_msg_red_envelopes layout: a LinearLayout root whose
 * children include a content frame, a background image, title and description texts, and an
 * included sub-layout. inflate creates the tree and calls bind. bind finds each required view by
 * id in a fixed order and stops at the first one missing, throwing with that view's resource name.
 * The included sub-layout is exposed as its own binding object rather than as a raw View, so
 * callers reach its children through includeUserInfo.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import talnobex.belvetia.chatroom.app.databinding.PluginChatroomItemChatMsgUserInfoViewBinding;

public final class LljytcblChatroomItemChatMsgRedEnvelopesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatRoomMsgContent;

  /**
   * Wraps the included sub-layout and is built from the view found under the includeUserInfo id.
   */
  @NonNull
  public final PluginChatroomItemChatMsgUserInfoViewBinding includeUserInfo;

  @NonNull
  public final ImageView ivRedEnvelopesBg;

  @NonNull
  public final TextView tvRedEnvelopesDes;

  @NonNull
  public final TextView tvRedEnvelopesTitle;

  private LljytcblChatroomItemChatMsgRedEnvelopesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatRoomMsgContent,
      @NonNull PluginChatroomItemChatMsgUserInfoViewBinding includeUserInfo,
      @NonNull ImageView ivRedEnvelopesBg, @NonNull TextView tvRedEnvelopesDes,
      @NonNull TextView tvRedEnvelopesTitle) {
    this.rootView = rootView;
    this.chatRoomMsgContent = chatRoomMsgContent;
    this.includeUserInfo = includeUserInfo;
    this.ivRedEnvelopesBg = ivRedEnvelopesBg;
    this.tvRedEnvelopesDes = tvRedEnvelopesDes;
    this.tvRedEnvelopesTitle = tvRedEnvelopesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomItemChatMsgRedEnvelopesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here, and attaching is left to addView. A null
    // parent together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_item_chat_msg_red_envelopes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomItemChatMsgRedEnvelopesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookup order decides which id gets reported: if both chatRoomMsgContent and
    // tvRedEnvelopesTitle are absent, the message names chatRoomMsgContent.
    missingId: {
      id = R.id.chatRoomMsgContent;

      FrameLayout chatRoomMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMsgContent == null) {
        break missingId;
      }

      id = R.id.includeUserInfo;

      // An include tag's id is applied to the included layout's root, so this lookup returns that
      // root as a plain View, which is wrapped below.
      View includeUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeUserInfo == null) {
        break missingId;
      }

      // The wrapping happens before the remaining lookups, so the included binding is created even
      // when a later view is missing and the whole call throws.
      PluginChatroomItemChatMsgUserInfoViewBinding binding_includeUserInfo = PluginChatroomItemChatMsgUserInfoViewBinding.bind(includeUserInfo);

      id = R.id.ivRedEnvelopesBg;

      ImageView ivRedEnvelopesBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRedEnvelopesBg == null) {
        break missingId;
      }

      id = R.id.tvRedEnvelopesDes;

      TextView tvRedEnvelopesDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopesDes == null) {
        break missingId;
      }

      id = R.id.tvRedEnvelopesTitle;

      TextView tvRedEnvelopesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopesTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new LljytcblChatroomItemChatMsgRedEnvelopesBinding((LinearLayout) rootView,
          chatRoomMsgContent, binding_includeUserInfo, ivRedEnvelopesBg, tvRedEnvelopesDes,
          tvRedEnvelopesTitle);
    }
    // The numeric id is converted to its resource name so the exception tells which view in the
    // layout was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
