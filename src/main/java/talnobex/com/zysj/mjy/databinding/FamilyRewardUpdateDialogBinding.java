/*
 * Binds the family_reward_update_dialog layout: a top icon, a content text, current and target
 * value texts with reward-name texts on either side, a trend image, a RoundLinearLayout, a tips
 * text and a TextView with id btnKnow. Callers inflate once and then read these final fields. bind
 * resolves ten ids in declaration order and throws on the first one missing, so a layout lacking
 * any of them never yields a half-filled binding. The binding holds no state besides these
 * references.
 */
package talnobex.com.zysj.mjy.databinding;
// View binding for the layout named below (inflate/bind over its id-bearing views).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import com.jaltavel.mjy.R;

public final class FamilyRewardUpdateDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed as ConstraintLayout because bind casts the root to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTopIcon;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvCurrValue;

    @NonNull
    public final TextView tvRewardNameLeft;

    @NonNull
    public final ImageView ivTrend;

    /**
     * The generic lookup in bind takes its type from the local variable, so a layout that gives
     * this id to a different class fails with ClassCastException at that assignment rather than
     * with the missing-id error.
     */
    @NonNull
    public final RoundLinearLayout llTargetValue;

    @NonNull
    public final TextView tvTargetValue;

    @NonNull
    public final TextView tvRewardNameRight;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView btnKnow;

    /**
     * Private; bind is the only way an instance is made.
     */
    private FamilyRewardUpdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTopIcon, @NonNull TextView tvContent, @NonNull TextView tvCurrValue, @NonNull TextView tvRewardNameLeft, @NonNull ImageView ivTrend, @NonNull RoundLinearLayout llTargetValue, @NonNull TextView tvTargetValue, @NonNull TextView tvRewardNameRight, @NonNull TextView tvTips, @NonNull TextView btnKnow) {
        this.rootView = rootView;
        this.ivTopIcon = ivTopIcon;
        this.tvContent = tvContent;
        this.tvCurrValue = tvCurrValue;
        this.tvRewardNameLeft = tvRewardNameLeft;
        this.ivTrend = ivTrend;
        this.llTargetValue = llTargetValue;
        this.tvTargetValue = tvTargetValue;
        this.tvRewardNameRight = tvRewardNameRight;
        this.tvTips = tvTips;
        this.btnKnow = btnKnow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: nothing is attached and no parent layout params are
     * applied.
     */
    @NonNull
    public static FamilyRewardUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater itself never attaches because false is passed; the explicit addView does it
     * instead, which needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static FamilyRewardUpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.family_reward_update_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyRewardUpdateDialogBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first missing view
        // in the order below; for example, if both tvTips and btnKnow are absent, the message
        // names tvTips.
        int id;
        missingId: {
            id = R.id.ivTopIcon;
            ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTopIcon == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvCurrValue;
            TextView tvCurrValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrValue == null) {
                break missingId;
            }

            id = R.id.tvRewardNameLeft;
            TextView tvRewardNameLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardNameLeft == null) {
                break missingId;
            }

            id = R.id.ivTrend;
            ImageView ivTrend = ViewBindings.findChildViewById(rootView, id);
            if (ivTrend == null) {
                break missingId;
            }

            id = R.id.llTargetValue;
            RoundLinearLayout llTargetValue = ViewBindings.findChildViewById(rootView, id);
            if (llTargetValue == null) {
                break missingId;
            }

            id = R.id.tvTargetValue;
            TextView tvTargetValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetValue == null) {
                break missingId;
            }

            id = R.id.tvRewardNameRight;
            TextView tvRewardNameRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardNameRight == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.btnKnow;
            TextView btnKnow = ViewBindings.findChildViewById(rootView, id);
            if (btnKnow == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when bind is given a root of another type.
            return new FamilyRewardUpdateDialogBinding((ConstraintLayout) rootView, ivTopIcon, tvContent, tvCurrValue, tvRewardNameLeft, ivTrend, llTargetValue, tvTargetValue, tvRewardNameRight, tvTips, btnKnow);
        }
        // Reached only via a break, with id still set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
