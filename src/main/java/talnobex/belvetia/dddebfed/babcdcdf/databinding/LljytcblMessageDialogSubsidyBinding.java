/*
 * Wraps the subsidy dialog layout, whose root is a LinearLayout holding a close image and a
 * content image, in an object with typed fields. Both inflate methods build the view tree and pass
 * it to bind. bind looks up each child by id and throws a NullPointerException naming the first id
 * it cannot find. As a result, every field is non-null once an instance exists.
 */
package talnobex.belvetia.dddebfed.babcdcdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.dddebfed.babcdcdf.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblMessageDialogSubsidyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  private LljytcblMessageDialogSubsidyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMessageDialogSubsidyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblMessageDialogSubsidyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so that parent only supplies layout params.
    // Adding it is a separate step below, so when attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.lljytcbl_message_dialog_subsidy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblMessageDialogSubsidyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type makes this line
      // throw ClassCastException instead of returning.
      return new LljytcblMessageDialogSubsidyBinding((LinearLayout) rootView, ivClose, ivImg);
    }
    // getResourceName turns the numeric id left by the break into its readable resource name, so
    // the error message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
