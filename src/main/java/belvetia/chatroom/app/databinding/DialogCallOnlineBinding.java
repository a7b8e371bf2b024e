/*
 * Binds the call-online dialog layout. It inflates the layout and looks up its four required child
 * views by id, so callers reach them as final fields. Both inflate overloads end in bind. bind
 * checks the ids in a fixed order and throws on the first one it cannot find, so a binding never
 * holds a null view.
 */
package belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class DialogCallOnlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCallOnlineDesc;

  @NonNull
  public final RecyclerView rvCallOnlineOptions;

  @NonNull
  public final TextView tvQuickCall;

  @NonNull
  public final TextView tvRefundTip;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogCallOnlineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCallOnlineDesc, @NonNull RecyclerView rvCallOnlineOptions, @NonNull TextView tvQuickCall, @NonNull TextView tvRefundTip) {
    this.rootView = rootView;
    this.tvCallOnlineDesc = tvCallOnlineDesc;
    this.rvCallOnlineOptions = rvCallOnlineOptions;
    this.tvQuickCall = tvQuickCall;
    this.tvRefundTip = tvRefundTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_call_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallOnlineBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing.
    int id;
    // The labeled block lets any failed lookup jump to the error code below. Only a complete set
    // of views reaches the return.
    missingId: {
      id = R.id.tvCallOnlineDesc;
      TextView tvCallOnlineDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCallOnlineDesc == null) {
        break missingId;
      }

      id = R.id.rvCallOnlineOptions;
      RecyclerView rvCallOnlineOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvCallOnlineOptions == null) {
        break missingId;
      }

      id = R.id.tvQuickCall;
      TextView tvQuickCall = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickCall == null) {
        break missingId;
      }

      id = R.id.tvRefundTip;
      TextView tvRefundTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new DialogCallOnlineBinding((ConstraintLayout) rootView, tvCallOnlineDesc, rvCallOnlineOptions, tvQuickCall, tvRefundTip);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
