/*
 * Finds the refresh container and the list view in an inflated layout and holds them with its
 * FrameLayout root. Both inflate overloads inflate without attaching, may add the root to parent,
 * and pass it to bind. bind throws when either child is absent.
 */
package talnobex.belvetia.bacfbaaa.deefbcca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 分享页的一个列表子页：可刷新的用户列表。
 */
public final class LljytcblMineFragmentShareSubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private LljytcblMineFragmentShareSubBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMineFragmentShareSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblMineFragmentShareSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params, while the returned root stays
    // the layout itself.
    View root = inflater.inflate(R.layout.lljytcbl_mine_fragment_share_sub, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblMineFragmentShareSubBinding bind(@NonNull View rootView) {
    int id;
    // refreshLayout is looked up before recyclerView, so if both are absent the error names
    // refreshLayout.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast fails unless the layout root is a FrameLayout.
      return new LljytcblMineFragmentShareSubBinding((FrameLayout) rootView, refreshLayout, recyclerView);
    }
    // Reached only by a break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
