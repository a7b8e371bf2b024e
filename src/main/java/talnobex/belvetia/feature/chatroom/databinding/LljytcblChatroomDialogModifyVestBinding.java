/*
 * Binds the modify-vest dialog layout to typed fields: a ConstraintLayout holding a title bar, a
 * description text and a RecyclerView. inflate loads the layout and defers to bind. bind resolves
 * the three children in a fixed order and throws on the first one absent, so a returned binding
 * always has all three.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomDialogModifyVestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is bound; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerVestLabels;

  /**
   * Declared as the project's CommonTitleBarView, so the cast in bind needs that class or a
   * subclass at R.id.titleBar.
   */
  @NonNull
  public final CommonTitleBarView titleBar;

  @NonNull
  public final TextView tvDesc;

  private LljytcblChatroomDialogModifyVestBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerVestLabels, @NonNull CommonTitleBarView titleBar,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.recyclerVestLabels = recyclerVestLabels;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogModifyVestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogModifyVestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. A given parent only shapes the layout params. When
    // attachToParent is true the root is added with addView, which needs that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_modify_vest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogModifyVestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both recyclerVestLabels and tvDesc are
      // absent, the error names recyclerVestLabels.
      id = R.id.recyclerVestLabels;
      RecyclerView recyclerVestLabels = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerVestLabels == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = (CommonTitleBarView) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // If the layout's top element is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view error.
      return new LljytcblChatroomDialogModifyVestBinding((ConstraintLayout) rootView,
          recyclerVestLabels, titleBar, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
