/*
 * Binds a layout with one close image and three text views, inflated directly into a parent
 * supplied by the caller. inflate rejects a null parent, attaches the layout's children to it and
 * passes that parent to bind, so getRoot returns the parent. bind checks the four ids in field
 * order and throws a NullPointerException naming the first one missing. A binding is returned only
 * when all four views were found.
 */
package talnobex.belvetia.dddebfed.babcdcdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvetia.dddebfed.babcdcdf.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblMessageViewOpenSystemNotifyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivNotifyClose;

  @NonNull
  public final TextView tvNotifyDesc;

  @NonNull
  public final TextView tvNotifyOpen;

  @NonNull
  public final TextView tvNotifyTitle;

  private LljytcblMessageViewOpenSystemNotifyBinding(@NonNull View rootView,
      @NonNull ImageView ivNotifyClose, @NonNull TextView tvNotifyDesc,
      @NonNull TextView tvNotifyOpen, @NonNull TextView tvNotifyTitle) {
    this.rootView = rootView;
    this.ivNotifyClose = ivNotifyClose;
    this.tvNotifyDesc = tvNotifyDesc;
    this.tvNotifyOpen = tvNotifyOpen;
    this.tvNotifyTitle = tvNotifyTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMessageViewOpenSystemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // The layout's views go straight into parent, which then serves as root, so a null parent is
      // rejected before inflating.
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is not needed because bind
    // searches parent.
    inflater.inflate(R.layout.lljytcbl_message_view_open_system_notify, parent);
    return bind(parent);
  }

  @NonNull
  public static LljytcblMessageViewOpenSystemNotifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in the order ivNotifyClose, tvNotifyDesc, tvNotifyOpen, tvNotifyTitle, so
      // if tvNotifyOpen and tvNotifyTitle are both missing, the error names tvNotifyOpen.
      id = R.id.ivNotifyClose;
      ImageView ivNotifyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyClose == null) {
        break missingId;
      }

      id = R.id.tvNotifyDesc;
      // The lookup's generic return takes the declared TextView type, so a view with this id but
      // another class fails with ClassCastException instead of being skipped.
      TextView tvNotifyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyDesc == null) {
        break missingId;
      }

      id = R.id.tvNotifyOpen;
      TextView tvNotifyOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyOpen == null) {
        break missingId;
      }

      id = R.id.tvNotifyTitle;
      TextView tvNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyTitle == null) {
        break missingId;
      }

      // rootView is stored uncast as a View, so the binding accepts any parent type handed to
      // inflate.
      return new LljytcblMessageViewOpenSystemNotifyBinding(rootView, ivNotifyClose, tvNotifyDesc,
          tvNotifyOpen, tvNotifyTitle);
    }
    // getResourceName maps the numeric id left by the break to its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
