/*
 * Binds the lljytcbl_gift_page_empty_view layout, which exposes only its LinearLayout root and no
 * child views. inflate hands the root to bind, which just checks it and wraps it.
 */
package talnobex.belvetia.fedcfade.eedebfdd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltavel.mjy.R;

/**
 * 礼物页空视图。
 */
public final class LljytcblGiftPageEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LljytcblGiftPageEmptyViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblGiftPageEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lljytcbl_gift_page_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblGiftPageEmptyViewBinding bind(@NonNull View rootView) {
    // This null check is the only validation, since no child ids are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's root must be a LinearLayout for this cast to succeed.
    return new LljytcblGiftPageEmptyViewBinding((LinearLayout) rootView);
  }
}
