/*
 * Binds the banner item layout, a FrameLayout root with a single Banner child, to one typed field.
 * Both inflate overloads end in bind, which throws when the banner cannot be found under the root.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;
import com.youth.banner.Banner;

public final class LljytcblChatroomItemChatRoomRoomBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner homeBanner;

  private LljytcblChatroomItemChatRoomRoomBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner homeBanner) {
    this.rootView = rootView;
    this.homeBanner = homeBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomItemChatRoomRoomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomItemChatRoomRoomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_item_chat_room_room_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks a single id, so any layout that holds a homeBanner view under a FrameLayout root
    // binds successfully.
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomItemChatRoomRoomBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.homeBanner;
      Banner homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LljytcblChatroomItemChatRoomRoomBannerBinding((FrameLayout) rootView, homeBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
