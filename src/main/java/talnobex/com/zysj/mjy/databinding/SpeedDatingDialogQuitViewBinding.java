/*
 * Holds typed references to the two text views of a layout whose root is a ConstraintLayout. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each child by id
 * in a fixed order and builds the instance only when both are found. On a failed lookup the id
 * variable still holds the missing view's id, so the thrown message names that view.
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

public final class SpeedDatingDialogQuitViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvSpeedDatingCancel;

    @NonNull
    public final TextView tvSpeedDatingConfirm;

    private SpeedDatingDialogQuitViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSpeedDatingCancel, @NonNull TextView tvSpeedDatingConfirm) {
        this.rootView = rootView;
        this.tvSpeedDatingCancel = tvSpeedDatingCancel;
        this.tvSpeedDatingConfirm = tvSpeedDatingConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeedDatingDialogQuitViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place getRoot() into a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedDatingDialogQuitViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets it supply layout params, while attaching happens
        // through addView below. addView needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.speed_dating_dialog_quit_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeedDatingDialogQuitViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvSpeedDatingCancel;
            TextView tvSpeedDatingCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingCancel == null) {
                break missingId;
            }

            id = R.id.tvSpeedDatingConfirm;
            TextView tvSpeedDatingConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedDatingConfirm == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new SpeedDatingDialogQuitViewBinding((ConstraintLayout) rootView, tvSpeedDatingCancel, tvSpeedDatingConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
