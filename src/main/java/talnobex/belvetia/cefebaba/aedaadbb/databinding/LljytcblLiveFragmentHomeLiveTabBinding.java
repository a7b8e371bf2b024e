/*
 * Binds a layout whose root is a SmartRefreshLayout wrapping a RecyclerView. inflate builds the
 * view tree and hands it to bind, which needs only one child lookup because the refresh layout
 * field is the root itself. A missing RecyclerView ends in a NullPointerException naming its id.
 */
package talnobex.belvetia.cefebaba.aedaadbb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import belvetia.cefebaba.aedaadbb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblLiveFragmentHomeLiveTabBinding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private LljytcblLiveFragmentHomeLiveTabBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LljytcblLiveFragmentHomeLiveTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LljytcblLiveFragmentHomeLiveTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate from attaching, so root is the inflated layout itself.
        // Attaching then happens only through addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.lljytcbl_live_fragment_home_live_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LljytcblLiveFragmentHomeLiveTabBinding bind(@NonNull View rootView) {
        int id;
        // Only recyclerView is looked up, so it is the only id the error message below can ever
        // name.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The refresh layout is the root view, not a child, so it comes from a cast rather
            // than a lookup. As a result, rootView and refreshLayout end up as the same object,
            // and a root of any other type throws ClassCastException.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
            return new LljytcblLiveFragmentHomeLiveTabBinding((SmartRefreshLayout) rootView, recyclerView,
                    refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
