/*
 * Binds a layout whose root is a FrameLayout holding a FrameLayout, a CardView and a TextView, all
 * of them required. inflate creates the tree, and bind resolves each child by id in declaration
 * order. It returns a binding only when all three exist and otherwise throws with the first absent
 * id.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageTipsThreeViewBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout chatPageTipsThreeBg;

    /**
     * Looked up through R.id.chatPageTipsThreeBg_card, and the field name drops the underscore.
     * Renaming that id in the layout means changing the lookup in bind as well.
     */
    public final CardView chatPageTipsThreeBgCard;

    public final TextView chatPageTipsThreeContent;

    private LljytcblChatPageTipsThreeViewBinding(FrameLayout rootView,
            FrameLayout chatPageTipsThreeBg, CardView chatPageTipsThreeBgCard,
            TextView chatPageTipsThreeContent) {
        this.rootView = rootView;
        this.chatPageTipsThreeBg = chatPageTipsThreeBg;
        this.chatPageTipsThreeBgCard = chatPageTipsThreeBgCard;
        this.chatPageTipsThreeContent = chatPageTipsThreeContent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LljytcblChatPageTipsThreeViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LljytcblChatPageTipsThreeViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the parent only supplies layout parameters. The view is
        // added when attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.lljytcbl_chat_page_tips_three_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LljytcblChatPageTipsThreeViewBinding bind(View rootView) {
        int id;
        // A lookup that returns null breaks out of this block, leaving id set to that view's id.
        // For example, when only the text is absent, id is R.id.chatPageTipsThreeContent and the
        // code after the block reports it.
        missingId: {
            id = R.id.chatPageTipsThreeBg;
            FrameLayout chatPageTipsThreeBg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatPageTipsThreeBg == null) {
                break missingId;
            }

            id = R.id.chatPageTipsThreeBg_card;
            CardView chatPageTipsThreeBgCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageTipsThreeBgCard == null) {
                break missingId;
            }

            id = R.id.chatPageTipsThreeContent;
            TextView chatPageTipsThreeContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageTipsThreeContent == null) {
                break missingId;
            }

            // The casts assume the layout declares these exact widget types; a different type for
            // an id fails with ClassCastException instead of the missing-view message.
            return new LljytcblChatPageTipsThreeViewBinding((FrameLayout) rootView,
                    chatPageTipsThreeBg, chatPageTipsThreeBgCard, chatPageTipsThreeContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
