/*
 * Binds an SVGA view, a label and a rounded counter view that a layout places straight into a
 * caller's ViewGroup. inflate attaches the layout to the required parent and binds parent, so the
 * returned holder's root is that container. bind checks svgaView, tvFastDistribution and tvNum in
 * order. It stops at the first one missing and throws with its resource name.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.app.chatroom.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblFateViewFastDistributionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvFastDistribution;

  @NonNull
  public final RoundTextView tvNum;

  private LljytcblFateViewFastDistributionBinding(@NonNull View rootView,
      @NonNull SVGAImageView svgaView, @NonNull TextView tvFastDistribution,
      @NonNull RoundTextView tvNum) {
    this.rootView = rootView;
    this.svgaView = svgaView;
    this.tvFastDistribution = tvFastDistribution;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateViewFastDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching on inflate is what puts the three views under parent, where bind then finds them.
    // Without it, bind would not find them unless parent already held them.
    inflater.inflate(R.layout.lljytcbl_fate_view_fast_distribution, parent);
    return bind(parent);
  }

  @NonNull
  public static LljytcblFateViewFastDistributionBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tvFastDistribution;
      TextView tvFastDistribution = ViewBindings.findChildViewById(rootView, id);
      if (tvFastDistribution == null) {
        break missingId;
      }

      id = R.id.tvNum;
      // tvNum is typed RoundTextView, so a plain TextView under this id would fail the cast on
      // assignment.
      RoundTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new LljytcblFateViewFastDistributionBinding(rootView, svgaView, tvFastDistribution,
          tvNum);
    }
    // Example: if only tvFastDistribution is absent, svgaView was found, id stops at
    // R.id.tvFastDistribution and tvNum is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
