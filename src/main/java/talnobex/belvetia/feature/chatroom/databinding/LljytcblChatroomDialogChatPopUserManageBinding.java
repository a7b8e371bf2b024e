/*
 * Binds the view tree of R.layout.lljytcbl_chatroom_dialog_chat_pop_user_manage to a LinearLayout
 * root and eight required descendants: two LinearLayouts and six RoundTextViews. inflate hands the
 * new root to bind, which looks up each view by id in a fixed order. A binding is returned only
 * when every view is found; otherwise the first missing id is named in a NullPointerException.
 * Only a three-argument inflate is declared, so callers always pass a parent and an attach flag.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and filled once, so each instance stays tied to the single root it was bound
 * from.
 */
public final class LljytcblChatroomDialogChatPopUserManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMicOperation;

  @NonNull
  public final LinearLayout llUserOperation;

  @NonNull
  public final RoundTextView tvClearHeart;

  @NonNull
  public final RoundTextView tvCloseMic;

  @NonNull
  public final RoundTextView tvDownloadMic;

  @NonNull
  public final RoundTextView tvKick;

  @NonNull
  public final RoundTextView tvMute;

  @NonNull
  public final RoundTextView tvSetAdmin;

  /**
   * Private; instances come only from bind, after all eight lookups have returned non-null views.
   */
  private LljytcblChatroomDialogChatPopUserManageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMicOperation, @NonNull LinearLayout llUserOperation,
      @NonNull RoundTextView tvClearHeart, @NonNull RoundTextView tvCloseMic,
      @NonNull RoundTextView tvDownloadMic, @NonNull RoundTextView tvKick,
      @NonNull RoundTextView tvMute, @NonNull RoundTextView tvSetAdmin) {
    this.rootView = rootView;
    this.llMicOperation = llMicOperation;
    this.llUserOperation = llUserOperation;
    this.tvClearHeart = tvClearHeart;
    this.tvCloseMic = tvCloseMic;
    this.tvDownloadMic = tvDownloadMic;
    this.tvKick = tvKick;
    this.tvMute = tvMute;
    this.tvSetAdmin = tvSetAdmin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogChatPopUserManageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always gets the layout's own root; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_pop_user_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogChatPopUserManageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the failing value.
    missingId: {
      // Lookups run in this order, so if both llMicOperation and tvKick were absent, only
      // llMicOperation would be reported.
      id = R.id.llMicOperation;
      LinearLayout llMicOperation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMicOperation == null) {
        break missingId;
      }

      id = R.id.llUserOperation;
      LinearLayout llUserOperation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUserOperation == null) {
        break missingId;
      }

      id = R.id.tvClearHeart;
      // The cast to RoundTextView fails with a ClassCastException if the view at this id is of
      // another class, which is a different error from the missing-view case.
      RoundTextView tvClearHeart = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClearHeart == null) {
        break missingId;
      }

      id = R.id.tvCloseMic;
      RoundTextView tvCloseMic = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseMic == null) {
        break missingId;
      }

      id = R.id.tvDownloadMic;
      RoundTextView tvDownloadMic = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadMic == null) {
        break missingId;
      }

      id = R.id.tvKick;
      RoundTextView tvKick = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKick == null) {
        break missingId;
      }

      id = R.id.tvMute;
      RoundTextView tvMute = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tvSetAdmin;
      RoundTextView tvSetAdmin = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetAdmin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child is found, so a missing child
      // is reported before a wrong root type.
      return new LljytcblChatroomDialogChatPopUserManageBinding((LinearLayout) rootView,
          llMicOperation, llUserOperation, tvClearHeart, tvCloseMic, tvDownloadMic, tvKick, tvMute,
          tvSetAdmin);
    }
    // getResourceName turns the failing id into its package:type/entry name; for example, a
    // missing tvSetAdmin is reported by its full id name, not by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
