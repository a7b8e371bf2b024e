/*
 * Binds the lljytcbl_gift_item_gift_num layout, a FrameLayout root with one TextView for a gift
 * count. inflate always hands its new root to bind, which finds tvGiftNum by id or throws with
 * that id's resource name.
 */
package talnobex.belvetia.fedcfade.eedebfdd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 礼物数量选择的一项。
 */
public final class LljytcblGiftItemGiftNumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvGiftNum;

  private LljytcblGiftItemGiftNumBinding(@NonNull FrameLayout rootView, @NonNull TextView tvGiftNum) {
    this.rootView = rootView;
    this.tvGiftNum = tvGiftNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists, so callers pass the parent, which may be null, and the
   * attach flag. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static LljytcblGiftItemGiftNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lljytcbl_gift_item_gift_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblGiftItemGiftNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break here always means tvGiftNum is missing.
      id = R.id.tvGiftNum;
      TextView tvGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNum == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LljytcblGiftItemGiftNumBinding((FrameLayout) rootView, tvGiftNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
