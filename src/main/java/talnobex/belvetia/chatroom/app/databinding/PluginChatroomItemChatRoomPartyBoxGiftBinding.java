/*
 * Binds a party-box gift item: a gift icon and a gift text under a ConstraintLayout root. inflate
 * creates the view from its layout and hands it to bind. bind finds both children by ID and
 * returns the instance, or throws a NullPointerException naming the first ID not found.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.chatroom.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PluginChatroomItemChatRoomPartyBoxGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rtvGiftIcon;

  @NonNull
  public final TextView tvGiftText;

  private PluginChatroomItemChatRoomPartyBoxGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rtvGiftIcon, @NonNull TextView tvGiftText) {
    this.rootView = rootView;
    this.rtvGiftIcon = rtvGiftIcon;
    this.tvGiftText = tvGiftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the parent only supplies layout params, then adds the view when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static PluginChatroomItemChatRoomPartyBoxGiftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plugin_chatroom_item_chat_room_party_box_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginChatroomItemChatRoomPartyBoxGiftBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing child view, whose ID is then reported.
    int id;
    missingId: {
      id = R.id.rtvGiftIcon;
      ImageView rtvGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (rtvGiftIcon == null) {
        break missingId;
      }

      id = R.id.tvGiftText;
      TextView tvGiftText = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PluginChatroomItemChatRoomPartyBoxGiftBinding((ConstraintLayout) rootView,
          rtvGiftIcon, tvGiftText);
    }
    // If rtvGiftIcon is found but tvGiftText is not, id holds R.id.tvGiftText here, and the icon
    // already found is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
