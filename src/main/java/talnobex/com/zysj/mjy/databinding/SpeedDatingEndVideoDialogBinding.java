/*
 * Holds typed references to the views of a dialog layout rooted at a ConstraintLayout: two image
 * views, a name text, three included item blocks, two linear layouts and two round text views.
 * inflate creates the tree and calls bind, which checks each id in a fixed order and wraps each
 * include's root in its own item binding. Construction happens only after every lookup succeeds.
 * Otherwise the id of the first missing view is turned into its resource name and thrown.
 */
package talnobex.com.zysj.mjy.databinding;
// View binding for the layout named below (inflate/bind over its id-bearing views).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import com.jaltavel.mjy.R;
import talnobex.com.zysj.mjy.databinding.LljytcblSpeedDatingEndVideoItemContentBinding;

public final class SpeedDatingEndVideoDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSpeedDatingBgReport;

    @NonNull
    public final ImageView tvIcon;

    @NonNull
    public final TextView tvName;

    /**
     * The three included items share one binding class. Each wraps a separate subtree, found by
     * its own include id, so changing one does not touch the others.
     */
    @NonNull
    public final LljytcblSpeedDatingEndVideoItemContentBinding includedItem1;

    @NonNull
    public final LljytcblSpeedDatingEndVideoItemContentBinding includedItem2;

    @NonNull
    public final LljytcblSpeedDatingEndVideoItemContentBinding includedItem3;

    @NonNull
    public final LinearLayout llSpeedDatingLike;

    @NonNull
    public final LinearLayout llSpeedDatingUnLike;

    @NonNull
    public final RoundTextView rtvSpeedDatingEndVideoBtClose;

    @NonNull
    public final RoundTextView rtvSpeedDatingEndVideoBtRecharge;

    private SpeedDatingEndVideoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSpeedDatingBgReport, @NonNull ImageView tvIcon, @NonNull TextView tvName, @NonNull LljytcblSpeedDatingEndVideoItemContentBinding includedItem1, @NonNull LljytcblSpeedDatingEndVideoItemContentBinding includedItem2, @NonNull LljytcblSpeedDatingEndVideoItemContentBinding includedItem3, @NonNull LinearLayout llSpeedDatingLike, @NonNull LinearLayout llSpeedDatingUnLike, @NonNull RoundTextView rtvSpeedDatingEndVideoBtClose, @NonNull RoundTextView rtvSpeedDatingEndVideoBtRecharge) {
        this.rootView = rootView;
        this.ivSpeedDatingBgReport = ivSpeedDatingBgReport;
        this.tvIcon = tvIcon;
        this.tvName = tvName;
        this.includedItem1 = includedItem1;
        this.includedItem2 = includedItem2;
        this.includedItem3 = includedItem3;
        this.llSpeedDatingLike = llSpeedDatingLike;
        this.llSpeedDatingUnLike = llSpeedDatingUnLike;
        this.rtvSpeedDatingEndVideoBtClose = rtvSpeedDatingEndVideoBtClose;
        this.rtvSpeedDatingEndVideoBtRecharge = rtvSpeedDatingEndVideoBtRecharge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeedDatingEndVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): nothing is attached and no layout params come
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedDatingEndVideoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that addView below controls attachment. A true attachToParent
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.speed_dating_end_video_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeedDatingEndVideoDialogBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labeled block with id still set to the view that
        // was not found, so later ids are never searched.
        missingId: {
            id = R.id.ivSpeedDatingBgReport;
            ImageView ivSpeedDatingBgReport = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeedDatingBgReport == null) {
                break missingId;
            }

            id = R.id.tvIcon;
            // tvIcon is looked up and stored as an ImageView. A view of another class under this
            // id would throw ClassCastException on assignment from the generic findChildViewById.
            ImageView tvIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvIcon == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.includedItem1;
            // For an include, the lookup uses the include's id and returns the included layout's
            // root view. bind on the item binding then searches only inside that subtree.
            View includedItem1View = ViewBindings.findChildViewById(rootView, id);
            if (includedItem1View == null) {
                break missingId;
            }
            // The nested binding is created as soon as its root is found, before the remaining ids
            // of this layout are checked.
            LljytcblSpeedDatingEndVideoItemContentBinding includedItem1 = LljytcblSpeedDatingEndVideoItemContentBinding.bind(includedItem1View);

            id = R.id.includedItem2;
            View includedItem2View = ViewBindings.findChildViewById(rootView, id);
            if (includedItem2View == null) {
                break missingId;
            }
            LljytcblSpeedDatingEndVideoItemContentBinding includedItem2 = LljytcblSpeedDatingEndVideoItemContentBinding.bind(includedItem2View);

            id = R.id.includedItem3;
            View includedItem3View = ViewBindings.findChildViewById(rootView, id);
            if (includedItem3View == null) {
                break missingId;
            }
            LljytcblSpeedDatingEndVideoItemContentBinding includedItem3 = LljytcblSpeedDatingEndVideoItemContentBinding.bind(includedItem3View);

            id = R.id.llSpeedDatingLike;
            LinearLayout llSpeedDatingLike = ViewBindings.findChildViewById(rootView, id);
            if (llSpeedDatingLike == null) {
                break missingId;
            }

            id = R.id.llSpeedDatingUnLike;
            LinearLayout llSpeedDatingUnLike = ViewBindings.findChildViewById(rootView, id);
            if (llSpeedDatingUnLike == null) {
                break missingId;
            }

            id = R.id.rtvSpeedDatingEndVideoBtClose;
            // RoundTextView is a custom widget class. The layout must declare these two ids with
            // that class for the typed assignment to succeed.
            RoundTextView rtvSpeedDatingEndVideoBtClose = ViewBindings.findChildViewById(rootView, id);
            if (rtvSpeedDatingEndVideoBtClose == null) {
                break missingId;
            }

            id = R.id.rtvSpeedDatingEndVideoBtRecharge;
            RoundTextView rtvSpeedDatingEndVideoBtRecharge = ViewBindings.findChildViewById(rootView, id);
            if (rtvSpeedDatingEndVideoBtRecharge == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, which matches the field order. Swapping
            // two views of the same type, such as the two LinearLayouts, would compile but bind
            // them wrongly.
            return new SpeedDatingEndVideoDialogBinding((ConstraintLayout) rootView, ivSpeedDatingBgReport, tvIcon, tvName, includedItem1, includedItem2, includedItem3, llSpeedDatingLike, llSpeedDatingUnLike, rtvSpeedDatingEndVideoBtClose, rtvSpeedDatingEndVideoBtRecharge);
        }
        // Reached only through a break: getResourceName turns the stored id into its full resource
        // name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
