/*
 * Binds the more-menu item layout to typed fields. inflate builds the row view and hands it to
 * bind, which looks up the icon, badge, title and description children by id. It stops at the
 * first missing child and throws with that child's resource name.
 */
package talnobex.belvetia.dddebfed.babcdcdf.ui6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.dddebfed.babcdcdf.R;

public final class LljytcblMessageItemMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSvip;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private LljytcblMessageItemMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivSvip, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSvip = ivSvip;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMessageItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblMessageItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, so the parent only supplies layout params. When
    // attachToParent is true it is added afterwards, and then parent must be non-null.
    View root = inflater.inflate(R.layout.lljytcbl_message_item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblMessageItemMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the view that was
    // not found. Any later lookups are skipped.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSvip;
      ImageView ivSvip = ViewBindings.findChildViewById(rootView, id);
      if (ivSvip == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type throws a
      // ClassCastException.
      return new LljytcblMessageItemMoreBinding((ConstraintLayout) rootView, ivIcon, ivSvip, tvDesc, tvTitle);
    }
    // The message names only the first missing view, taken from the id saved before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
