/*
 * Gives typed access to the title bar, the RecyclerView coverList and the showSample text view of
 * the activity_video_cover layout. inflate builds the tree, and bind resolves the three ids in
 * order. bind returns a binding only when all three are present and otherwise throws with the name
 * of the first missing id.
 */
package talnobex.com.zysj.mjy.databinding;
// View binding for the layout named below (inflate/bind over its id-bearing views).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import com.jaltavel.mjy.R;

public final class ActivityVideoCoverBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTitleBarView titleBar;

    @NonNull
    public final RecyclerView coverList;

    @NonNull
    public final TextView showSample;

    /**
     * Reachable only from bind, which checks every argument for null first.
     */
    private ActivityVideoCoverBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTitleBarView titleBar, @NonNull RecyclerView coverList, @NonNull TextView showSample) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.coverList = coverList;
        this.showSample = showSample;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation; attaching is a separate addView
     * call, so parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ActivityVideoCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoCoverBinding bind(@NonNull View rootView) {
        // Set before each lookup so the code after the block can name exactly which view was not
        // found.
        int id;
        missingId: {
            id = R.id.titleBar;
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.coverList;
            RecyclerView coverList = ViewBindings.findChildViewById(rootView, id);
            if (coverList == null) {
                break missingId;
            }

            id = R.id.showSample;
            TextView showSample = ViewBindings.findChildViewById(rootView, id);
            if (showSample == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException rather than
            // with the missing-id exception.
            return new ActivityVideoCoverBinding((ConstraintLayout) rootView, titleBar, coverList, showSample);
        }
        // Runs only after a break; when all three views exist, the return above ends the method
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
