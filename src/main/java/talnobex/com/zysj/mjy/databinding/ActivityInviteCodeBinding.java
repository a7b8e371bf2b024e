/*
 * Binds the invite code layout. inflate builds the view tree from R.layout.activity_invite_code
 * and passes it to bind, which finds the title bar, the code field and the confirm button by id
 * and stores them in final fields. Both inflate overloads go through bind, so a lookup failure
 * behaves the same whichever entry point is used, and bind throws rather than returning a partly
 * filled binding.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltavel.mjy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;

/**
 * References to the views of the invite code page layout.
 */
public final class ActivityInviteCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTitleBarView titleBar;

    @NonNull
    public final EditText etInviteCode;

    @NonNull
    public final TextView btnConfirm;

    private ActivityInviteCodeBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBarView titleBar,
            @NonNull EditText etInviteCode, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.etInviteCode = etInviteCode;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view as the layout's own root, which bind needs;
        // if attachToParent is true with a null parent, addView throws.
        View root = inflater.inflate(R.layout.activity_invite_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInviteCodeBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the missing view's id,
        // which the lines after it turn into the error message.
        missingId: {
            id = R.id.titleBar;
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.etInviteCode;
            EditText etInviteCode = ViewBindings.findChildViewById(rootView, id);
            if (etInviteCode == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other root
            // throws ClassCastException here.
            return new ActivityInviteCodeBinding((LinearLayout) rootView, titleBar, etInviteCode, btnConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
