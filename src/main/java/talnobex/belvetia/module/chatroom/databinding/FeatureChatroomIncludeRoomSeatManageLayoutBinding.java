/*
 * Holds references to the seat management views: a rounded container for the mic status, its icon
 * and its label. bind takes an already inflated view, finds the three views by id under it and
 * builds the instance. If one is not found, it throws a NullPointerException naming the first
 * missing view.
 */
package talnobex.belvetia.module.chatroom.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.common.ui.widget.round.RoundConstraintLayout;
import belvetia.module.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeatureChatroomIncludeRoomSeatManageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundConstraintLayout cosMicStatusContain;

  @NonNull
  public final ImageView ivMicStatus;

  @NonNull
  public final TextView tvMicStatus;

  private FeatureChatroomIncludeRoomSeatManageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstraintLayout cosMicStatusContain, @NonNull ImageView ivMicStatus,
      @NonNull TextView tvMicStatus) {
    this.rootView = rootView;
    this.cosMicStatusContain = cosMicStatusContain;
    this.ivMicStatus = ivMicStatus;
    this.tvMicStatus = tvMicStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureChatroomIncludeRoomSeatManageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Order is cosMicStatusContain, ivMicStatus, tvMicStatus; id is updated before each lookup so
    // that a break leaves the missing view's id.
    missingId: {
      id = R.id.cosMicStatusContain;
      RoundConstraintLayout cosMicStatusContain = ViewBindings.findChildViewById(rootView, id);
      if (cosMicStatusContain == null) {
        break missingId;
      }

      id = R.id.ivMicStatus;
      ImageView ivMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMicStatus == null) {
        break missingId;
      }

      id = R.id.tvMicStatus;
      TextView tvMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMicStatus == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; cosMicStatusContain is a separate
      // rounded layout found under it, not the root.
      return new FeatureChatroomIncludeRoomSeatManageLayoutBinding((ConstraintLayout) rootView,
          cosMicStatusContain, ivMicStatus, tvMicStatus);
    }
    // Only a break reaches here; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
