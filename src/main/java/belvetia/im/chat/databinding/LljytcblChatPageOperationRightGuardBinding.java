/*
 * Wraps the guard-button layout in an object that exposes its root and its icon as typed fields.
 * Both inflate methods end in bind, and callers can also call bind on a view they already hold.
 * Before building the object, bind checks that the icon exists under the root.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.bfbcdeba.deaabaab.view.MoveView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageOperationRightGuardBinding implements ViewBinding {
  private final MoveView rootView;

  /**
   * This is the same object as rootView, because bind casts the root once and passes it for both.
   */
  public final MoveView operationGuardContainer;

  public final ImageView operationGuardIcon;

  private LljytcblChatPageOperationRightGuardBinding(MoveView rootView,
      MoveView operationGuardContainer, ImageView operationGuardIcon) {
    this.rootView = rootView;
    this.operationGuardContainer = operationGuardContainer;
    this.operationGuardIcon = operationGuardIcon;
  }

  @Override
  public MoveView getRoot() {
    return rootView;
  }

  public static LljytcblChatPageOperationRightGuardBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageOperationRightGuardBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the layout params come from the parent
    // while the add happens only in the branch below. When attachToParent is true, parent must be
    // non-null, or addView fails.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_operation_right_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageOperationRightGuardBinding bind(View rootView) {
    // Throws ClassCastException if the inflated or supplied root is not a MoveView.
    MoveView operationGuardContainer = (MoveView) rootView;

    int id = R.id.operationGuardIcon;
    ImageView operationGuardIcon = ViewBindings.findChildViewById(rootView, id);
    // If the icon is absent, bind does not leave the field null. It throws a NullPointerException
    // whose message carries the ID's resource name.
    if (operationGuardIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LljytcblChatPageOperationRightGuardBinding((MoveView) rootView,
        operationGuardContainer, operationGuardIcon);
  }
}
