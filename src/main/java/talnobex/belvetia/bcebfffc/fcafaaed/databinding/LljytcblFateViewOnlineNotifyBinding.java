/*
 * Binds the one text view that a layout adds directly into a caller's ViewGroup, with that
 * ViewGroup as the root.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvetia.app.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblFateViewOnlineNotifyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvNum;

  private LljytcblFateViewOnlineNotifyBinding(@NonNull View rootView, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateViewOnlineNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A container is required because the layout is always attached into parent, which bind then
    // uses as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.lljytcbl_fate_view_online_notify, parent);
    return bind(parent);
  }

  @NonNull
  public static LljytcblFateViewOnlineNotifyBinding bind(@NonNull View rootView) {
    // With one child there is no labeled block: a single check either builds the holder or throws
    // with tvNum's resource name.
    int id = R.id.tvNum;
    TextView tvNum = ViewBindings.findChildViewById(rootView, id);
    if (tvNum == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LljytcblFateViewOnlineNotifyBinding(rootView, tvNum);
  }
}
