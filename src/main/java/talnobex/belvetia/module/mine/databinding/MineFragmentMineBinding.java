/*
 * Binds the mine_fragment_mine layout, whose single required child is the tvContent text view
 * under a ConstraintLayout root. inflate builds the view tree and then passes it to bind. bind
 * either returns a complete binding or throws with the name of the missing ID.
 */
package talnobex.belvetia.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.module.mine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MineFragmentMineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvContent;

    /**
     * Reached only from bind, after tvContent has been found.
     */
    private MineFragmentMineBinding(
            @NonNull ConstraintLayout rootView, @NonNull TextView tvContent
    ) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineFragmentMineBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // attachToParent is handled by the addView below, not by the inflater, so a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.mine_fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineFragmentMineBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With only one lookup, breaking out of this block always means tvContent was not found.
        missingId: {
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new MineFragmentMineBinding((ConstraintLayout) rootView, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
