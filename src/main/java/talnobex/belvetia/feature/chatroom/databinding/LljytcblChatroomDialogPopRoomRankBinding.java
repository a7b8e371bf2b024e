/*
 * Binds the room-rank popup layout to typed fields. Its root is a FrameLayout holding a
 * LinearLayout and two text views for the rule and setting entries. Unlike the other bindings in
 * this package, it offers only the three-argument inflate. Callers must therefore state a parent,
 * which may be null, and whether to attach.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomDialogPopRoomRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by ID among the root's descendants, not only its direct children.
   */
  @NonNull
  public final LinearLayout llPop;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvSetting;

  private LljytcblChatroomDialogPopRoomRankBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llPop, @NonNull TextView tvRule, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.llPop = llPop;
    this.tvRule = tvRule;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogPopRoomRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is accepted here, but then attachToParent must be false, since addView is
    // called on parent.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_pop_room_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogPopRoomRankBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.llPop;
      LinearLayout llPop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPop == null) {
        break missingId;
      }

      id = R.id.tvRule;
      TextView tvRule = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // Last lookup; an error naming tvSetting means llPop and tvRule were both found.
      id = R.id.tvSetting;
      TextView tvSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // Cast to FrameLayout; bind on a root of another class throws ClassCastException.
      return new LljytcblChatroomDialogPopRoomRankBinding((FrameLayout) rootView, llPop, tvRule,
          tvSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
