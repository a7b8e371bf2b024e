package belvetia.cefbcbde.aaaedbed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.cefbcbde.aaaedbed.R;

import androidx.viewbinding.ViewBinding;

/**
 * The layout is a single ImageView with no children, so the root and ivCategoryIcon are the same
 * object.
 */
public final class LljytcblChatroomItemGameplayCategoryBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivCategoryIcon;

  private LljytcblChatroomItemGameplayCategoryBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivCategoryIcon) {
    this.rootView = rootView;
    this.ivCategoryIcon = ivCategoryIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomItemGameplayCategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomItemGameplayCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_item_gameplay_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomItemGameplayCategoryBinding bind(@NonNull View rootView) {
    // This check throws because the annotation alone does not stop a null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView. No id lookup happens, so there is
    // no missing-view error here.
    ImageView ivCategoryIcon = (ImageView) rootView;

    return new LljytcblChatroomItemGameplayCategoryBinding((ImageView) rootView, ivCategoryIcon);
  }
}
