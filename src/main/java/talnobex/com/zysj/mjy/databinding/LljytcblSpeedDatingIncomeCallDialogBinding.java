/*
 * Binds the incoming-call dialog layout, whose root is a LinearLayout, into one holder with typed
 * fields for its title, countdown, price text, user icon, camera container, accept button and
 * three included tag rows. Callers either go through inflate, which creates the view tree and then
 * delegates to bind, or call bind on an existing tree. bind checks children in a fixed order, and
 * each included row is bound through the tag item binding, so a fault inside a row surfaces from
 * that nested bind before later fields here are looked up.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltavel.mjy.R;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblSpeedDatingIncomeCallDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Each includedTag field is a nested binding built from the child found under its include id, so
   * a row's icon and name are reached as includedTag1.ivTagIcon and so on.
   */
  public final LljytcblSpeedDatingIncomeCallTagItemBinding includedTag1;

  public final LljytcblSpeedDatingIncomeCallTagItemBinding includedTag2;

  public final LljytcblSpeedDatingIncomeCallTagItemBinding includedTag3;

  public final LinearLayout llSpeedDatingCameraParent;

  public final TextView tvPriceDesc;

  public final RoundLinearLayout tvSpeedDatingAccept;

  public final RoundTextView tvSpeedDatingDownTime;

  public final TextView tvSpeedDatingTitle;

  public final ImageView tvSpeedDatingUserIcon;

  private LljytcblSpeedDatingIncomeCallDialogBinding(LinearLayout rootView,
      LljytcblSpeedDatingIncomeCallTagItemBinding includedTag1,
      LljytcblSpeedDatingIncomeCallTagItemBinding includedTag2,
      LljytcblSpeedDatingIncomeCallTagItemBinding includedTag3,
      LinearLayout llSpeedDatingCameraParent, TextView tvPriceDesc,
      RoundLinearLayout tvSpeedDatingAccept,
      RoundTextView tvSpeedDatingDownTime, TextView tvSpeedDatingTitle,
      ImageView tvSpeedDatingUserIcon) {
    this.rootView = rootView;
    this.includedTag1 = includedTag1;
    this.includedTag2 = includedTag2;
    this.includedTag3 = includedTag3;
    this.llSpeedDatingCameraParent = llSpeedDatingCameraParent;
    this.tvPriceDesc = tvPriceDesc;
    this.tvSpeedDatingAccept = tvSpeedDatingAccept;
    this.tvSpeedDatingDownTime = tvSpeedDatingDownTime;
    this.tvSpeedDatingTitle = tvSpeedDatingTitle;
    this.tvSpeedDatingUserIcon = tvSpeedDatingUserIcon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblSpeedDatingIncomeCallDialogBinding inflate(
      LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached and the layout
    // parameters on the XML root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static LljytcblSpeedDatingIncomeCallDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for building layout parameters, and attaching is
    // done by hand afterwards so bind receives the layout's own root rather than the parent.
    // Calling with attachToParent true and a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.lljytcbl_speed_dating_income_call_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblSpeedDatingIncomeCallDialogBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.includedTag1;
      View includedTag1 = ViewBindings.findChildViewById(rootView, id);
      if (includedTag1 == null) {
        break missingId;
      }
      // A tag row missing its icon or name throws from this nested bind, naming the row's child id
      // rather than one of this layout's ids.
      LljytcblSpeedDatingIncomeCallTagItemBinding binding_includedTag1 = LljytcblSpeedDatingIncomeCallTagItemBinding.bind(includedTag1);

      id = R.id.includedTag2;
      View includedTag2 = ViewBindings.findChildViewById(rootView, id);
      if (includedTag2 == null) {
        break missingId;
      }
      LljytcblSpeedDatingIncomeCallTagItemBinding binding_includedTag2 = LljytcblSpeedDatingIncomeCallTagItemBinding.bind(includedTag2);

      id = R.id.includedTag3;
      View includedTag3 = ViewBindings.findChildViewById(rootView, id);
      if (includedTag3 == null) {
        break missingId;
      }
      LljytcblSpeedDatingIncomeCallTagItemBinding binding_includedTag3 = LljytcblSpeedDatingIncomeCallTagItemBinding.bind(includedTag3);

      id = R.id.llSpeedDatingCameraParent;
      LinearLayout llSpeedDatingCameraParent = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedDatingCameraParent == null) {
        break missingId;
      }

      id = R.id.tvPriceDesc;
      TextView tvPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDesc == null) {
        break missingId;
      }

      id = R.id.tvSpeedDatingAccept;
      RoundLinearLayout tvSpeedDatingAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedDatingAccept == null) {
        break missingId;
      }

      id = R.id.tvSpeedDatingDownTime;
      RoundTextView tvSpeedDatingDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedDatingDownTime == null) {
        break missingId;
      }

      id = R.id.tvSpeedDatingTitle;
      TextView tvSpeedDatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedDatingTitle == null) {
        break missingId;
      }

      id = R.id.tvSpeedDatingUserIcon;
      ImageView tvSpeedDatingUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedDatingUserIcon == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new LljytcblSpeedDatingIncomeCallDialogBinding((LinearLayout) rootView,
          binding_includedTag1, binding_includedTag2, binding_includedTag3, llSpeedDatingCameraParent,
          tvPriceDesc, tvSpeedDatingAccept, tvSpeedDatingDownTime, tvSpeedDatingTitle,
          tvSpeedDatingUserIcon);
    }
    // id still holds the value from the failed lookup. For example, if tvPriceDesc is absent, the
    // message ends with that view's full resource name. getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
