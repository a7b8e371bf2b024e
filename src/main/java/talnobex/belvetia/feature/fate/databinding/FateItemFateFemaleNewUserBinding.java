/*
 * Connects the fourteen child views of the R.layout.lljytcbl_fate_item_fate_female_new_user item
 * to public typed fields. inflate builds the hierarchy and passes its root to bind. bind fetches
 * each child by id in declaration order and stops at the first absent one with an exception naming
 * it. A successful bind yields an instance whose fields are all non-null and never reassigned,
 * with the ConstraintLayout root reachable through getRoot(). Nothing is shared between instances,
 * so each inflated item carries its own binding.
 */
package talnobex.belvetia.feature.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

import com.daltavia.pins_common.widget.SocialActionView;
import belvetia.feature.fate.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import com.daltavia.widget.DrawableTextView;
import belvetia.lib.common.widget.BelvetiaPassTouchRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FateItemFateFemaleNewUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final RoundTextView tvVoiceSign;

  /**
   * Typed as plain View, so the lookup accepts any widget class that carries this id.
   */
  @NonNull
  public final View vOnline;

  /**
   * Receives views that bind has already found, so it does no checks of its own.
   */
  private FateItemFateFemaleNewUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivTag,
      @NonNull RoundLinearLayout llLiveContainer, @NonNull BelvetiaPassTouchRecyclerView rvImage,
      @NonNull SocialActionView socialActionView, @NonNull SVGAImageView svgaLive,
      @NonNull TextView tvHeight, @NonNull TextView tvLocation, @NonNull TextView tvOccupation,
      @NonNull TextView tvSignature, @NonNull TextView tvUserAge,
      @NonNull DrawableTextView tvUserName, @NonNull RoundTextView tvVoiceSign,
      @NonNull View vOnline) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivTag = ivTag;
    this.llLiveContainer = llLiveContainer;
    this.rvImage = rvImage;
    this.socialActionView = socialActionView;
    this.svgaLive = svgaLive;
    this.tvHeight = tvHeight;
    this.tvLocation = tvLocation;
    this.tvOccupation = tvOccupation;
    this.tvSignature = tvSignature;
    this.tvUserAge = tvUserAge;
    this.tvUserName = tvUserName;
    this.tvVoiceSign = tvVoiceSign;
    this.vOnline = vOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FateItemFateFemaleNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater read layout params from the parent without
    // adding the view. It also makes the call return the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.lljytcbl_fate_item_fate_female_new_user, parent, false);
    // parent is annotated Nullable, but this branch dereferences it, so attaching needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FateItemFateFemaleNewUserBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // Lookups run in field order. If both ivTag and tvHeight are missing, the exception names
    // ivTag, because the block is left before tvHeight is searched.
    missingId: {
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
      // The assignment to BelvetiaPassTouchRecyclerView relies on the generic return of
      // findChildViewById. A view of another class under this id therefore fails with
      // ClassCastException here, not with the missing-view message.
      BelvetiaPassTouchRecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.socialActionView;
      SocialActionView socialActionView = ViewBindings.findChildViewById(rootView, id);
      if (socialActionView == null) {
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

      id = R.id.tvVoiceSign;
      RoundTextView tvVoiceSign = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSign == null) {
        break missingId;
      }

      id = R.id.vOnline;
      View vOnline = ViewBindings.findChildViewById(rootView, id);
      if (vOnline == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById never matches the view it
      // starts from. A root of another class throws ClassCastException here, after all fourteen
      // children were found.
      return new FateItemFateFemaleNewUserBinding((ConstraintLayout) rootView, ivAvatar,
          ivTag, llLiveContainer, rvImage, socialActionView, svgaLive, tvHeight, tvLocation,
          tvOccupation, tvSignature, tvUserAge, tvUserName, tvVoiceSign, vOnline);
    }
    // Reached only through a break, so id is the value assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message reads "Missing required view with ID: " followed by a name of the form
    // package:id/vOnline when vOnline was the one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
