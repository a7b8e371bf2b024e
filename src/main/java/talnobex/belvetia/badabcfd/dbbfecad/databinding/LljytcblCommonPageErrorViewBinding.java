/*
 * Binds the lljytcbl_common_page_error_view layout: a ConstraintLayout root with a Guideline, an
 * ImageView and two TextViews. inflate makes a detached root, attaches it only when asked, and
 * calls bind. bind checks all four child IDs in order before building the instance, so every
 * public field is non-null once a binding exists.
 */
package talnobex.belvetia.badabcfd.dbbfecad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import belvetia.badabcfd.dbbfecad.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblCommonPageErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline horGuideline;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final TextView tvErrorRetry;

  @NonNull
  public final TextView tvErrorTips;

  private LljytcblCommonPageErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline horGuideline, @NonNull ImageView ivErrorIcon,
      @NonNull TextView tvErrorRetry, @NonNull TextView tvErrorTips) {
    this.rootView = rootView;
    this.horGuideline = horGuideline;
    this.ivErrorIcon = ivErrorIcon;
    this.tvErrorRetry = tvErrorRetry;
    this.tvErrorTips = tvErrorTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblCommonPageErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root below keeps it from being added to the parent twice.
    // addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_common_page_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblCommonPageErrorViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The order decides what is reported. If tvErrorRetry and tvErrorTips are both absent, id
    // stops at R.id.tvErrorRetry and only that name appears in the message.
    missingId: {
      id = R.id.horGuideline;
      Guideline horGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horGuideline == null) {
        break missingId;
      }

      id = R.id.ivErrorIcon;
      ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      id = R.id.tvErrorRetry;
      TextView tvErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRetry == null) {
        break missingId;
      }

      id = R.id.tvErrorTips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless bind was given a ConstraintLayout.
      return new LljytcblCommonPageErrorViewBinding((ConstraintLayout) rootView, horGuideline,
          ivErrorIcon, tvErrorRetry, tvErrorTips);
    }
    // getResourceName returns the package:id/entry form, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
