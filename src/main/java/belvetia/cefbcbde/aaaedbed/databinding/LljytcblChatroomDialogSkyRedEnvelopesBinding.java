/*
 * Holds direct references to the views of a dialog layout so callers can reach them without
 * repeated lookups. Callers either call inflate, which builds the layout and hands its root to
 * bind, or call bind on a root they already have. bind uses the root itself as one FrameLayout
 * field, then looks up six child IDs in a fixed order. It stops at the first ID that is not found
 * and reports that ID's resource name in a NullPointerException. All fields are final and set once
 * in the private constructor.
 */
package belvetia.cefbcbde.aaaedbed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import belvetia.cefbcbde.aaaedbed.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomDialogSkyRedEnvelopesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root by a cast, not from a child lookup, so
   * this field and getRoot return one view.
   */
  @NonNull
  public final FrameLayout flSkyRedEnvelopesParent;

  @NonNull
  public final ImageView ivRedEnvelopesClose;

  @NonNull
  public final ImageView ivRedEnvelopsIconBg;

  @NonNull
  public final RoundFrameLayout rflRedEnvelopesTopBg;

  @NonNull
  public final SVGAImageView svgaRedEnvelopesBg;

  @NonNull
  public final FrameLayout tvRedEnvelopsIconParent;

  @NonNull
  public final TextView tvRedEnvelopsTime;

  private LljytcblChatroomDialogSkyRedEnvelopesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSkyRedEnvelopesParent, @NonNull ImageView ivRedEnvelopesClose,
      @NonNull ImageView ivRedEnvelopsIconBg, @NonNull RoundFrameLayout rflRedEnvelopesTopBg,
      @NonNull SVGAImageView svgaRedEnvelopesBg, @NonNull FrameLayout tvRedEnvelopsIconParent,
      @NonNull TextView tvRedEnvelopsTime) {
    this.rootView = rootView;
    this.flSkyRedEnvelopesParent = flSkyRedEnvelopesParent;
    this.ivRedEnvelopesClose = ivRedEnvelopesClose;
    this.ivRedEnvelopsIconBg = ivRedEnvelopsIconBg;
    this.rflRedEnvelopesTopBg = rflRedEnvelopesTopBg;
    this.svgaRedEnvelopesBg = svgaRedEnvelopesBg;
    this.tvRedEnvelopsIconParent = tvRedEnvelopsIconParent;
    this.tvRedEnvelopsTime = tvRedEnvelopsTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogSkyRedEnvelopesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogSkyRedEnvelopesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent. Attaching, when
    // asked, happens on the next lines, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_sky_red_envelopes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogSkyRedEnvelopesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing ID, so
    // only a complete set of views reaches the constructor.
    missingId: {
      // A root that is not a FrameLayout throws ClassCastException here, before any child is
      // searched.
      FrameLayout flSkyRedEnvelopesParent = (FrameLayout) rootView;

      id = R.id.ivRedEnvelopesClose;
      ImageView ivRedEnvelopesClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRedEnvelopesClose == null) {
        break missingId;
      }

      id = R.id.ivRedEnvelopsIconBg;
      ImageView ivRedEnvelopsIconBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRedEnvelopsIconBg == null) {
        break missingId;
      }

      id = R.id.rflRedEnvelopesTopBg;
      RoundFrameLayout rflRedEnvelopesTopBg = ViewBindings.findChildViewById(rootView, id);
      if (rflRedEnvelopesTopBg == null) {
        break missingId;
      }

      id = R.id.svgaRedEnvelopesBg;
      SVGAImageView svgaRedEnvelopesBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaRedEnvelopesBg == null) {
        break missingId;
      }

      id = R.id.tvRedEnvelopsIconParent;
      FrameLayout tvRedEnvelopsIconParent = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopsIconParent == null) {
        break missingId;
      }

      id = R.id.tvRedEnvelopsTime;
      TextView tvRedEnvelopsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopsTime == null) {
        break missingId;
      }

      return new LljytcblChatroomDialogSkyRedEnvelopesBinding((FrameLayout) rootView,
          flSkyRedEnvelopesParent, ivRedEnvelopesClose, ivRedEnvelopsIconBg,
          rflRedEnvelopesTopBg, svgaRedEnvelopesBg, tvRedEnvelopsIconParent, tvRedEnvelopsTime);
    }
    // Example: if only tvRedEnvelopsTime is absent, every earlier lookup passes, id equals
    // R.id.tvRedEnvelopsTime here, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
