/*
 * Binds the risk-reminder notice, whose views are inflated straight into a caller-supplied parent.
 * That parent then serves as the root. inflate requires the parent, adds the layout to it, and
 * binds against it. bind finds the notice row and its two texts, throwing a NullPointerException
 * for the first one missing.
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

public final class LljytcblChatPageRiskRemindViewBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever parent was handed to inflate, or whatever view was
   * handed to bind.
   */
  private final View rootView;

  public final LinearLayout chatNoticeLin;

  public final TextView noticeContent;

  public final TextView noticeContentExtra;

  private LljytcblChatPageRiskRemindViewBinding(View rootView,
      LinearLayout chatNoticeLin, TextView noticeContent,
      TextView noticeContentExtra) {
    this.rootView = rootView;
    this.chatNoticeLin = chatNoticeLin;
    this.noticeContent = noticeContent;
    this.noticeContentExtra = noticeContentExtra;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument or attach-flag variant here. A parent is always needed, because
   * the layout's views go straight into it.
   */
  public static LljytcblChatPageRiskRemindViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      // Rejects a null parent up front instead of letting inflation fail.
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so parent itself becomes
    // the root.
    inflater.inflate(R.layout.lljytcbl_chat_page_risk_remind_view, parent);
    // bind receives parent rather than the return value of the inflate call, since parent is the
    // root the lookups search.
    return bind(parent);
  }

  public static LljytcblChatPageRiskRemindViewBinding bind(View rootView) {
    int id;
    missingId: {
      // These IDs use underscores while the fields are camelCase, for example chat_notice_lin
      // becomes chatNoticeLin.
      id = R.id.chat_notice_lin;
      LinearLayout chatNoticeLin = ViewBindings.findChildViewById(rootView, id);
      if (chatNoticeLin == null) {
        break missingId;
      }

      id = R.id.notice_content;
      TextView noticeContent = ViewBindings.findChildViewById(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.notice_content_extra;
      TextView noticeContentExtra = ViewBindings.findChildViewById(rootView, id);
      if (noticeContentExtra == null) {
        break missingId;
      }

      return new LljytcblChatPageRiskRemindViewBinding(rootView, chatNoticeLin, noticeContent,
          noticeContentExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
