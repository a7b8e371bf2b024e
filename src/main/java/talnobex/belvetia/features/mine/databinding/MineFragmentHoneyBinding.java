/*
 * Binds the mine_fragment_honey layout, rooted in a LinearLayout, to its TabLayout and ViewPager2.
 * Both inflate overloads pass through bind, which looks up the two views by id. If either is
 * absent, bind fails with the resource name of the first one missing. Callers then reach the views
 * only through these fields and getRoot.
 */
package talnobex.belvetia.features.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 密友页：tab 与分页。
 */
public final class MineFragmentHoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private MineFragmentHoneyBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentHoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentHoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root comes back; parent only lends LayoutParams.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.mine_fragment_honey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentHoneyBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the missing view; tabLayout is
    // checked before viewPager2.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new MineFragmentHoneyBinding((LinearLayout) rootView, tabLayout, viewPager2);
    }
    // The thrown message carries the resource name of that id, not the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
