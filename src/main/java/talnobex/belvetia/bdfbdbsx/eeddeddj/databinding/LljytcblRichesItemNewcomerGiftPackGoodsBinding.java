/*
 * Holds the four views of one newcomer gift pack item row. inflate builds the row unattached, adds
 * it to parent when asked, and bind finds each child by id before constructing the binding. A
 * missing child throws a NullPointerException naming it.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 新人礼包里的一件物品。
 */
public final class LljytcblRichesItemNewcomerGiftPackGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvDesc;

  private LljytcblRichesItemNewcomerGiftPackGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLabel, @NonNull ImageView ivIcon, @NonNull TextView tvNum, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivLabel = ivLabel;
    this.ivIcon = ivIcon;
    this.tvNum = tvNum;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so the adapter's ::inflate reference resolves to this
   * three-argument form.
   */
  @NonNull
  public static LljytcblRichesItemNewcomerGiftPackGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row itself is returned; parent only supplies layout params
    // until addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_riches_item_newcomer_gift_pack_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblRichesItemNewcomerGiftPackGoodsBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup to return null breaks out here, with id still naming that view.
    missingId: {
      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LljytcblRichesItemNewcomerGiftPackGoodsBinding((ConstraintLayout) rootView, ivLabel, ivIcon, tvNum, tvDesc);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
