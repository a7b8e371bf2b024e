/*
 * Binds the lljytcbl_chat_page_fate_angel layout by collecting the root LinearLayout and five
 * child views once in bind and keeping them in final fields for callers to fill in. The inflate
 * overloads create the view tree and pass it to bind. bind looks each required child up by id in a
 * fixed order, then either builds the binding or throws, naming the first child it could not find.
 * chatPageItemParent is never looked up, because it is the root itself.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageFateAngelBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout chatPageBg;

  public final TextView chatPageContent;

  public final LinearLayout chatPageItemParent;

  public final TextView chatPageTipsContent;

  public final ImageView itemFateIcon;

  public final LinearLayout itemFateLin;

  private LljytcblChatPageFateAngelBinding(LinearLayout rootView,
      FrameLayout chatPageBg, TextView chatPageContent,
      LinearLayout chatPageItemParent, TextView chatPageTipsContent,
      ImageView itemFateIcon, LinearLayout itemFateLin) {
    this.rootView = rootView;
    this.chatPageBg = chatPageBg;
    this.chatPageContent = chatPageContent;
    this.chatPageItemParent = chatPageItemParent;
    this.chatPageTipsContent = chatPageTipsContent;
    this.itemFateIcon = itemFateIcon;
    this.itemFateLin = itemFateLin;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageFateAngelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageFateAngelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than handed to the inflater, so the
    // view passed to bind is always the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_fate_angel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageFateAngelBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed. For
      // example, if chatPageBg is found but chatPageContent is not, the message names
      // chatPageContent.
      id = R.id.chatPageBg;
      FrameLayout chatPageBg = ViewBindings.findChildViewById(rootView, id);
      if (chatPageBg == null) {
        break missingId;
      }

      id = R.id.chatPageContent;
      TextView chatPageContent = ViewBindings.findChildViewById(rootView, id);
      if (chatPageContent == null) {
        break missingId;
      }

      // The root carries this id itself, so it is taken by a cast instead of being searched for
      // among the children. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout chatPageItemParent = (LinearLayout) rootView;

      id = R.id.chatPageTipsContent;
      TextView chatPageTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (chatPageTipsContent == null) {
        break missingId;
      }

      id = R.id.item_fate_icon;
      ImageView itemFateIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemFateIcon == null) {
        break missingId;
      }

      id = R.id.item_fate_lin;
      LinearLayout itemFateLin = ViewBindings.findChildViewById(rootView, id);
      if (itemFateLin == null) {
        break missingId;
      }

      return new LljytcblChatPageFateAngelBinding((LinearLayout) rootView, chatPageBg,
          chatPageContent, chatPageItemParent, chatPageTipsContent, itemFateIcon, itemFateLin);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
