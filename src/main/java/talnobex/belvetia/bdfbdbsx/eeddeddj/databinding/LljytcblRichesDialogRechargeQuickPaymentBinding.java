/*
 * Holds the views of the quick payment dialog layout. inflate builds the layout unattached, adds
 * it to parent only when asked, and passes it to bind. bind finds nine required children by id
 * before calling the private constructor. A missing child aborts with a NullPointerException
 * naming its resource, and the root must be a ConstraintLayout.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 快捷支付弹窗：商品信息、支付方式和去支付按钮。
 */
public final class LljytcblRichesDialogRechargeQuickPaymentBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvGift;

  /**
   * rbWeChat and rbAlipay are looked up as separate RadioButtons; this binding sets no checked
   * state and puts them in no group.
   */
  @NonNull
  public final RadioButton rbWeChat;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final TextView userRechargeAgreement;

  @NonNull
  public final TextView rechargeCustomer;

  @NonNull
  public final TextView btnGotoPay;

  /**
   * Private and only storing references, so every instance comes from bind with all nine views
   * found.
   */
  private LljytcblRichesDialogRechargeQuickPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvCoins, @NonNull TextView tvAmount, @NonNull TextView tvGift, @NonNull RadioButton rbWeChat, @NonNull RadioButton rbAlipay, @NonNull TextView userRechargeAgreement, @NonNull TextView rechargeCustomer, @NonNull TextView btnGotoPay) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCoins = tvCoins;
    this.tvAmount = tvAmount;
    this.tvGift = tvGift;
    this.rbWeChat = rbWeChat;
    this.rbAlipay = rbAlipay;
    this.userRechargeAgreement = userRechargeAgreement;
    this.rechargeCustomer = rechargeCustomer;
    this.btnGotoPay = btnGotoPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblRichesDialogRechargeQuickPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblRichesDialogRechargeQuickPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the result is the layout root; addView below
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_riches_dialog_recharge_quick_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblRichesDialogRechargeQuickPaymentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below names the view that failed.
    int id;
    missingId: {
      id = R.id.ivClose;
      // Lookups search rootView's descendants in the order shown, and the first missing one breaks
      // out of the labeled block.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvGift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.rbWeChat;
      RadioButton rbWeChat = ViewBindings.findChildViewById(rootView, id);
      if (rbWeChat == null) {
        break missingId;
      }

      id = R.id.rbAlipay;
      RadioButton rbAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rbAlipay == null) {
        break missingId;
      }

      id = R.id.userRechargeAgreement;
      TextView userRechargeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userRechargeAgreement == null) {
        break missingId;
      }

      id = R.id.rechargeCustomer;
      TextView rechargeCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rechargeCustomer == null) {
        break missingId;
      }

      id = R.id.btnGotoPay;
      TextView btnGotoPay = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoPay == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException for a root
      // of another class.
      return new LljytcblRichesDialogRechargeQuickPaymentBinding((ConstraintLayout) rootView, ivClose, tvCoins, tvAmount, tvGift, rbWeChat, rbAlipay, userRechargeAgreement, rechargeCustomer, btnGotoPay);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
