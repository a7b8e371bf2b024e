/*
 * Holds typed references to the title bar, background video view, camera image and three text
 * views of the activity_speed_dating_boy layout, so callers reach them without their own id
 * lookups. Either inflate path creates the view tree and hands it to bind. bind finds each
 * required view by id in a fixed order and builds an instance only when all six exist; otherwise
 * it throws, naming the first id it did not find. An instance keeps no state beyond these final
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
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.bfbcdeba.deaabaab.view.FixedTextureVideoView2;
import com.jaltavel.mjy.R;

public final class ActivitySpeedDatingBoyBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; stored as a ConstraintLayout because bind
     * casts the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTitleBarView titleBar;

    @NonNull
    public final FixedTextureVideoView2 speedDatingBoyVideoBg;

    @NonNull
    public final ImageView ivSpeedDatingCamera;

    @NonNull
    public final TextView tvSpeedDatingPrice;

    @NonNull
    public final TextView tvSpeedDatingNumber;

    @NonNull
    public final TextView tvSpeedDatingLoading;

    /**
     * Private so that instances come only from bind, after every view has been checked for null.
     */
    private ActivitySpeedDatingBoyBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTitleBarView titleBar, @NonNull FixedTextureVideoView2 speedDatingBoyVideoBg, @NonNull ImageView ivSpeedDatingCamera, @NonNull TextView tvSpeedDatingPrice, @NonNull TextView tvSpeedDatingNumber, @NonNull TextView tvSpeedDatingLoading) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.speedDatingBoyVideoBg = speedDatingBoyVideoBg;
        this.ivSpeedDatingCamera = ivSpeedDatingCamera;
        this.tvSpeedDatingPrice = tvSpeedDatingPrice;
        this.tvSpeedDatingNumber = tvSpeedDatingNumber;
        this.tvSpeedDatingLoading = tvSpeedDatingLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static ActivitySpeedDatingBoyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so the root gets layout params that suit it;
     * attaching is a separate addView step taken only when asked, so parent must be non-null
     * whenever attachToParent is true.
     */
    @NonNull
    public static ActivitySpeedDatingBoyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_speed_dating_boy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeedDatingBoyBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that after a break out of the block it holds the id that
        // was missing; when several are missing, the first in this order is the one reported.
        int id;
        missingId: {
            id = R.id.titleBar;
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.speedDatingBoyVideoBg;
            FixedTextureVideoView2 speedDatingBoyVideoBg = ViewBindings.findChildViewById(rootView, id);
            if (speedDatingBoyVideoBg == null) {
                break missingId;
            }

            id = R.id.ivSpeedDatingCamera;
            ImageView ivSpeedDatingCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeedDatingCamera == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingPrice;
            TextView tvSpeedDatingPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingPrice == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingNumber;
            TextView tvSpeedDatingNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingNumber == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingLoading;
            TextView tvSpeedDatingLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingLoading == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new ActivitySpeedDatingBoyBinding((ConstraintLayout) rootView, titleBar, speedDatingBoyVideoBg, ivSpeedDatingCamera, tvSpeedDatingPrice, tvSpeedDatingNumber, tvSpeedDatingLoading);
        }
        // Reached only through a break; getResourceName turns the numeric id into a name of the
        // form package:id/entry, so a missing tvSpeedDatingPrice shows up in the message as
        // ...:id/tvSpeedDatingPrice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
