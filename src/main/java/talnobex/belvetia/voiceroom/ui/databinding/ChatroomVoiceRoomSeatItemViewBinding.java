/*
 * Binds the voice-room seat item layout to typed view fields. A caller either inflates the layout
 * through one of the inflate overloads, which both end in bind, or passes an already-inflated root
 * straight to bind. bind looks up each of the fifteen child views by ID in a fixed order and stops
 * at the first one that is absent, reporting it by resource name. The binding is built around the
 * root only when all fifteen are found, and that root must be a ConstraintLayout.
 */
package talnobex.belvetia.voiceroom.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.badabcfd.dbbfecad.widget.avatar.CommonAvatarDressView;
import com.jaltavel.mjy.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * All view fields are final and set once by the private constructor, which only bind calls, so no
 * field can be null after construction.
 */
public final class ChatroomVoiceRoomSeatItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmptySeat;

  @NonNull
  public final ImageView ivSeatIcon;

  @NonNull
  public final TextView tvEmptySeatNum;

  @NonNull
  public final ConstraintLayout cosUserSeat;

  @NonNull
  public final SVGAImageView svgaWave;

  @NonNull
  public final CommonAvatarDressView ivUserAvatar;

  @NonNull
  public final ImageView ivUserMicrophoneStatus;

  @NonNull
  public final ImageView ivUserRole;

  @NonNull
  public final LinearLayout llSeatUserInfo;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout llGiftValue;

  @NonNull
  public final TextView tvGiftValue;

  @NonNull
  public final ImageView ivMicFace;

  @NonNull
  public final SVGAImageView svgaMicFace;

  @NonNull
  public final SVGAImageView svgaMicFaceEnd;

  /**
   * Stores the root and the fifteen children in the order bind found them; it does no lookups or
   * checks of its own.
   */
  private ChatroomVoiceRoomSeatItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llEmptySeat, @NonNull ImageView ivSeatIcon, @NonNull TextView tvEmptySeatNum, @NonNull ConstraintLayout cosUserSeat, @NonNull SVGAImageView svgaWave, @NonNull CommonAvatarDressView ivUserAvatar, @NonNull ImageView ivUserMicrophoneStatus, @NonNull ImageView ivUserRole, @NonNull LinearLayout llSeatUserInfo, @NonNull TextView tvUserName, @NonNull LinearLayout llGiftValue, @NonNull TextView tvGiftValue, @NonNull ImageView ivMicFace, @NonNull SVGAImageView svgaMicFace, @NonNull SVGAImageView svgaMicFaceEnd) {
    this.rootView = rootView;
    this.llEmptySeat = llEmptySeat;
    this.ivSeatIcon = ivSeatIcon;
    this.tvEmptySeatNum = tvEmptySeatNum;
    this.cosUserSeat = cosUserSeat;
    this.svgaWave = svgaWave;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserMicrophoneStatus = ivUserMicrophoneStatus;
    this.ivUserRole = ivUserRole;
    this.llSeatUserInfo = llSeatUserInfo;
    this.tvUserName = tvUserName;
    this.llGiftValue = llGiftValue;
    this.tvGiftValue = tvGiftValue;
    this.ivMicFace = ivMicFace;
    this.svgaMicFace = svgaMicFace;
    this.svgaMicFaceEnd = svgaMicFaceEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomVoiceRoomSeatItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no parent layout params and
    // is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomVoiceRoomSeatItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given it still supplies layout params
    // for the root, and the root is added to the parent below only on request.
    View root = inflater.inflate(R.layout.chatroom_voice_room_seat_item_view, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomVoiceRoomSeatItemViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names exactly the first missing
    // view.
    int id;
    // Each lookup that returns null breaks out of this labelled block, skipping the return and
    // falling through to the error path; later lookups are never tried.
    missingId: {
      id = R.id.llEmptySeat;
      // findChildViewById searches the descendants of rootView, not rootView itself, so views
      // nested inside cosUserSeat or the LinearLayouts are found as well.
      LinearLayout llEmptySeat = ViewBindings.findChildViewById(rootView, id);
      if (llEmptySeat == null) {
        break missingId;
      }

      id = R.id.ivSeatIcon;
      ImageView ivSeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSeatIcon == null) {
        break missingId;
      }

      id = R.id.tvEmptySeatNum;
      TextView tvEmptySeatNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySeatNum == null) {
        break missingId;
      }

      id = R.id.cosUserSeat;
      ConstraintLayout cosUserSeat = ViewBindings.findChildViewById(rootView, id);
      if (cosUserSeat == null) {
        break missingId;
      }

      id = R.id.svgaWave;
      SVGAImageView svgaWave = ViewBindings.findChildViewById(rootView, id);
      if (svgaWave == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      CommonAvatarDressView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserMicrophoneStatus;
      ImageView ivUserMicrophoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUserMicrophoneStatus == null) {
        break missingId;
      }

      id = R.id.ivUserRole;
      ImageView ivUserRole = ViewBindings.findChildViewById(rootView, id);
      if (ivUserRole == null) {
        break missingId;
      }

      id = R.id.llSeatUserInfo;
      LinearLayout llSeatUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSeatUserInfo == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.llGiftValue;
      LinearLayout llGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (llGiftValue == null) {
        break missingId;
      }

      id = R.id.tvGiftValue;
      TextView tvGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftValue == null) {
        break missingId;
      }

      id = R.id.ivMicFace;
      ImageView ivMicFace = ViewBindings.findChildViewById(rootView, id);
      if (ivMicFace == null) {
        break missingId;
      }

      id = R.id.svgaMicFace;
      SVGAImageView svgaMicFace = ViewBindings.findChildViewById(rootView, id);
      if (svgaMicFace == null) {
        break missingId;
      }

      id = R.id.svgaMicFaceEnd;
      SVGAImageView svgaMicFaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (svgaMicFaceEnd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout; it runs
      // only after all fifteen lookups succeed.
      return new ChatroomVoiceRoomSeatItemViewBinding((ConstraintLayout) rootView, llEmptySeat, ivSeatIcon, tvEmptySeatNum, cosUserSeat, svgaWave, ivUserAvatar, ivUserMicrophoneStatus, ivUserRole, llSeatUserInfo, tvUserName, llGiftValue, tvGiftValue, ivMicFace, svgaMicFace, svgaMicFaceEnd);
    }
    // For example, if tvEmptySeatNum is absent, id still holds R.id.tvEmptySeatNum and
    // getResourceName returns its full name in package:id/tvEmptySeatNum form.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException rather than returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
