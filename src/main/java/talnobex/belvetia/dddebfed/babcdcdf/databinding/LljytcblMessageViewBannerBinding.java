/*
 * Binds a layout that is inflated straight into a parent supplied by the caller instead of
 * creating its own root, so the binding's root is that parent. bind finds the banner and the close
 * icon under that root by id. If either is absent, it throws a NullPointerException naming the
 * first missing id.
 */
package talnobex.belvetia.dddebfed.babcdcdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.youth.banner.Banner;

import belvetia.dddebfed.babcdcdf.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblMessageViewBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView icClose;

  private LljytcblMessageViewBannerBinding(@NonNull View rootView, @NonNull Banner banner,
      @NonNull ImageView icClose) {
    this.rootView = rootView;
    this.banner = banner;
    this.icClose = icClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMessageViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // A parent is required because the layout's views are added directly to it and it becomes
      // the root.
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent. Its return value is not
    // kept because bind searches parent.
    inflater.inflate(R.layout.lljytcbl_message_view_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static LljytcblMessageViewBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      // The banner is checked first, so if both views are absent the error reports the banner's
      // id.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.icClose;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so this binding accepts any parent type.
      return new LljytcblMessageViewBannerBinding(rootView, banner, icClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
