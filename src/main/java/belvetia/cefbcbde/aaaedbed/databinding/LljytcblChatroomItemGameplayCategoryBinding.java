/*
 * Gives typed access to a list item layout: a FrameLayout root with an ImageView and a TextView
 * inside it. inflate creates the views and passes the root to bind. bind rejects a null root,
 * looks up the icon and then the name, and builds the binding only if both exist.
 */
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
import androidx.viewbinding.ViewBindings;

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
    // No parent is passed, so the root is created without any container's layout params and stays
    // detached.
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
    // Explicit guard despite @NonNull, since Java callers can still pass null. Such a call fails
    // at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    int id;
    missingId: {
      id = R.id.ivCategoryIcon;
      ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      return new LljytcblChatroomItemGameplayCategoryBinding((FrameLayout) rootView, ivCategoryIcon,
          tvCategoryName);
    }
    // Reached only through a break. Example: a layout that lacks tvCategoryName passes the icon
    // lookup and throws here with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
