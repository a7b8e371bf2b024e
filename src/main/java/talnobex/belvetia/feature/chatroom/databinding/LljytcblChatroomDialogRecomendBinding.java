/*
 * Binds the chat room recommendation dialog layout, whose root is a LinearLayout, to typed
 * references for ten views. These are a room icon and name, an online icon and description, a user
 * icon, name and sex badge, a message container, a close icon and an invite button. inflate loads
 * the layout and passes its root to bind, which checks all ten IDs in a fixed order and throws on
 * the first one absent. Two fields with a tv prefix hold ImageView instances, so callers must
 * treat them as images, not text.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomDialogRecomendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A project RoundFrameLayout; the cast in bind requires that class or a subclass at this ID.
   */
  @NonNull
  public final RoundFrameLayout flChatRoomRecommendUserSex;

  @NonNull
  public final ImageView ivChatRoomRecommendOnlineIcon;

  @NonNull
  public final ImageView ivChatRoomRecommendRoomIcon;

  @NonNull
  public final LinearLayout llChatRoomRecommendMsgParent;

  /**
   * An ImageView despite its tv prefix, so text methods are not available on it.
   */
  @NonNull
  public final ImageView tvChatRoomRecommendClose;

  /**
   * A project RoundTextView; a plain TextView at this ID would fail the cast in bind.
   */
  @NonNull
  public final RoundTextView tvChatRoomRecommendInviteButton;

  @NonNull
  public final TextView tvChatRoomRecommendOnlineDesc;

  @NonNull
  public final TextView tvChatRoomRecommendRoomName;

  /**
   * Also an ImageView despite the tv prefix.
   */
  @NonNull
  public final ImageView tvChatRoomRecommendUserIcon;

  @NonNull
  public final TextView tvChatRoomRecommendUserName;

  private LljytcblChatroomDialogRecomendBinding(@NonNull LinearLayout rootView,
      @NonNull RoundFrameLayout flChatRoomRecommendUserSex,
      @NonNull ImageView ivChatRoomRecommendOnlineIcon,
      @NonNull ImageView ivChatRoomRecommendRoomIcon,
      @NonNull LinearLayout llChatRoomRecommendMsgParent,
      @NonNull ImageView tvChatRoomRecommendClose,
      @NonNull RoundTextView tvChatRoomRecommendInviteButton,
      @NonNull TextView tvChatRoomRecommendOnlineDesc,
      @NonNull TextView tvChatRoomRecommendRoomName,
      @NonNull ImageView tvChatRoomRecommendUserIcon,
      @NonNull TextView tvChatRoomRecommendUserName) {
    this.rootView = rootView;
    this.flChatRoomRecommendUserSex = flChatRoomRecommendUserSex;
    this.ivChatRoomRecommendOnlineIcon = ivChatRoomRecommendOnlineIcon;
    this.ivChatRoomRecommendRoomIcon = ivChatRoomRecommendRoomIcon;
    this.llChatRoomRecommendMsgParent = llChatRoomRecommendMsgParent;
    this.tvChatRoomRecommendClose = tvChatRoomRecommendClose;
    this.tvChatRoomRecommendInviteButton = tvChatRoomRecommendInviteButton;
    this.tvChatRoomRecommendOnlineDesc = tvChatRoomRecommendOnlineDesc;
    this.tvChatRoomRecommendRoomName = tvChatRoomRecommendRoomName;
    this.tvChatRoomRecommendUserIcon = tvChatRoomRecommendUserIcon;
    this.tvChatRoomRecommendUserName = tvChatRoomRecommendUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogRecomendBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, and the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogRecomendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a true attachToParent needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_recomend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogRecomendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the same order as the fields are declared, so the first absent view in that
      // order is the one reported.
      id = R.id.flChatRoomRecommendUserSex;
      RoundFrameLayout flChatRoomRecommendUserSex =
          (RoundFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flChatRoomRecommendUserSex == null) {
        break missingId;
      }

      id = R.id.ivChatRoomRecommendOnlineIcon;
      ImageView ivChatRoomRecommendOnlineIcon =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomRecommendOnlineIcon == null) {
        break missingId;
      }

      id = R.id.ivChatRoomRecommendRoomIcon;
      ImageView ivChatRoomRecommendRoomIcon =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomRecommendRoomIcon == null) {
        break missingId;
      }

      id = R.id.llChatRoomRecommendMsgParent;
      LinearLayout llChatRoomRecommendMsgParent =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChatRoomRecommendMsgParent == null) {
        break missingId;
      }

      id = R.id.tvChatRoomRecommendClose;
      // Cast to ImageView to match the field type; a TextView at this ID would throw
      // ClassCastException here.
      ImageView tvChatRoomRecommendClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomRecommendClose == null) {
        break missingId;
      }

      id = R.id.tvChatRoomRecommendInviteButton;
      RoundTextView tvChatRoomRecommendInviteButton =
          (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomRecommendInviteButton == null) {
        break missingId;
      }

      id = R.id.tvChatRoomRecommendOnlineDesc;
      TextView tvChatRoomRecommendOnlineDesc =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomRecommendOnlineDesc == null) {
        break missingId;
      }

      id = R.id.tvChatRoomRecommendRoomName;
      TextView tvChatRoomRecommendRoomName =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomRecommendRoomName == null) {
        break missingId;
      }

      // Another ImageView under a tv-prefixed ID.
      id = R.id.tvChatRoomRecommendUserIcon;
      ImageView tvChatRoomRecommendUserIcon =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomRecommendUserIcon == null) {
        break missingId;
      }

      // Last lookup: an error naming tvChatRoomRecommendUserName means the nine views before it
      // were all present.
      id = R.id.tvChatRoomRecommendUserName;
      TextView tvChatRoomRecommendUserName =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomRecommendUserName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // the ImageViews, would still compile but bind the wrong views.
      return new LljytcblChatroomDialogRecomendBinding((LinearLayout) rootView,
          flChatRoomRecommendUserSex, ivChatRoomRecommendOnlineIcon, ivChatRoomRecommendRoomIcon,
          llChatRoomRecommendMsgParent, tvChatRoomRecommendClose, tvChatRoomRecommendInviteButton,
          tvChatRoomRecommendOnlineDesc, tvChatRoomRecommendRoomName, tvChatRoomRecommendUserIcon,
          tvChatRoomRecommendUserName);
    }
    // Example: if only llChatRoomRecommendMsgParent is absent, the sex badge and both earlier
    // icons resolve. id then holds R.id.llChatRoomRecommendMsgParent, and the exception message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
