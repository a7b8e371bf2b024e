/*
 * Binds the bottom-menu item layout, a ConstraintLayout holding a menu icon, a label icon, an SVGA
 * animation view and a read-count text view. inflate builds the view tree from its layout resource
 * and hands it to bind. bind looks up the four children by ID in order and stores them in final
 * fields. The first missing child raises a NullPointerException naming its ID.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.chatroom.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PluginChatroomItemChatRoomBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMenuLabel;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final RoundTextView tvReadCount;

  private PluginChatroomItemChatRoomBottomMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMenu, @NonNull ImageView ivMenuLabel, @NonNull SVGAImageView svgaView,
      @NonNull RoundTextView tvReadCount) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.ivMenuLabel = ivMenuLabel;
    this.svgaView = svgaView;
    this.tvReadCount = tvReadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToRoot false lets the inflater create layout params for the parent's
   * type without adding the view; adding is then left to the flag. When attachToParent is true,
   * parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static PluginChatroomItemChatRoomBottomMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plugin_chatroom_item_chat_room_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginChatroomItemChatRoomBottomMenuBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing child view, whose ID is then reported.
    int id;
    missingId: {
      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivMenuLabel;
      ImageView ivMenuLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLabel == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tvReadCount;
      RoundTextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCount == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // even when all four children were found.
      return new PluginChatroomItemChatRoomBottomMenuBinding((ConstraintLayout) rootView, ivMenu,
          ivMenuLabel, svgaView, tvReadCount);
    }
    // If, say, svgaView is absent, the lookups stop there with id equal to R.id.svgaView, and
    // tvReadCount is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
