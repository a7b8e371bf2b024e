/*
 * Binds the wish-content layout, a LinearLayout holding an icon and four TextViews for the title,
 * description, distance and a to-complete label. All five children are required. bind looks them
 * up in a fixed order: icon, to-complete, description, distance, title. It throws on the first one
 * missing, so the exception names only that view even if several are absent.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatIncludePageWishContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWishIcon;

  @NonNull
  public final TextView tvToComplete;

  @NonNull
  public final TextView tvWishDesc;

  @NonNull
  public final TextView tvWishDistance;

  @NonNull
  public final TextView tvWishTitle;

  private LljytcblChatIncludePageWishContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWishIcon, @NonNull TextView tvToComplete,
      @NonNull TextView tvWishDesc, @NonNull TextView tvWishDistance,
      @NonNull TextView tvWishTitle) {
    this.rootView = rootView;
    this.ivWishIcon = ivWishIcon;
    this.tvToComplete = tvToComplete;
    this.tvWishDesc = tvWishDesc;
    this.tvWishDistance = tvWishDistance;
    this.tvWishTitle = tvWishTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatIncludePageWishContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatIncludePageWishContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation borrows the parent's layout params without attaching; attachment happens just
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lljytcbl_chat_include_page_wish_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatIncludePageWishContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out here with id holding the ID of the view not found.
    missingId: {
      id = R.id.ivWishIcon;
      ImageView ivWishIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWishIcon == null) {
        break missingId;
      }

      // Lookups run in a fixed sequence; a failure at any step stops the remaining checks.
      id = R.id.tvToComplete;
      TextView tvToComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvToComplete == null) {
        break missingId;
      }

      id = R.id.tvWishDesc;
      TextView tvWishDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWishDesc == null) {
        break missingId;
      }

      id = R.id.tvWishDistance;
      TextView tvWishDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvWishDistance == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all five required views exist.
      id = R.id.tvWishTitle;
      TextView tvWishTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWishTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the inflated layout's root must have that type.
      return new LljytcblChatIncludePageWishContentBinding((LinearLayout) rootView, ivWishIcon,
          tvToComplete, tvWishDesc, tvWishDistance, tvWishTitle);
    }
    // The missing view is reported by resource name rather than by numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
