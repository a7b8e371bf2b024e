/*
 * Binds a RelativeLayout root that holds a CircularProgressIndicator, a RoundLinearLayout, four
 * ImageViews, five TextViews and an SVGAImageView. inflate produces the view tree and bind
 * collects these twelve children by ID, in the same order as the constructor's parameters. bind
 * stops at the first absent child and throws a NullPointerException with its resource name. Seven
 * fields come from snake_case IDs such as open_red_btn, so field names and ID names differ in
 * spelling and must both be changed together with the layout.
 */
package belvetia.cefbcbde.aaaedbed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.opensource.svgaplayer.SVGAImageView;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.cefbcbde.aaaedbed.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and non-null once construction succeeds. getRoot returns the
 * RelativeLayout that contains them all.
 */
public final class LljytcblChatroomOpenRedenvelopesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator chatRoomEnvelopesProgress;

  @NonNull
  public final RoundLinearLayout chatRoomEnvelopesProgressBg;

  @NonNull
  public final ImageView ivRedEnvelopesBg;

  @NonNull
  public final ImageView openRedBtn;

  @NonNull
  public final ImageView openRedClose;

  @NonNull
  public final ImageView openRedImg;

  @NonNull
  public final TextView openRedName;

  @NonNull
  public final TextView openRedNext;

  @NonNull
  public final SVGAImageView openRedSvga;

  @NonNull
  public final TextView openRedText;

  @NonNull
  public final TextView tvOpenDesc;

  @NonNull
  public final TextView tvRedPackOpenTime;

  private LljytcblChatroomOpenRedenvelopesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator chatRoomEnvelopesProgress,
      @NonNull RoundLinearLayout chatRoomEnvelopesProgressBg,
      @NonNull ImageView ivRedEnvelopesBg, @NonNull ImageView openRedBtn,
      @NonNull ImageView openRedClose, @NonNull ImageView openRedImg, @NonNull TextView openRedName,
      @NonNull TextView openRedNext, @NonNull SVGAImageView openRedSvga,
      @NonNull TextView openRedText, @NonNull TextView tvOpenDesc,
      @NonNull TextView tvRedPackOpenTime) {
    this.rootView = rootView;
    this.chatRoomEnvelopesProgress = chatRoomEnvelopesProgress;
    this.chatRoomEnvelopesProgressBg = chatRoomEnvelopesProgressBg;
    this.ivRedEnvelopesBg = ivRedEnvelopesBg;
    this.openRedBtn = openRedBtn;
    this.openRedClose = openRedClose;
    this.openRedImg = openRedImg;
    this.openRedName = openRedName;
    this.openRedNext = openRedNext;
    this.openRedSvga = openRedSvga;
    this.openRedText = openRedText;
    this.tvOpenDesc = tvOpenDesc;
    this.tvRedPackOpenTime = tvRedPackOpenTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomOpenRedenvelopesViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomOpenRedenvelopesViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled separately below, so bind receives the inflated root and not
    // parent.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_open_redenvelopes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomOpenRedenvelopesViewBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup fails, control leaves this block with id naming that view's ID and skips the
    // constructor call.
    missingId: {
      id = R.id.chatRoomEnvelopesProgress;
      CircularProgressIndicator chatRoomEnvelopesProgress = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomEnvelopesProgress == null) {
        break missingId;
      }

      id = R.id.chatRoomEnvelopesProgressBg;
      RoundLinearLayout chatRoomEnvelopesProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomEnvelopesProgressBg == null) {
        break missingId;
      }

      id = R.id.ivRedEnvelopesBg;
      ImageView ivRedEnvelopesBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRedEnvelopesBg == null) {
        break missingId;
      }

      // From here through open_red_text the layout IDs use underscores, while the matching locals
      // and fields are camelCase.
      id = R.id.open_red_btn;
      ImageView openRedBtn = ViewBindings.findChildViewById(rootView, id);
      if (openRedBtn == null) {
        break missingId;
      }

      id = R.id.open_red_close;
      ImageView openRedClose = ViewBindings.findChildViewById(rootView, id);
      if (openRedClose == null) {
        break missingId;
      }

      id = R.id.open_red_img;
      ImageView openRedImg = ViewBindings.findChildViewById(rootView, id);
      if (openRedImg == null) {
        break missingId;
      }

      id = R.id.open_red_name;
      TextView openRedName = ViewBindings.findChildViewById(rootView, id);
      if (openRedName == null) {
        break missingId;
      }

      id = R.id.open_red_next;
      TextView openRedNext = ViewBindings.findChildViewById(rootView, id);
      if (openRedNext == null) {
        break missingId;
      }

      id = R.id.open_red_svga;
      SVGAImageView openRedSvga = ViewBindings.findChildViewById(rootView, id);
      if (openRedSvga == null) {
        break missingId;
      }

      id = R.id.open_red_text;
      TextView openRedText = ViewBindings.findChildViewById(rootView, id);
      if (openRedText == null) {
        break missingId;
      }

      id = R.id.tvOpenDesc;
      TextView tvOpenDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenDesc == null) {
        break missingId;
      }

      id = R.id.tvRedPackOpenTime;
      TextView tvRedPackOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPackOpenTime == null) {
        break missingId;
      }

      // All twelve children have been found by now. Casting the root to RelativeLayout is the only
      // remaining check, and it throws ClassCastException for any other root type.
      return new LljytcblChatroomOpenRedenvelopesViewBinding((RelativeLayout) rootView,
          chatRoomEnvelopesProgress, chatRoomEnvelopesProgressBg, ivRedEnvelopesBg, openRedBtn,
          openRedClose, openRedImg, openRedName, openRedNext, openRedSvga, openRedText, tvOpenDesc,
          tvRedPackOpenTime);
    }
    // Example: with every view present except open_red_next, lookups pass up to openRedName and id
    // becomes R.id.open_red_next. That lookup returns null, so the message ends with that ID's
    // resource name and the views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
