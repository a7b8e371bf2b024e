/*
 * Binds the lljytcbl_common_page_empty_view layout and gives typed access to its ConstraintLayout
 * root, a Guideline, an ImageView and a TextView. inflate produces a detached root, attaches it
 * only on request, and passes it to bind. bind creates an instance only after all three children
 * are found.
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

public final class LljytcblCommonPageEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is looked up like any other child. The layout must give it this ID, or bind
   * fails even though the Guideline draws nothing.
   */
  @NonNull
  public final Guideline horGuideline;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final TextView tvEmptyTips;

  private LljytcblCommonPageEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline horGuideline, @NonNull ImageView ivEmptyIcon,
      @NonNull TextView tvEmptyTips) {
    this.rootView = rootView;
    this.horGuideline = horGuideline;
    this.ivEmptyIcon = ivEmptyIcon;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblCommonPageEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.lljytcbl_common_page_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblCommonPageEmptyViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If ivEmptyIcon is absent, the break leaves id as R.id.ivEmptyIcon and tvEmptyTips is never
    // checked.
    missingId: {
      id = R.id.horGuideline;
      Guideline horGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horGuideline == null) {
        break missingId;
      }

      id = R.id.ivEmptyIcon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.tvEmptyTips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // The root cast succeeds only for a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all the children were found.
      return new LljytcblCommonPageEmptyViewBinding((ConstraintLayout) rootView, horGuideline,
          ivEmptyIcon, tvEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
