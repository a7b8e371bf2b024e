/*
 * Binds the lljytcbl_chat_page_gift_banner_item layout, whose root is a FrameLayout rather than a
 * LinearLayout. It exposes three children: the LinearLayouts giftPageEmptyBgParent and
 * giftPageParent, and the TextView giftPageEmptyDesc. bind looks up giftPageEmptyBgParent,
 * giftPageEmptyDesc and giftPageParent in that order and throws on the first one that is absent.
 * Every inflate path ends in bind.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageGiftBannerItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout giftPageEmptyBgParent;

  public final TextView giftPageEmptyDesc;

  public final LinearLayout giftPageParent;

  private LljytcblChatPageGiftBannerItemBinding(FrameLayout rootView,
      LinearLayout giftPageEmptyBgParent, TextView giftPageEmptyDesc,
      LinearLayout giftPageParent) {
    this.rootView = rootView;
    this.giftPageEmptyBgParent = giftPageEmptyBgParent;
    this.giftPageEmptyDesc = giftPageEmptyDesc;
    this.giftPageParent = giftPageParent;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageGiftBannerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageGiftBannerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is always this layout's
    // root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_gift_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageGiftBannerItemBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the message below names the view that was missing
      // rather than the last one found.
      id = R.id.giftPageEmptyBgParent;
      LinearLayout giftPageEmptyBgParent = ViewBindings.findChildViewById(rootView, id);
      if (giftPageEmptyBgParent == null) {
        break missingId;
      }

      id = R.id.giftPageEmptyDesc;
      TextView giftPageEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (giftPageEmptyDesc == null) {
        break missingId;
      }

      id = R.id.giftPageParent;
      LinearLayout giftPageParent = ViewBindings.findChildViewById(rootView, id);
      if (giftPageParent == null) {
        break missingId;
      }

      // All three children were found at this point. The root is cast to FrameLayout, which throws
      // ClassCastException for any other root type.
      return new LljytcblChatPageGiftBannerItemBinding((FrameLayout) rootView,
          giftPageEmptyBgParent, giftPageEmptyDesc, giftPageParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
