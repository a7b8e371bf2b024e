/*
 * Gives typed access to the single TextView in a RoundLinearLayout chat row. Callers either
 * inflate the row through inflate, which hands the new root to bind, or call bind on a root they
 * already hold. Either way, the result exists only if tvContent was found, and a miss ends in an
 * exception naming that resource.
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

public final class ChatroomItemChatMsgClearCounterBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  private ChatroomItemChatMsgClearCounterBinding(@NonNull RoundLinearLayout rootView,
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
  public static ChatroomItemChatMsgClearCounterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the row's root instead of parent, while parent still
    // determines the layout params the root receives.
    View root = inflater.inflate(R.layout.chatroom_item_chat_msg_clear_counter, parent, false);
    // The root is added to parent only here, so parent has to be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemChatMsgClearCounterBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Casting assumes the inflated layout's root is a RoundLinearLayout.
      return new ChatroomItemChatMsgClearCounterBinding((RoundLinearLayout) rootView,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
