/*
 * Binds the wish banner layout, a RelativeLayout root that holds a contact button and a
 * wish-content text. The chatWishBg field is the root view itself. The two children are looked up
 * in turn through bind. The first one not found raises a NullPointerException that names its
 * resource.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatIncludePageWishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnViewContact;

  @NonNull
  public final RelativeLayout chatWishBg;

  @NonNull
  public final TextView tvWishContent;

  private LljytcblChatIncludePageWishBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnViewContact, @NonNull RelativeLayout chatWishBg,
      @NonNull TextView tvWishContent) {
    this.rootView = rootView;
    this.btnViewContact = btnViewContact;
    this.chatWishBg = chatWishBg;
    this.tvWishContent = tvWishContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatIncludePageWishBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatIncludePageWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; if attachToParent is true it is added manually
    // and must be non-null.
    View root = inflater.inflate(R.layout.lljytcbl_chat_include_page_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatIncludePageWishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labeled block means the view for the current id was not found.
    missingId: {
      id = R.id.btnViewContact;
      TextView btnViewContact = ViewBindings.findChildViewById(rootView, id);
      if (btnViewContact == null) {
        break missingId;
      }

      // No lookup is needed because the background view is the root; the cast requires the layout
      // root to be a RelativeLayout.
      RelativeLayout chatWishBg = (RelativeLayout) rootView;

      // Checked after btnViewContact, so if both are missing the button's ID is reported first.
      id = R.id.tvWishContent;
      TextView tvWishContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWishContent == null) {
        break missingId;
      }

      return new LljytcblChatIncludePageWishBinding((RelativeLayout) rootView, btnViewContact,
          chatWishBg, tvWishContent);
    }
    // The numeric ID is converted to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
