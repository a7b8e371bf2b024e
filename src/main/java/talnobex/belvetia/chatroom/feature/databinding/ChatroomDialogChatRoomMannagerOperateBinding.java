/*
 * Binds a dialog layout whose ConstraintLayout root holds a FragmentContainerView and a
 * CommonTitleBarView, and exposes both as non-null fields. inflate builds the layout and delegates
 * to bind. bind looks up the container first and the title bar second, throwing a
 * NullPointerException that names whichever ID is absent first.
 */
package talnobex.belvetia.chatroom.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.chatroom.feature.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomDialogChatRoomMannagerOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named exactly as its ID, R.id.UserListFragmentContainer, including the leading capital.
   */
  @NonNull
  public final FragmentContainerView UserListFragmentContainer;

  @NonNull
  public final CommonTitleBarView titleBar;

  private ChatroomDialogChatRoomMannagerOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView UserListFragmentContainer,
      @NonNull CommonTitleBarView titleBar) {
    this.rootView = rootView;
    this.UserListFragmentContainer = UserListFragmentContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogChatRoomMannagerOperateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogChatRoomMannagerOperateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind casts to
    // ConstraintLayout; a non-null parent only shapes its layout parameters.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_mannager_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogChatRoomMannagerOperateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Only two lookups: if the container is missing, the title bar is never checked and the
    // message names UserListFragmentContainer.
    missingId: {
      id = R.id.UserListFragmentContainer;
      FragmentContainerView UserListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (UserListFragmentContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ChatroomDialogChatRoomMannagerOperateBinding((ConstraintLayout) rootView,
          UserListFragmentContainer, titleBar);
    }
    // Reached only through a break, so id is the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
