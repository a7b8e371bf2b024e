/*
 * Inflates the recharge question dialog layout, or binds one that was already inflated, and holds
 * its two required child views under a ConstraintLayout root. Both inflate overloads lead to bind,
 * which returns a binding only when both ids are found and otherwise throws with the missing id's
 * name.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.bdfbdbsx.eeddeddj.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 充值提问弹窗
 */
public final class LljytcblRichesDialogRechargeQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnIKnow;

  @NonNull
  public final TextView tvTitle;

  private LljytcblRichesDialogRechargeQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnIKnow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnIKnow = btnIKnow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblRichesDialogRechargeQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent whenever attachToParent is true, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static LljytcblRichesDialogRechargeQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lljytcbl_riches_dialog_recharge_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btnIKnow first and then tvTitle. If btnIKnow is absent, the search stops before
   * tvTitle is checked and the message names btnIKnow. The cast in the return statement requires
   * the root to be a ConstraintLayout.
   */
  @NonNull
  public static LljytcblRichesDialogRechargeQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnIKnow;
      Button btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LljytcblRichesDialogRechargeQuestionBinding((ConstraintLayout) rootView, btnIKnow,
          tvTitle);
    }
    // Only reached after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
