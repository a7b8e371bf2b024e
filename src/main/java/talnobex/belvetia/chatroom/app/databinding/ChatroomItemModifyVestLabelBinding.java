/*
 * Wraps a layout made of a single TextView and exposes it both as the root and as tvLabel. inflate
 * builds the layout and delegates to bind.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.chatroom.app.R;

import androidx.viewbinding.ViewBinding;

public final class ChatroomItemModifyVestLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvLabel;

  private ChatroomItemModifyVestLabelBinding(@NonNull TextView rootView,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemModifyVestLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_item_modify_vest_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemModifyVestLabelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields point at the same TextView. There are no children to search, so apart from the
    // null check the only failure bind can raise is a ClassCastException when the root is not a
    // TextView.
    TextView tvLabel = (TextView) rootView;

    return new ChatroomItemModifyVestLabelBinding((TextView) rootView, tvLabel);
  }
}
