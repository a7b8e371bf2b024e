/*
 * Binds a progress bar and three text views that a layout adds directly into a caller's ViewGroup.
 * inflate attaches the layout to the required parent and binds parent, so getRoot returns that
 * container. bind searches progressBar, tvAmount, tvProgressText and tvUnit in that order and
 * throws with the first missing id's resource name. The holder is built only when all four exist.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvetia.app.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblFateViewOneYuanTasksBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final TextView tvUnit;

  private LljytcblFateViewOneYuanTasksBinding(@NonNull View rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvAmount,
      @NonNull TextView tvProgressText, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvAmount = tvAmount;
    this.tvProgressText = tvProgressText;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateViewOneYuanTasksBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check is explicit because the layout is always added into parent, and parent then
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.lljytcbl_fate_view_one_yuan_tasks, parent);
    return bind(parent);
  }

  @NonNull
  public static LljytcblFateViewOneYuanTasksBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progressBar;
      // progressBar is typed ProgressBar, so a different view class under this id fails the cast
      // here.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvProgressText;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      return new LljytcblFateViewOneYuanTasksBinding(rootView, progressBar, tvAmount,
          tvProgressText, tvUnit);
    }
    // Example: if tvAmount is missing, the lookup stops after progressBar, id stays R.id.tvAmount,
    // and tvProgressText and tvUnit are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
