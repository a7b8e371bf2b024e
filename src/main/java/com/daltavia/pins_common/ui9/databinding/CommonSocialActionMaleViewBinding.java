/*
 * View binding for a layout whose views are attached directly to a caller-supplied parent, with
 * that parent kept as the root. It holds the parent plus an icon, an SVGA animation view and a
 * title text found by id. bind looks up each view in turn and, if any is absent, throws with the
 * name of the first missing id.
 */
package com.daltavia.pins_common.ui9.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 男用户卡片上的私聊/搭讪按钮。
 */
public final class CommonSocialActionMaleViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView ivOperationIcon;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvOperationTitle;

  private CommonSocialActionMaleViewBinding(@NonNull ViewGroup rootView, @NonNull ImageView ivOperationIcon, @NonNull SVGAImageView svgaView, @NonNull TextView tvOperationTitle) {
    this.rootView = rootView;
    this.ivOperationIcon = ivOperationIcon;
    this.svgaView = svgaView;
    this.tvOperationTitle = tvOperationTitle;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSocialActionMaleViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout's views to parent, so parent itself is bound as
    // root. For that reason, bind casts the root to ViewGroup.
    inflater.inflate(R.layout.common_social_action_male_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonSocialActionMaleViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that view's id.
    // For example, if svgaView is missing, the exception message names R.id.svgaView and the title
    // is never searched.
    missingId: {
      id = R.id.ivOperationIcon;
      ImageView ivOperationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationIcon == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tvOperationTitle;
      TextView tvOperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationTitle == null) {
        break missingId;
      }

      return new CommonSocialActionMaleViewBinding((ViewGroup) rootView, ivOperationIcon, svgaView, tvOperationTitle);
    }
    // getResourceName returns the full "package:id/name" form, so the message identifies the view
    // even across modules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
