/*
 * Wraps a layout whose root is a LinearLayout and exposes only that root. inflate builds the view
 * tree and bind wraps one that is already built.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;

public final class LljytcblChatPageTipsLoveBinding implements ViewBinding {
    private final LinearLayout rootView;

    private LljytcblChatPageTipsLoveBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LljytcblChatPageTipsLoveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LljytcblChatPageTipsLoveBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout parameters from it
        // without adding the view. The view is added only when attachToParent is true, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.lljytcbl_chat_page_tips_love, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LljytcblChatPageTipsLoveBinding bind(View rootView) {
        // No child view is looked up here, so this is the only null guard; a root that is not a
        // LinearLayout fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LljytcblChatPageTipsLoveBinding((LinearLayout) rootView);
    }
}
