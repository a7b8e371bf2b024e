/*
 * Binds the album-item layout of the chat card. Its views are inflated straight into a
 * caller-supplied parent, the way a merge layout works. The binding's root is that parent, and two
 * child views are required: an ImageView and its CardView container. Each lookup runs in order,
 * and the first one missing raises a NullPointerException naming it.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatCardInfoAlbumItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chatCardInfoAlbumIcon;

  @NonNull
  public final CardView chatCardInfoAlbumIconParent;

  private LljytcblChatCardInfoAlbumItemBinding(@NonNull View rootView,
      @NonNull ImageView chatCardInfoAlbumIcon,
      @NonNull CardView chatCardInfoAlbumIconParent) {
    this.rootView = rootView;
    this.chatCardInfoAlbumIcon = chatCardInfoAlbumIcon;
    this.chatCardInfoAlbumIconParent = chatCardInfoAlbumIconParent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatCardInfoAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated directly into it, and the explicit
    // null check fails before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to the parent at once. bind then searches the parent, not a
    // separate root.
    inflater.inflate(R.layout.lljytcbl_chat_card_info_album_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LljytcblChatCardInfoAlbumItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this block leaves id set to whichever view was missing.
    missingId: {
      id = R.id.chatCardInfoAlbumIcon;
      ImageView chatCardInfoAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatCardInfoAlbumIcon == null) {
        break missingId;
      }

      // Checked after the icon, so when both are missing only the icon's ID is reported.
      id = R.id.chatCardInfoAlbumIconParent;
      CardView chatCardInfoAlbumIconParent = ViewBindings.findChildViewById(rootView, id);
      if (chatCardInfoAlbumIconParent == null) {
        break missingId;
      }

      // rootView is stored uncast, since the root here is whatever parent was given.
      return new LljytcblChatCardInfoAlbumItemBinding(rootView, chatCardInfoAlbumIcon,
          chatCardInfoAlbumIconParent);
    }
    // The resource name of the missing ID is put in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
