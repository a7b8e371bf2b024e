/*
 * Binds the party box gift dialog layout: a close image, a RecyclerView and a confirm text view
 * under a ConstraintLayout root. inflate builds the views and hands the root to bind, which fails
 * with a NullPointerException naming the first required id it cannot find.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class LljytcblChatroomDialogChatRoomPartyBoxGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnConfirm;

  private LljytcblChatroomDialogChatRoomPartyBoxGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomPartyBoxGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomPartyBoxGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the layout's own root view; the optional parent
    // only lends layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_party_box_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomPartyBoxGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run close, list, confirm; the first null leaves the block with id still set to that
      // view's id.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // All three children were found; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new LljytcblChatroomDialogChatRoomPartyBoxGiftBinding((ConstraintLayout) rootView, ivClose, recyclerView, btnConfirm);
    }
    // For example, a layout lacking btnConfirm yields a message ending in id/btnConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
