/*
 * Binds the recharge-reminder layout: a LinearLayout root with a reminder text and a gold text.
 * The inflate methods lead to bind. bind looks up the two texts and treats the root itself as the
 * parent field, throwing a NullPointerException that names the first ID not found.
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

public final class LljytcblChatPageRemindRechargeBgBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView chatPageRemindCharge;

  /**
   * The same object as rootView. It is not looked up by ID.
   */
  public final LinearLayout chatPageRemindChargeParent;

  public final TextView goldBg;

  private LljytcblChatPageRemindRechargeBgBinding(LinearLayout rootView,
      TextView chatPageRemindCharge, LinearLayout chatPageRemindChargeParent,
      TextView goldBg) {
    this.rootView = rootView;
    this.chatPageRemindCharge = chatPageRemindCharge;
    this.chatPageRemindChargeParent = chatPageRemindChargeParent;
    this.goldBg = goldBg;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageRemindRechargeBgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageRemindRechargeBgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Adding to the parent happens only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_remind_recharge_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageRemindRechargeBgBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.chatPageRemindCharge;
      TextView chatPageRemindCharge = ViewBindings.findChildViewById(rootView, id);
      if (chatPageRemindCharge == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A missing chatPageRemindCharge is therefore
      // reported before a root of the wrong type is noticed.
      LinearLayout chatPageRemindChargeParent = (LinearLayout) rootView;

      // The resource ID is gold_bg, while the field is named goldBg.
      id = R.id.gold_bg;
      TextView goldBg = ViewBindings.findChildViewById(rootView, id);
      if (goldBg == null) {
        break missingId;
      }

      return new LljytcblChatPageRemindRechargeBgBinding((LinearLayout) rootView,
          chatPageRemindCharge, chatPageRemindChargeParent, goldBg);
    }
    // id holds whichever lookup failed, either the reminder text's ID or gold_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
