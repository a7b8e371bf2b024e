/*
 * Binds one tag row, a RoundLinearLayout holding an icon and a name label, which the incoming-call
 * dialog binding uses for each of its three included rows. bind finds the icon and label among the
 * root's children and exposes the root twice, as getRoot and as llCallTagParent.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavel.mjy.R;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblSpeedDatingIncomeCallTagItemBinding implements ViewBinding {
  private final RoundLinearLayout rootView;

  public final ImageView ivTagIcon;

  public final RoundLinearLayout llCallTagParent;

  public final TextView tvTagName;

  private LljytcblSpeedDatingIncomeCallTagItemBinding(RoundLinearLayout rootView,
      ImageView ivTagIcon, RoundLinearLayout llCallTagParent,
      TextView tvTagName) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
    this.llCallTagParent = llCallTagParent;
    this.tvTagName = tvTagName;
  }

  @Override
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblSpeedDatingIncomeCallTagItemBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivTagIcon;
      ImageView ivTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagIcon == null) {
        break missingId;
      }

      // The root view itself is the tag parent layout.
      RoundLinearLayout llCallTagParent = (RoundLinearLayout) rootView;

      id = R.id.tvTagName;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      return new LljytcblSpeedDatingIncomeCallTagItemBinding((RoundLinearLayout) rootView, ivTagIcon,
          llCallTagParent, tvTagName);
    }
    // If ivTagIcon is absent, id still holds its value, so the message names the icon and the
    // label is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
