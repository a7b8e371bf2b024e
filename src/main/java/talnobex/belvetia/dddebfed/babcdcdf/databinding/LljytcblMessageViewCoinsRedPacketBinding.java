/*
 * Binds a layout whose views are inflated directly into a given parent, exposing a close icon and
 * an icon image as fields. inflate rejects a null parent, adds the layout's children to it and
 * binds the parent itself, so getRoot returns that parent. bind throws a NullPointerException
 * naming the first missing id, which means both fields are set whenever a binding is returned.
 */
package talnobex.belvetia.dddebfed.babcdcdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import belvetia.dddebfed.babcdcdf.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblMessageViewCoinsRedPacketBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView ivIcon;

  private LljytcblMessageViewCoinsRedPacketBinding(@NonNull View rootView,
      @NonNull ImageView icClose, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMessageViewCoinsRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // parent doubles as the root, so it cannot be null.
      throw new NullPointerException("parent");
    }
    // The children are attached to parent during inflation; no separate addView step exists here.
    inflater.inflate(R.layout.lljytcbl_message_view_coins_red_packet, parent);
    return bind(parent);
  }

  @NonNull
  public static LljytcblMessageViewCoinsRedPacketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icClose;
      // icClose is checked before ivIcon, so with both absent the message names icClose.
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // No cast is applied to rootView, so parent may be any ViewGroup.
      return new LljytcblMessageViewCoinsRedPacketBinding(rootView, icClose, ivIcon);
    }
    // id here is the one assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
