/*
 * Wraps R.layout.lljytcbl_conversation_dialog_menu: a RoundLinearLayout root holding four
 * TextViews, bound once into final fields. inflate builds the tree and hands it to bind. bind
 * accepts the tree only if tvCancle, tvDelete, tvMarksAllRead and tvPinned are all present beneath
 * the root; otherwise it throws and names the first absent id.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.baaecfeb.ecafbacu.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblConversationDialogMenuBinding implements ViewBinding {
  /**
   * Declared as RoundLinearLayout because bind casts the root to that class, so getRoot gives
   * callers the concrete type.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMarksAllRead;

  @NonNull
  public final TextView tvPinned;

  /**
   * Private, so every instance has passed through the null checks in bind.
   */
  private LljytcblConversationDialogMenuBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView tvCancle, @NonNull TextView tvDelete, @NonNull TextView tvMarksAllRead,
      @NonNull TextView tvPinned) {
    this.rootView = rootView;
    this.tvCancle = tvCancle;
    this.tvDelete = tvDelete;
    this.tvMarksAllRead = tvMarksAllRead;
    this.tvPinned = tvPinned;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblConversationDialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach: the root comes back detached, without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblConversationDialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself rather than parent, and
    // bind must receive that root.
    View root = inflater.inflate(R.layout.lljytcbl_conversation_dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblConversationDialogMenuBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The lookup order fixes which id is reported; if tvDelete and tvPinned are both absent, the
      // message names tvDelete.
      id = R.id.tvCancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMarksAllRead;
      TextView tvMarksAllRead = ViewBindings.findChildViewById(rootView, id);
      if (tvMarksAllRead == null) {
        break missingId;
      }

      id = R.id.tvPinned;
      TextView tvPinned = ViewBindings.findChildViewById(rootView, id);
      if (tvPinned == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element is not a RoundLinearLayout.
      return new LljytcblConversationDialogMenuBinding((RoundLinearLayout) rootView, tvCancle,
          tvDelete, tvMarksAllRead, tvPinned);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
