/*
 * Wraps the position-permissions dialog layout, exposing its RoundLinearLayout root and the cancel
 * and confirm views as typed fields. Both inflate overloads end in bind, which finds each required
 * child by ID and only then calls the private constructor, so an instance never holds a null view.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.bcebfffc.fcafaaed.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblFateDialogPositionPermissionsBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RoundTextView tvConfirm;

  private LljytcblFateDialogPositionPermissionsBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull RoundTextView tvConfirm) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateDialogPositionPermissionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblFateDialogPositionPermissionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and never attaches. Attaching happens
    // below if asked, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lljytcbl_fate_dialog_position_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblFateDialogPositionPermissionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view's ID for
    // the message below.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      RoundTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RoundLinearLayout.
      return new LljytcblFateDialogPositionPermissionsBinding((RoundLinearLayout) rootView, tvCancel,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
