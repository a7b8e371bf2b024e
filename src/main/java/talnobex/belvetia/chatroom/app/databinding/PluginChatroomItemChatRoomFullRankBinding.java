/*
 * Binds a full-rank list item laid out in a ConstraintLayout: avatar, name, index, contribution
 * and online-count text, grade views, an identity icon, a live-room SVGA view and a horizontal
 * guideline. inflate creates the view tree from its layout and passes it to bind. bind looks up
 * twelve children by ID in a fixed order and gives them to the private constructor. The first
 * lookup that returns null ends binding with a NullPointerException whose message names that ID,
 * so a constructed instance has every field set.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.chatroom.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PluginChatroomItemChatRoomFullRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cosUserGrade;

  @NonNull
  public final ConstraintLayout cosUserRichGrade;

  /**
   * The guideline is treated like every other child here: if the layout lacks it, binding fails.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivUserGrade;

  @NonNull
  public final ImageView ivUserIdentity;

  @NonNull
  public final SVGAImageView svgaRoomLive;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvMyOnlineCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalContribution;

  @NonNull
  public final TextView tvUserGrade;

  /**
   * Private; only bind calls it, after each argument has been checked against null.
   */
  private PluginChatroomItemChatRoomFullRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cosUserGrade, @NonNull ConstraintLayout cosUserRichGrade,
      @NonNull Guideline horizontalGuideline, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivUserGrade, @NonNull ImageView ivUserIdentity,
      @NonNull SVGAImageView svgaRoomLive, @NonNull TextView tvIndex,
      @NonNull TextView tvMyOnlineCount, @NonNull TextView tvName,
      @NonNull TextView tvTotalContribution, @NonNull TextView tvUserGrade) {
    this.rootView = rootView;
    this.cosUserGrade = cosUserGrade;
    this.cosUserRichGrade = cosUserRichGrade;
    this.horizontalGuideline = horizontalGuideline;
    this.ivAvatar = ivAvatar;
    this.ivUserGrade = ivUserGrade;
    this.ivUserIdentity = ivUserIdentity;
    this.svgaRoomLive = svgaRoomLive;
    this.tvIndex = tvIndex;
    this.tvMyOnlineCount = tvMyOnlineCount;
    this.tvName = tvName;
    this.tvTotalContribution = tvTotalContribution;
    this.tvUserGrade = tvUserGrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is handed to the inflater with attachToRoot false, so layout params fit the parent
   * but nothing is added yet. The view is added only when attachToParent is true, and then parent
   * must be non-null.
   */
  @NonNull
  public static PluginChatroomItemChatRoomFullRankBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plugin_chatroom_item_chat_room_full_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are searched in the order the fields are declared. Each found view is kept in a local
   * variable and is used only once all twelve are present.
   */
  @NonNull
  public static PluginChatroomItemChatRoomFullRankBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing child view, whose ID is then reported.
    int id;
    missingId: {
      id = R.id.cosUserGrade;
      ConstraintLayout cosUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGrade == null) {
        break missingId;
      }

      id = R.id.cosUserRichGrade;
      ConstraintLayout cosUserRichGrade = ViewBindings.findChildViewById(rootView, id);
      if (cosUserRichGrade == null) {
        break missingId;
      }

      id = R.id.horizontalGuideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserGrade;
      ImageView ivUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGrade == null) {
        break missingId;
      }

      id = R.id.ivUserIdentity;
      ImageView ivUserIdentity = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIdentity == null) {
        break missingId;
      }

      id = R.id.svgaRoomLive;
      SVGAImageView svgaRoomLive = ViewBindings.findChildViewById(rootView, id);
      if (svgaRoomLive == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvMyOnlineCount;
      TextView tvMyOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyOnlineCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTotalContribution;
      TextView tvTotalContribution = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalContribution == null) {
        break missingId;
      }

      id = R.id.tvUserGrade;
      TextView tvUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUserGrade == null) {
        break missingId;
      }

      // Casting rootView requires a ConstraintLayout root; another root type throws
      // ClassCastException here even though every child was found.
      return new PluginChatroomItemChatRoomFullRankBinding((ConstraintLayout) rootView,
          cosUserGrade, cosUserRichGrade, horizontalGuideline, ivAvatar, ivUserGrade, ivUserIdentity,
          svgaRoomLive, tvIndex, tvMyOnlineCount, tvName, tvTotalContribution, tvUserGrade);
    }
    // With tvMyOnlineCount missing, eight lookups succeed and the ninth returns null. id holds
    // R.id.tvMyOnlineCount, the message names that resource, and the remaining three views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
