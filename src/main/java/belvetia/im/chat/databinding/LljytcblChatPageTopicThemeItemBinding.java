/*
 * Binds a layout made of a single TextView, which serves as both the root and the
 * questAnswerItemTv field. bind checks for null and then casts the same view twice, so both fields
 * refer to one object. A root that is not a TextView fails with ClassCastException.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;

public final class LljytcblChatPageTopicThemeItemBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView questAnswerItemTv;

    private LljytcblChatPageTopicThemeItemBinding(TextView rootView,
            TextView questAnswerItemTv) {
        this.rootView = rootView;
        this.questAnswerItemTv = questAnswerItemTv;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static LljytcblChatPageTopicThemeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LljytcblChatPageTopicThemeItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters during inflation. The view is added
        // afterwards when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.lljytcbl_chat_page_topic_theme_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LljytcblChatPageTopicThemeItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView questAnswerItemTv = (TextView) rootView;

        return new LljytcblChatPageTopicThemeItemBinding((TextView) rootView, questAnswerItemTv);
    }
}
