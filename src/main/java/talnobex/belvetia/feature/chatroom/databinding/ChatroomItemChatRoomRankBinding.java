/*
 * Binds one rank row from chatroom_item_chat_room_rank: index, name and total-contribution
 * TextViews, avatar and identity ImageViews, and a nested ConstraintLayout cosUserGrade. A caller
 * either inflates the layout, optionally into a parent, or passes an existing row view to bind.
 * bind checks all six children and stops at the first one that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class ChatroomItemChatRoomRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivUserIdentity;

  /**
   * A container inside the root rather than a single widget; a view with this id that is not a
   * ConstraintLayout fails the cast when bind assigns it.
   */
  @NonNull
  public final ConstraintLayout cosUserGrade;

  @NonNull
  public final TextView tvTotalContribution;

  private ChatroomItemChatRoomRankBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvIndex, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull ImageView ivUserIdentity, @NonNull ConstraintLayout cosUserGrade, @NonNull TextView tvTotalContribution) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.ivUserIdentity = ivUserIdentity;
    this.cosUserGrade = cosUserGrade;
    this.tvTotalContribution = tvTotalContribution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemChatRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root's layout params from the XML are not applied; a list
    // needing them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemChatRoomRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root; with true the inflater would return
    // the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.chatroom_item_chat_room_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemChatRoomRankBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the throw after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivUserIdentity;
      ImageView ivUserIdentity = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIdentity == null) {
        break missingId;
      }

      id = R.id.cosUserGrade;
      ConstraintLayout cosUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGrade == null) {
        break missingId;
      }

      id = R.id.tvTotalContribution;
      TextView tvTotalContribution = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalContribution == null) {
        break missingId;
      }

      // Runs only when all six lookups returned a view; the root itself must be a ConstraintLayout
      // for this cast.
      return new ChatroomItemChatRoomRankBinding((ConstraintLayout) rootView, tvIndex, ivAvatar, tvName, ivUserIdentity, cosUserGrade, tvTotalContribution);
    }
    // For example, if tvName is absent, the message ends with the package-qualified name of id
    // tvName, so the missing entry is identified without mapping numbers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
