/*
 * Binds the share dialog layout, whose root and all four children are LinearLayouts, one per share
 * target row. bind looks the rows up in a fixed order and either returns a binding holding all
 * four or throws for the first one missing; both inflate overloads end there.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class LljytcblChatroomDialogChatRoomShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llshareWeiXin;

  @NonNull
  public final LinearLayout llshareMoment;

  @NonNull
  public final LinearLayout llshareFamily;

  @NonNull
  public final LinearLayout llshareRelative;

  private LljytcblChatroomDialogChatRoomShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llshareWeiXin, @NonNull LinearLayout llshareMoment, @NonNull LinearLayout llshareFamily, @NonNull LinearLayout llshareRelative) {
    this.rootView = rootView;
    this.llshareWeiXin = llshareWeiXin;
    this.llshareMoment = llshareMoment;
    this.llshareFamily = llshareFamily;
    this.llshareRelative = llshareRelative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the LinearLayout from the layout; parent, if given,
    // only shapes its layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is llshareWeiXin, llshareMoment, llshareFamily, llshareRelative; the first absent
      // row stops the search and is the one reported.
      id = R.id.llshareWeiXin;
      LinearLayout llshareWeiXin = ViewBindings.findChildViewById(rootView, id);
      if (llshareWeiXin == null) {
        break missingId;
      }

      id = R.id.llshareMoment;
      LinearLayout llshareMoment = ViewBindings.findChildViewById(rootView, id);
      if (llshareMoment == null) {
        break missingId;
      }

      id = R.id.llshareFamily;
      LinearLayout llshareFamily = ViewBindings.findChildViewById(rootView, id);
      if (llshareFamily == null) {
        break missingId;
      }

      id = R.id.llshareRelative;
      LinearLayout llshareRelative = ViewBindings.findChildViewById(rootView, id);
      if (llshareRelative == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; the cast throws ClassCastException for any other
      // root type.
      return new LljytcblChatroomDialogChatRoomShareBinding((LinearLayout) rootView, llshareWeiXin, llshareMoment, llshareFamily, llshareRelative);
    }
    // For example, if llshareFamily is missing the message ends in id/llshareFamily, whether or
    // not llshareRelative exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
