/*
 * Binds a layout whose views are inflated straight into a parent supplied by the caller, so that
 * parent acts as the root and getRoot returns it as a plain View. inflate requires the parent,
 * adds the layout's views to it, then runs bind on the parent. bind finds four children by ID in
 * order and throws a NullPointerException naming the first one that is absent.
 */
package belvetia.cefbcbde.aaaedbed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.cefbcbde.aaaedbed.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomRedEnvelopesCheckViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flCheckParent;

  @NonNull
  public final RoundTextView rtvCheckBg;

  @NonNull
  public final RoundTextView rtvUnCheckBg;

  @NonNull
  public final TextView tvCheckTitle;

  private LljytcblChatroomRedEnvelopesCheckViewBinding(@NonNull View rootView,
      @NonNull FrameLayout flCheckParent, @NonNull RoundTextView rtvCheckBg,
      @NonNull RoundTextView rtvUnCheckBg, @NonNull TextView tvCheckTitle) {
    this.rootView = rootView;
    this.flCheckParent = flCheckParent;
    this.rtvCheckBg = rtvCheckBg;
    this.rtvUnCheckBg = rtvUnCheckBg;
    this.tvCheckTitle = tvCheckTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomRedEnvelopesCheckViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is mandatory because the views are added to it and it becomes the binding's root.
    // A null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the views land in parent here.
    // Then parent itself, not a newly created view, is bound.
    inflater.inflate(R.layout.lljytcbl_chatroom_red_envelopes_check_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LljytcblChatroomRedEnvelopesCheckViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flCheckParent;
      FrameLayout flCheckParent = ViewBindings.findChildViewById(rootView, id);
      if (flCheckParent == null) {
        break missingId;
      }

      id = R.id.rtvCheckBg;
      RoundTextView rtvCheckBg = ViewBindings.findChildViewById(rootView, id);
      if (rtvCheckBg == null) {
        break missingId;
      }

      id = R.id.rtvUnCheckBg;
      RoundTextView rtvUnCheckBg = ViewBindings.findChildViewById(rootView, id);
      if (rtvUnCheckBg == null) {
        break missingId;
      }

      id = R.id.tvCheckTitle;
      TextView tvCheckTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTitle == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast can fail here. bind can also be given any
      // existing view that already holds these four children.
      return new LljytcblChatroomRedEnvelopesCheckViewBinding((View) rootView, flCheckParent,
          rtvCheckBg, rtvUnCheckBg, tvCheckTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
