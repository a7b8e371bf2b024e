/*
 * Binds an SVGA animation view and a rounded text view that a layout adds directly into a caller's
 * container. inflate requires a non-null parent, attaches the layout to it and binds parent, which
 * then serves as getRoot. bind finds familyRecruitSvga and then familyRecruitTv, and throws with
 * the missing id's resource name if either is absent.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.app.chatroom.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblFateViewFamilyRecruitmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SVGAImageView familyRecruitSvga;

  @NonNull
  public final RoundTextView familyRecruitTv;

  private LljytcblFateViewFamilyRecruitmentBinding(@NonNull View rootView,
      @NonNull SVGAImageView familyRecruitSvga, @NonNull RoundTextView familyRecruitTv) {
    this.rootView = rootView;
    this.familyRecruitSvga = familyRecruitSvga;
    this.familyRecruitTv = familyRecruitTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateViewFamilyRecruitmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check is explicit because the layout is only added into an existing ViewGroup, and
    // that group becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.lljytcbl_fate_view_family_recruitment, parent);
    return bind(parent);
  }

  @NonNull
  public static LljytcblFateViewFamilyRecruitmentBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this block with id still set, so the code after it knows which
    // view was missing.
    missingId: {
      id = R.id.familyRecruitSvga;
      SVGAImageView familyRecruitSvga = ViewBindings.findChildViewById(rootView, id);
      if (familyRecruitSvga == null) {
        break missingId;
      }

      id = R.id.familyRecruitTv;
      RoundTextView familyRecruitTv = ViewBindings.findChildViewById(rootView, id);
      if (familyRecruitTv == null) {
        break missingId;
      }

      return new LljytcblFateViewFamilyRecruitmentBinding(rootView, familyRecruitSvga,
          familyRecruitTv);
    }
    // If familyRecruitSvga is present but familyRecruitTv is not, id holds R.id.familyRecruitTv at
    // this point and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
