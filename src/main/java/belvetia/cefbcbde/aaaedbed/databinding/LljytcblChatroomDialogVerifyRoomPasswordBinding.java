/*
 * Binds a layout with a ConstraintLayout root that holds a close view, a TextView and a
 * VerifyCodeEditText. inflate turns the layout into views and passes the root to bind. bind looks
 * up the three children in order and builds the binding only when all of them are present.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package belvetia.cefbcbde.aaaedbed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.common.ui.widget.VerifyCodeEditText;
import belvetia.cefbcbde.aaaedbed.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomDialogVerifyRoomPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so only View methods such as setOnClickListener are available on it
   * without a cast.
   */
  @NonNull
  public final View ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VerifyCodeEditText verifyCode;

  private LljytcblChatroomDialogVerifyRoomPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivClose, @NonNull TextView tvTitle, @NonNull VerifyCodeEditText verifyCode) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogVerifyRoomPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogVerifyRoomPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. attachToParent true requires a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_verify_room_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogVerifyRoomPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verifyCode;
      VerifyCodeEditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, so a root of another type
      // throws ClassCastException here rather than earlier.
      return new LljytcblChatroomDialogVerifyRoomPasswordBinding((ConstraintLayout) rootView, ivClose,
          tvTitle, verifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
