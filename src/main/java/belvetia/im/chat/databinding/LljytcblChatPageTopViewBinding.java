/*
 * Binds a layout with a LinearLayout root and sixteen required child views: four TextViews, five
 * LinearLayouts, six ImageViews and one FrameLayout. inflate builds the tree and passes it to
 * bind, which resolves every child by id in one fixed sequence. bind stops at the first absent
 * child and throws with its resource name. A binding is constructed only after all sixteen lookups
 * succeed, so each public field is non-null and refers to the same view for the binding's
 * lifetime.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageTopViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Found through R.id.chat_input_text. Unlike most ids here, it uses underscores, so the layout
     * and this lookup must agree on that spelling.
     */
    public final TextView chatInputText;

    /**
     * Typed LinearLayout, as is chatPageMoreClick. The cast in bind requires the layout to declare
     * a LinearLayout for each of these ids.
     */
    public final LinearLayout chatPageBackClick;

    public final ImageView chatPageBackIcon;

    public final LinearLayout chatPageGuardContainer;

    public final ImageView chatPageIconLeft;

    public final ImageView chatPageIconRight;

    public final ImageView chatPageIntimacyBg;

    public final LinearLayout chatPageIntimacyContainer;

    public final TextView chatPageIntimacyCount;

    public final TextView chatPageIntimacyGuardCount;

    public final FrameLayout chatPageIntimacyParent;

    public final LinearLayout chatPageMoreClick;

    public final ImageView chatPageMoreIcon;

    public final ImageView chatPageOnlineIcon;

    public final TextView chatPageUserName;

    /**
     * Found through R.id.chat_top_lin, the other snake_case id in this binding.
     */
    public final LinearLayout chatTopLin;

    /**
     * Called only from bind, which passes the views in field order after checking that each is
     * non-null. Adding a view means extending this parameter list, the fields and bind together.
     */
    private LljytcblChatPageTopViewBinding(LinearLayout rootView,
            TextView chatInputText, LinearLayout chatPageBackClick,
            ImageView chatPageBackIcon, LinearLayout chatPageGuardContainer,
            ImageView chatPageIconLeft, ImageView chatPageIconRight,
            ImageView chatPageIntimacyBg, LinearLayout chatPageIntimacyContainer,
            TextView chatPageIntimacyCount, TextView chatPageIntimacyGuardCount,
            FrameLayout chatPageIntimacyParent, LinearLayout chatPageMoreClick,
            ImageView chatPageMoreIcon, ImageView chatPageOnlineIcon,
            TextView chatPageUserName, LinearLayout chatTopLin) {
        this.rootView = rootView;
        this.chatInputText = chatInputText;
        this.chatPageBackClick = chatPageBackClick;
        this.chatPageBackIcon = chatPageBackIcon;
        this.chatPageGuardContainer = chatPageGuardContainer;
        this.chatPageIconLeft = chatPageIconLeft;
        this.chatPageIconRight = chatPageIconRight;
        this.chatPageIntimacyBg = chatPageIntimacyBg;
        this.chatPageIntimacyContainer = chatPageIntimacyContainer;
        this.chatPageIntimacyCount = chatPageIntimacyCount;
        this.chatPageIntimacyGuardCount = chatPageIntimacyGuardCount;
        this.chatPageIntimacyParent = chatPageIntimacyParent;
        this.chatPageMoreClick = chatPageMoreClick;
        this.chatPageMoreIcon = chatPageMoreIcon;
        this.chatPageOnlineIcon = chatPageOnlineIcon;
        this.chatPageUserName = chatPageUserName;
        this.chatTopLin = chatTopLin;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LljytcblChatPageTopViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LljytcblChatPageTopViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false applies the parent's layout parameters
        // without adding the view. It is added here only when attachToParent is true, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.lljytcbl_chat_page_top_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null root makes the first lookup return null. The call then fails with
     * NullPointerException when the message is built.
     */
    public static LljytcblChatPageTopViewBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the failing view. For
        // example, if chatPageIntimacyCount is absent, the first eight lookups succeed and the
        // ninth returns null. The message then names R.id.chatPageIntimacyCount, and later views
        // are never searched.
        missingId: {
            id = R.id.chat_input_text;
            // findChildViewById searches the root's children and their descendants but skips the
            // root itself. The cast assumes a TextView for this id, so another widget type fails
            // with ClassCastException rather than the missing-view message.
            TextView chatInputText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chatInputText == null) {
                break missingId;
            }

            id = R.id.chatPageBackClick;
            LinearLayout chatPageBackClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatPageBackClick == null) {
                break missingId;
            }

            id = R.id.chatPageBackIcon;
            ImageView chatPageBackIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageBackIcon == null) {
                break missingId;
            }

            id = R.id.chatPageGuardContainer;
            LinearLayout chatPageGuardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatPageGuardContainer == null) {
                break missingId;
            }

            id = R.id.chatPageIconLeft;
            ImageView chatPageIconLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageIconLeft == null) {
                break missingId;
            }

            id = R.id.chatPageIconRight;
            ImageView chatPageIconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageIconRight == null) {
                break missingId;
            }

            id = R.id.chatPageIntimacyBg;
            ImageView chatPageIntimacyBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageIntimacyBg == null) {
                break missingId;
            }

            id = R.id.chatPageIntimacyContainer;
            LinearLayout chatPageIntimacyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatPageIntimacyContainer == null) {
                break missingId;
            }

            id = R.id.chatPageIntimacyCount;
            TextView chatPageIntimacyCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageIntimacyCount == null) {
                break missingId;
            }

            id = R.id.chatPageIntimacyGuardCount;
            TextView chatPageIntimacyGuardCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageIntimacyGuardCount == null) {
                break missingId;
            }

            // The only FrameLayout among these children; the cast must match the widget type the
            // layout declares for this id.
            id = R.id.chatPageIntimacyParent;
            FrameLayout chatPageIntimacyParent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatPageIntimacyParent == null) {
                break missingId;
            }

            id = R.id.chatPageMoreClick;
            LinearLayout chatPageMoreClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatPageMoreClick == null) {
                break missingId;
            }

            id = R.id.chatPageMoreIcon;
            ImageView chatPageMoreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageMoreIcon == null) {
                break missingId;
            }

            id = R.id.chatPageOnlineIcon;
            ImageView chatPageOnlineIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageOnlineIcon == null) {
                break missingId;
            }

            id = R.id.chatPageUserName;
            TextView chatPageUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chatPageUserName == null) {
                break missingId;
            }

            id = R.id.chat_top_lin;
            LinearLayout chatTopLin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatTopLin == null) {
                break missingId;
            }

            // The root is cast only after all lookups, so a wrong root type surfaces as
            // ClassCastException only when every child was found.
            return new LljytcblChatPageTopViewBinding((LinearLayout) rootView, chatInputText,
                    chatPageBackClick, chatPageBackIcon, chatPageGuardContainer, chatPageIconLeft,
                    chatPageIconRight, chatPageIntimacyBg, chatPageIntimacyContainer,
                    chatPageIntimacyCount, chatPageIntimacyGuardCount, chatPageIntimacyParent,
                    chatPageMoreClick, chatPageMoreIcon, chatPageOnlineIcon, chatPageUserName,
                    chatTopLin);
        }
        // Reached only through a break. getResourceName turns the numeric id into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
