/*
 * Binds a layout rooted in a LinearLayout that stacks a title bar and four header views of the
 * same custom type. The inflated tree is passed to bind, which resolves each header and then the
 * title bar by id. It either returns a binding holding all five views or throws a
 * NullPointerException naming the first id not found. Because the four headers share one class,
 * only their ids tell them apart.
 */
package talnobex.belvetia.dddebfed.babcdcdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.baaecfeb.ecafbacu.widget.BelvetiaOfficialHeaderViewCbdccdfb;
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.dddebfed.babcdcdf.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblMessageActivityOfficialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each of the four header fields is tied to its own id, and the type check cannot distinguish
     * them. Swapping two of these ids in the layout would swap which header a field refers to
     * without any error.
     */
    @NonNull
    public final BelvetiaOfficialHeaderViewCbdccdfb officialActivityHelper;

    @NonNull
    public final BelvetiaOfficialHeaderViewCbdccdfb officialSystemMessage;

    @NonNull
    public final BelvetiaOfficialHeaderViewCbdccdfb officialSystemMessageNew;

    @NonNull
    public final BelvetiaOfficialHeaderViewCbdccdfb officialSystemSecretary;

    @NonNull
    public final CommonTitleBarView titleBar;

    private LljytcblMessageActivityOfficialBinding(@NonNull LinearLayout rootView,
            @NonNull BelvetiaOfficialHeaderViewCbdccdfb officialActivityHelper,
            @NonNull BelvetiaOfficialHeaderViewCbdccdfb officialSystemMessage,
            @NonNull BelvetiaOfficialHeaderViewCbdccdfb officialSystemMessageNew,
            @NonNull BelvetiaOfficialHeaderViewCbdccdfb officialSystemSecretary, @NonNull CommonTitleBarView titleBar) {
        this.rootView = rootView;
        this.officialActivityHelper = officialActivityHelper;
        this.officialSystemMessage = officialSystemMessage;
        this.officialSystemMessageNew = officialSystemMessageNew;
        this.officialSystemSecretary = officialSystemSecretary;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LljytcblMessageActivityOfficialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LljytcblMessageActivityOfficialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate from attaching, and the parent only supplies layout params. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.lljytcbl_message_activity_official, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LljytcblMessageActivityOfficialBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            // Headers are checked before the title bar. With both officialSystemMessageNew and
            // titleBar missing, the checks stop at the former, and the message names
            // officialSystemMessageNew.
            id = R.id.officialActivityHelper;
            BelvetiaOfficialHeaderViewCbdccdfb officialActivityHelper = ViewBindings.findChildViewById(rootView, id);
            if (officialActivityHelper == null) {
                break missingId;
            }

            id = R.id.officialSystemMessage;
            BelvetiaOfficialHeaderViewCbdccdfb officialSystemMessage = ViewBindings.findChildViewById(rootView, id);
            if (officialSystemMessage == null) {
                break missingId;
            }

            id = R.id.officialSystemMessageNew;
            BelvetiaOfficialHeaderViewCbdccdfb officialSystemMessageNew = ViewBindings.findChildViewById(rootView, id);
            if (officialSystemMessageNew == null) {
                break missingId;
            }

            id = R.id.officialSystemSecretary;
            BelvetiaOfficialHeaderViewCbdccdfb officialSystemSecretary = ViewBindings.findChildViewById(rootView, id);
            if (officialSystemSecretary == null) {
                break missingId;
            }

            id = R.id.titleBar;
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs last, so it can fail only after all five children
            // were found.
            return new LljytcblMessageActivityOfficialBinding((LinearLayout) rootView, officialActivityHelper,
                    officialSystemMessage, officialSystemMessageNew, officialSystemSecretary, titleBar);
        }
        // Converts the stored int id into package:id/entry form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
