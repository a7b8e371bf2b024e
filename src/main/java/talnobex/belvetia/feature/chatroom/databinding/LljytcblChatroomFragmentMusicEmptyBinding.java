/*
 * Wraps an already-inflated lljytcbl_chatroom_fragment_music_empty view tree, whose root
 * RelativeLayout holds an error TextView, a LinearLayout, an ImageView and a retry TextView. bind
 * is the only way to get an instance. It takes the root as musicEmptyContainer, looks up the four
 * children in order, and either builds the binding or throws NullPointerException naming the first
 * missing ID.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomFragmentMusicEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final RelativeLayout musicEmptyContainer;

  @NonNull
  public final TextView tvErrorContent;

  @NonNull
  public final LinearLayout tvErrorCopyRight;

  @NonNull
  public final ImageView tvErrorIcon;

  @NonNull
  public final TextView tvErrorRetry;

  private LljytcblChatroomFragmentMusicEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout musicEmptyContainer, @NonNull TextView tvErrorContent,
      @NonNull LinearLayout tvErrorCopyRight, @NonNull ImageView tvErrorIcon,
      @NonNull TextView tvErrorRetry) {
    this.rootView = rootView;
    this.musicEmptyContainer = musicEmptyContainer;
    this.tvErrorContent = tvErrorContent;
    this.tvErrorCopyRight = tvErrorCopyRight;
    this.tvErrorIcon = tvErrorIcon;
    this.tvErrorRetry = tvErrorRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomFragmentMusicEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the container
      RelativeLayout musicEmptyContainer = (RelativeLayout) rootView;

      // The root cast above runs before any lookup, so a root that is not a RelativeLayout fails
      // with ClassCastException rather than the missing-ID error.
      id = R.id.tvErrorContent;
      TextView tvErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorContent == null) {
        break missingId;
      }

      id = R.id.tvErrorCopyRight;
      LinearLayout tvErrorCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCopyRight == null) {
        break missingId;
      }

      id = R.id.tvErrorIcon;
      ImageView tvErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorIcon == null) {
        break missingId;
      }

      id = R.id.tvErrorRetry;
      TextView tvErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRetry == null) {
        break missingId;
      }

      return new LljytcblChatroomFragmentMusicEmptyBinding((RelativeLayout) rootView,
          musicEmptyContainer, tvErrorContent, tvErrorCopyRight, tvErrorIcon, tvErrorRetry);
    }
    // id is always assigned before any break, since the container step cannot break; it names the
    // first absent child of the four.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
