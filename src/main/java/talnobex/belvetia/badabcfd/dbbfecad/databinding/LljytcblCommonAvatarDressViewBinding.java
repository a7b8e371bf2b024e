/*
 * Holds typed references to the ConstraintLayout root of lljytcbl_common_avatar_dress_view and its
 * four children: three ImageViews and an SVGAImageView. inflate always inflates the root detached,
 * adds it to the parent if asked, and passes it to bind. bind looks up each child and builds the
 * instance only when all four exist.
 */
package talnobex.belvetia.badabcfd.dbbfecad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.badabcfd.dbbfecad.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblCommonAvatarDressViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final SVGAImageView svgaAvatarFrame;

  private LljytcblCommonAvatarDressViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarFrame, @NonNull ImageView ivOnline,
      @NonNull SVGAImageView svgaAvatarFrame) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivOnline = ivOnline;
    this.svgaAvatarFrame = svgaAvatarFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblCommonAvatarDressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no single-argument overload here, so callers without a parent pass null and false.
    // Passing true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.lljytcbl_common_avatar_dress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblCommonAvatarDressViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and carries the failing ID out of the block. If ivOnline is absent,
    // id ends as R.id.ivOnline and svgaAvatarFrame is never looked up.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.ivOnline;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.svgaAvatarFrame;
      SVGAImageView svgaAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (svgaAvatarFrame == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails with ClassCastException.
      return new LljytcblCommonAvatarDressViewBinding((ConstraintLayout) rootView, ivAvatar,
          ivAvatarFrame, ivOnline, svgaAvatarFrame);
    }
    // getResourceName gives the full package:id/entry form, so the message names the exact view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
