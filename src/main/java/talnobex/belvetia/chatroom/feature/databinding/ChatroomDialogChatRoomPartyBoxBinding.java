/*
 * Binds a layout whose ConstraintLayout root contains one required ViewPager2, exposed as
 * viewPager2. inflate inflates the layout detached and calls bind, which either builds the
 * instance or throws a NullPointerException naming the missing ID.
 */
package talnobex.belvetia.chatroom.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import belvetia.chatroom.feature.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomDialogChatRoomPartyBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager2;

  private ChatroomDialogChatRoomPartyBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogChatRoomPartyBoxBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogChatRoomPartyBoxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the root that bind casts; the parent only
    // supplies layout parameters, and attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_party_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogChatRoomPartyBoxBinding bind(@NonNull View rootView) {
    // With a single required child, one check replaces a labelled block; the missing-ID message
    // has the same form.
    int id = R.id.viewPager2;
    ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
    if (viewPager2 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a ConstraintLayout.
    return new ChatroomDialogChatRoomPartyBoxBinding((ConstraintLayout) rootView,
        viewPager2);
  }
}
