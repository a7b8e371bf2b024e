/*
 * Binds the family_chest_reward_preview_dialog layout, giving typed access to a button, a close
 * image, a RecyclerView and two text views under a ConstraintLayout root. inflate produces the
 * tree and delegates to bind. bind checks the five ids in order and constructs the binding only
 * when all of them are present; otherwise it throws a NullPointerException naming the first one
 * absent. Three of the ids are read from other modules' R classes rather than the app's.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavel.mjy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FamilyChestRewardPreviewDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnKnow;

    @NonNull
    public final ImageView ivClose;

    /**
     * Only the reference is held; bind sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvActiveChest;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private FamilyChestRewardPreviewDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnKnow, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvActiveChest, @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnKnow = btnKnow;
        this.ivClose = ivClose;
        this.rvActiveChest = rvActiveChest;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyChestRewardPreviewDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyChestRewardPreviewDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, since attaching would make the inflater return parent
        // instead of this root.
        View root = inflater.inflate(R.layout.family_chest_reward_preview_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyChestRewardPreviewDialogBinding bind(@NonNull View rootView) {
        // On the first missing view, breaks out with its id left in `id`.
        int id;
        missingId: {
            id = R.id.btnKnow;
            Button btnKnow = ViewBindings.findChildViewById(rootView, id);
            if (btnKnow == null) {
                break missingId;
            }

            // ivClose, tvContent and tvTitle take their ids from other modules' R classes, so the
            // layout must carry those same id values.
            id = com.open.hule.library.R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rvActiveChest;
            RecyclerView rvActiveChest = ViewBindings.findChildViewById(rootView, id);
            if (rvActiveChest == null) {
                break missingId;
            }

            id = com.fish.beauty.helper.R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = com.open.hule.library.R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout last; a root of another class fails here with
            // ClassCastException.
            return new FamilyChestRewardPreviewDialogBinding((ConstraintLayout) rootView,
                    btnKnow, ivClose, rvActiveChest, tvContent, tvTitle);
        }
        // Reached only by a break: with btnKnow and tvTitle both absent, the message names
        // btnKnow, because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
