/*
 * Binds the lljytcbl_chat_page_gift_bottom_guide_view layout. The root LinearLayout is exposed
 * twice, through getRoot and as chatPageGiftIconGuideParent. The only child looked up is the
 * RoundTextView chatPageGiftIconGuideText, and bind throws with its resource name if that child is
 * absent.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageGiftBottomGuideViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout chatPageGiftIconGuideParent;

  public final RoundTextView chatPageGiftIconGuideText;

  private LljytcblChatPageGiftBottomGuideViewBinding(LinearLayout rootView,
      LinearLayout chatPageGiftIconGuideParent,
      RoundTextView chatPageGiftIconGuideText) {
    this.rootView = rootView;
    this.chatPageGiftIconGuideParent = chatPageGiftIconGuideParent;
    this.chatPageGiftIconGuideText = chatPageGiftIconGuideText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageGiftBottomGuideViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageGiftBottomGuideViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only. Attaching is done afterwards so
    // that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_gift_bottom_guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageGiftBottomGuideViewBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is taken by a cast before any lookup, so id is still unassigned here. That compiles
      // because no break can happen until id has been set below.
      LinearLayout chatPageGiftIconGuideParent = (LinearLayout) rootView;

      id = R.id.chatPageGiftIconGuideText;
      RoundTextView chatPageGiftIconGuideText = ViewBindings.findChildViewById(rootView, id);
      if (chatPageGiftIconGuideText == null) {
        break missingId;
      }

      // The root is passed both for getRoot and for the guide parent field, so both refer to the
      // same view.
      return new LljytcblChatPageGiftBottomGuideViewBinding((LinearLayout) rootView,
          chatPageGiftIconGuideParent, chatPageGiftIconGuideText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
