/*
 * Gives the speed dating screen typed access to its views: inflate expands
 * R.layout.activity_speed_dating, bind looks up eleven views by id in a fixed order, and the
 * private constructor stores them with the ConstraintLayout root. Nothing is looked up lazily, so
 * once bind returns every public field is non-null and, being final, stays the same object for the
 * binding's lifetime. Two of the views are SVGAImageView, each next to a FrameLayout and a
 * TextView that share its name stem.
 */
package talnobex.com.zysj.mjy.databinding;
// View binding for the layout named below (inflate/bind over its id-bearing views).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import com.jaltavel.mjy.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Final and implementing ViewBinding, so getRoot is the one member reached through the interface.
 */
public final class ActivitySpeedDatingBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot, which returns it typed as ConstraintLayout rather
     * than plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTitleBarView titleBar;

    @NonNull
    public final ImageView ivSpeedDatingBg;

    @NonNull
    public final TextView tvSpeedDatingRule;

    @NonNull
    public final LinearLayout llSpeedDatingGirlParent;

    @NonNull
    public final LinearLayout llSpeedDatingBoyVideo;

    /**
     * Typed as FrameLayout even though its name starts with tv, as is the heart parent below.
     */
    @NonNull
    public final FrameLayout tvSpeedDatingVideoParent;

    /**
     * The binding only stores this view; nothing here starts an animation.
     */
    @NonNull
    public final SVGAImageView tvSpeedDatingVideoAnimation;

    @NonNull
    public final TextView tvSpeedDatingVideo;

    @NonNull
    public final FrameLayout tvSpeedDatingHeartParent;

    @NonNull
    public final SVGAImageView tvSpeedDatingHeartAnimation;

    @NonNull
    public final TextView tvSpeedDatingHeart;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private ActivitySpeedDatingBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTitleBarView titleBar, @NonNull ImageView ivSpeedDatingBg, @NonNull TextView tvSpeedDatingRule, @NonNull LinearLayout llSpeedDatingGirlParent, @NonNull LinearLayout llSpeedDatingBoyVideo, @NonNull FrameLayout tvSpeedDatingVideoParent, @NonNull SVGAImageView tvSpeedDatingVideoAnimation, @NonNull TextView tvSpeedDatingVideo, @NonNull FrameLayout tvSpeedDatingHeartParent, @NonNull SVGAImageView tvSpeedDatingHeartAnimation, @NonNull TextView tvSpeedDatingHeart) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.ivSpeedDatingBg = ivSpeedDatingBg;
        this.tvSpeedDatingRule = tvSpeedDatingRule;
        this.llSpeedDatingGirlParent = llSpeedDatingGirlParent;
        this.llSpeedDatingBoyVideo = llSpeedDatingBoyVideo;
        this.tvSpeedDatingVideoParent = tvSpeedDatingVideoParent;
        this.tvSpeedDatingVideoAnimation = tvSpeedDatingVideoAnimation;
        this.tvSpeedDatingVideo = tvSpeedDatingVideo;
        this.tvSpeedDatingHeartParent = tvSpeedDatingHeartParent;
        this.tvSpeedDatingHeartAnimation = tvSpeedDatingHeartAnimation;
        this.tvSpeedDatingHeart = tvSpeedDatingHeart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeedDatingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeedDatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the layout's own root is returned; when attachToParent is
        // true it is added to parent afterwards, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_speed_dating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeedDatingBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup jumps straight to the error lines after this block with id still set
        // to the missing view's id; reaching the return means all eleven views were found.
        missingId: {
            id = R.id.titleBar;
            // findChildViewById searches the root's descendants, and the assignment casts the
            // result to the declared type, so a view of another type with this id throws
            // ClassCastException.
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.ivSpeedDatingBg;
            ImageView ivSpeedDatingBg = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeedDatingBg == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingRule;
            TextView tvSpeedDatingRule = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingRule == null) {
                break missingId;
            }

            id = R.id.llSpeedDatingGirlParent;
            LinearLayout llSpeedDatingGirlParent = ViewBindings.findChildViewById(rootView, id);
            if (llSpeedDatingGirlParent == null) {
                break missingId;
            }

            id = R.id.llSpeedDatingBoyVideo;
            LinearLayout llSpeedDatingBoyVideo = ViewBindings.findChildViewById(rootView, id);
            if (llSpeedDatingBoyVideo == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingVideoParent;
            FrameLayout tvSpeedDatingVideoParent = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingVideoParent == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingVideoAnimation;
            SVGAImageView tvSpeedDatingVideoAnimation = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingVideoAnimation == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingVideo;
            TextView tvSpeedDatingVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingVideo == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingHeartParent;
            FrameLayout tvSpeedDatingHeartParent = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingHeartParent == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingHeartAnimation;
            SVGAImageView tvSpeedDatingHeartAnimation = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingHeartAnimation == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingHeart;
            TextView tvSpeedDatingHeart = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingHeart == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout.
            return new ActivitySpeedDatingBinding((ConstraintLayout) rootView, titleBar, ivSpeedDatingBg, tvSpeedDatingRule, llSpeedDatingGirlParent, llSpeedDatingBoyVideo, tvSpeedDatingVideoParent, tvSpeedDatingVideoAnimation, tvSpeedDatingVideo, tvSpeedDatingHeartParent, tvSpeedDatingHeartAnimation, tvSpeedDatingHeart);
        }
        // getResourceName gives the full resource name, so a missing tvSpeedDatingHeart appears in
        // the message as a name ending in id/tvSpeedDatingHeart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
