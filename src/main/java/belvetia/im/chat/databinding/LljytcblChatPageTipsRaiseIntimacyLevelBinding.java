/*
 * Binds a layout with a LinearLayout root and one required TextView, chatPageTipsRaiseIntimacyLv.
 * Either inflate overload builds the tree and hands it to bind. bind looks the TextView up by id
 * and returns a binding only when it is found, so a returned binding never holds a null view.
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

public final class LljytcblChatPageTipsRaiseIntimacyLevelBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView chatPageTipsRaiseIntimacyLv;

    private LljytcblChatPageTipsRaiseIntimacyLevelBinding(LinearLayout rootView,
            TextView chatPageTipsRaiseIntimacyLv) {
        this.rootView = rootView;
        this.chatPageTipsRaiseIntimacyLv = chatPageTipsRaiseIntimacyLv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LljytcblChatPageTipsRaiseIntimacyLevelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LljytcblChatPageTipsRaiseIntimacyLevelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters while attachToRoot stays false. The view is added
        // by hand only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.lljytcbl_chat_page_tips_raise_intimacy_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LljytcblChatPageTipsRaiseIntimacyLevelBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup jump straight to the exception code below. At
        // that point id still names the view that was not found.
        missingId: {
            id = R.id.chatPageTipsRaiseIntimacyLv;
            TextView chatPageTipsRaiseIntimacyLv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageTipsRaiseIntimacyLv == null) {
                break missingId;
            }

            return new LljytcblChatPageTipsRaiseIntimacyLevelBinding((LinearLayout) rootView,
                    chatPageTipsRaiseIntimacyLv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
