/*
 * Binds a menu dialog layout rooted in a ConstraintLayout with two RecyclerViews, two text views,
 * a background View and a Space. inflate hands its tree to bind, which finds the six children by
 * id in order. It builds the binding only if all six are present; otherwise it throws a
 * NullPointerException with the missing id's name.
 */
package talnobex.belvetia.dddebfed.babcdcdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.dddebfed.babcdcdf.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblMessageDialogMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bg1;

    @NonNull
    public final RecyclerView moreRv;

    @NonNull
    public final RecyclerView sortRv;

    /**
     * A Space draws nothing, yet it is bound like the other children and must be present for bind
     * to succeed.
     */
    @NonNull
    public final Space sortRvHalf;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvSort;

    private LljytcblMessageDialogMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View bg1,
            @NonNull RecyclerView moreRv, @NonNull RecyclerView sortRv, @NonNull Space sortRvHalf,
            @NonNull TextView tvMore, @NonNull TextView tvSort) {
        this.rootView = rootView;
        this.bg1 = bg1;
        this.moreRv = moreRv;
        this.sortRv = sortRv;
        this.sortRvHalf = sortRvHalf;
        this.tvMore = tvMore;
        this.tvSort = tvSort;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LljytcblMessageDialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LljytcblMessageDialogMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lljytcbl_message_dialog_menu, parent, false);
        // Manual attach after inflating with false. A true attachToParent with a null parent
        // throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LljytcblMessageDialogMenuBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.bg1;
            View bg1 = ViewBindings.findChildViewById(rootView, id);
            if (bg1 == null) {
                break missingId;
            }

            id = R.id.moreRv;
            RecyclerView moreRv = ViewBindings.findChildViewById(rootView, id);
            if (moreRv == null) {
                break missingId;
            }

            id = R.id.sortRv;
            RecyclerView sortRv = ViewBindings.findChildViewById(rootView, id);
            if (sortRv == null) {
                break missingId;
            }

            // The layout id is sortRv_half while the field is sortRvHalf, so an error for this
            // view names sortRv_half, not the field name.
            id = R.id.sortRv_half;
            Space sortRvHalf = ViewBindings.findChildViewById(rootView, id);
            if (sortRvHalf == null) {
                break missingId;
            }

            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tvSort;
            TextView tvSort = ViewBindings.findChildViewById(rootView, id);
            if (tvSort == null) {
                break missingId;
            }

            // The root cast comes last, after all six lookups have succeeded.
            return new LljytcblMessageDialogMenuBinding((ConstraintLayout) rootView, bg1, moreRv, sortRv, sortRvHalf,
                    tvMore, tvSort);
        }
        // For example, with tvMore missing, the message reads 'Missing required view with ID: '
        // followed by a package:id/tvMore name, and tvSort is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
