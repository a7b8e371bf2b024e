/*
 * Holds the root LinearLayout of the lljytcbl_chat_page_empty_view_small layout as an androidx
 * ViewBinding with no child fields, and both inflate overloads funnel into bind.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;

public final class LljytcblChatPageEmptyViewSmallBinding implements ViewBinding {
  private final LinearLayout rootView;

  private LljytcblChatPageEmptyViewSmallBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageEmptyViewSmallBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageEmptyViewSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_empty_view_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageEmptyViewSmallBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a LinearLayout, so only a LinearLayout
    // root may be passed in.
    return new LljytcblChatPageEmptyViewSmallBinding((LinearLayout) rootView);
  }
}
