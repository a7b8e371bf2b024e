/*
 * Binds the mine_activity_relation layout, exposing its relation fragment container and title bar
 * under a LinearLayoutCompat root. Inflation and direct binding both pass through bind, which
 * resolves each required child by ID. A missing child stops binding with a NullPointerException
 * that names its resource, so a partly bound object is never returned.
 */
package talnobex.belvetia.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import belvetia.module.mine.R;
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MineActivityRelationBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final FragmentContainerView relationFragmentContainer;

    @NonNull
    public final CommonTitleBarView titleBar;

    /**
     * Only bind calls this constructor, and only once both child lookups have succeeded.
     */
    private MineActivityRelationBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull FragmentContainerView relationFragmentContainer,
            @NonNull CommonTitleBarView titleBar
    ) {
        this.rootView = rootView;
        this.relationFragmentContainer = relationFragmentContainer;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static MineActivityRelationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the result is a detached root without
        // parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineActivityRelationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // The parent, when given, only shapes the layout parameters here; the explicit addView
        // below does the attaching, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.mine_activity_relation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineActivityRelationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The lookups run in order, container first; if both are absent, the container's ID is the
        // one reported.
        missingId: {
            id = R.id.relationFragmentContainer;
            FragmentContainerView relationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (relationFragmentContainer == null) {
                break missingId;
            }

            id = R.id.titleBar;
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // This succeeds only if the layout's root really is a LinearLayoutCompat, otherwise
            // the cast throws.
            return new MineActivityRelationBinding((LinearLayoutCompat) rootView,
                    relationFragmentContainer, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
