/*
 * Binds the lljytcbl_gift_item_gift_entry layout, a FrameLayout root with seven child views for
 * one gift cell. BelvetiaGiftEntryAdapter passes this class's three-argument inflate to its base
 * adapter. In convertItem, it then sets the name, price, props count, tag icon, icon animation and
 * the selected state of cosGiftContainer through these fields. bind fails at the first child it
 * cannot find, so the layout and these fields must keep the same ids.
 */
package talnobex.belvetia.fedcfade.eedebfdd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 礼物面板里的一个礼物。
 */
public final class LljytcblGiftItemGiftEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cosGiftContainer;

  @NonNull
  public final ImageView ivGiftIcon;

  @NonNull
  public final ImageView ivGiftTags;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final LinearLayout llGiftPriceParent;

  @NonNull
  public final TextView tvGiftPrice;

  @NonNull
  public final TextView tvPropsNum;

  private LljytcblGiftItemGiftEntryBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout cosGiftContainer, @NonNull ImageView ivGiftIcon, @NonNull ImageView ivGiftTags, @NonNull TextView tvGiftName, @NonNull LinearLayout llGiftPriceParent, @NonNull TextView tvGiftPrice, @NonNull TextView tvPropsNum) {
    this.rootView = rootView;
    this.cosGiftContainer = cosGiftContainer;
    this.ivGiftIcon = ivGiftIcon;
    this.ivGiftTags = ivGiftTags;
    this.tvGiftName = tvGiftName;
    this.llGiftPriceParent = llGiftPriceParent;
    this.tvGiftPrice = tvGiftPrice;
    this.tvPropsNum = tvPropsNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so callers always pass a parent, which may be null,
   * and an attach flag. A list adapter normally passes its parent with attachToParent false.
   */
  @NonNull
  public static LljytcblGiftItemGiftEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the cell's root is returned; parent supplies LayoutParams
    // only, and addView below needs it non-null.
    View root = inflater.inflate(R.layout.lljytcbl_gift_item_gift_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblGiftItemGiftEntryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order cosGiftContainer, ivGiftIcon, ivGiftTags, tvGiftName,
    // llGiftPriceParent, tvGiftPrice, tvPropsNum. id is set before each one, so a break leaves id
    // on the first view missing.
    missingId: {
      id = R.id.cosGiftContainer;
      ConstraintLayout cosGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosGiftContainer == null) {
        break missingId;
      }

      id = R.id.ivGiftIcon;
      ImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = R.id.ivGiftTags;
      ImageView ivGiftTags = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftTags == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.llGiftPriceParent;
      LinearLayout llGiftPriceParent = ViewBindings.findChildViewById(rootView, id);
      if (llGiftPriceParent == null) {
        break missingId;
      }

      id = R.id.tvGiftPrice;
      TextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = R.id.tvPropsNum;
      TextView tvPropsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPropsNum == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the layout root must be a FrameLayout for
      // this cast.
      return new LljytcblGiftItemGiftEntryBinding((FrameLayout) rootView, cosGiftContainer, ivGiftIcon, ivGiftTags, tvGiftName, llGiftPriceParent, tvGiftPrice, tvPropsNum);
    }
    // The exception names the missing id by its resource name, for example package:id/tvPropsNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
