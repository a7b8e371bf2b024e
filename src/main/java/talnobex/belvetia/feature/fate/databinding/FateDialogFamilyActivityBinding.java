/*
 * Binds the fate_dialog_family_activity layout to typed fields for its activity image, click area
 * and close button. Both inflate overloads end in bind, so a missing view fails the same way
 * whichever entry point is used. After that, callers reach the three views and the
 * ConstraintLayout root through the public fields and getRoot instead of looking them up by id.
 */
package talnobex.belvetia.feature.fate.databinding;
// View binding for the layout named below (inflate/bind over its id-bearing views).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class FateDialogFamilyActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivActivityImage;

    @NonNull
    public final View clickArea;

    @NonNull
    public final ImageView ivClose;

    private FateDialogFamilyActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivActivityImage, @NonNull View clickArea, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.ivActivityImage = ivActivityImage;
        this.clickArea = clickArea;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FateDialogFamilyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and
        // the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FateDialogFamilyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root. A given parent
        // only supplies LayoutParams, and attaching is done by hand below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fate_dialog_family_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FateDialogFamilyActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a break leaves this block, id holds the first view
        // not found. The views are checked in the order ivActivityImage, clickArea, ivClose.
        missingId: {
            id = R.id.ivActivityImage;
            ImageView ivActivityImage = ViewBindings.findChildViewById(rootView, id);
            if (ivActivityImage == null) {
                break missingId;
            }

            id = R.id.clickArea;
            View clickArea = ViewBindings.findChildViewById(rootView, id);
            if (clickArea == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new FateDialogFamilyActivityBinding((ConstraintLayout) rootView, ivActivityImage, clickArea, ivClose);
        }
        // getResourceName turns the numeric id into its full resource name, such as
        // package:id/clickArea, for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
