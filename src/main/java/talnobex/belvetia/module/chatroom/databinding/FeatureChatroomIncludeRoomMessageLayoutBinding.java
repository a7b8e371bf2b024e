/*
 * Holds references to the room's message area: the message list and a rounded new-message text
 * view. bind takes an already inflated view, treats it as both the root and chatRoomMessageParent,
 * looks up the other two views by id and builds the instance. If a view is not found, it throws
 * naming the first missing view.
 */
package talnobex.belvetia.module.chatroom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.module.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeatureChatroomIncludeRoomMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken from the root in bind rather than found by a lookup.
   */
  @NonNull
  public final ConstraintLayout chatRoomMessageParent;

  @NonNull
  public final RoundTextView chatRoomNewMessage;

  @NonNull
  public final RecyclerView rvRoomMsg;

  private FeatureChatroomIncludeRoomMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatRoomMessageParent,
      @NonNull RoundTextView chatRoomNewMessage, @NonNull RecyclerView rvRoomMsg) {
    this.rootView = rootView;
    this.chatRoomMessageParent = chatRoomMessageParent;
    this.chatRoomNewMessage = chatRoomNewMessage;
    this.rvRoomMsg = rvRoomMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureChatroomIncludeRoomMessageLayoutBinding bind(@NonNull View rootView) {
    // The root itself is the message parent, so it is cast here instead of searched for. A root
    // that is not a ConstraintLayout fails with ClassCastException before any lookup runs.
    ConstraintLayout chatRoomMessageParent = (ConstraintLayout) rootView;

    // Breaks out with the id of the first view that is missing.
    int id;
    // id is updated before each of the two lookups, chatRoomNewMessage then rvRoomMsg, so a break
    // leaves the missing view's id.
    missingId: {
      id = R.id.chatRoomNewMessage;
      RoundTextView chatRoomNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomNewMessage == null) {
        break missingId;
      }

      id = R.id.rvRoomMsg;
      RecyclerView rvRoomMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomMsg == null) {
        break missingId;
      }

      return new FeatureChatroomIncludeRoomMessageLayoutBinding((ConstraintLayout) rootView,
          chatRoomMessageParent, chatRoomNewMessage, rvRoomMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
