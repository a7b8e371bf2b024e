/*
 * Wraps an already inflated ConstraintLayout and exposes its twelve required children as typed
 * final fields, so callers avoid repeated ID lookups. The static bind method is the only way in
 * and has no inflate counterpart, so the owner must inflate or include the layout first and pass
 * its root here. bind looks up every child by ID in a fixed order and either builds the binding
 * from all twelve or throws at the first one it cannot find.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.common.ui.widget.round.RoundConstraintLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.widget.image.CircleImageView;
import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomIncludeRoomTopLayoutBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds one child located by bind; none can be null on a constructed
   * instance, because bind returns only after every lookup has succeeded.
   */
  @NonNull
  public final Button btnFollowRoom;

  @NonNull
  public final RoundConstraintLayout cosRoomInfo;

  @NonNull
  public final ImageView ivExitRoom;

  @NonNull
  public final ImageView ivNetStatus;

  @NonNull
  public final CircleImageView ivRoomAvatar;

  @NonNull
  public final LinearLayout llOnlineUser;

  @NonNull
  public final RoundTextView rtvRoomNotice;

  @NonNull
  public final RecyclerView rvOnlineUser;

  @NonNull
  public final RoundTextView tvFamilyName;

  @NonNull
  public final RoundTextView tvOnlineNum;

  @NonNull
  public final TextView tvRoomHotValue;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores them.
   */
  private ChatroomIncludeRoomTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFollowRoom, @NonNull RoundConstraintLayout cosRoomInfo,
      @NonNull ImageView ivExitRoom, @NonNull ImageView ivNetStatus,
      @NonNull CircleImageView ivRoomAvatar, @NonNull LinearLayout llOnlineUser,
      @NonNull RoundTextView rtvRoomNotice, @NonNull RecyclerView rvOnlineUser,
      @NonNull RoundTextView tvFamilyName, @NonNull RoundTextView tvOnlineNum,
      @NonNull TextView tvRoomHotValue, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.btnFollowRoom = btnFollowRoom;
    this.cosRoomInfo = cosRoomInfo;
    this.ivExitRoom = ivExitRoom;
    this.ivNetStatus = ivNetStatus;
    this.ivRoomAvatar = ivRoomAvatar;
    this.llOnlineUser = llOnlineUser;
    this.rtvRoomNotice = rtvRoomNotice;
    this.rvOnlineUser = rvOnlineUser;
    this.tvFamilyName = tvFamilyName;
    this.tvOnlineNum = tvOnlineNum;
    this.tvRoomHotValue = tvRoomHotValue;
    this.tvRoomName = tvRoomName;
  }

  /**
   * Returns the same root passed to bind, typed as ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches rootView for each child ID in field order and stops at the first miss. Example: if
   * btnFollowRoom and cosRoomInfo are found but ivExitRoom is not, id still holds the ivExitRoom
   * ID when the block is left, and the exception names that resource alone, even if later views
   * are also absent.
   */
  @NonNull
  public static ChatroomIncludeRoomTopLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    // A break from this labeled block jumps past the constructor call straight to the error path.
    missingId: {
      id = R.id.btnFollowRoom;
      Button btnFollowRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowRoom == null) {
        break missingId;
      }

      id = R.id.cosRoomInfo;
      RoundConstraintLayout cosRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (cosRoomInfo == null) {
        break missingId;
      }

      id = R.id.ivExitRoom;
      ImageView ivExitRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivExitRoom == null) {
        break missingId;
      }

      id = R.id.ivNetStatus;
      ImageView ivNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNetStatus == null) {
        break missingId;
      }

      id = R.id.ivRoomAvatar;
      CircleImageView ivRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomAvatar == null) {
        break missingId;
      }

      id = R.id.llOnlineUser;
      LinearLayout llOnlineUser = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineUser == null) {
        break missingId;
      }

      id = R.id.rtvRoomNotice;
      RoundTextView rtvRoomNotice = ViewBindings.findChildViewById(rootView, id);
      if (rtvRoomNotice == null) {
        break missingId;
      }

      id = R.id.rvOnlineUser;
      RecyclerView rvOnlineUser = ViewBindings.findChildViewById(rootView, id);
      if (rvOnlineUser == null) {
        break missingId;
      }

      id = R.id.tvFamilyName;
      RoundTextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tvOnlineNum;
      RoundTextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      id = R.id.tvRoomHotValue;
      TextView tvRoomHotValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomHotValue == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast requires the root to be a
      // ConstraintLayout, and any other type fails here with a ClassCastException instead of the
      // missing-view message.
      return new ChatroomIncludeRoomTopLayoutBinding((ConstraintLayout) rootView,
          btnFollowRoom, cosRoomInfo, ivExitRoom, ivNetStatus, ivRoomAvatar, llOnlineUser,
          rtvRoomNotice, rvOnlineUser, tvFamilyName, tvOnlineNum, tvRoomHotValue, tvRoomName);
    }
    // Turns the numeric ID into its resource name (package, type and entry), so the message says
    // which view is absent rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
