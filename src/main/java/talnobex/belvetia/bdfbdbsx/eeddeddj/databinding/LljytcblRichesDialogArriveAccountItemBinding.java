/*
 * Keeps typed references to four views inside an item layout that has already been inflated, so
 * callers can reach them without looking them up again. Instances come only from bind, which finds
 * every required id under the given root and either returns a fully filled binding or throws, so
 * no field is left null.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvetia.bdfbdbsx.eeddeddj.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 到账项ItemBinding
 */
public final class LljytcblRichesDialogArriveAccountItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundFrameLayout flBgParent;

  @NonNull
  public final ImageView ivArriveAccountFlagIcon;

  @NonNull
  public final TextView tvArriveAccountCoinsDesc;

  @NonNull
  public final ImageView tvArriveAccountCoinsIcon;

  /**
   * Private, so the only instances are those that bind builds after it has found all four views.
   */
  private LljytcblRichesDialogArriveAccountItemBinding(@NonNull View rootView,
      @NonNull RoundFrameLayout flBgParent, @NonNull ImageView ivArriveAccountFlagIcon,
      @NonNull TextView tvArriveAccountCoinsDesc, @NonNull ImageView tvArriveAccountCoinsIcon) {
    this.rootView = rootView;
    this.flBgParent = flBgParent;
    this.ivArriveAccountFlagIcon = ivArriveAccountFlagIcon;
    this.tvArriveAccountCoinsDesc = tvArriveAccountCoinsDesc;
    this.tvArriveAccountCoinsIcon = tvArriveAccountCoinsIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up the ids in field order and stops at the first one that is absent, so later ids are
   * not checked. For example, if flBgParent exists but ivArriveAccountFlagIcon does not, id still
   * holds R.id.ivArriveAccountFlagIcon when the block is left, and that name goes into the
   * exception.
   */
  @NonNull
  public static LljytcblRichesDialogArriveAccountItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and tells which
    // view was missing.
    int id;
    missingId: {
      id = R.id.flBgParent;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // instead of throwing when nothing matches.
      RoundFrameLayout flBgParent = ViewBindings.findChildViewById(rootView, id);
      if (flBgParent == null) {
        break missingId;
      }

      id = R.id.ivArriveAccountFlagIcon;
      ImageView ivArriveAccountFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivArriveAccountFlagIcon == null) {
        break missingId;
      }

      id = R.id.tvArriveAccountCoinsDesc;
      TextView tvArriveAccountCoinsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvArriveAccountCoinsDesc == null) {
        break missingId;
      }

      id = R.id.tvArriveAccountCoinsIcon;
      ImageView tvArriveAccountCoinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvArriveAccountCoinsIcon == null) {
        break missingId;
      }

      return new LljytcblRichesDialogArriveAccountItemBinding(rootView, flBgParent,
          ivArriveAccountFlagIcon, tvArriveAccountCoinsDesc, tvArriveAccountCoinsIcon);
    }
    // Reached only through a break. It turns the numeric id into its resource name so that the
    // message names the absent layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
