/*
 * Gives typed access to the views of the fate_item_fate_user_common_male layout. inflate creates
 * the layout unattached, optionally adds it to a parent, and then calls bind. bind resolves
 * sixteen child views by ID in a fixed order and passes them, with the root, to the private
 * constructor. The result is a holder whose fields are all set and final, or an exception that
 * names the first ID that was not found.
 */
package com.daltavia.module_fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;
import belvetia.lib.common.widget.BelvetiaPassTouchRecyclerView;
import com.daltavia.module_fate.R;
import com.daltavia.pins_common.widget.SocialActionMaleView;

/**
 * One final field per child view plus the private root; nothing is reassigned after construction.
 */
public final class FateItemFateUserCommonMaleBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, typed as ConstraintLayout rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundFrameLayout flVoiceSign;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivTrueUser;

  @NonNull
  public final LinearLayout llSecondView;

  @NonNull
  public final BelvetiaPassTouchRecyclerView rvImage;

  /**
   * The field is named socialActionView but holds a SocialActionMaleView, so the view under that
   * ID in this layout must be of that class.
   */
  @NonNull
  public final SocialActionMaleView socialActionView;

  @NonNull
  public final SVGAImageView svgView;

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
  public final TextView tvVoiceSignTime;

  /**
   * Typed as a plain View, so a view of any class under the vOnline ID is accepted.
   */
  @NonNull
  public final View vOnline;

  /**
   * Reachable only through bind, which has checked that every argument is non-null before calling
   * it.
   */
  private FateItemFateUserCommonMaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundFrameLayout flVoiceSign, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivTrueUser, @NonNull LinearLayout llSecondView,
      @NonNull BelvetiaPassTouchRecyclerView rvImage, @NonNull SocialActionMaleView socialActionView,
      @NonNull SVGAImageView svgView, @NonNull TextView tvAge, @NonNull TextView tvHigh,
      @NonNull TextView tvJob, @NonNull TextView tvLocation, @NonNull TextView tvName,
      @NonNull TextView tvNewcomer, @NonNull TextView tvSign, @NonNull TextView tvVoiceSignTime,
      @NonNull View vOnline) {
    this.rootView = rootView;
    this.flVoiceSign = flVoiceSign;
    this.ivAvatar = ivAvatar;
    this.ivTrueUser = ivTrueUser;
    this.llSecondView = llSecondView;
    this.rvImage = rvImage;
    this.socialActionView = socialActionView;
    this.svgView = svgView;
    this.tvAge = tvAge;
    this.tvHigh = tvHigh;
    this.tvJob = tvJob;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvNewcomer = tvNewcomer;
    this.tvSign = tvSign;
    this.tvVoiceSignTime = tvVoiceSignTime;
    this.vOnline = vOnline;
  }

  /**
   * Returns the view originally given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FateItemFateUserCommonMaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root. The parent, if
    // given, is used only to generate that root's layout params.
    View root = inflater.inflate(R.layout.fate_item_fate_user_common_male, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is added before bind checks its children, so a missing ID throws while the view is
    // already attached.
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root, or the cast in the return throws
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FateItemFateUserCommonMaleBinding bind(@NonNull View rootView) {
    // Looks up every required child view and stops at the first one that is missing.
    int id;
    // Each null lookup breaks out of this labeled block, leaving id set to the ID that failed, and
    // control goes straight to the throw after the block.
    missingId: {
      id = R.id.flVoiceSign;
      // findChildViewById returns null when no descendant of rootView has this ID. The result is
      // cast to the declared type, so a view of another class throws ClassCastException instead.
      RoundFrameLayout flVoiceSign = ViewBindings.findChildViewById(rootView, id);
      if (flVoiceSign == null) {
        break missingId;
      }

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

      id = R.id.svgView;
      SVGAImageView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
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

      id = R.id.tvVoiceSignTime;
      TextView tvVoiceSignTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSignTime == null) {
        break missingId;
      }

      id = R.id.vOnline;
      View vOnline = ViewBindings.findChildViewById(rootView, id);
      if (vOnline == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned views; the argument order must mirror the
      // constructor's parameter order.
      return new FateItemFateUserCommonMaleBinding((ConstraintLayout) rootView, flVoiceSign,
          ivAvatar, ivTrueUser, llSecondView, rvImage, socialActionView, svgView, tvAge, tvHigh,
          tvJob, tvLocation, tvName, tvNewcomer, tvSign, tvVoiceSignTime, vOnline);
    }
    // Converts the numeric ID to its resource name; for example, a missing tvNewcomer gives a
    // message ending in id/tvNewcomer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding; it either returns a complete one or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
