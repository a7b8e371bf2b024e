/*
 * Binds a card layout made of an inner ConstraintLayout container, three images (help, box,
 * receive), a LinearLayout description area, a rounded explain text, and two text views for expiry
 * and receive explanation. inflate always ends in bind, which resolves all eight children in a
 * fixed order and stops at the first one missing. The fields are final public references, so
 * callers read the views directly once the binding exists.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.chatroom.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomItemPartyBoxCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cosPartyBoxDialog is a ConstraintLayout nested inside the card and is a separate view from
   * rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cosPartyBoxDialog;

  @NonNull
  public final ImageView ivBoxHelp;

  @NonNull
  public final ImageView ivBoxImage;

  @NonNull
  public final ImageView ivReceive;

  @NonNull
  public final LinearLayout llBoxDesc;

  @NonNull
  public final RoundTextView rtvBoxExplain;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvReceiveExplain;

  private ChatroomItemPartyBoxCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cosPartyBoxDialog, @NonNull ImageView ivBoxHelp,
      @NonNull ImageView ivBoxImage, @NonNull ImageView ivReceive, @NonNull LinearLayout llBoxDesc,
      @NonNull RoundTextView rtvBoxExplain, @NonNull TextView tvExpireTime,
      @NonNull TextView tvReceiveExplain) {
    this.rootView = rootView;
    this.cosPartyBoxDialog = cosPartyBoxDialog;
    this.ivBoxHelp = ivBoxHelp;
    this.ivBoxImage = ivBoxImage;
    this.ivReceive = ivReceive;
    this.llBoxDesc = llBoxDesc;
    this.rtvBoxExplain = rtvBoxExplain;
    this.tvExpireTime = tvExpireTime;
    this.tvReceiveExplain = tvReceiveExplain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemPartyBoxCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned here is the card itself because attach is false; passing true to inflate
    // would return the parent instead.
    View root = inflater.inflate(R.layout.chatroom_item_party_box_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemPartyBoxCardBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in declaration order and id is reassigned before each one. A layout
    // missing both llBoxDesc and tvExpireTime therefore reports llBoxDesc, the fifth lookup, and
    // the remaining three are skipped.
    missingId: {
      id = R.id.cosPartyBoxDialog;
      ConstraintLayout cosPartyBoxDialog = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cosPartyBoxDialog == null) {
        break missingId;
      }

      id = R.id.ivBoxHelp;
      ImageView ivBoxHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBoxHelp == null) {
        break missingId;
      }

      id = R.id.ivBoxImage;
      ImageView ivBoxImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBoxImage == null) {
        break missingId;
      }

      id = R.id.ivReceive;
      ImageView ivReceive = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReceive == null) {
        break missingId;
      }

      id = R.id.llBoxDesc;
      LinearLayout llBoxDesc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBoxDesc == null) {
        break missingId;
      }

      id = R.id.rtvBoxExplain;
      RoundTextView rtvBoxExplain = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (rtvBoxExplain == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      TextView tvExpireTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tvReceiveExplain;
      TextView tvReceiveExplain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveExplain == null) {
        break missingId;
      }

      // Every reference is non-null at this point; the root cast still requires the view passed to
      // bind to be a ConstraintLayout.
      return new ChatroomItemPartyBoxCardBinding((ConstraintLayout) rootView,
          cosPartyBoxDialog, ivBoxHelp, ivBoxImage, ivReceive, llBoxDesc, rtvBoxExplain,
          tvExpireTime, tvReceiveExplain);
    }
    // The failing id is resolved to its resource name only on this path, so a successful bind
    // never reads Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
