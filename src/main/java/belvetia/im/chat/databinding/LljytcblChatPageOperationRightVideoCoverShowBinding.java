/*
 * Binds the draggable video-cover layout: a MoveView root holding a video view, its parent frame,
 * an icon, a close button and a bottom icon. Callers reach bind through either inflate method or
 * call it on an existing view. bind casts the root first and then looks up the five children in a
 * fixed order. The first child that is missing stops the lookups and becomes a
 * NullPointerException naming its ID, so a fully built object always has every field non-null.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.bfbcdeba.deaabaab.view.FixedTextureVideoView2;
import belvetia.bfbcdeba.deaabaab.view.MoveView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageOperationRightVideoCoverShowBinding implements ViewBinding {
  private final MoveView rootView;

  /**
   * Holds the same object as rootView, taken from the root cast in bind.
   */
  public final MoveView chatPageCoverVideoContainer;

  public final FixedTextureVideoView2 chatPageUserVideoView;

  public final ImageView chatPageUserVideoViewIcon;

  public final FrameLayout chatPageUserVideoViewParent;

  public final ImageView closeVideoIv;

  public final ImageView operationVideoShowBottomIcon;

  private LljytcblChatPageOperationRightVideoCoverShowBinding(MoveView rootView,
      MoveView chatPageCoverVideoContainer,
      FixedTextureVideoView2 chatPageUserVideoView,
      ImageView chatPageUserVideoViewIcon,
      FrameLayout chatPageUserVideoViewParent, ImageView closeVideoIv,
      ImageView operationVideoShowBottomIcon) {
    this.rootView = rootView;
    this.chatPageCoverVideoContainer = chatPageCoverVideoContainer;
    this.chatPageUserVideoView = chatPageUserVideoView;
    this.chatPageUserVideoViewIcon = chatPageUserVideoViewIcon;
    this.chatPageUserVideoViewParent = chatPageUserVideoViewParent;
    this.closeVideoIv = closeVideoIv;
    this.operationVideoShowBottomIcon = operationVideoShowBottomIcon;
  }

  @Override
  public MoveView getRoot() {
    return rootView;
  }

  public static LljytcblChatPageOperationRightVideoCoverShowBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageOperationRightVideoCoverShowBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_operation_right_video_cover_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageOperationRightVideoCoverShowBinding bind(View rootView) {
    // The root is cast before any lookup, so a root that is not a MoveView fails with
    // ClassCastException ahead of any missing-ID check.
    MoveView chatPageCoverVideoContainer = (MoveView) rootView;

    int id;
    // id is reassigned before each lookup, so the break always reports the first view that is
    // missing. For example, if the video view, its icon and its parent frame are found but
    // closeVideoIv is not, id holds the close button's ID. The bottom icon is then never looked
    // up.
    missingId: {
      id = R.id.chatPageUserVideoView;
      FixedTextureVideoView2 chatPageUserVideoView = ViewBindings.findChildViewById(rootView, id);
      if (chatPageUserVideoView == null) {
        break missingId;
      }

      id = R.id.chatPageUserVideoViewIcon;
      ImageView chatPageUserVideoViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatPageUserVideoViewIcon == null) {
        break missingId;
      }

      id = R.id.chatPageUserVideoViewParent;
      FrameLayout chatPageUserVideoViewParent = ViewBindings.findChildViewById(rootView, id);
      if (chatPageUserVideoViewParent == null) {
        break missingId;
      }

      id = R.id.closeVideoIv;
      ImageView closeVideoIv = ViewBindings.findChildViewById(rootView, id);
      if (closeVideoIv == null) {
        break missingId;
      }

      id = R.id.operationVideoShowBottomIcon;
      ImageView operationVideoShowBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (operationVideoShowBottomIcon == null) {
        break missingId;
      }

      // All five lookups have passed at this point. The root is cast a second time for the
      // rootView field.
      return new LljytcblChatPageOperationRightVideoCoverShowBinding((MoveView) rootView,
          chatPageCoverVideoContainer, chatPageUserVideoView, chatPageUserVideoViewIcon,
          chatPageUserVideoViewParent, closeVideoIv, operationVideoShowBottomIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
