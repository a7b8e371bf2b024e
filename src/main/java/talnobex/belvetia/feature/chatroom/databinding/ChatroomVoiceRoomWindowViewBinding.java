/*
 * Exposes the nine seat views of the voice-room window layout under a ConstraintLayout root: one
 * host seat and eight numbered seats, all of the same seat item view type. The seats are separate
 * fields, not a list, so code that walks them in order has to name each one. Every inflate path
 * goes through bind, which checks the host seat first and then seats one to eight, and returns a
 * binding only when all nine exist.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.voiceroom.ui.micview.BelvetiaChatRoomVoiceRoomSeatItemView;
import com.jaltavel.mjy.R;

public final class ChatroomVoiceRoomWindowViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BelvetiaChatRoomVoiceRoomSeatItemView seatHost;

  @NonNull
  public final BelvetiaChatRoomVoiceRoomSeatItemView seatOne;

  @NonNull
  public final BelvetiaChatRoomVoiceRoomSeatItemView seatTwo;

  @NonNull
  public final BelvetiaChatRoomVoiceRoomSeatItemView seatThree;

  @NonNull
  public final BelvetiaChatRoomVoiceRoomSeatItemView seatFour;

  @NonNull
  public final BelvetiaChatRoomVoiceRoomSeatItemView seatFive;

  @NonNull
  public final BelvetiaChatRoomVoiceRoomSeatItemView seatSix;

  @NonNull
  public final BelvetiaChatRoomVoiceRoomSeatItemView seatSeven;

  @NonNull
  public final BelvetiaChatRoomVoiceRoomSeatItemView seatEight;

  private ChatroomVoiceRoomWindowViewBinding(@NonNull ConstraintLayout rootView, @NonNull BelvetiaChatRoomVoiceRoomSeatItemView seatHost, @NonNull BelvetiaChatRoomVoiceRoomSeatItemView seatOne, @NonNull BelvetiaChatRoomVoiceRoomSeatItemView seatTwo, @NonNull BelvetiaChatRoomVoiceRoomSeatItemView seatThree, @NonNull BelvetiaChatRoomVoiceRoomSeatItemView seatFour, @NonNull BelvetiaChatRoomVoiceRoomSeatItemView seatFive, @NonNull BelvetiaChatRoomVoiceRoomSeatItemView seatSix, @NonNull BelvetiaChatRoomVoiceRoomSeatItemView seatSeven, @NonNull BelvetiaChatRoomVoiceRoomSeatItemView seatEight) {
    this.rootView = rootView;
    this.seatHost = seatHost;
    this.seatOne = seatOne;
    this.seatTwo = seatTwo;
    this.seatThree = seatThree;
    this.seatFour = seatFour;
    this.seatFive = seatFive;
    this.seatSix = seatSix;
    this.seatSeven = seatSeven;
    this.seatEight = seatEight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomVoiceRoomWindowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form for callers that add the view themselves: no parent is passed, so the
    // root gets no layout params from inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomVoiceRoomWindowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; the inflater does not attach, so root is the
    // ConstraintLayout itself, and it is added to parent next only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chatroom_voice_room_window_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomVoiceRoomWindowViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the failure path after it can still read which id was
    // being looked up.
    int id;
    missingId: {
      // Lookup order is host, then one through eight; it decides which seat the exception names
      // when several are absent.
      id = R.id.seatHost;
      BelvetiaChatRoomVoiceRoomSeatItemView seatHost = ViewBindings.findChildViewById(rootView, id);
      if (seatHost == null) {
        break missingId;
      }

      id = R.id.seatOne;
      BelvetiaChatRoomVoiceRoomSeatItemView seatOne = ViewBindings.findChildViewById(rootView, id);
      if (seatOne == null) {
        break missingId;
      }

      id = R.id.seatTwo;
      BelvetiaChatRoomVoiceRoomSeatItemView seatTwo = ViewBindings.findChildViewById(rootView, id);
      if (seatTwo == null) {
        break missingId;
      }

      id = R.id.seatThree;
      BelvetiaChatRoomVoiceRoomSeatItemView seatThree = ViewBindings.findChildViewById(rootView, id);
      if (seatThree == null) {
        break missingId;
      }

      id = R.id.seatFour;
      BelvetiaChatRoomVoiceRoomSeatItemView seatFour = ViewBindings.findChildViewById(rootView, id);
      if (seatFour == null) {
        break missingId;
      }

      id = R.id.seatFive;
      BelvetiaChatRoomVoiceRoomSeatItemView seatFive = ViewBindings.findChildViewById(rootView, id);
      if (seatFive == null) {
        break missingId;
      }

      id = R.id.seatSix;
      BelvetiaChatRoomVoiceRoomSeatItemView seatSix = ViewBindings.findChildViewById(rootView, id);
      if (seatSix == null) {
        break missingId;
      }

      id = R.id.seatSeven;
      BelvetiaChatRoomVoiceRoomSeatItemView seatSeven = ViewBindings.findChildViewById(rootView, id);
      if (seatSeven == null) {
        break missingId;
      }

      id = R.id.seatEight;
      BelvetiaChatRoomVoiceRoomSeatItemView seatEight = ViewBindings.findChildViewById(rootView, id);
      if (seatEight == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the root must be a ConstraintLayout or
      // the cast throws.
      return new ChatroomVoiceRoomWindowViewBinding((ConstraintLayout) rootView, seatHost, seatOne, seatTwo, seatThree, seatFour, seatFive, seatSix, seatSeven, seatEight);
    }
    // Example: if seatHost through seatFour resolve but seatFive does not, id is R.id.seatFive
    // here and the NullPointerException message ends in id/seatFive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
