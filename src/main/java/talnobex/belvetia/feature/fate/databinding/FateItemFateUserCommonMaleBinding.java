/*
 * Gives typed access to the thirteen children of the
 * R.layout.lljytcbl_fate_item_fate_user_common_male item layout. inflate creates the views
 * detached from the parent, attaches them by hand when requested, and passes the root to bind.
 * bind resolves each id in the order the fields are declared, then either builds the binding or
 * throws for the first id it cannot find. The resulting instance holds only final references, so
 * it stays tied to the view tree it was built from.
 */
package talnobex.belvetia.feature.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daltavia.pins_common.widget.SocialActionMaleView;
import belvetia.feature.fate.R;
import belvetia.lib.common.widget.BelvetiaPassTouchRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FateItemFateUserCommonMaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivTrueUser;

  @NonNull
  public final LinearLayout llSecondView;

  @NonNull
  public final BelvetiaPassTouchRecyclerView rvImage;

  /**
   * Typed as SocialActionMaleView, so the layout must place that class under socialActionView. A
   * different widget there fails with ClassCastException in bind, not with the missing-view
   * message.
   */
  @NonNull
  public final SocialActionMaleView socialActionView;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewcomer;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final View vOnline;

  /**
   * Only bind calls this, passing each view after its lookup succeeded, so the NonNull annotations
   * hold for every instance.
   */
  private FateItemFateUserCommonMaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivTrueUser,
      @NonNull LinearLayout llSecondView, @NonNull BelvetiaPassTouchRecyclerView rvImage,
      @NonNull SocialActionMaleView socialActionView, @NonNull TextView tvAge,
      @NonNull TextView tvHigh, @NonNull TextView tvJob, @NonNull TextView tvLocation,
      @NonNull TextView tvName, @NonNull TextView tvNewcomer, @NonNull TextView tvSign,
      @NonNull View vOnline) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivTrueUser = ivTrueUser;
    this.llSecondView = llSecondView;
    this.rvImage = rvImage;
    this.socialActionView = socialActionView;
    this.tvAge = tvAge;
    this.tvHigh = tvHigh;
    this.tvJob = tvJob;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvNewcomer = tvNewcomer;
    this.tvSign = tvSign;
    this.vOnline = vOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FateItemFateUserCommonMaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the inflated root, while
    // the parent is still used for layout params.
    View root = inflater.inflate(R.layout.lljytcbl_fate_item_fate_user_common_male, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FateItemFateUserCommonMaleBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // For example, when tvJob is absent, the lookups of ivAvatar through tvHigh succeed, id is
    // then set to R.id.tvJob, and the break follows. tvLocation through vOnline are never
    // searched.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivTrueUser;
      ImageView ivTrueUser = ViewBindings.findChildViewById(rootView, id);
      if (ivTrueUser == null) {
        break missingId;
      }

      id = R.id.llSecondView;
      LinearLayout llSecondView = ViewBindings.findChildViewById(rootView, id);
      if (llSecondView == null) {
        break missingId;
      }

      id = R.id.rvImage;
      BelvetiaPassTouchRecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.socialActionView;
      SocialActionMaleView socialActionView = ViewBindings.findChildViewById(rootView, id);
      if (socialActionView == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvHigh;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tvJob;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNewcomer;
      TextView tvNewcomer = ViewBindings.findChildViewById(rootView, id);
      if (tvNewcomer == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.vOnline;
      // Declared as plain View, so any widget class with this id passes.
      View vOnline = ViewBindings.findChildViewById(rootView, id);
      if (vOnline == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast rather than searched
      // because findChildViewById looks only below the view it is given.
      return new FateItemFateUserCommonMaleBinding((ConstraintLayout) rootView, ivAvatar,
          ivTrueUser, llSecondView, rvImage, socialActionView, tvAge, tvHigh, tvJob, tvLocation,
          tvName, tvNewcomer, tvSign, vOnline);
    }
    // The numeric id becomes a name of the form package:id/tvJob in the example above, and that
    // name is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
