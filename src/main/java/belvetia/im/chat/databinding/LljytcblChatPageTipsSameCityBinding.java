/*
 * Binds a layout with a LinearLayout root and five required children: one TextView, three
 * ImageViews and a RoundFrameLayout. inflate builds the tree and hands it to bind, which looks up
 * each child in a fixed order and stops at the first one that is absent. Each public field is
 * assigned once in the private constructor and is never null in a returned binding.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageTipsSameCityBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView chatCityContent;

    public final ImageView chatCityIcon1;

    public final ImageView chatCityIcon2;

    public final ImageView chatSameCityBg;

    /**
     * Typed as RoundFrameLayout, so the layout must declare that class for this id or the cast in
     * bind fails with ClassCastException.
     */
    public final RoundFrameLayout chatSameCityLl;

    private LljytcblChatPageTipsSameCityBinding(LinearLayout rootView,
            TextView chatCityContent, ImageView chatCityIcon1,
            ImageView chatCityIcon2, ImageView chatSameCityBg,
            RoundFrameLayout chatSameCityLl) {
        this.rootView = rootView;
        this.chatCityContent = chatCityContent;
        this.chatCityIcon1 = chatCityIcon1;
        this.chatCityIcon2 = chatCityIcon2;
        this.chatSameCityBg = chatSameCityBg;
        this.chatSameCityLl = chatSameCityLl;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LljytcblChatPageTipsSameCityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LljytcblChatPageTipsSameCityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters here. The view joins it afterwards when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.lljytcbl_chat_page_tips_same_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LljytcblChatPageTipsSameCityBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the failing one. For
        // example, if chatCityIcon2 is absent, the first two lookups succeed, id equals
        // R.id.chatCityIcon2, and the message names that resource.
        missingId: {
            id = R.id.chatCityContent;
            TextView chatCityContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chatCityContent == null) {
                break missingId;
            }

            id = R.id.chatCityIcon1;
            ImageView chatCityIcon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatCityIcon1 == null) {
                break missingId;
            }

            id = R.id.chatCityIcon2;
            ImageView chatCityIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatCityIcon2 == null) {
                break missingId;
            }

            id = R.id.chatSameCityBg;
            ImageView chatSameCityBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatSameCityBg == null) {
                break missingId;
            }

            id = R.id.chatSameCityLl;
            RoundFrameLayout chatSameCityLl = (RoundFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatSameCityLl == null) {
                break missingId;
            }

            // The root is cast only here, after every child has been found. A root that is not a
            // LinearLayout therefore throws ClassCastException only once all lookups have passed.
            return new LljytcblChatPageTipsSameCityBinding((LinearLayout) rootView, chatCityContent,
                    chatCityIcon1, chatCityIcon2, chatSameCityBg, chatSameCityLl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
