/*
 * Binds the play-menu item layout, a LinearLayout root with one icon and one title, to typed
 * fields. inflate loads the layout and hands its root to bind. bind requires both children to be
 * found by id before it constructs the binding; otherwise it throws.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class LljytcblChatroomItemChatRoomPlayMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TextView tvTitle;

  private LljytcblChatroomItemChatRoomPlayMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenu, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomItemChatRoomPlayMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomItemChatRoomPlayMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent can still supply layout params. When
    // attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_item_chat_room_play_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomItemChatRoomPlayMenuBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, the break jumps past the return to the throw, with id set to the id that was not
    // found. If ivMenu and tvTitle are both absent, only ivMenu is named, because it is checked
    // first.
    missingId: {
      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LljytcblChatroomItemChatRoomPlayMenuBinding((LinearLayout) rootView, ivMenu, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name in getResourceName's "package:type/entry" form,
    // for example ending in ":id/tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
