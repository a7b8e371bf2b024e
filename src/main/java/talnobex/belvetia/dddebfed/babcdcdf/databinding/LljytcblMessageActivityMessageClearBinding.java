/*
 * Binds a screen layout rooted in a ConstraintLayout. The root holds a title bar, a
 * SmartRefreshLayout, a RecyclerView, a pop-up menu view, an all-select image, two text views and
 * a bottom background view. Both inflate overloads end in bind, which finds the eight children by
 * id in a fixed order and returns a binding only when all of them exist. The first missing child
 * is reported through a NullPointerException carrying its resource name. Here the refresh layout
 * is a child, not the root, so it is looked up like any other view.
 */
package talnobex.belvetia.dddebfed.babcdcdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.dddebfed.babcdcdf.R;
import belvetia.dddebfed.babcdcdf.widget.BelvetiaClearMessagePopMenuViewCdcdadaa;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblMessageActivityMessageClearBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAllCheck;

    @NonNull
    public final BelvetiaClearMessagePopMenuViewCdcdadaa popMenu;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final CommonTitleBarView titleBar;

    @NonNull
    public final TextView tvAllConversation;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final View viewBottomBg;

    private LljytcblMessageActivityMessageClearBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAllCheck, @NonNull BelvetiaClearMessagePopMenuViewCdcdadaa popMenu,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull CommonTitleBarView titleBar, @NonNull TextView tvAllConversation, @NonNull TextView tvDelete,
            @NonNull View viewBottomBg) {
        this.rootView = rootView;
        this.ivAllCheck = ivAllCheck;
        this.popMenu = popMenu;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.tvAllConversation = tvAllConversation;
        this.tvDelete = tvDelete;
        this.viewBottomBg = viewBottomBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LljytcblMessageActivityMessageClearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LljytcblMessageActivityMessageClearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, and the parent, if any, is used only to build
        // layout params. Calling with attachToParent true and a null parent fails at addView.
        View root = inflater.inflate(R.layout.lljytcbl_message_activity_message_clear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LljytcblMessageActivityMessageClearBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            // The id is updated before each find, so the throw below names exactly the view that
            // came back null.
            id = R.id.ivAllCheck;
            ImageView ivAllCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivAllCheck == null) {
                break missingId;
            }

            id = R.id.popMenu;
            // findChildViewById is generic, so its result is assigned straight to the custom menu
            // type. A view with this id but a different class would throw ClassCastException at
            // this assignment rather than break out.
            BelvetiaClearMessagePopMenuViewCdcdadaa popMenu = ViewBindings.findChildViewById(rootView, id);
            if (popMenu == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvAllConversation;
            TextView tvAllConversation = ViewBindings.findChildViewById(rootView, id);
            if (tvAllConversation == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            // viewBottomBg is a plain View, so a view of any class with this id passes the check.
            id = R.id.viewBottomBg;
            View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomBg == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child is found, so a wrong
            // root type surfaces as ClassCastException here, after all the lookups.
            return new LljytcblMessageActivityMessageClearBinding((ConstraintLayout) rootView, ivAllCheck, popMenu,
                    recyclerView, refreshLayout, titleBar, tvAllConversation, tvDelete, viewBottomBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
