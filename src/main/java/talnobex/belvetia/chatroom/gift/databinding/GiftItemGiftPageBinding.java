/*
 * Holds typed references to a page layout with a FrameLayout root and one RecyclerView child;
 * inflate() builds the view tree and passes it to bind(), which returns a binding or throws.
 */
package talnobex.belvetia.chatroom.gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 礼物面板的一页。
 */
public final class GiftItemGiftPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvGiftPage;

  private GiftItemGiftPageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvGiftPage) {
    this.rootView = rootView;
    this.rvGiftPage = rvGiftPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftItemGiftPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params resolve, but false keeps inflate()
    // returning the layout root, not the parent, which bind() needs; attaching happens below
    // instead.
    View root = inflater.inflate(R.layout.gift_item_gift_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftItemGiftPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvGiftPage;
      RecyclerView rvGiftPage = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftPage == null) {
        break missingId;
      }

      return new GiftItemGiftPageBinding((FrameLayout) rootView, rvGiftPage);
    }
    // Reached only through a break, with id still naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
