/*
 * Binds a RoundLinearLayout chat row to its single required TextView. The row can be inflated
 * through inflate or wrapped from an existing root through bind. inflate always finishes by
 * calling bind, so both paths share the same lookup and fail the same way when the text child is
 * missing.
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

public final class ChatroomItemChatMsgChangeAdminBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  private ChatroomItemChatMsgChangeAdminBinding(@NonNull RoundLinearLayout rootView,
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
  public static ChatroomItemChatMsgChangeAdminBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false, so the call returns the layout's own root
    // rather than the parent; parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.chatroom_item_chat_msg_change_admin, parent, false);
    // Attaching is done by hand here, which dereferences parent, so parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemChatMsgChangeAdminBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RoundLinearLayout.
      return new ChatroomItemChatMsgChangeAdminBinding((RoundLinearLayout) rootView,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
