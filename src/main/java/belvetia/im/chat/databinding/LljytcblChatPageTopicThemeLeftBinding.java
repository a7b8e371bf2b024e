/*
 * Binds a layout whose LinearLayout root also serves as chatPageItemParent and holds five required
 * children: three TextViews, a LinearLayout and an ImageView. inflate builds the tree, and bind
 * resolves each child by id in a fixed order, throwing with the resource name of the first absent
 * id. Because the root doubles as a field, rootView and chatPageItemParent always refer to the
 * same view.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageTopicThemeLeftBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Not looked up by id. bind assigns the root itself, so this is the same object getRoot
     * returns.
     */
    public final LinearLayout chatPageItemParent;

    public final TextView questAnswerButton;

    public final LinearLayout questAnswerParent;

    public final TextView questAnswerTitle;

    public final ImageView questAnswerTitleIcon;

    public final TextView questAnswerTitleSub;

    private LljytcblChatPageTopicThemeLeftBinding(LinearLayout rootView,
            LinearLayout chatPageItemParent, TextView questAnswerButton,
            LinearLayout questAnswerParent, TextView questAnswerTitle,
            ImageView questAnswerTitleIcon, TextView questAnswerTitleSub) {
        this.rootView = rootView;
        this.chatPageItemParent = chatPageItemParent;
        this.questAnswerButton = questAnswerButton;
        this.questAnswerParent = questAnswerParent;
        this.questAnswerTitle = questAnswerTitle;
        this.questAnswerTitleIcon = questAnswerTitleIcon;
        this.questAnswerTitleSub = questAnswerTitleSub;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LljytcblChatPageTopicThemeLeftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LljytcblChatPageTopicThemeLeftBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets the inflater use the parent's layout parameters without adding
        // the view. It is added only when attachToParent is true, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.lljytcbl_chat_page_topic_theme_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LljytcblChatPageTopicThemeLeftBinding bind(View rootView) {
        // Casting before any lookup means a root of another type fails here with
        // ClassCastException. A null root passes the cast, after which the first lookup returns
        // null.
        LinearLayout chatPageItemParent = (LinearLayout) rootView;
        int id;
        // A break leaves id naming the failing lookup. For example, if questAnswerTitleIcon is
        // absent, the first three children are found and the message names
        // R.id.questAnswerTitleIcon.
        missingId: {
            id = R.id.questAnswerButton;
            TextView questAnswerButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (questAnswerButton == null) {
                break missingId;
            }

            id = R.id.questAnswerParent;
            LinearLayout questAnswerParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (questAnswerParent == null) {
                break missingId;
            }

            id = R.id.questAnswerTitle;
            TextView questAnswerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (questAnswerTitle == null) {
                break missingId;
            }

            id = R.id.questAnswerTitleIcon;
            ImageView questAnswerTitleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (questAnswerTitleIcon == null) {
                break missingId;
            }

            id = R.id.questAnswerTitleSub;
            TextView questAnswerTitleSub = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (questAnswerTitleSub == null) {
                break missingId;
            }

            return new LljytcblChatPageTopicThemeLeftBinding((LinearLayout) rootView,
                    chatPageItemParent, questAnswerButton, questAnswerParent, questAnswerTitle,
                    questAnswerTitleIcon, questAnswerTitleSub);
        }
        // Reached only by a break. With a null root, this call itself throws NullPointerException
        // before the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
