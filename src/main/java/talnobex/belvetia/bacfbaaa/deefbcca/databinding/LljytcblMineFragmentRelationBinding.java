/*
 * Finds the list and refresh views in an inflated layout and holds them with its FrameLayout root.
 * Both inflate overloads end in bind. bind checks each required child and throws if any is absent,
 * so a returned binding always has non-null fields.
 */
package talnobex.belvetia.bacfbaaa.deefbcca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for lljytcbl_mine_fragment_relation.
 */
public final class LljytcblMineFragmentRelationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private LljytcblMineFragmentRelationBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMineFragmentRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblMineFragmentRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The view is added by hand below, so bind always
    // gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.lljytcbl_mine_fragment_relation, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblMineFragmentRelationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. After a break, id names the first view not
    // found, and recyclerView is checked before refreshLayout.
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

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new LljytcblMineFragmentRelationBinding((FrameLayout) rootView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
