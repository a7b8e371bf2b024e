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

/**
 * 分享列表里的一个用户。
 */
public final class MineItemShareUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shareInviteBt;

  private MineItemShareUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView shareInviteBt) {
    this.rootView = rootView;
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
      id = R.id.shareInviteBt;
      TextView shareInviteBt = ViewBindings.findChildViewById(rootView, id);
      if (shareInviteBt == null) {
        break missingId;
      }

      return new MineItemShareUserBinding((ConstraintLayout) rootView, shareInviteBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
