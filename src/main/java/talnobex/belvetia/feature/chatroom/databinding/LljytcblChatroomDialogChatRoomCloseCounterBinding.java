/*
 * Binds the view tree of R.layout.lljytcbl_chatroom_dialog_chat_room_close_counter to a
 * ConstraintLayout root and twelve required descendants, among them buttons, text views and the
 * custom CommonTitleBarView, CircleImageView and RoundLinearLayout. Both inflate methods lead to
 * bind: the one-argument form passes a null parent and no attach, and the three-argument form
 * inflates against the given parent without attaching it, then adds the view by hand if asked.
 * bind looks up each view by id in a fixed order. It returns a binding only when every view is
 * present, and otherwise throws a NullPointerException naming the first missing id.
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

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.widget.image.CircleImageView;
import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once by the private constructor, so a binding never changes which views
 * it points to.
 */
public final class LljytcblChatroomDialogChatRoomCloseCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnEmpty;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final ImageView dashedArrow;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final RoundLinearLayout llGiftValue;

  @NonNull
  public final CommonTitleBarView titleBar;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvGiftValue;

  @NonNull
  public final TextView tvPS;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so bind is the only caller, and it reaches this only after all twelve lookups have
   * succeeded.
   */
  private LljytcblChatroomDialogChatRoomCloseCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClose, @NonNull Button btnEmpty, @NonNull Button btnOpen,
      @NonNull ImageView dashedArrow, @NonNull CircleImageView ivAvatar,
      @NonNull RoundLinearLayout llGiftValue, @NonNull CommonTitleBarView titleBar,
      @NonNull TextView tvCounter, @NonNull TextView tvExplain, @NonNull TextView tvGiftValue,
      @NonNull TextView tvPS, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEmpty = btnEmpty;
    this.btnOpen = btnOpen;
    this.dashedArrow = dashedArrow;
    this.ivAvatar = ivAvatar;
    this.llGiftValue = llGiftValue;
    this.titleBar = titleBar;
    this.tvCounter = tvCounter;
    this.tvExplain = tvExplain;
    this.tvGiftValue = tvGiftValue;
    this.tvPS = tvPS;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved against any container, and the
   * view stays detached until the caller adds it.
   */
  @NonNull
  public static LljytcblChatroomDialogChatRoomCloseCounterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomCloseCounterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps bind working on the layout's own root; the parent, if given, only
    // supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_close_counter, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomCloseCounterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id at the first view that was
    // not found.
    missingId: {
      // The order of these lookups decides the reported id: with btnClose and tvPS both missing,
      // only btnClose is named.
      id = R.id.btnClose;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnEmpty;
      Button btnEmpty = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.btnOpen;
      Button btnOpen = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.dashedArrow;
      ImageView dashedArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dashedArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The lookup is cast to the custom view class, so a view of another class at R.id.ivAvatar
      // throws a ClassCastException rather than the missing-view error.
      CircleImageView ivAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llGiftValue;
      RoundLinearLayout llGiftValue = (RoundLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGiftValue == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = (CommonTitleBarView) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvGiftValue;
      TextView tvGiftValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGiftValue == null) {
        break missingId;
      }

      id = R.id.tvPS;
      TextView tvPS = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPS == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child has been found, so a wrong
      // root type shows up only for an otherwise complete layout.
      return new LljytcblChatroomDialogChatRoomCloseCounterBinding((ConstraintLayout) rootView,
          btnClose, btnEmpty, btnOpen, dashedArrow, ivAvatar, llGiftValue, titleBar, tvCounter,
          tvExplain, tvGiftValue, tvPS, tvUserName);
    }
    // Example: if R.id.tvGiftValue is absent, the earlier steps succeed, the break leaves id at
    // R.id.tvGiftValue, and its full package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so code that catches it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
