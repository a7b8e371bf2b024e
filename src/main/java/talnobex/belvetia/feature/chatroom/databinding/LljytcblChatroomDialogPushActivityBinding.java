/*
 * Binds the chat room push-activity dialog layout, a LinearLayout with a close icon and a content
 * icon, to typed fields. inflate loads the layout and calls bind. bind resolves both icons in
 * order and throws NullPointerException naming the first one absent. getRoot then returns the
 * LinearLayout itself.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomDialogPushActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are ImageViews; bind casts the view at each ID, so another view class there throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivChatRoomActDialogCloseIcon;

  @NonNull
  public final ImageView ivChatRoomActDialogContentIcon;

  private LljytcblChatroomDialogPushActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatRoomActDialogCloseIcon,
      @NonNull ImageView ivChatRoomActDialogContentIcon) {
    this.rootView = rootView;
    this.ivChatRoomActDialogCloseIcon = ivChatRoomActDialogCloseIcon;
    this.ivChatRoomActDialogContentIcon = ivChatRoomActDialogContentIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogPushActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and false: the root is created detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogPushActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches because false is passed; a true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_push_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogPushActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivChatRoomActDialogCloseIcon;
      ImageView ivChatRoomActDialogCloseIcon =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomActDialogCloseIcon == null) {
        break missingId;
      }

      // Checked only after the close icon was found; if both icons are absent, the error names the
      // close icon's ID.
      id = R.id.ivChatRoomActDialogContentIcon;
      ImageView ivChatRoomActDialogContentIcon =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomActDialogContentIcon == null) {
        break missingId;
      }

      // Reached only when both icons exist; the root cast requires a LinearLayout at the top of
      // the layout.
      return new LljytcblChatroomDialogPushActivityBinding((LinearLayout) rootView,
          ivChatRoomActDialogCloseIcon, ivChatRoomActDialogContentIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
