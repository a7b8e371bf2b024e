/*
 * Gives typed access to the child views of one recharge item layout. inflate builds the layout
 * without attaching it, optionally adds it to the parent, and hands the new root to bind. bind
 * looks up each required child by id in a fixed order and builds the binding only when all seven
 * are found. The first one missing ends the search with an exception naming its resource.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.databinding;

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
 * 充值中心的一个金币商品。
 */
public final class LljytcblRichesItemRechargeCategoryBinding implements ViewBinding {
  /**
   * Root handed to bind; getRoot returns it as the row's top-level view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cosGoodsContainer;

  @NonNull
  public final ImageView ivRechargeTags;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final LinearLayout llManyGift;

  @NonNull
  public final TextView tvAmountRmb;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final View rechargeClickView;

  /**
   * Private, so instances come only from bind, which inflate also calls.
   */
  private LljytcblRichesItemRechargeCategoryBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout cosGoodsContainer, @NonNull ImageView ivRechargeTags, @NonNull TextView tvCoins, @NonNull LinearLayout llManyGift, @NonNull TextView tvAmountRmb, @NonNull TextView tvCoupon, @NonNull View rechargeClickView) {
    this.rootView = rootView;
    this.cosGoodsContainer = cosGoodsContainer;
    this.ivRechargeTags = ivRechargeTags;
    this.tvCoins = tvCoins;
    this.llManyGift = llManyGift;
    this.tvAmountRmb = tvAmountRmb;
    this.tvCoupon = tvCoupon;
    this.rechargeClickView = rechargeClickView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblRichesItemRechargeCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself, which bind needs; attaching here
    // would return the parent instead.
    View root = inflater.inflate(R.layout.lljytcbl_riches_item_recharge_category, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblRichesItemRechargeCategoryBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw.
    missingId: {
      id = R.id.cosGoodsContainer;
      ConstraintLayout cosGoodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosGoodsContainer == null) {
        break missingId;
      }

      id = R.id.ivRechargeTags;
      ImageView ivRechargeTags = ViewBindings.findChildViewById(rootView, id);
      if (ivRechargeTags == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.llManyGift;
      LinearLayout llManyGift = ViewBindings.findChildViewById(rootView, id);
      if (llManyGift == null) {
        break missingId;
      }

      id = R.id.tvAmountRmb;
      TextView tvAmountRmb = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountRmb == null) {
        break missingId;
      }

      id = R.id.tvCoupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.rechargeClickView;
      View rechargeClickView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeClickView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new LljytcblRichesItemRechargeCategoryBinding((FrameLayout) rootView, cosGoodsContainer, ivRechargeTags, tvCoins, llManyGift, tvAmountRmb, tvCoupon, rechargeClickView);
    }
    // getResourceName gives the full package:type/entry name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
