package talnobex.belvetia.mine.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;
import belvetia.badabcfd.dbbfecad.widget.avatar.CommonAvatarDressView;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

/**
 * 分享列表里的一个用户。
 */
public final class MineItemShareUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonAvatarDressView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView shareUserId;

  @NonNull
  public final RoundTextView shareInviteBt;

  private MineItemShareUserBinding(@NonNull ConstraintLayout rootView, @NonNull CommonAvatarDressView ivAvatar, @NonNull TextView tvName, @NonNull TextView shareUserId, @NonNull RoundTextView shareInviteBt) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.shareUserId = shareUserId;
    this.shareInviteBt = shareInviteBt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemShareUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_item_share_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemShareUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      CommonAvatarDressView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.shareUserId;
      TextView shareUserId = ViewBindings.findChildViewById(rootView, id);
      if (shareUserId == null) {
        break missingId;
      }

      id = R.id.shareInviteBt;
      RoundTextView shareInviteBt = ViewBindings.findChildViewById(rootView, id);
      if (shareInviteBt == null) {
        break missingId;
      }

      return new MineItemShareUserBinding((ConstraintLayout) rootView, ivAvatar, tvName, shareUserId, shareInviteBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
