/*
 * Binds the gift-delivering chat room layout to typed view fields. Both inflate overloads build
 * the view tree and pass its root to bind, which looks up the five child views by id and keeps
 * them with the root; a caller holding an already inflated root can call bind directly. After
 * that, the views are reached through the public fields. A missing child makes bind throw instead
 * of returning a partly filled binding.
 */
package talnobex.belvetia.chatroom.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ChatroomViewStubGiftDeliveringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbDeliverCountdown;

  @NonNull
  public final SVGAImageView svgaDeliverSend;

  @NonNull
  public final LinearLayout llGiftDeliverTimes;

  @NonNull
  public final TextView tvGiftDeliverTimes;

  @NonNull
  public final ImageView ivGiftIcon;

  private ChatroomViewStubGiftDeliveringBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pbDeliverCountdown, @NonNull SVGAImageView svgaDeliverSend, @NonNull LinearLayout llGiftDeliverTimes, @NonNull TextView tvGiftDeliverTimes, @NonNull ImageView ivGiftIcon) {
    this.rootView = rootView;
    this.pbDeliverCountdown = pbDeliverCountdown;
    this.svgaDeliverSend = svgaDeliverSend;
    this.llGiftDeliverTimes = llGiftDeliverTimes;
    this.tvGiftDeliverTimes = tvGiftDeliverTimes;
    this.ivGiftIcon = ivGiftIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewStubGiftDeliveringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewStubGiftDeliveringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the parent only supplies layout params; attaching
    // happens through addView instead, which throws a NullPointerException if attachToParent is
    // true while parent is null.
    View root = inflater.inflate(R.layout.chatroom_view_stub_gift_delivering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewStubGiftDeliveringBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's id, so
    // the error below names the first missing view and no later lookups run.
    missingId: {
      id = R.id.pbDeliverCountdown;
      ProgressBar pbDeliverCountdown = ViewBindings.findChildViewById(rootView, id);
      if (pbDeliverCountdown == null) {
        break missingId;
      }

      id = R.id.svgaDeliverSend;
      SVGAImageView svgaDeliverSend = ViewBindings.findChildViewById(rootView, id);
      if (svgaDeliverSend == null) {
        break missingId;
      }

      id = R.id.llGiftDeliverTimes;
      LinearLayout llGiftDeliverTimes = ViewBindings.findChildViewById(rootView, id);
      if (llGiftDeliverTimes == null) {
        break missingId;
      }

      id = R.id.tvGiftDeliverTimes;
      TextView tvGiftDeliverTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftDeliverTimes == null) {
        break missingId;
      }

      id = R.id.ivGiftIcon;
      ImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      // The cast means bind only works on a root that is a ConstraintLayout; any other root type
      // throws a ClassCastException here.
      return new ChatroomViewStubGiftDeliveringBinding((ConstraintLayout) rootView, pbDeliverCountdown, svgaDeliverSend, llGiftDeliverTimes, tvGiftDeliverTimes, ivGiftIcon);
    }
    // Converts the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
