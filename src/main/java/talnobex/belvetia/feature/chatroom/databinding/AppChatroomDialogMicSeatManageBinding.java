/*
 * Binds the app_chatroom_dialog_mic_seat_manage layout into final, typed fields: a
 * CommonTitleBarView, three LinearLayout rows (llUpMic, llLockMic, llCloseMic), ImageView and
 * TextView pairs for lock and close, and the btInvitation TextView. Either inflate overload builds
 * the view tree and passes it to bind. bind resolves every child id in a fixed order and creates
 * the instance only when all nine are found.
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
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import com.jaltavel.mjy.R;

public final class AppChatroomDialogMicSeatManageBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed as LinearLayout because bind casts the root
   * view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBarView titleBar;

  @NonNull
  public final LinearLayout llUpMic;

  @NonNull
  public final LinearLayout llLockMic;

  @NonNull
  public final ImageView ivLockMic;

  @NonNull
  public final TextView tvLockMic;

  @NonNull
  public final LinearLayout llCloseMic;

  @NonNull
  public final ImageView ivCloseMic;

  @NonNull
  public final TextView tvCloseMic;

  @NonNull
  public final TextView btInvitation;

  /**
   * Private, so the only way to get an instance is bind, which has already checked all nine views
   * for null.
   */
  private AppChatroomDialogMicSeatManageBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBarView titleBar, @NonNull LinearLayout llUpMic, @NonNull LinearLayout llLockMic, @NonNull ImageView ivLockMic, @NonNull TextView tvLockMic, @NonNull LinearLayout llCloseMic, @NonNull ImageView ivCloseMic, @NonNull TextView tvCloseMic, @NonNull TextView btInvitation) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.llUpMic = llUpMic;
    this.llLockMic = llLockMic;
    this.ivLockMic = ivLockMic;
    this.tvLockMic = tvLockMic;
    this.llCloseMic = llCloseMic;
    this.ivCloseMic = ivCloseMic;
    this.tvCloseMic = tvCloseMic;
    this.btInvitation = btInvitation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppChatroomDialogMicSeatManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppChatroomDialogMicSeatManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that inflate returns the layout's own root rather than
    // the parent, which is what bind must receive; the parent is still used for the root's layout
    // params.
    View root = inflater.inflate(R.layout.app_chatroom_dialog_mic_seat_manage, parent, false);
    // A true flag with a null parent fails with NullPointerException on addView, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppChatroomDialogMicSeatManageBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a failed lookup it still holds the id of the view
    // that was absent.
    int id;
    // Each break jumps past the return to the throw below, and views after the missing one are
    // never looked up. For example, if llLockMic is absent, titleBar and llUpMic are found and the
    // error names llLockMic.
    missingId: {
      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.llUpMic;
      LinearLayout llUpMic = ViewBindings.findChildViewById(rootView, id);
      if (llUpMic == null) {
        break missingId;
      }

      id = R.id.llLockMic;
      LinearLayout llLockMic = ViewBindings.findChildViewById(rootView, id);
      if (llLockMic == null) {
        break missingId;
      }

      id = R.id.ivLockMic;
      ImageView ivLockMic = ViewBindings.findChildViewById(rootView, id);
      if (ivLockMic == null) {
        break missingId;
      }

      id = R.id.tvLockMic;
      TextView tvLockMic = ViewBindings.findChildViewById(rootView, id);
      if (tvLockMic == null) {
        break missingId;
      }

      id = R.id.llCloseMic;
      LinearLayout llCloseMic = ViewBindings.findChildViewById(rootView, id);
      if (llCloseMic == null) {
        break missingId;
      }

      id = R.id.ivCloseMic;
      ImageView ivCloseMic = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMic == null) {
        break missingId;
      }

      id = R.id.tvCloseMic;
      TextView tvCloseMic = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseMic == null) {
        break missingId;
      }

      id = R.id.btInvitation;
      TextView btInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btInvitation == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new AppChatroomDialogMicSeatManageBinding((LinearLayout) rootView, titleBar, llUpMic, llLockMic, ivLockMic, tvLockMic, llCloseMic, ivCloseMic, tvCloseMic, btInvitation);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // layout entry is missing instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
