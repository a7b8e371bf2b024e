/*
 * Wraps the family-list fragment layout, exposing its ConstraintLayout root, the RecyclerView, the
 * SmartRefreshLayout and the tvRefresh text view as typed fields. Either inflate overload inflates
 * the layout and then calls bind. bind looks the three children up by ID in a fixed order and only
 * then builds the instance, so no field is ever null.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import belvetia.bcebfffc.fcafaaed.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblFateFragmentFamilyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvRefresh;

  private LljytcblFateFragmentFamilyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateFragmentFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblFateFragmentFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still shapes the layout params.
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.lljytcbl_fate_fragment_family_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblFateFragmentFamilyListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so when one comes back null the break leaves that ID
    // for getResourceName. The exception then names the first missing view, for example tvRefresh
    // if only it is absent.
    missingId: {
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

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new LljytcblFateFragmentFamilyListBinding((ConstraintLayout) rootView, recyclerView,
          refreshLayout, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
