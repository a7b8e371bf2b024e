/*
 * Binds one mine_item_settings_pay_sequence row with a LinearLayout root: name and description
 * texts, a switch image, a plain View with id payTypeListGroup, and the RecyclerView rvPayItem.
 * This class offers only the three-argument inflate, so callers always state a parent and whether
 * to attach. bind resolves the five ids in order and throws on the first one missing.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 支付顺序设置的一项：说明、开关和展开的支付方式列表。
 */
public final class MineItemSettingsPaySequenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSettingDesc;

  @NonNull
  public final ImageView ivSettingSwitch;

  /**
   * Typed only as View; the binding sets no visibility on it or on rvPayItem, so any such change
   * is left to the caller.
   */
  @NonNull
  public final View payTypeListGroup;

  @NonNull
  public final TextView tvSettingName;

  /**
   * Only a reference is held; the binding sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvPayItem;

  private MineItemSettingsPaySequenceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSettingDesc, @NonNull ImageView ivSettingSwitch, @NonNull View payTypeListGroup, @NonNull TextView tvSettingName, @NonNull RecyclerView rvPayItem) {
    this.rootView = rootView;
    this.tvSettingDesc = tvSettingDesc;
    this.ivSettingSwitch = ivSettingSwitch;
    this.payTypeListGroup = payTypeListGroup;
    this.tvSettingName = tvSettingName;
    this.rvPayItem = rvPayItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate variant here; parent may be null only when attachToParent is false, because
   * addView is called on it otherwise.
   */
  @NonNull
  public static MineItemSettingsPaySequenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_item_settings_pay_sequence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemSettingsPaySequenceBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so the message below names the first missing view; for
    // example, tvSettingDesc is named if it and rvPayItem are both absent.
    int id;
    missingId: {
      id = R.id.tvSettingDesc;
      TextView tvSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDesc == null) {
        break missingId;
      }

      id = R.id.ivSettingSwitch;
      ImageView ivSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingSwitch == null) {
        break missingId;
      }

      id = R.id.payTypeListGroup;
      View payTypeListGroup = ViewBindings.findChildViewById(rootView, id);
      if (payTypeListGroup == null) {
        break missingId;
      }

      id = R.id.tvSettingName;
      TextView tvSettingName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingName == null) {
        break missingId;
      }

      id = R.id.rvPayItem;
      RecyclerView rvPayItem = ViewBindings.findChildViewById(rootView, id);
      if (rvPayItem == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new MineItemSettingsPaySequenceBinding((LinearLayout) rootView, tvSettingDesc, ivSettingSwitch, payTypeListGroup, tvSettingName, rvPayItem);
    }
    // Reached only after a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
