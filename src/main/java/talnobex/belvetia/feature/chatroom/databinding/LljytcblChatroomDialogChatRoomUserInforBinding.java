/*
 * Binds the user list dialog layout: a title bar view and a FrameLayout container under a
 * LinearLayout root. bind resolves both by id and returns the binding, or throws naming the first
 * one missing; the inflate overloads inflate the layout and then call bind.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import com.jaltavel.mjy.R;

public final class LljytcblChatroomDialogChatRoomUserInforBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBarView titleBar;

  @NonNull
  public final FrameLayout UserListFragmentContainer;

  private LljytcblChatroomDialogChatRoomUserInforBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBarView titleBar, @NonNull FrameLayout UserListFragmentContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.UserListFragmentContainer = UserListFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomUserInforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomUserInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the LinearLayout root itself; attaching to parent
    // happens only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_user_infor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomUserInforBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // titleBar is checked before UserListFragmentContainer, so if both are absent only titleBar
      // is reported.
      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.UserListFragmentContainer;
      FrameLayout UserListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (UserListFragmentContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a LinearLayout root.
      return new LljytcblChatroomDialogChatRoomUserInforBinding((LinearLayout) rootView, titleBar, UserListFragmentContainer);
    }
    // getResourceName yields the package-qualified name, so a layout where only
    // UserListFragmentContainer is missing gives a message ending in id/UserListFragmentContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
