/*
 * Binds a layout with a LinearLayout root and one required TextView, chatPageTipsContent. inflate
 * builds the tree and passes it to bind, which finds the TextView by id among the root's
 * descendants. A binding is built only when the TextView exists; otherwise the call throws.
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

public final class LljytcblChatPageTipsRaiseVersionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView chatPageTipsContent;

    private LljytcblChatPageTipsRaiseVersionBinding(LinearLayout rootView,
            TextView chatPageTipsContent) {
        this.rootView = rootView;
        this.chatPageTipsContent = chatPageTipsContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LljytcblChatPageTipsRaiseVersionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LljytcblChatPageTipsRaiseVersionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but not attaching gives the view the parent's layout
        // parameters. It is added afterwards only if attachToParent is true, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.lljytcbl_chat_page_tips_raise_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LljytcblChatPageTipsRaiseVersionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.chatPageTipsContent;
            TextView chatPageTipsContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageTipsContent == null) {
                break missingId;
            }

            return new LljytcblChatPageTipsRaiseVersionBinding((LinearLayout) rootView,
                    chatPageTipsContent);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows
        // which layout entry is absent rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
