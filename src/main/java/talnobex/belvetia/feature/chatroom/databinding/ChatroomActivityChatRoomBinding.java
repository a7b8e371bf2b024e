/*
 * Binds the chat room screen's layout, whose root is a MultipleStatusView, to typed fields for its
 * fragment container and background image. Both inflate overloads end in bind, and callers can
 * also call bind on an already inflated root. bind resolves each child once, and the object then
 * keeps those views for the life of that view tree.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import belvetia.caabcffc.fddaabdd.statusview.MultipleStatusView;
import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomActivityChatRoomBinding implements ViewBinding {
  @NonNull
  private final MultipleStatusView rootView;

  @NonNull
  public final FragmentContainerView chatRoomFragmentContainer;

  @NonNull
  public final ImageView ivRoomBg;

  @NonNull
  public final MultipleStatusView pageStatusView;

  private ChatroomActivityChatRoomBinding(@NonNull MultipleStatusView rootView,
      @NonNull FragmentContainerView chatRoomFragmentContainer, @NonNull ImageView ivRoomBg,
      @NonNull MultipleStatusView pageStatusView) {
    this.rootView = rootView;
    this.chatRoomFragmentContainer = chatRoomFragmentContainer;
    this.ivRoomBg = ivRoomBg;
    this.pageStatusView = pageStatusView;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityChatRoomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below, so
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.chatroom_activity_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomActivityChatRoomBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.chatRoomFragmentContainer;
      FragmentContainerView chatRoomFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivRoomBg;
      ImageView ivRoomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomBg == null) {
        break missingId;
      }

      // The status view is the root itself, so it is cast rather than searched for among the
      // children; a root of any other type makes this cast throw ClassCastException.
      MultipleStatusView pageStatusView = (MultipleStatusView) rootView;

      return new ChatroomActivityChatRoomBinding((MultipleStatusView) rootView,
          chatRoomFragmentContainer, ivRoomBg, pageStatusView);
    }
    // Reached only through a break, so id holds the lookup that failed, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
