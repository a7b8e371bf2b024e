/*
 * Binds the dialog_upload_avatar_tip layout: a ConstraintLayout root plus ten required children,
 * among them the image views ivError1 to ivError4 and a plain View named vLine. Instances come
 * only from bind, called directly or after inflate. bind looks up the ten ids under the root one
 * after another and stops at the first missing one, throwing a NullPointerException that names it.
 * Most ids come from the app's own R class, but tvTitle's id is read from another module's R
 * class.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltavel.mjy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogUploadAvatarTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView ivError1;

    @NonNull
    public final ImageView ivError2;

    @NonNull
    public final ImageView ivError3;

    @NonNull
    public final ImageView ivError4;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final LinearLayout llError;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed only as View, so any view class placed under vLine is accepted without a cast failure.
     */
    @NonNull
    public final View vLine;

    /**
     * Receives only views that bind has already found, so every field is non-null once
     * construction finishes.
     */
    private DialogUploadAvatarTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnConfirm, @NonNull ImageView ivError1, @NonNull ImageView ivError2,
            @NonNull ImageView ivError3, @NonNull ImageView ivError4, @NonNull ImageView ivRight,
            @NonNull LinearLayout llError, @NonNull TextView tvSubTitle, @NonNull TextView tvTip,
            @NonNull TextView tvTitle, @NonNull View vLine) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.ivError1 = ivError1;
        this.ivError2 = ivError2;
        this.ivError3 = ivError3;
        this.ivError4 = ivError4;
        this.ivRight = ivRight;
        this.llError = llError;
        this.tvSubTitle = tvSubTitle;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUploadAvatarTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUploadAvatarTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false on purpose: with true, the inflater returns parent rather than the
        // dialog's root, and bind would be handed the wrong view.
        View root = inflater.inflate(R.layout.dialog_upload_avatar_tip, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUploadAvatarTipBinding bind(@NonNull View rootView) {
        // On the first missing view, breaks out with its id left in `id`.
        int id;
        // Each failing check breaks out of this block and skips the constructor call; id is
        // declared outside the block so the code after it can still read the last id tried.
        missingId: {
            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.ivError1;
            ImageView ivError1 = ViewBindings.findChildViewById(rootView, id);
            if (ivError1 == null) {
                break missingId;
            }

            id = R.id.ivError2;
            ImageView ivError2 = ViewBindings.findChildViewById(rootView, id);
            if (ivError2 == null) {
                break missingId;
            }

            id = R.id.ivError3;
            ImageView ivError3 = ViewBindings.findChildViewById(rootView, id);
            if (ivError3 == null) {
                break missingId;
            }

            id = R.id.ivError4;
            ImageView ivError4 = ViewBindings.findChildViewById(rootView, id);
            if (ivError4 == null) {
                break missingId;
            }

            id = R.id.ivRight;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.llError;
            LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
            if (llError == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // Takes the tvTitle id from another module's R class; the layout must carry whatever
            // value that field holds for this lookup to find the view.
            id = com.open.hule.library.R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vLine;
            // vLine is looked up last, so it is reported only when all nine earlier ids were
            // found.
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout only after all ten lookups pass; a root of
            // another class fails here with ClassCastException.
            return new DialogUploadAvatarTipBinding((ConstraintLayout) rootView, btnConfirm,
                    ivError1, ivError2, ivError3, ivError4, ivRight, llError, tvSubTitle, tvTip,
                    tvTitle, vLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
