/*
 * Binds a RoundLinearLayout chat row holding one required TextView, either by inflating its layout
 * or by wrapping a root that is already inflated. inflate delegates to bind at the end, so a
 * layout without the tvContent child fails identically on both paths, with an exception naming
 * that ID.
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

public final class ChatroomItemChatMsgChangeMicBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  private ChatroomItemChatMsgChangeMicBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemChatMsgChangeMicBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the row itself while still letting parent supply
    // matching layout params.
    View root = inflater.inflate(R.layout.chatroom_item_chat_msg_change_mic, parent, false);
    // Manual attach after inflation; with attachToParent true, parent is used directly and must
    // not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemChatMsgChangeMicBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Succeeds only if the root of the layout really is a RoundLinearLayout; the cast fails
      // otherwise.
      return new ChatroomItemChatMsgChangeMicBinding((RoundLinearLayout) rootView,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
