/*
 * Gives typed access to the single TextView of a RoundLinearLayout chat row. inflate creates the
 * row and finishes through bind, and callers with an existing root can call bind directly. Both
 * routes run the same single lookup, and a missing tvContent child ends in an exception that names
 * its resource instead of returning a binding.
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

public final class ChatroomItemChatMsgForbiddenSpeechBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  private ChatroomItemChatMsgForbiddenSpeechBinding(@NonNull RoundLinearLayout rootView,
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
  public static ChatroomItemChatMsgForbiddenSpeechBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false so the row root is returned; parent only shapes the root's
    // layout params at this point.
    View root = inflater.inflate(R.layout.chatroom_item_chat_msg_forbidden_speech, parent, false);
    // The row is attached here instead, which requires a non-null parent whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemChatMsgForbiddenSpeechBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Requires the root element of the layout to be a RoundLinearLayout for the cast to succeed.
      return new ChatroomItemChatMsgForbiddenSpeechBinding((RoundLinearLayout) rootView,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
