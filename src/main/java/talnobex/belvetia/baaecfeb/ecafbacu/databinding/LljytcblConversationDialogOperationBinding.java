/*
 * Wraps R.layout.lljytcbl_conversation_dialog_operation and exposes its LinearLayout root, an
 * ImageView, a plain TextView and two RoundTextViews as final fields. inflate creates the tree and
 * forwards it to bind, and bind can also be used on its own with a tree inflated elsewhere. bind
 * searches for the four ids in a fixed order and builds the instance only when all are present.
 * The first absent id stops the search and is reported by name in a NullPointerException.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.baaecfeb.ecafbacu.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblConversationDialogOperationBinding implements ViewBinding {
  /**
   * Held as LinearLayout to match the cast in bind; getRoot narrows the View return type of
   * ViewBinding to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConversationOperationClose;

  /**
   * Typed as RoundTextView, not TextView: the generic lookup in bind casts to the type of the
   * local it assigns, so the view under this id must be that class or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final RoundTextView tvConversationOperationChatRoom;

  @NonNull
  public final TextView tvConversationOperationContent;

  @NonNull
  public final RoundTextView tvConversationOperationFamily;

  /**
   * Private; bind is the only caller and passes only non-null arguments.
   */
  private LljytcblConversationDialogOperationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivConversationOperationClose,
      @NonNull RoundTextView tvConversationOperationChatRoom,
      @NonNull TextView tvConversationOperationContent,
      @NonNull RoundTextView tvConversationOperationFamily) {
    this.rootView = rootView;
    this.ivConversationOperationClose = ivConversationOperationClose;
    this.tvConversationOperationChatRoom = tvConversationOperationChatRoom;
    this.tvConversationOperationContent = tvConversationOperationContent;
    this.tvConversationOperationFamily = tvConversationOperationFamily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblConversationDialogOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblConversationDialogOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the layout params come from parent, while
    // inflate still returns the layout root that bind needs.
    View root = inflater.inflate(R.layout.lljytcbl_conversation_dialog_operation, parent, false);
    // parent must be non-null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblConversationDialogOperationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Lookups stop at the first null; if ivConversationOperationClose is present but both
      // RoundTextViews are missing, the error names tvConversationOperationChatRoom.
      id = R.id.ivConversationOperationClose;
      ImageView ivConversationOperationClose = ViewBindings.findChildViewById(rootView, id);
      if (ivConversationOperationClose == null) {
        break missingId;
      }

      id = R.id.tvConversationOperationChatRoom;
      RoundTextView tvConversationOperationChatRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvConversationOperationChatRoom == null) {
        break missingId;
      }

      id = R.id.tvConversationOperationContent;
      TextView tvConversationOperationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvConversationOperationContent == null) {
        break missingId;
      }

      id = R.id.tvConversationOperationFamily;
      RoundTextView tvConversationOperationFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvConversationOperationFamily == null) {
        break missingId;
      }

      return new LljytcblConversationDialogOperationBinding((LinearLayout) rootView,
          ivConversationOperationClose, tvConversationOperationChatRoom,
          tvConversationOperationContent, tvConversationOperationFamily);
    }
    // id still holds the value from the lookup that failed, since each step assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
