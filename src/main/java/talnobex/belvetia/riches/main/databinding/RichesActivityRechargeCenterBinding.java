/*
 * Gives typed access to the views of a recharge screen: coin balance texts and their titles, a
 * payment-type radio group and two radio buttons, a category list, a banner, a title bar,
 * agreement and help rows, and a nested included group. The root is a MultipleStatusView, also
 * exposed as pageStatusView. inflate builds the layout and passes it to bind, which resolves each
 * required view by id and throws on the first one it cannot find. The constructor only stores what
 * bind found, so no field of a finished binding is null.
 */
package talnobex.belvetia.riches.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.riches.main.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import belvetia.caabcffc.fddaabdd.statusview.MultipleStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RichesActivityRechargeCenterBinding implements ViewBinding {
  /**
   * Written with its full package name, but it is the same MultipleStatusView type that getRoot
   * returns.
   */
  @NonNull
  private final belvetia.caabcffc.fddaabdd.statusview.MultipleStatusView rootView;

  /**
   * Declared as a plain View, so only View methods are available without a cast. The same holds
   * for viewSafeArea.
   */
  @NonNull
  public final View bottomGuideline;

  @NonNull
  public final Button btnGotoPay;

  @NonNull
  public final RoundFrameLayout flTopBg;

  /**
   * A nested binding, not a view. The included layout's root is found by id and wrapped in its own
   * binding, so the views inside it are reached through this object.
   */
  @NonNull
  public final RichesIncludeGroupBinding groupInclude;

  @NonNull
  public final ImageView ivNonPaymentOrder;

  /**
   * The same instance as rootView. The root itself is cast to fill this field.
   */
  @NonNull
  public final MultipleStatusView pageStatusView;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWeChat;

  @NonNull
  public final LinearLayout rechargeAgreementParent;

  @NonNull
  public final ConstraintLayout rechargeBottomPlate;

  @NonNull
  public final TextView rechargeCustomer;

  @NonNull
  public final LinearLayout rechargeQuestions;

  @NonNull
  public final ConstraintLayout rechargeTopParent;

  @NonNull
  public final RadioGroup rgPayType;

  @NonNull
  public final RecyclerView rvRechargeCategory;

  @NonNull
  public final CommonTitleBarView titleBar;

  @NonNull
  public final Banner topBanner;

  @NonNull
  public final TextView tvMyCoins;

  @NonNull
  public final TextView tvMyCoinsTitle;

  @NonNull
  public final TextView tvPresentCoins;

  @NonNull
  public final TextView tvPresentCoinsTitle;

  @NonNull
  public final TextView tvVideoExperience;

  @NonNull
  public final TextView tvVideoExperienceTitle;

  @NonNull
  public final TextView userRechargeAgreement;

  @NonNull
  public final View viewSafeArea;

  /**
   * Private, so every instance comes from bind, which has already checked each argument. Arguments
   * follow the same order as the fields.
   */
  private RichesActivityRechargeCenterBinding(
      @NonNull belvetia.caabcffc.fddaabdd.statusview.MultipleStatusView rootView,
      @NonNull View bottomGuideline, @NonNull Button btnGotoPay,
      @NonNull RoundFrameLayout flTopBg, @NonNull RichesIncludeGroupBinding groupInclude,
      @NonNull ImageView ivNonPaymentOrder,
      @NonNull belvetia.caabcffc.fddaabdd.statusview.MultipleStatusView pageStatusView,
      @NonNull RadioButton rbAlipay, @NonNull RadioButton rbWeChat,
      @NonNull LinearLayout rechargeAgreementParent,
      @NonNull ConstraintLayout rechargeBottomPlate, @NonNull TextView rechargeCustomer,
      @NonNull LinearLayout rechargeQuestions, @NonNull ConstraintLayout rechargeTopParent,
      @NonNull RadioGroup rgPayType, @NonNull RecyclerView rvRechargeCategory,
      @NonNull CommonTitleBarView titleBar, @NonNull Banner topBanner, @NonNull TextView tvMyCoins,
      @NonNull TextView tvMyCoinsTitle, @NonNull TextView tvPresentCoins,
      @NonNull TextView tvPresentCoinsTitle, @NonNull TextView tvVideoExperience,
      @NonNull TextView tvVideoExperienceTitle, @NonNull TextView userRechargeAgreement,
      @NonNull View viewSafeArea) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.btnGotoPay = btnGotoPay;
    this.flTopBg = flTopBg;
    this.groupInclude = groupInclude;
    this.ivNonPaymentOrder = ivNonPaymentOrder;
    this.pageStatusView = pageStatusView;
    this.rbAlipay = rbAlipay;
    this.rbWeChat = rbWeChat;
    this.rechargeAgreementParent = rechargeAgreementParent;
    this.rechargeBottomPlate = rechargeBottomPlate;
    this.rechargeCustomer = rechargeCustomer;
    this.rechargeQuestions = rechargeQuestions;
    this.rechargeTopParent = rechargeTopParent;
    this.rgPayType = rgPayType;
    this.rvRechargeCategory = rvRechargeCategory;
    this.titleBar = titleBar;
    this.topBanner = topBanner;
    this.tvMyCoins = tvMyCoins;
    this.tvMyCoinsTitle = tvMyCoinsTitle;
    this.tvPresentCoins = tvPresentCoins;
    this.tvPresentCoinsTitle = tvPresentCoinsTitle;
    this.tvVideoExperience = tvVideoExperience;
    this.tvVideoExperienceTitle = tvVideoExperienceTitle;
    this.userRechargeAgreement = userRechargeAgreement;
    this.viewSafeArea = viewSafeArea;
  }

  /**
   * The return type is narrowed to MultipleStatusView so callers can use its methods without
   * casting.
   */
  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  /**
   * Form for an activity's content view: it inflates with no parent and no attachment.
   */
  @NonNull
  public static RichesActivityRechargeCenterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichesActivityRechargeCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own root. With true it would
    // return parent, and bind would then search and cast the wrong view. attachToParent is
    // honoured afterwards by addView.
    View root = inflater.inflate(R.layout.riches_activity_recharge_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichesActivityRechargeCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id before searching. On a break, id still holds the missing view's
    // id for the error below. The order decides only which missing view gets reported: the first
    // one in this sequence.
    missingId: {
      id = R.id.bottomGuideline;
      View bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btnGotoPay;
      Button btnGotoPay = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoPay == null) {
        break missingId;
      }

      id = R.id.flTopBg;
      RoundFrameLayout flTopBg = ViewBindings.findChildViewById(rootView, id);
      if (flTopBg == null) {
        break missingId;
      }

      id = R.id.groupInclude;
      // The include's root is looked up as a plain View and then wrapped. A missing include breaks
      // out like any other view, while any check on its contents is left to
      // RichesIncludeGroupBinding.bind.
      View groupInclude = ViewBindings.findChildViewById(rootView, id);
      if (groupInclude == null) {
        break missingId;
      }
      RichesIncludeGroupBinding binding_groupInclude = RichesIncludeGroupBinding.bind(groupInclude);

      id = R.id.ivNonPaymentOrder;
      ImageView ivNonPaymentOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivNonPaymentOrder == null) {
        break missingId;
      }

      // The root itself fills this field, so id is not updated and there is no null check. A root
      // that is not a MultipleStatusView throws ClassCastException here rather than reaching the
      // missing-view message.
      @SuppressWarnings("ConstantConditions")
      MultipleStatusView pageStatusView = (MultipleStatusView) rootView;

      id = R.id.rbAlipay;
      RadioButton rbAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rbAlipay == null) {
        break missingId;
      }

      id = R.id.rbWeChat;
      RadioButton rbWeChat = ViewBindings.findChildViewById(rootView, id);
      if (rbWeChat == null) {
        break missingId;
      }

      id = R.id.rechargeAgreementParent;
      LinearLayout rechargeAgreementParent = ViewBindings.findChildViewById(rootView, id);
      if (rechargeAgreementParent == null) {
        break missingId;
      }

      id = R.id.rechargeBottomPlate;
      ConstraintLayout rechargeBottomPlate = ViewBindings.findChildViewById(rootView, id);
      if (rechargeBottomPlate == null) {
        break missingId;
      }

      id = R.id.rechargeCustomer;
      TextView rechargeCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rechargeCustomer == null) {
        break missingId;
      }

      id = R.id.rechargeQuestions;
      LinearLayout rechargeQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rechargeQuestions == null) {
        break missingId;
      }

      id = R.id.rechargeTopParent;
      ConstraintLayout rechargeTopParent = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTopParent == null) {
        break missingId;
      }

      id = R.id.rgPayType;
      RadioGroup rgPayType = ViewBindings.findChildViewById(rootView, id);
      if (rgPayType == null) {
        break missingId;
      }

      // The RecyclerView is only located here. Its adapter and layout manager are not set by the
      // binding and must be attached by the caller.
      id = R.id.rvRechargeCategory;
      RecyclerView rvRechargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvRechargeCategory == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topBanner;
      Banner topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.tvMyCoins;
      TextView tvMyCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoins == null) {
        break missingId;
      }

      id = R.id.tvMyCoinsTitle;
      TextView tvMyCoinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoinsTitle == null) {
        break missingId;
      }

      id = R.id.tvPresentCoins;
      TextView tvPresentCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentCoins == null) {
        break missingId;
      }

      id = R.id.tvPresentCoinsTitle;
      TextView tvPresentCoinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentCoinsTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoExperience;
      TextView tvVideoExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoExperience == null) {
        break missingId;
      }

      id = R.id.tvVideoExperienceTitle;
      TextView tvVideoExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoExperienceTitle == null) {
        break missingId;
      }

      id = R.id.userRechargeAgreement;
      TextView userRechargeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userRechargeAgreement == null) {
        break missingId;
      }

      id = R.id.viewSafeArea;
      View viewSafeArea = ViewBindings.findChildViewById(rootView, id);
      if (viewSafeArea == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and pageStatusView hold the
      // same object.
      return new RichesActivityRechargeCenterBinding((MultipleStatusView) rootView,
          bottomGuideline, btnGotoPay, flTopBg, binding_groupInclude, ivNonPaymentOrder,
          pageStatusView, rbAlipay, rbWeChat, rechargeAgreementParent, rechargeBottomPlate,
          rechargeCustomer, rechargeQuestions, rechargeTopParent, rgPayType, rvRechargeCategory,
          titleBar, topBanner, tvMyCoins, tvMyCoinsTitle, tvPresentCoins, tvPresentCoinsTitle,
          tvVideoExperience, tvVideoExperienceTitle, userRechargeAgreement, viewSafeArea);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing rbWeChat produces a message ending in id/rbWeChat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
