/*
 * Binds the start dialog layout: a LinearLayout root with a background image, a close image, and a
 * check image inside its own container. inflate builds the view tree and hands its root to bind.
 * bind resolves the four children in order and constructs the holder, or throws naming the first
 * child not found.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltavel.mjy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblSpeedDatingStartDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivCheck;

  public final ImageView ivSpeedDatingStartDialogBg;

  public final ImageView ivSpeedDatingStartDialogClose;

  public final LinearLayout llSpeedDatingCheckParent;

  private LljytcblSpeedDatingStartDialogBinding(LinearLayout rootView,
      ImageView ivCheck, ImageView ivSpeedDatingStartDialogBg,
      ImageView ivSpeedDatingStartDialogClose,
      LinearLayout llSpeedDatingCheckParent) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivSpeedDatingStartDialogBg = ivSpeedDatingStartDialogBg;
    this.ivSpeedDatingStartDialogClose = ivSpeedDatingStartDialogClose;
    this.llSpeedDatingCheckParent = llSpeedDatingCheckParent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblSpeedDatingStartDialogBinding inflate(LayoutInflater inflater) {
    // With no parent, the returned root is detached and the layout parameters on its XML root are
    // dropped.
    return inflate(inflater, null, false);
  }

  public static LljytcblSpeedDatingStartDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind checks the inflated root, not the parent.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.lljytcbl_speed_dating_start_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblSpeedDatingStartDialogBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivSpeedDatingStartDialogBg;
      ImageView ivSpeedDatingStartDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedDatingStartDialogBg == null) {
        break missingId;
      }

      id = R.id.ivSpeedDatingStartDialogClose;
      ImageView ivSpeedDatingStartDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedDatingStartDialogClose == null) {
        break missingId;
      }

      id = R.id.llSpeedDatingCheckParent;
      LinearLayout llSpeedDatingCheckParent = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedDatingCheckParent == null) {
        break missingId;
      }

      // Every child was found; the cast fails with ClassCastException if the root is not a
      // LinearLayout.
      return new LljytcblSpeedDatingStartDialogBinding((LinearLayout) rootView, ivCheck,
          ivSpeedDatingStartDialogBg, ivSpeedDatingStartDialogClose, llSpeedDatingCheckParent);
    }
    // For example, when ivCheck and the background are found but the close image is not, id still
    // equals R.id.ivSpeedDatingStartDialogClose, so the message names that view and
    // llSpeedDatingCheckParent is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
