package belvetia.cefbcbde.aaaedbed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.cefbcbde.aaaedbed.R;

import androidx.viewbinding.ViewBinding;

/**
 * The room type's picture with its name over it.
 */
public final class LljytcblChatroomItemGameplayCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final TextView tvCategoryName;

  private LljytcblChatroomItemGameplayCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCategoryIcon, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.ivCategoryIcon = ivCategoryIcon;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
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

    ImageView ivCategoryIcon = rootView.findViewById(R.id.ivCategoryIcon);
    TextView tvCategoryName = rootView.findViewById(R.id.tvCategoryName);
    if (ivCategoryIcon == null || tvCategoryName == null) {
      throw new NullPointerException("Missing required view in lljytcbl_chatroom_item_gameplay_category");
    }
    return new LljytcblChatroomItemGameplayCategoryBinding((FrameLayout) rootView, ivCategoryIcon, tvCategoryName);
  }
}
