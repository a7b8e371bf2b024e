/*
 * View binding for the dialog_kick_offline layout. inflate builds the view tree, and bind looks up
 * five required child views by id, returning a holder whose final fields point at them. The root
 * must be a FrameLayout, because bind casts it. If any child is absent, bind throws naming the
 * first missing id instead of returning a partial binding.
 */
package talnobex.belvetia.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import belvetia.app.core.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogKickOfflineBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RoundFrameLayout gradientBackground;

  public final RoundTextView tvConfirm;

  public final TextView tvContent;

  public final TextView tvCustomerService;

  public final TextView tvTitle;

  private DialogKickOfflineBinding(FrameLayout rootView,
      RoundFrameLayout gradientBackground, RoundTextView tvConfirm,
      TextView tvContent, TextView tvCustomerService,
      TextView tvTitle) {
    this.rootView = rootView;
    this.gradientBackground = gradientBackground;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvCustomerService = tvCustomerService;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root layout parameters from XML are not applied against any
   * container.
   */
  public static DialogKickOfflineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogKickOfflineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the view by hand. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_kick_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogKickOfflineBinding bind(View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // not found.
    int id;
    // Labeled block: every failed lookup breaks out to the error path below, and the block can
    // only be left normally through its return.
    missingId: {
      id = R.id.gradientBackground;
      RoundFrameLayout gradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      RoundTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCustomerService;
      TextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogKickOfflineBinding((FrameLayout) rootView, gradientBackground,
          tvConfirm, tvContent, tvCustomerService, tvTitle);
    }
    // For example, if tvConfirm is absent, id still equals R.id.tvConfirm, and the message ends
    // with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
