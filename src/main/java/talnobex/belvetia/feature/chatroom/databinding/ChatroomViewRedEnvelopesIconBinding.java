/*
 * Wraps the red-envelope icon layout, a FrameLayout root with eight required children: an icon
 * container, a background image and a user image, three RoundTextView views, and a description row
 * with its text view. inflate creates the views and passes the root to bind. bind resolves every
 * child by id in a fixed order and builds the binding only when all eight are found. The instance
 * keeps nothing but these final references and never queries the views again.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import com.jaltavel.mjy.R;

public final class ChatroomViewRedEnvelopesIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRedEnvelopesIconParent;

  @NonNull
  public final ImageView ivRedEnvelopesBg;

  @NonNull
  public final ImageView ivRedEnvelopesUserIcon;

  @NonNull
  public final RoundTextView rtvRedEnvelopesCountMin;

  @NonNull
  public final RoundTextView rtvRedEnvelopesCountMax;

  @NonNull
  public final RoundTextView rtvRedEnvelopesTime;

  @NonNull
  public final LinearLayout llRedEnvelopesDescParent;

  @NonNull
  public final TextView llRedEnvelopesDesc;

  private ChatroomViewRedEnvelopesIconBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRedEnvelopesIconParent, @NonNull ImageView ivRedEnvelopesBg, @NonNull ImageView ivRedEnvelopesUserIcon, @NonNull RoundTextView rtvRedEnvelopesCountMin, @NonNull RoundTextView rtvRedEnvelopesCountMax, @NonNull RoundTextView rtvRedEnvelopesTime, @NonNull LinearLayout llRedEnvelopesDescParent, @NonNull TextView llRedEnvelopesDesc) {
    this.rootView = rootView;
    this.flRedEnvelopesIconParent = flRedEnvelopesIconParent;
    this.ivRedEnvelopesBg = ivRedEnvelopesBg;
    this.ivRedEnvelopesUserIcon = ivRedEnvelopesUserIcon;
    this.rtvRedEnvelopesCountMin = rtvRedEnvelopesCountMin;
    this.rtvRedEnvelopesCountMax = rtvRedEnvelopesCountMax;
    this.rtvRedEnvelopesTime = rtvRedEnvelopesTime;
    this.llRedEnvelopesDescParent = llRedEnvelopesDescParent;
    this.llRedEnvelopesDesc = llRedEnvelopesDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewRedEnvelopesIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater ignores the root's own layout_ attributes, so whoever later
    // adds the view decides its size and position.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewRedEnvelopesIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_view_red_envelopes_icon, parent, false);
    // Attaching is done here rather than by the inflater so that the view kept is the layout root,
    // not the parent; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewRedEnvelopesIconBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, after a break out of the labelled block, it
    // names the view that was missing.
    int id;
    missingId: {
      id = R.id.flRedEnvelopesIconParent;
      FrameLayout flRedEnvelopesIconParent = ViewBindings.findChildViewById(rootView, id);
      if (flRedEnvelopesIconParent == null) {
        break missingId;
      }

      id = R.id.ivRedEnvelopesBg;
      ImageView ivRedEnvelopesBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRedEnvelopesBg == null) {
        break missingId;
      }

      id = R.id.ivRedEnvelopesUserIcon;
      ImageView ivRedEnvelopesUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRedEnvelopesUserIcon == null) {
        break missingId;
      }

      id = R.id.rtvRedEnvelopesCountMin;
      RoundTextView rtvRedEnvelopesCountMin = ViewBindings.findChildViewById(rootView, id);
      if (rtvRedEnvelopesCountMin == null) {
        break missingId;
      }

      id = R.id.rtvRedEnvelopesCountMax;
      RoundTextView rtvRedEnvelopesCountMax = ViewBindings.findChildViewById(rootView, id);
      if (rtvRedEnvelopesCountMax == null) {
        break missingId;
      }

      id = R.id.rtvRedEnvelopesTime;
      RoundTextView rtvRedEnvelopesTime = ViewBindings.findChildViewById(rootView, id);
      if (rtvRedEnvelopesTime == null) {
        break missingId;
      }

      id = R.id.llRedEnvelopesDescParent;
      LinearLayout llRedEnvelopesDescParent = ViewBindings.findChildViewById(rootView, id);
      if (llRedEnvelopesDescParent == null) {
        break missingId;
      }

      id = R.id.llRedEnvelopesDesc;
      TextView llRedEnvelopesDesc = ViewBindings.findChildViewById(rootView, id);
      if (llRedEnvelopesDesc == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type passed to bind
      // fails here with a ClassCastException after all lookups succeed.
      return new ChatroomViewRedEnvelopesIconBinding((FrameLayout) rootView, flRedEnvelopesIconParent, ivRedEnvelopesBg, ivRedEnvelopesUserIcon, rtvRedEnvelopesCountMin, rtvRedEnvelopesCountMax, rtvRedEnvelopesTime, llRedEnvelopesDescParent, llRedEnvelopesDesc);
    }
    // getResourceName gives the full package:type/entry name; with the first five views present
    // and rtvRedEnvelopesTime absent, the message ends in id/rtvRedEnvelopesTime, even if later
    // views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
