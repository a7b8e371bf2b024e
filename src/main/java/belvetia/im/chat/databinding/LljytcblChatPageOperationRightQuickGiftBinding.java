/*
 * Binds the quick-gift layout, whose FrameLayout root holds one required ViewStub. The two inflate
 * methods funnel into bind, which looks up the stub, fails fast when it is absent, and only then
 * builds the object.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageOperationRightQuickGiftBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ViewStub viewStubQuicklyGift;

  private LljytcblChatPageOperationRightQuickGiftBinding(FrameLayout rootView,
      ViewStub viewStubQuicklyGift) {
    this.rootView = rootView;
    this.viewStubQuicklyGift = viewStubQuicklyGift;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageOperationRightQuickGiftBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageOperationRightQuickGiftBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view by hand when asked, so a null
    // parent works only together with attachToParent false.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_operation_right_quick_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageOperationRightQuickGiftBinding bind(View rootView) {
    int id;
    // A break out of this labeled block skips the return and lands on the throw below, with id
    // still holding the ID that was looked up.
    missingId: {
      id = R.id.viewStubQuicklyGift;
      ViewStub viewStubQuicklyGift = ViewBindings.findChildViewById(rootView, id);
      if (viewStubQuicklyGift == null) {
        break missingId;
      }

      // The cast to FrameLayout comes only after the stub is found. A root of the wrong type is
      // therefore reported after a missing stub.
      return new LljytcblChatPageOperationRightQuickGiftBinding((FrameLayout) rootView,
          viewStubQuicklyGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
