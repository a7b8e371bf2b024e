/*
 * Binds the four views of a task prompt layout whose children go straight into a caller's
 * ViewGroup. inflate adds the layout's content to parent and then binds parent itself, so getRoot
 * returns the caller's container rather than a fresh view. bind looks up ivClose, ivIcon,
 * tvBtnComplete and tvDesc in that order. If any is absent, it throws and names the first id not
 * found.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvetia.app.chatroom.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblFateViewCompleteInfoTasksBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RoundTextView tvBtnComplete;

  @NonNull
  public final TextView tvDesc;

  private LljytcblFateViewCompleteInfoTasksBinding(@NonNull View rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
      @NonNull RoundTextView tvBtnComplete, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvBtnComplete = tvBtnComplete;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateViewCompleteInfoTasksBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This layout has no detached form, so a container is required; the check turns a null into an
    // immediate, named failure.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the content. Its return value is
    // not needed because bind searches parent directly.
    inflater.inflate(R.layout.lljytcbl_fate_view_complete_info_tasks, parent);
    return bind(parent);
  }

  @NonNull
  public static LljytcblFateViewCompleteInfoTasksBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvBtnComplete;
      RoundTextView tvBtnComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnComplete == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new LljytcblFateViewCompleteInfoTasksBinding(rootView, ivClose, ivIcon, tvBtnComplete,
          tvDesc);
    }
    // For example, with tvDesc missing the first three lookups succeed, id is left at R.id.tvDesc
    // and the exception reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
