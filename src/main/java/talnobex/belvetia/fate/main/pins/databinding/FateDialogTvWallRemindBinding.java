/*
 * Binds a dialog layout whose root is a single TextView, so getRoot returns that view and there
 * are no child fields.
 */
package talnobex.belvetia.fate.main.pins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.fate.main.pins.R;

import androidx.viewbinding.ViewBinding;

public final class FateDialogTvWallRemindBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FateDialogTvWallRemindBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static FateDialogTvWallRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FateDialogTvWallRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. addView attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.fate_dialog_tv_wall_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FateDialogTvWallRemindBinding bind(@NonNull View rootView) {
    // No child lookups are needed. A root that is not a TextView throws ClassCastException at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FateDialogTvWallRemindBinding((TextView) rootView);
  }
}
