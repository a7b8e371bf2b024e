/*
 * View binding for the call-online option item. It inflates the layout and finds four required
 * child views by id, holding them beside the LinearLayout root. Inflation never attaches through
 * the inflater, then adds the root to the parent itself when asked. bind checks the views in a
 * fixed order and throws on the first one missing.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.acebecdc.fdacfbab.R;

public final class LljytcblImnewlibItemCallOnlineOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLightning;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvUnit;

  private LljytcblImnewlibItemCallOnlineOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLightning,
      @NonNull ImageView ivTime, @NonNull TextView tvCoins, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.ivLightning = ivLightning;
    this.ivTime = ivTime;
    this.tvCoins = tvCoins;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblImnewlibItemCallOnlineOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblImnewlibItemCallOnlineOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root. When attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.lljytcbl_imnewlib_item_call_online_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblImnewlibItemCallOnlineOptionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labelled block at the first missing view, and id still holds that view's
    // resource id. For example, if tvCoins is absent, id is R.id.tvCoins when the block exits.
    missingId: {
      id = R.id.ivLightning;
      ImageView ivLightning = ViewBindings.findChildViewById(rootView, id);
      if (ivLightning == null) {
        break missingId;
      }

      id = R.id.ivTime;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only after all four views are found. The cast requires the layout's root to be a
      // LinearLayout.
      return new LljytcblImnewlibItemCallOnlineOptionBinding((LinearLayout) rootView, ivLightning, ivTime, tvCoins, tvUnit);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
