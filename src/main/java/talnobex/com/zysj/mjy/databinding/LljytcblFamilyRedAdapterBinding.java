/*
 * Binds the lljytcbl_family_red_adapter layout. It holds an inner ConstraintLayout, two images, a
 * TabLayout, two LinearLayout groups, six EditTexts for sums, counts and contents, and five text
 * views: tvLuckRedNumTips, tvTotalAmount, tvMyGold, tvRiches and tvSend. bind resolves all
 * seventeen child ids in declaration order and throws naming the first missing one, so every field
 * of a returned instance is non-null. Callers inflate or bind once and then reach the inputs
 * through these final fields. The binding reads no text itself and holds no other state.
 */
package talnobex.com.zysj.mjy.databinding;
// View binding for the layout named below (inflate/bind over its id-bearing views).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.jaltavel.mjy.R;

public final class LljytcblFamilyRedAdapterBinding implements ViewBinding {
    /**
     * Outer root, returned by getRoot; it is a different view from clRedPacketContainer, which is
     * a second ConstraintLayout looked up by id under it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by id under the root, so it is a separate view from rootView even though both are
     * ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout clRedPacketContainer;

    @NonNull
    public final ImageView ivRedIcon;

    @NonNull
    public final ImageView ivRedClose;

    /**
     * Only a reference is held here; the binding adds no tabs and sets no listeners.
     */
    @NonNull
    public final TabLayout tabRedType;

    /**
     * First of two LinearLayout groups; the three EditTexts after it are looked up from the root,
     * not from inside this group, so the binding itself does not tie them to it.
     */
    @NonNull
    public final LinearLayout llRecruitRed;

    @NonNull
    public final EditText edRecruitSum;

    @NonNull
    public final EditText edRecruitNum;

    @NonNull
    public final EditText edRecruitContent;

    /**
     * Second LinearLayout group, paired in the same way with edLuckSum, edLuckNum and
     * edLuckContent, which are also looked up from the root.
     */
    @NonNull
    public final LinearLayout llLuckRed;

    @NonNull
    public final EditText edLuckSum;

    @NonNull
    public final EditText edLuckNum;

    @NonNull
    public final EditText edLuckContent;

    @NonNull
    public final TextView tvLuckRedNumTips;

    @NonNull
    public final TextView tvTotalAmount;

    @NonNull
    public final TextView tvMyGold;

    @NonNull
    public final TextView tvRiches;

    @NonNull
    public final TextView tvSend;

    /**
     * Takes eighteen views, including the root; private so that only bind can call it, after its
     * null checks.
     */
    private LljytcblFamilyRedAdapterBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRedPacketContainer, @NonNull ImageView ivRedIcon, @NonNull ImageView ivRedClose, @NonNull TabLayout tabRedType, @NonNull LinearLayout llRecruitRed, @NonNull EditText edRecruitSum, @NonNull EditText edRecruitNum, @NonNull EditText edRecruitContent, @NonNull LinearLayout llLuckRed, @NonNull EditText edLuckSum, @NonNull EditText edLuckNum, @NonNull EditText edLuckContent, @NonNull TextView tvLuckRedNumTips, @NonNull TextView tvTotalAmount, @NonNull TextView tvMyGold, @NonNull TextView tvRiches, @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.clRedPacketContainer = clRedPacketContainer;
        this.ivRedIcon = ivRedIcon;
        this.ivRedClose = ivRedClose;
        this.tabRedType = tabRedType;
        this.llRecruitRed = llRecruitRed;
        this.edRecruitSum = edRecruitSum;
        this.edRecruitNum = edRecruitNum;
        this.edRecruitContent = edRecruitContent;
        this.llLuckRed = llLuckRed;
        this.edLuckSum = edLuckSum;
        this.edLuckNum = edLuckNum;
        this.edLuckContent = edLuckContent;
        this.tvLuckRedNumTips = tvLuckRedNumTips;
        this.tvTotalAmount = tvTotalAmount;
        this.tvMyGold = tvMyGold;
        this.tvRiches = tvRiches;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflate with no parent layout params.
     */
    @NonNull
    public static LljytcblFamilyRedAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches because false is passed; attaching is an explicit addView, which
     * needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static LljytcblFamilyRedAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lljytcbl_family_red_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LljytcblFamilyRedAdapterBinding bind(@NonNull View rootView) {
        // Reassigned before each of the seventeen lookups; after a break it still holds the id
        // that failed, which the code after the block reports.
        int id;
        missingId: {
            id = R.id.clRedPacketContainer;
            ConstraintLayout clRedPacketContainer = ViewBindings.findChildViewById(rootView, id);
            if (clRedPacketContainer == null) {
                break missingId;
            }

            id = R.id.ivRedIcon;
            ImageView ivRedIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRedIcon == null) {
                break missingId;
            }

            id = R.id.ivRedClose;
            ImageView ivRedClose = ViewBindings.findChildViewById(rootView, id);
            if (ivRedClose == null) {
                break missingId;
            }

            // The lookup returns whatever view has this id, and the assignment casts it to
            // TabLayout, so a layout giving this id to another class fails here with
            // ClassCastException rather than with the missing-id error.
            id = R.id.tabRedType;
            TabLayout tabRedType = ViewBindings.findChildViewById(rootView, id);
            if (tabRedType == null) {
                break missingId;
            }

            id = R.id.llRecruitRed;
            LinearLayout llRecruitRed = ViewBindings.findChildViewById(rootView, id);
            if (llRecruitRed == null) {
                break missingId;
            }

            id = R.id.edRecruitSum;
            EditText edRecruitSum = ViewBindings.findChildViewById(rootView, id);
            if (edRecruitSum == null) {
                break missingId;
            }

            id = R.id.edRecruitNum;
            EditText edRecruitNum = ViewBindings.findChildViewById(rootView, id);
            if (edRecruitNum == null) {
                break missingId;
            }

            id = R.id.edRecruitContent;
            EditText edRecruitContent = ViewBindings.findChildViewById(rootView, id);
            if (edRecruitContent == null) {
                break missingId;
            }

            id = R.id.llLuckRed;
            LinearLayout llLuckRed = ViewBindings.findChildViewById(rootView, id);
            if (llLuckRed == null) {
                break missingId;
            }

            id = R.id.edLuckSum;
            EditText edLuckSum = ViewBindings.findChildViewById(rootView, id);
            if (edLuckSum == null) {
                break missingId;
            }

            id = R.id.edLuckNum;
            EditText edLuckNum = ViewBindings.findChildViewById(rootView, id);
            if (edLuckNum == null) {
                break missingId;
            }

            id = R.id.edLuckContent;
            EditText edLuckContent = ViewBindings.findChildViewById(rootView, id);
            if (edLuckContent == null) {
                break missingId;
            }

            id = R.id.tvLuckRedNumTips;
            TextView tvLuckRedNumTips = ViewBindings.findChildViewById(rootView, id);
            if (tvLuckRedNumTips == null) {
                break missingId;
            }

            id = R.id.tvTotalAmount;
            TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalAmount == null) {
                break missingId;
            }

            id = R.id.tvMyGold;
            TextView tvMyGold = ViewBindings.findChildViewById(rootView, id);
            if (tvMyGold == null) {
                break missingId;
            }

            id = R.id.tvRiches;
            TextView tvRiches = ViewBindings.findChildViewById(rootView, id);
            if (tvRiches == null) {
                break missingId;
            }

            id = R.id.tvSend;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; the root cast throws
            // ClassCastException for a root that is not a ConstraintLayout.
            return new LljytcblFamilyRedAdapterBinding((ConstraintLayout) rootView, clRedPacketContainer, ivRedIcon, ivRedClose, tabRedType, llRecruitRed, edRecruitSum, edRecruitNum, edRecruitContent, llLuckRed, edLuckSum, edLuckNum, edLuckContent, tvLuckRedNumTips, tvTotalAmount, tvMyGold, tvRiches, tvSend);
        }
        // Reached only via a break, so id is the first missing view in lookup order; for example,
        // with edLuckNum and tvSend both absent, the message names edLuckNum.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
