/*
 * Inflates the newcomer gift pack dialog layout, or takes a root that was already inflated, and
 * holds typed references to its fifteen required child views. Both inflate overloads end in bind,
 * which checks each id in turn and either builds the binding or throws with the name of the first
 * missing id. The root must be a FrameLayout, because bind casts it to that type before it passes
 * it to the private constructor. Callers reach the views through the public final fields and use
 * getRoot to get the view they add to a window or container.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.bdfbdbsx.eeddeddj.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblRichesDialogNewcomerGiftPackBinding implements ViewBinding {
  /**
   * Kept as a FrameLayout so that getRoot can return that type without a cast at each call site.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivAlipayCheck;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMainTitle;

  @NonNull
  public final ImageView ivWeChat;

  @NonNull
  public final ImageView ivWeChatCheck;

  @NonNull
  public final RoundLinearLayout llAlipay;

  @NonNull
  public final RoundLinearLayout llWeChat;

  @NonNull
  public final RecyclerView rvGoodsList;

  @NonNull
  public final RoundTextView tvCountDownCent;

  @NonNull
  public final RoundTextView tvCountDownSeconds;

  @NonNull
  public final RoundTextView tvCountDownTime;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Private, so a binding exists only after bind has found every view. This is why each public
   * field can be marked non-null.
   */
  private LljytcblRichesDialogNewcomerGiftPackBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnRecharge, @NonNull ImageView ivAlipay, @NonNull ImageView ivAlipayCheck,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClose, @NonNull ImageView ivMainTitle,
      @NonNull ImageView ivWeChat, @NonNull ImageView ivWeChatCheck,
      @NonNull RoundLinearLayout llAlipay, @NonNull RoundLinearLayout llWeChat,
      @NonNull RecyclerView rvGoodsList, @NonNull RoundTextView tvCountDownCent,
      @NonNull RoundTextView tvCountDownSeconds, @NonNull RoundTextView tvCountDownTime,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.ivAlipay = ivAlipay;
    this.ivAlipayCheck = ivAlipayCheck;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivMainTitle = ivMainTitle;
    this.ivWeChat = ivWeChat;
    this.ivWeChatCheck = ivWeChatCheck;
    this.llAlipay = llAlipay;
    this.llWeChat = llWeChat;
    this.rvGoodsList = rvGoodsList;
    this.tvCountDownCent = tvCountDownCent;
    this.tvCountDownSeconds = tvCountDownSeconds;
    this.tvCountDownTime = tvCountDownTime;
    this.tvSubTitle = tvSubTitle;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout and returns the same root object each time.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout gets no layout params from a container, and the caller
   * must attach the root itself.
   */
  @NonNull
  public static LljytcblRichesDialogNewcomerGiftPackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static LljytcblRichesDialogNewcomerGiftPackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so that its layout params apply to the root, but always passes false for
    // attaching. The add is then done separately below, which means bind runs on the root in both
    // cases.
    View root = inflater.inflate(R.layout.lljytcbl_riches_dialog_newcomer_gift_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries the fifteen ids in the order the fields are declared. The first id that is absent leaves
   * the labeled block, and the ids after it are never looked up. If only tvSubTitle were missing,
   * the fourteen lookups before it would succeed, and the exception would name the tvSubTitle
   * resource.
   */
  @NonNull
  public static LljytcblRichesDialogNewcomerGiftPackBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it is exactly the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.btnRecharge;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.ivAlipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.ivAlipayCheck;
      ImageView ivAlipayCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayCheck == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMainTitle;
      ImageView ivMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTitle == null) {
        break missingId;
      }

      id = R.id.ivWeChat;
      ImageView ivWeChat = ViewBindings.findChildViewById(rootView, id);
      if (ivWeChat == null) {
        break missingId;
      }

      id = R.id.ivWeChatCheck;
      ImageView ivWeChatCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivWeChatCheck == null) {
        break missingId;
      }

      id = R.id.llAlipay;
      RoundLinearLayout llAlipay = ViewBindings.findChildViewById(rootView, id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.llWeChat;
      RoundLinearLayout llWeChat = ViewBindings.findChildViewById(rootView, id);
      if (llWeChat == null) {
        break missingId;
      }

      id = R.id.rvGoodsList;
      RecyclerView rvGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodsList == null) {
        break missingId;
      }

      id = R.id.tvCountDownCent;
      RoundTextView tvCountDownCent = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownCent == null) {
        break missingId;
      }

      id = R.id.tvCountDownSeconds;
      RoundTextView tvCountDownSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownSeconds == null) {
        break missingId;
      }

      id = R.id.tvCountDownTime;
      RoundTextView tvCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTime == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a root that is not a FrameLayout is passed to bind
      // directly. The inflate overloads rely on the layout's top element having that type.
      return new LljytcblRichesDialogNewcomerGiftPackBinding((FrameLayout) rootView, btnRecharge,
          ivAlipay, ivAlipayCheck, ivBackground, ivClose, ivMainTitle, ivWeChat, ivWeChatCheck,
          llAlipay, llWeChat, rvGoodsList, tvCountDownCent, tvCountDownSeconds, tvCountDownTime,
          tvSubTitle);
    }
    // Only reached through a break. It builds the message from the resource name instead of the
    // raw integer, so the failing id can be read in the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
