/*
 * Wraps the root LinearLayout of the lljytcbl_chat_page_empty_view layout in an androidx
 * ViewBinding that exposes only that root, with no child view fields. Both inflate methods end in
 * bind, which is also the entry point for a view that already exists.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;

public final class LljytcblChatPageEmptyViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  private LljytcblChatPageEmptyViewBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageEmptyViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageEmptyViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by hand below, so passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageEmptyViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LljytcblChatPageEmptyViewBinding((LinearLayout) rootView);
  }
}
