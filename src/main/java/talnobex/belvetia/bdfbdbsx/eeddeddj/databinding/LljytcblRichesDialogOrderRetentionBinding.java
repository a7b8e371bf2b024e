/*
 * Builds the order retention dialog view tree and exposes its sixteen required child views as
 * typed fields, held under a ConstraintLayout root. inflate inflates the layout, attaches it only
 * when asked, and then calls bind. bind finds every id under that root and either calls the
 * private constructor or throws with the first missing id's name. An instance therefore always has
 * all sixteen fields set, and a change to an id in the layout shows up at bind time, not later as
 * a null field.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.bdfbdbsx.eeddeddj.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 商品挽留弹窗
 */
public final class LljytcblRichesDialogOrderRetentionBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type, and getRoot then returns
   * it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCouponInfo;

  @NonNull
  public final LinearLayout llOrderInfo;

  @NonNull
  public final LinearLayout llOrderTime;

  @NonNull
  public final RelativeLayout rlGoodsContainer;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoinsDesc;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final TextView tvOrderDesc;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvSellingPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once every lookup has succeeded. The argument order must match the
   * order of the return statement in bind.
   */
  private LljytcblRichesDialogOrderRetentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView ivClose, @NonNull LinearLayout llCouponInfo,
      @NonNull LinearLayout llOrderInfo, @NonNull LinearLayout llOrderTime,
      @NonNull RelativeLayout rlGoodsContainer, @NonNull TextView tvCoins,
      @NonNull TextView tvCoinsDesc, @NonNull TextView tvCoupon, @NonNull TextView tvCouponPrice,
      @NonNull TextView tvOrderDesc, @NonNull TextView tvOrderName, @NonNull TextView tvOrderNum,
      @NonNull TextView tvOrderTime, @NonNull TextView tvSellingPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.llCouponInfo = llCouponInfo;
    this.llOrderInfo = llOrderInfo;
    this.llOrderTime = llOrderTime;
    this.rlGoodsContainer = rlGoodsContainer;
    this.tvCoins = tvCoins;
    this.tvCoinsDesc = tvCoinsDesc;
    this.tvCoupon = tvCoupon;
    this.tvCouponPrice = tvCouponPrice;
    this.tvOrderDesc = tvOrderDesc;
    this.tvOrderName = tvOrderName;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderTime = tvOrderTime;
    this.tvSellingPrice = tvSellingPrice;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root that bind received, unchanged. This is the view to place in a dialog or
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false for attaching. The root is inflated without container
   * layout params and left unattached.
   */
  @NonNull
  public static LljytcblRichesDialogOrderRetentionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at parent.addView, so a parent is
   * required whenever attachment is requested.
   */
  @NonNull
  public static LljytcblRichesDialogOrderRetentionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself is never asked to attach. The root is always returned and bound, and
    // adding it to the parent is a separate optional step.
    View root = inflater.inflate(R.layout.lljytcbl_riches_dialog_order_retention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids one at a time in field order and leaves the labeled block at the first absent
   * view, so at most one missing id is reported per call. For example, if both llOrderInfo and
   * tvTitle were absent, only llOrderInfo would be named, because the search stops there.
   */
  @NonNull
  public static LljytcblRichesDialogOrderRetentionBinding bind(@NonNull View rootView) {
    // Stays in scope after the block so that the exception below can report the id that was being
    // looked up when the search stopped.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llCouponInfo;
      LinearLayout llCouponInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCouponInfo == null) {
        break missingId;
      }

      id = R.id.llOrderInfo;
      LinearLayout llOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOrderInfo == null) {
        break missingId;
      }

      id = R.id.llOrderTime;
      LinearLayout llOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (llOrderTime == null) {
        break missingId;
      }

      id = R.id.rlGoodsContainer;
      RelativeLayout rlGoodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlGoodsContainer == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvCoinsDesc;
      TextView tvCoinsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsDesc == null) {
        break missingId;
      }

      id = R.id.tvCoupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tvCouponPrice;
      TextView tvCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderDesc;
      TextView tvOrderDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDesc == null) {
        break missingId;
      }

      id = R.id.tvOrderName;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tvOrderNum;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tvOrderTime;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tvSellingPrice;
      TextView tvSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSellingPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting a root that is not a ConstraintLayout throws ClassCastException. bind relies on
      // the layout's top element being that type.
      return new LljytcblRichesDialogOrderRetentionBinding((ConstraintLayout) rootView, btnConfirm,
          ivClose, llCouponInfo, llOrderInfo, llOrderTime, rlGoodsContainer, tvCoins, tvCoinsDesc,
          tvCoupon, tvCouponPrice, tvOrderDesc, tvOrderName, tvOrderNum, tvOrderTime,
          tvSellingPrice, tvTitle);
    }
    // Runs only after a break. getResourceName gives the readable name of the id that was not
    // found, and that name forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
