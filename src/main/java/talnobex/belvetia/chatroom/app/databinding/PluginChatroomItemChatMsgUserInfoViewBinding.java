/*
 * Holds typed references to the views of a chat message's user-info header, whose root is a
 * LinearLayout. The only entry point is the static bind, which looks up eleven child views by
 * resource ID in a fixed order and passes them, with the root, to the private constructor. Any
 * lookup that comes back null ends binding with a NullPointerException naming that ID. Callers
 * reach the root through getRoot and the children through the public final fields, which are set
 * once in the constructor and never reassigned.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvetia.bfbcdeba.deaabaab.view.UserTagView;
import belvetia.chatroom.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PluginChatroomItemChatMsgUserInfoViewBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatRoomMsgCharmLevelParent;

  @NonNull
  public final TextView chatRoomMsgName;

  @NonNull
  public final FrameLayout chatRoomMsgWealthLevelParent;

  @NonNull
  public final LinearLayout chatRoomTextMsgTopParent;

  @NonNull
  public final HorizontalScrollView hsUserTagView;

  @NonNull
  public final ImageView ivChatRoomMsgAvatar;

  @NonNull
  public final ImageView ivUserIdentity;

  @NonNull
  public final ImageView ivUserNewbie;

  @NonNull
  public final UserTagView ivUserTagFirst;

  @NonNull
  public final UserTagView ivUserTagSecond;

  @NonNull
  public final LinearLayout llChatRoomMsgTop;

  /**
   * Not looked up among the children: bind sets it to the root view itself, so this field and
   * getRoot refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llUserInfoParent;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private PluginChatroomItemChatMsgUserInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatRoomMsgCharmLevelParent, @NonNull TextView chatRoomMsgName,
      @NonNull FrameLayout chatRoomMsgWealthLevelParent,
      @NonNull LinearLayout chatRoomTextMsgTopParent, @NonNull HorizontalScrollView hsUserTagView,
      @NonNull ImageView ivChatRoomMsgAvatar, @NonNull ImageView ivUserIdentity,
      @NonNull ImageView ivUserNewbie, @NonNull UserTagView ivUserTagFirst,
      @NonNull UserTagView ivUserTagSecond, @NonNull LinearLayout llChatRoomMsgTop,
      @NonNull LinearLayout llUserInfoParent) {
    this.rootView = rootView;
    this.chatRoomMsgCharmLevelParent = chatRoomMsgCharmLevelParent;
    this.chatRoomMsgName = chatRoomMsgName;
    this.chatRoomMsgWealthLevelParent = chatRoomMsgWealthLevelParent;
    this.chatRoomTextMsgTopParent = chatRoomTextMsgTopParent;
    this.hsUserTagView = hsUserTagView;
    this.ivChatRoomMsgAvatar = ivChatRoomMsgAvatar;
    this.ivUserIdentity = ivUserIdentity;
    this.ivUserNewbie = ivUserNewbie;
    this.ivUserTagFirst = ivUserTagFirst;
    this.ivUserTagSecond = ivUserTagSecond;
    this.llChatRoomMsgTop = llChatRoomMsgTop;
    this.llUserInfoParent = llUserInfoParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout, because it is cast near the end. Otherwise a
   * ClassCastException follows, and only after all eleven lookups have succeeded. Each child is
   * fetched under rootView with ViewBindings.findChildViewById and checked before the next lookup
   * starts.
   */
  @NonNull
  public static PluginChatroomItemChatMsgUserInfoViewBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing child view, whose ID is then reported.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view being searched for, so a
      // break reports exactly the failing one and not an earlier success.
      id = R.id.chatRoomMsgCharmLevelParent;
      FrameLayout chatRoomMsgCharmLevelParent = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMsgCharmLevelParent == null) {
        break missingId;
      }

      id = R.id.chatRoomMsgName;
      TextView chatRoomMsgName = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMsgName == null) {
        break missingId;
      }

      id = R.id.chatRoomMsgWealthLevelParent;
      FrameLayout chatRoomMsgWealthLevelParent = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMsgWealthLevelParent == null) {
        break missingId;
      }

      id = R.id.chatRoomTextMsgTopParent;
      LinearLayout chatRoomTextMsgTopParent = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomTextMsgTopParent == null) {
        break missingId;
      }

      id = R.id.hsUserTagView;
      HorizontalScrollView hsUserTagView = ViewBindings.findChildViewById(rootView, id);
      if (hsUserTagView == null) {
        break missingId;
      }

      id = R.id.ivChatRoomMsgAvatar;
      ImageView ivChatRoomMsgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomMsgAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserIdentity;
      ImageView ivUserIdentity = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIdentity == null) {
        break missingId;
      }

      id = R.id.ivUserNewbie;
      ImageView ivUserNewbie = ViewBindings.findChildViewById(rootView, id);
      if (ivUserNewbie == null) {
        break missingId;
      }

      id = R.id.ivUserTagFirst;
      UserTagView ivUserTagFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivUserTagFirst == null) {
        break missingId;
      }

      id = R.id.ivUserTagSecond;
      UserTagView ivUserTagSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivUserTagSecond == null) {
        break missingId;
      }

      id = R.id.llChatRoomMsgTop;
      LinearLayout llChatRoomMsgTop = ViewBindings.findChildViewById(rootView, id);
      if (llChatRoomMsgTop == null) {
        break missingId;
      }

      // The root doubles as llUserInfoParent, so no search is made for it; the cast fails if the
      // layout's root has some other type.
      LinearLayout llUserInfoParent = (LinearLayout) rootView;

      return new PluginChatroomItemChatMsgUserInfoViewBinding((LinearLayout) rootView,
          chatRoomMsgCharmLevelParent, chatRoomMsgName, chatRoomMsgWealthLevelParent,
          chatRoomTextMsgTopParent, hsUserTagView, ivChatRoomMsgAvatar, ivUserIdentity,
          ivUserNewbie, ivUserTagFirst, ivUserTagSecond, llChatRoomMsgTop, llUserInfoParent);
    }
    // Reached only through a break. For example, if ivUserNewbie is absent, seven lookups succeed,
    // id still holds R.id.ivUserNewbie, and the message ends with that resource's full name; the
    // views already found are dropped, and the three later ones are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
