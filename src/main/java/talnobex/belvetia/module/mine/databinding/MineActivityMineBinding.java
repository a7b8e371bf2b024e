/*
 * Holds typed references to the views of the mine_activity_mine layout: a fragment container and a
 * title bar under a ConstraintLayout root. Both inflate methods end in bind, and bind can also be
 * called on a root that already exists. bind looks up each child by ID and throws before any
 * binding is built if one is missing.
 */
package talnobex.belvetia.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import belvetia.module.mine.R;
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MineActivityMineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final CommonTitleBarView titleBar;

    /**
     * Private, so an instance exists only after bind has found every required child.
     */
    private MineActivityMineBinding(
            @NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fragmentContainer,
            @NonNull CommonTitleBarView titleBar
    ) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineActivityMineBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Inflating with attachToParent fixed at false lets parent supply layout parameters while
        // attaching is done by hand below; a true flag with a null parent throws from addView.
        View root = inflater.inflate(R.layout.mine_activity_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineActivityMineBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every failed lookup breaks to one shared throw, and id still holds the ID that failed,
        // so the message names that view.
        missingId: {
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.titleBar;
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new MineActivityMineBinding((ConstraintLayout) rootView, fragmentContainer,
                    titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
