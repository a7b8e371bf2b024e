/*
 * Binds the lljytcbl_chat_page_free_msg_tip layout, whose root LinearLayout holds one required
 * TextView, chatPageFreeMsg. inflate builds the tree and hands it to bind, which either finds the
 * TextView by id or throws with that id's resource name.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageFreeMsgTipBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView chatPageFreeMsg;

  private LljytcblChatPageFreeMsgTipBinding(LinearLayout rootView,
      TextView chatPageFreeMsg) {
    this.rootView = rootView;
    this.chatPageFreeMsg = chatPageFreeMsg;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageFreeMsgTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageFreeMsgTipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only sets layout parameters. Attaching happens below, so the binding's
    // root is the inflated layout even when attachToParent is true.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_free_msg_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageFreeMsgTipBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chatPageFreeMsg;
      TextView chatPageFreeMsg = ViewBindings.findChildViewById(rootView, id);
      if (chatPageFreeMsg == null) {
        break missingId;
      }

      // This is reached only when the lookup succeeded, and the cast requires the root to be a
      // LinearLayout.
      return new LljytcblChatPageFreeMsgTipBinding((LinearLayout) rootView, chatPageFreeMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
