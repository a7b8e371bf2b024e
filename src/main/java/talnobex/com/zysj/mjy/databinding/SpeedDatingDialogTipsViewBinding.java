/*
 * Holds typed references to a title, a content and a confirm text view inside a layout rooted at a
 * ConstraintLayout. Inflation always creates the tree first and then delegates to bind, so both
 * entry points share one lookup and one failure path. bind checks the three ids in order and stops
 * at the first child it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class SpeedDatingDialogTipsViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvSpeedDatingTitle;

    @NonNull
    public final TextView tvSpeedDatingContent;

    @NonNull
    public final TextView tvSpeedDatingConfirm;

    private SpeedDatingDialogTipsViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSpeedDatingTitle, @NonNull TextView tvSpeedDatingContent, @NonNull TextView tvSpeedDatingConfirm) {
        this.rootView = rootView;
        this.tvSpeedDatingTitle = tvSpeedDatingTitle;
        this.tvSpeedDatingContent = tvSpeedDatingContent;
        this.tvSpeedDatingConfirm = tvSpeedDatingConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeedDatingDialogTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root stays detached until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedDatingDialogTipsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.speed_dating_dialog_tips_view, parent, false);
        // If attachToParent is true and parent is null, this addView call throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeedDatingDialogTipsViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before searching, so a break leaves id naming exactly the view
        // that was missing, and later views are not searched.
        missingId: {
            id = R.id.tvSpeedDatingTitle;
            TextView tvSpeedDatingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingTitle == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingContent;
            TextView tvSpeedDatingContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingContent == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingConfirm;
            TextView tvSpeedDatingConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingConfirm == null) {
                break missingId;
            }

            return new SpeedDatingDialogTipsViewBinding((ConstraintLayout) rootView, tvSpeedDatingTitle, tvSpeedDatingContent, tvSpeedDatingConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException carrying the resource name. For
        // example, the name ends in tvSpeedDatingContent when only that lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
