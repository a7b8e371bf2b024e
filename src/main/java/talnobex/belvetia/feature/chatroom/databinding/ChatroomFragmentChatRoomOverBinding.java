/*
 * Binds a layout that holds a follow button, close and cover images, a fragment container, a
 * RoundTextView and several text views to typed final fields. Either inflate overload funnels into
 * bind, which checks ten child ids in a fixed order. bind returns a binding only when all ten
 * resolve; otherwise it throws naming the first id not found, so no partly filled instance is ever
 * returned. The fields are set once in the private constructor and never reassigned.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomFragmentChatRoomOverBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot, as the ViewBinding interface
   * expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFollowRoom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRoomCover;

  @NonNull
  public final FragmentContainerView overFragmentContainer;

  @NonNull
  public final RoundTextView tvExitRoom;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvTitle;

  /**
   * A view found under an id but of another class than declared here fails in bind with
   * ClassCastException at its assignment, not with the missing-view message. viewEmptyBar is
   * declared as plain View, so any class matches.
   */
  @NonNull
  public final View viewEmptyBar;

  private ChatroomFragmentChatRoomOverBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFollowRoom, @NonNull ImageView ivClose, @NonNull ImageView ivRoomCover,
      @NonNull FragmentContainerView overFragmentContainer, @NonNull RoundTextView tvExitRoom,
      @NonNull TextView tvRecommend, @NonNull TextView tvRoomId, @NonNull TextView tvRoomName,
      @NonNull TextView tvTitle, @NonNull View viewEmptyBar) {
    this.rootView = rootView;
    this.btnFollowRoom = btnFollowRoom;
    this.ivClose = ivClose;
    this.ivRoomCover = ivRoomCover;
    this.overFragmentContainer = overFragmentContainer;
    this.tvExitRoom = tvExitRoom;
    this.tvRecommend = tvRecommend;
    this.tvRoomId = tvRoomId;
    this.tvRoomName = tvRoomName;
    this.tvTitle = tvTitle;
    this.viewEmptyBar = viewEmptyBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent and false mean the root gets no parent layout parameters and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ChatroomFragmentChatRoomOverBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentChatRoomOverBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, so bind always receives the
    // inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.chatroom_fragment_chat_room_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentChatRoomOverBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be reported by name.
    int id;
    // Lookups run in field order. If both ivClose and tvRoomId were absent, ivClose is reported
    // and tvRoomId is never searched.
    missingId: {
      id = R.id.btnFollowRoom;
      Button btnFollowRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowRoom == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRoomCover;
      ImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.overFragmentContainer;
      FragmentContainerView overFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (overFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tvExitRoom;
      RoundTextView tvExitRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvExitRoom == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvRoomId;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewEmptyBar;
      View viewEmptyBar = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. A root of a class other than
      // ConstraintLayout still fails here with ClassCastException.
      return new ChatroomFragmentChatRoomOverBinding((ConstraintLayout) rootView,
          btnFollowRoom, ivClose, ivRoomCover, overFragmentContainer, tvExitRoom, tvRecommend,
          tvRoomId, tvRoomName, tvTitle, viewEmptyBar);
    }
    // getResourceName gives the package:type/entry form of the last id tried, such as one ending
    // in id/tvTitle. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
