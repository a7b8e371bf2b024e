/*
 * Binds a list item whose layout is a lone Banner, exposing it through both getRoot and homeBanner
 * so callers can set up the banner directly.
 */
package talnobex.belvetia.fate.main.pins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.youth.banner.Banner;

import belvetia.fate.main.pins.R;

import androidx.viewbinding.ViewBinding;

public final class FateItemFateUserBannerBinding implements ViewBinding {
  @NonNull
  private final Banner rootView;

  /**
   * Refers to the same Banner instance as rootView.
   */
  @NonNull
  public final Banner homeBanner;

  private FateItemFateUserBannerBinding(@NonNull Banner rootView,
      @NonNull Banner homeBanner) {
    this.rootView = rootView;
    this.homeBanner = homeBanner;
  }

  @Override
  @NonNull
  public Banner getRoot() {
    return rootView;
  }

  @NonNull
  public static FateItemFateUserBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the Banner itself. With attachToParent true it is
    // added to parent afterwards.
    View root = inflater.inflate(R.layout.fate_item_fate_user_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FateItemFateUserBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child to find, so the root is cast. A non-Banner root throws ClassCastException.
    Banner homeBanner = (Banner) rootView;

    return new FateItemFateUserBannerBinding((Banner) rootView, homeBanner);
  }
}
