/*
 * Binds the quick-greeting layout: a LinearLayout root containing a container row, a round chat
 * button, and a tip image inside a tip frame. Either inflate method ends in bind, and bind can
 * also be called on an existing view. bind looks up the four children in order and throws a
 * NullPointerException naming the first ID that is not found. The root is cast only for the final
 * constructor call.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageSayHelloBoyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RoundTextView chatFreelyEntra;

  /**
   * Found by ID under the root, so it is a descendant and not the root itself. getRoot returns the
   * outer LinearLayout.
   */
  public final LinearLayout chatPageHelloBoyContainer;

  public final ImageView chatPageQuickHelloTip;

  public final FrameLayout chatPageQuickHelloTipView;

  private LljytcblChatPageSayHelloBoyBinding(LinearLayout rootView,
      RoundTextView chatFreelyEntra, LinearLayout chatPageHelloBoyContainer,
      ImageView chatPageQuickHelloTip, FrameLayout chatPageQuickHelloTipView) {
    this.rootView = rootView;
    this.chatFreelyEntra = chatFreelyEntra;
    this.chatPageHelloBoyContainer = chatPageHelloBoyContainer;
    this.chatPageQuickHelloTip = chatPageQuickHelloTip;
    this.chatPageQuickHelloTipView = chatPageQuickHelloTipView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageSayHelloBoyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageSayHelloBoyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent set to true, parent must be non-null, because it receives the view
    // through addView.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_say_hello_boy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageSayHelloBoyBinding bind(View rootView) {
    int id;
    // id is set before each lookup. A break therefore leaves it naming the view that was missing,
    // and the later lookups are skipped.
    missingId: {
      id = R.id.chatFreelyEntra;
      RoundTextView chatFreelyEntra = ViewBindings.findChildViewById(rootView, id);
      if (chatFreelyEntra == null) {
        break missingId;
      }

      id = R.id.chatPageHelloBoyContainer;
      LinearLayout chatPageHelloBoyContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatPageHelloBoyContainer == null) {
        break missingId;
      }

      // The image and its frame are separate lookups. If the frame is present but the image is
      // not, the error names chatPageQuickHelloTip and stops there.
      id = R.id.chatPageQuickHelloTip;
      ImageView chatPageQuickHelloTip = ViewBindings.findChildViewById(rootView, id);
      if (chatPageQuickHelloTip == null) {
        break missingId;
      }

      id = R.id.chatPageQuickHelloTipView;
      FrameLayout chatPageQuickHelloTipView = ViewBindings.findChildViewById(rootView, id);
      if (chatPageQuickHelloTipView == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four children are found. A root of another
      // type throws ClassCastException here.
      return new LljytcblChatPageSayHelloBoyBinding((LinearLayout) rootView, chatFreelyEntra,
          chatPageHelloBoyContainer, chatPageQuickHelloTip, chatPageQuickHelloTipView);
    }
    // id holds the ID of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
