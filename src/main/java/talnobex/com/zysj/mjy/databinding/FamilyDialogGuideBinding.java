/*
 * Binds the family_dialog_guide layout, whose FrameLayout root is exposed both through getRoot and
 * as guideParent, along with one required RoundTextView child. inflate delegates to bind, which
 * casts the root first and then looks up tvJumpGuide, throwing a NullPointerException that names
 * its id if it is absent.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltavel.mjy.R;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FamilyDialogGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView, so anything done through either field acts on one view.
     */
    @NonNull
    public final FrameLayout guideParent;

    @NonNull
    public final RoundTextView tvJumpGuide;

    private FamilyDialogGuideBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout guideParent, @NonNull RoundTextView tvJumpGuide) {
        this.rootView = rootView;
        this.guideParent = guideParent;
        this.tvJumpGuide = tvJumpGuide;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyDialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyDialogGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.family_dialog_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyDialogGuideBinding bind(@NonNull View rootView) {
        // The root view itself is the guide parent.
        FrameLayout guideParent = (FrameLayout) rootView;

        int id;
        missingId: {
            id = R.id.tvJumpGuide;
            RoundTextView tvJumpGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvJumpGuide == null) {
                break missingId;
            }

            return new FamilyDialogGuideBinding((FrameLayout) rootView, guideParent, tvJumpGuide);
        }
        // tvJumpGuide is the only lookup, so it is the only id this message can name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
