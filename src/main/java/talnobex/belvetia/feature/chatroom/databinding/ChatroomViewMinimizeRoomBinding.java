/*
 * Holds typed references to the cover image and close image of the minimized-room layout, whose
 * root is a FrameLayout. Both inflate overloads end in bind, and bind can also wrap a root
 * inflated elsewhere; it looks up each required child once and throws if one is absent, so a
 * returned instance never has a null field.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class ChatroomViewMinimizeRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRoomCover;

  @NonNull
  public final ImageView ivClose;

  private ChatroomViewMinimizeRoomBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRoomCover, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivRoomCover = ivRoomCover;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewMinimizeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewMinimizeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, while a
    // non-null parent still supplies layout params; attaching happens below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_view_minimize_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewMinimizeRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRoomCover;
      ImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new ChatroomViewMinimizeRoomBinding((FrameLayout) rootView, ivRoomCover, ivClose);
    }
    // id still holds the lookup that failed, so if ivRoomCover is found and ivClose is not, the
    // message ends in id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
