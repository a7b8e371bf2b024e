/*
 * Binds the lljytcbl_activity_bind_phone_layout layout, whose root is a LinearLayout. It holds two
 * EditTexts, a clear image, get-code, tip and submit text views, a plain View with id
 * bindSubmitBtnPress, and the title bar. bind checks the eight ids in alphabetical order of their
 * names and builds the binding only when all exist; otherwise it throws, naming the first missing
 * one.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import com.jaltavel.mjy.R;

/**
 * Binding for lljytcbl_activity_bind_phone_layout.
 */
public final class LljytcblActivityBindPhoneLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; a LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bindCodeInput;

  @NonNull
  public final TextView bindGetCodeBtn;

  @NonNull
  public final ImageView bindPhoneClear;

  @NonNull
  public final EditText bindPhoneInput;

  @NonNull
  public final TextView bindPhoneTip;

  @NonNull
  public final TextView bindSubmitBtn;

  /**
   * Typed only as View, so this reference offers no widget-specific methods, but bind still
   * requires the view to exist.
   */
  @NonNull
  public final View bindSubmitBtnPress;

  @NonNull
  public final CommonTitleBarView titleBar;

  /**
   * Private; only bind constructs instances, after its null checks.
   */
  private LljytcblActivityBindPhoneLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText bindCodeInput, @NonNull TextView bindGetCodeBtn, @NonNull ImageView bindPhoneClear, @NonNull EditText bindPhoneInput, @NonNull TextView bindPhoneTip, @NonNull TextView bindSubmitBtn, @NonNull View bindSubmitBtnPress, @NonNull CommonTitleBarView titleBar) {
    this.rootView = rootView;
    this.bindCodeInput = bindCodeInput;
    this.bindGetCodeBtn = bindGetCodeBtn;
    this.bindPhoneClear = bindPhoneClear;
    this.bindPhoneInput = bindPhoneInput;
    this.bindPhoneTip = bindPhoneTip;
    this.bindSubmitBtn = bindSubmitBtn;
    this.bindSubmitBtnPress = bindSubmitBtnPress;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static LljytcblActivityBindPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, if given, only shapes the root's layout params during inflation; with attachToParent
   * true, addView is called on it, so it must not be null.
   */
  @NonNull
  public static LljytcblActivityBindPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lljytcbl_activity_bind_phone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblActivityBindPhoneLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error after the block names the first missing view.
    int id;
    missingId: {
      id = R.id.bindCodeInput;
      EditText bindCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeInput == null) {
        break missingId;
      }

      id = R.id.bindGetCodeBtn;
      TextView bindGetCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindGetCodeBtn == null) {
        break missingId;
      }

      id = R.id.bindPhoneClear;
      ImageView bindPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneClear == null) {
        break missingId;
      }

      id = R.id.bindPhoneInput;
      EditText bindPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneInput == null) {
        break missingId;
      }

      id = R.id.bindPhoneTip;
      TextView bindPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneTip == null) {
        break missingId;
      }

      id = R.id.bindSubmitBtn;
      TextView bindSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindSubmitBtn == null) {
        break missingId;
      }

      id = R.id.bindSubmitBtnPress;
      View bindSubmitBtnPress = ViewBindings.findChildViewById(rootView, id);
      if (bindSubmitBtnPress == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LljytcblActivityBindPhoneLayoutBinding((LinearLayout) rootView, bindCodeInput, bindGetCodeBtn, bindPhoneClear, bindPhoneInput, bindPhoneTip, bindSubmitBtn, bindSubmitBtnPress, titleBar);
    }
    // Reached only on a break; getResourceName turns the int id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
