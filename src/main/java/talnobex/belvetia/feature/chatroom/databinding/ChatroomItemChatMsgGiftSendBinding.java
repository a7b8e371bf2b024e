/*
 * Binds a RoundLinearLayout chat row to its five required children: a FlexboxLayout container, an
 * icon ImageView and three text views. inflate inflates the row and hands its root to bind, and
 * bind can also wrap a root inflated elsewhere. bind checks the children in field order and either
 * constructs the binding from all five or throws, naming the first missing ID, so a returned
 * binding never has a null field.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomItemChatMsgGiftSendBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final FlexboxLayout editCharacterContainer;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftReceiver;

  @NonNull
  public final TextView giftSender;

  /**
   * Private; it is called only from bind, after all five arguments have been checked for null.
   */
  private ChatroomItemChatMsgGiftSendBinding(@NonNull RoundLinearLayout rootView,
      @NonNull FlexboxLayout editCharacterContainer, @NonNull ImageView giftIcon,
      @NonNull TextView giftName, @NonNull TextView giftReceiver, @NonNull TextView giftSender) {
    this.rootView = rootView;
    this.editCharacterContainer = editCharacterContainer;
    this.giftIcon = giftIcon;
    this.giftName = giftName;
    this.giftReceiver = giftReceiver;
    this.giftSender = giftSender;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemChatMsgGiftSendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the row root is what comes back; parent still supplies
    // fitting layout params.
    View root = inflater.inflate(R.layout.chatroom_item_chat_msg_gift_send, parent, false);
    // Attaching here uses parent directly, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the first absent child decides the message. Example: if the
   * container is found but giftIcon and giftSender are both missing, the block is left at the
   * giftIcon check and the exception names only giftIcon.
   */
  @NonNull
  public static ChatroomItemChatMsgGiftSendBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    missingId: {
      // This resource ID is edit_character_container while the field is editCharacterContainer;
      // the exception message uses the resource form of the name.
      id = R.id.edit_character_container;
      FlexboxLayout editCharacterContainer = ViewBindings.findChildViewById(rootView, id);
      if (editCharacterContainer == null) {
        break missingId;
      }

      id = R.id.giftIcon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.giftName;
      TextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.giftReceiver;
      TextView giftReceiver = ViewBindings.findChildViewById(rootView, id);
      if (giftReceiver == null) {
        break missingId;
      }

      id = R.id.giftSender;
      TextView giftSender = ViewBindings.findChildViewById(rootView, id);
      if (giftSender == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root to be a
      // RoundLinearLayout.
      return new ChatroomItemChatMsgGiftSendBinding((RoundLinearLayout) rootView,
          editCharacterContainer, giftIcon, giftName, giftReceiver, giftSender);
    }
    // The resource name replaces the numeric ID in the message, so the error identifies the absent
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
