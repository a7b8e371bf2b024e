/*
 * Gives typed access to the views of the fate_item_fate_female_new_user layout, so callers use
 * fields instead of repeated ID lookups. inflate builds the layout without attaching it, adds it
 * to the parent if asked, and passes the root to bind. bind looks up sixteen child views by ID and
 * hands them, with the root, to the private constructor. Callers get back either a fully populated
 * holder whose fields never change, or an exception naming the first ID that could not be found; a
 * partial binding is never returned.
 */
package com.daltavia.module_fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import belvetia.lib.common.widget.BelvetiaPassTouchRecyclerView;
import com.daltavia.module_fate.R;
import com.daltavia.pins_common.widget.SocialActionView;
import com.daltavia.widget.DrawableTextView;

/**
 * Holds the root ConstraintLayout and one final reference per child view; the constructor sets
 * each field once.
 */
public final class FateItemFateFemaleNewUserBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundFrameLayout flVoiceSign;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final RoundLinearLayout llLiveContainer;

  @NonNull
  public final BelvetiaPassTouchRecyclerView rvImage;

  @NonNull
  public final SocialActionView socialActionView;

  @NonNull
  public final SVGAImageView svgView;

  @NonNull
  public final SVGAImageView svgaLive;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOccupation;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final DrawableTextView tvUserName;

  @NonNull
  public final TextView tvVoiceSignTime;

  /**
   * Declared as a plain View, so a view of any class with the vOnline ID satisfies bind.
   */
  @NonNull
  public final View vOnline;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FateItemFateFemaleNewUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundFrameLayout flVoiceSign, @NonNull ImageView ivAvatar, @NonNull ImageView ivTag,
      @NonNull RoundLinearLayout llLiveContainer, @NonNull BelvetiaPassTouchRecyclerView rvImage,
      @NonNull SocialActionView socialActionView, @NonNull SVGAImageView svgView,
      @NonNull SVGAImageView svgaLive, @NonNull TextView tvHeight, @NonNull TextView tvLocation,
      @NonNull TextView tvOccupation, @NonNull TextView tvSignature, @NonNull TextView tvUserAge,
      @NonNull DrawableTextView tvUserName, @NonNull TextView tvVoiceSignTime,
      @NonNull View vOnline) {
    this.rootView = rootView;
    this.flVoiceSign = flVoiceSign;
    this.ivAvatar = ivAvatar;
    this.ivTag = ivTag;
    this.llLiveContainer = llLiveContainer;
    this.rvImage = rvImage;
    this.socialActionView = socialActionView;
    this.svgView = svgView;
    this.svgaLive = svgaLive;
    this.tvHeight = tvHeight;
    this.tvLocation = tvLocation;
    this.tvOccupation = tvOccupation;
    this.tvSignature = tvSignature;
    this.tvUserAge = tvUserAge;
    this.tvUserName = tvUserName;
    this.tvVoiceSignTime = tvVoiceSignTime;
    this.vOnline = vOnline;
  }

  /**
   * Returns the exact view passed to bind; after inflate this is the freshly inflated top view of
   * the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FateItemFateFemaleNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed at false so the returned view is the layout's own root
    // rather than the parent. Passing parent still lets the inflater build layout params for the
    // root from the parent's type.
    View root = inflater.inflate(R.layout.fate_item_fate_female_new_user, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an ID is missing the exception is thrown after the view
    // is already in the parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the layout's ConstraintLayout root; the cast in the return fails
   * otherwise, even when every child is found.
   */
  @NonNull
  public static FateItemFateFemaleNewUserBinding bind(@NonNull View rootView) {
    // Looks up every required child view and stops at the first one that is missing.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the ID that failed.
    // That skips the return and falls through to the throw below.
    missingId: {
      id = R.id.flVoiceSign;
      // findChildViewById searches the descendants of rootView and returns null when none matches.
      // The result is cast to the declared type, so a view of another class under this ID throws
      // ClassCastException instead of returning null.
      RoundFrameLayout flVoiceSign = ViewBindings.findChildViewById(rootView, id);
      if (flVoiceSign == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.llLiveContainer;
      RoundLinearLayout llLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLiveContainer == null) {
        break missingId;
      }

      id = R.id.rvImage;
      BelvetiaPassTouchRecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.socialActionView;
      SocialActionView socialActionView = ViewBindings.findChildViewById(rootView, id);
      if (socialActionView == null) {
        break missingId;
      }

      id = R.id.svgView;
      SVGAImageView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
        break missingId;
      }

      id = R.id.svgaLive;
      SVGAImageView svgaLive = ViewBindings.findChildViewById(rootView, id);
      if (svgaLive == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvOccupation;
      TextView tvOccupation = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupation == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tvUserAge;
      TextView tvUserAge = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAge == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      DrawableTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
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

      // Reached only when all sixteen lookups succeeded; the arguments must stay in the same order
      // as the constructor's parameters.
      return new FateItemFateFemaleNewUserBinding((ConstraintLayout) rootView, flVoiceSign, ivAvatar,
          ivTag, llLiveContainer, rvImage, socialActionView, svgView, svgaLive, tvHeight,
          tvLocation, tvOccupation, tvSignature, tvUserAge, tvUserName, tvVoiceSignTime, vOnline);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, a missing tvUserAge produces a message ending in id/tvUserAge.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
