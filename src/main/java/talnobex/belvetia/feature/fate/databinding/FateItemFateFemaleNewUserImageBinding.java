/*
 * Binds the two image views of the R.layout.lljytcbl_fate_item_fate_female_new_user_image item,
 * whose root is a SquareByWidthFrameLayout; bind either returns both or throws, naming the first
 * absent id.
 */
package talnobex.belvetia.feature.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.feature.fate.R;
import belvetia.cacdbada.bcfbbcda.widget.SquareByWidthFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FateItemFateFemaleNewUserImageBinding implements ViewBinding {
  @NonNull
  private final SquareByWidthFrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVideoCover;

  private FateItemFateFemaleNewUserImageBinding(
      @NonNull SquareByWidthFrameLayout rootView, @NonNull ImageView ivImage,
      @NonNull ImageView ivVideoCover) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivVideoCover = ivVideoCover;
  }

  @Override
  @NonNull
  public SquareByWidthFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FateItemFateFemaleNewUserImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent by hand only when asked, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.lljytcbl_fate_item_fate_female_new_user_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FateItemFateFemaleNewUserImageBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // ivImage is checked before ivVideoCover, so if both are absent the message names ivImage.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout root is not a
      // SquareByWidthFrameLayout.
      return new FateItemFateFemaleNewUserImageBinding((SquareByWidthFrameLayout) rootView,
          ivImage, ivVideoCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
