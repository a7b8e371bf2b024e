/*
 * Wraps the activity_video_cover_sample layout, exposing its five required children and its
 * LinearLayout root as typed fields. inflate builds the tree and then defers to bind. bind finds
 * each id beneath the root in order, and only when all five exist does it cast the root to
 * LinearLayout and construct the object. The first id that cannot be found is named in a thrown
 * NullPointerException.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.view.FixedTextureVideoView;

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVideoCoverSampleBinding implements ViewBinding {
    /**
     * Reached only through getRoot; the id lookups never return it, since they search only the
     * views below it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutSampleHeader;

    @NonNull
    public final FixedTextureVideoView sampleVideoView;

    @NonNull
    public final CommonTitleBarView titleBar;

    @NonNull
    public final TextView tvSampleChange;

    @NonNull
    public final TextView tvSampleTitle;

    private ActivityVideoCoverSampleBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutSampleHeader, @NonNull FixedTextureVideoView sampleVideoView,
            @NonNull CommonTitleBarView titleBar, @NonNull TextView tvSampleChange,
            @NonNull TextView tvSampleTitle) {
        this.rootView = rootView;
        this.layoutSampleHeader = layoutSampleHeader;
        this.sampleVideoView = sampleVideoView;
        this.titleBar = titleBar;
        this.tvSampleChange = tvSampleChange;
        this.tvSampleTitle = tvSampleTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoCoverSampleBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root comes back detached, and its layout parameters are left to
        // whoever adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoCoverSampleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is this layout's root rather than
        // parent; adding it to parent, when asked, happens on the next line.
        View root = inflater.inflate(R.layout.activity_video_cover_sample, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoCoverSampleBinding bind(@NonNull View rootView) {
        // On the first missing view, breaks out with its id left in `id`.
        int id;
        // The order of lookups decides which id is reported: with titleBar and tvSampleTitle both
        // absent, the message names titleBar. A view that is found but whose class does not match
        // the local variable's type fails with ClassCastException instead.
        missingId: {
            id = R.id.layoutSampleHeader;
            LinearLayout layoutSampleHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutSampleHeader == null) {
                break missingId;
            }

            id = R.id.sampleVideoView;
            FixedTextureVideoView sampleVideoView = ViewBindings.findChildViewById(rootView, id);
            if (sampleVideoView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvSampleChange;
            TextView tvSampleChange = ViewBindings.findChildViewById(rootView, id);
            if (tvSampleChange == null) {
                break missingId;
            }

            id = R.id.tvSampleTitle;
            TextView tvSampleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSampleTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all five children have been found.
            return new ActivityVideoCoverSampleBinding((LinearLayout) rootView,
                    layoutSampleHeader, sampleVideoView, titleBar, tvSampleChange, tvSampleTitle);
        }
        // Reached only by a break, with id still holding the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
