/*
 * Gives typed access to the chatroom_empty_user layout's LinearLayout root, its ImageView and its
 * TextView. inflate builds that tree and passes it to bind, which finds each child by id and
 * either returns a binding or throws naming the first id it could not find.
 */
package talnobex.belvetia.app.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.app.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 封装没有用户时的空界面
 */
public final class ChatroomEmptyUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivEmptyIcon;

    @NonNull
    public final TextView tvEmptyTips;

    private ChatroomEmptyUserBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView ivEmptyIcon,
        @NonNull TextView tvEmptyTips
        ) {
        this.rootView = rootView;
        this.ivEmptyIcon = ivEmptyIcon;
        this.tvEmptyTips = tvEmptyTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatroomEmptyUserBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing attachToRoot false still lets parent supply layout params but returns the
        // inflated root. When attachToParent is true, parent must be non-null, because addView is
        // called on it directly.
        View root = inflater.inflate(R.layout.chatroom_empty_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatroomEmptyUserBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out to the code after this block, with id still set to the id
        // that failed.
        missingId: {
            id = R.id.ivEmptyIcon;
            ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyIcon == null) {
                break missingId;
            }

            id = R.id.tvEmptyTips;
            TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTips == null) {
                break missingId;
            }

            return new ChatroomEmptyUserBinding(
                (LinearLayout) rootView,
                ivEmptyIcon,
                tvEmptyTips);
        }
        // For a missing tvEmptyTips this gives a name of the form package:id/tvEmptyTips, so the
        // message names the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
