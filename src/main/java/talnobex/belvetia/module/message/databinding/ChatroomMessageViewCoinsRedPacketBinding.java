/*
 * Binds a layout holding a close icon. inflate places the layout's children directly into the
 * parent, then bind searches that parent for icClose, so the binding's root is the caller's
 * container, not a view of its own.
 */
package talnobex.belvetia.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import belvetia.dddebfed.babcdcdf.R;

/**
 * Binding of a merge layout: the views are inflated straight into the given parent.
 */
public final class ChatroomMessageViewCoinsRedPacketBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icClose;

  private ChatroomMessageViewCoinsRedPacketBinding(@NonNull View rootView, @NonNull ImageView icClose) {
    this.rootView = rootView;
    this.icClose = icClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMessageViewCoinsRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With no parent there is nowhere to put the merged children, so null is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chatroom_message_view_coins_red_packet, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatroomMessageViewCoinsRedPacketBinding bind(@NonNull View rootView) {
    int id = R.id.icClose;
    ImageView icClose = ViewBindings.findChildViewById(rootView, id);
    if (icClose == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // No cast is made, so any View that contains icClose can serve as the root.
    return new ChatroomMessageViewCoinsRedPacketBinding(rootView, icClose);
  }
}
