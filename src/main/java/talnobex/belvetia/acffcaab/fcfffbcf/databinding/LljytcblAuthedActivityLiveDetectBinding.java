/*
 * Binds R.layout.lljytcbl_authed_activity_live_detect to four typed child references plus its
 * LinearLayoutCompat root; one of them is an NISCameraPreview. inflate builds the tree and
 * delegates to bind. bind looks up each id in turn and either returns a fully populated instance
 * or throws, naming the first id it could not find. The references are final and fixed at
 * construction.
 */
package talnobex.belvetia.acffcaab.fcfffbcf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.netease.nis.alivedetected.NISCameraPreview;

import belvetia.acffcaab.fcfffbcf.R;
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.caabcffc.fddaabdd.statusview.MultipleStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblAuthedActivityLiveDetectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView authedActionTitle;

  @NonNull
  public final NISCameraPreview authedLiveDetectView;

  @NonNull
  public final MultipleStatusView pageStatusView;

  @NonNull
  public final CommonTitleBarView titleBar;

  /**
   * Reached only through bind, after every lookup has returned non-null.
   */
  private LljytcblAuthedActivityLiveDetectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView authedActionTitle, @NonNull NISCameraPreview authedLiveDetectView,
      @NonNull MultipleStatusView pageStatusView, @NonNull CommonTitleBarView titleBar) {
    this.rootView = rootView;
    this.authedActionTitle = authedActionTitle;
    this.authedLiveDetectView = authedLiveDetectView;
    this.pageStatusView = pageStatusView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblAuthedActivityLiveDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblAuthedActivityLiveDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to shape the layout params; attachToRoot false means the
    // return value is the layout's own root and never parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.lljytcbl_authed_activity_live_detect, parent, false);
    if (attachToParent) {
      // This dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblAuthedActivityLiveDetectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported: if authedActionTitle is present and
      // both pageStatusView and titleBar are absent, the message names pageStatusView.
      id = R.id.authedActionTitle;
      TextView authedActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (authedActionTitle == null) {
        break missingId;
      }

      id = R.id.authedLiveDetectView;
      NISCameraPreview authedLiveDetectView = ViewBindings.findChildViewById(rootView, id);
      if (authedLiveDetectView == null) {
        break missingId;
      }

      id = R.id.pageStatusView;
      MultipleStatusView pageStatusView = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is some other class.
      return new LljytcblAuthedActivityLiveDetectBinding((LinearLayoutCompat) rootView,
          authedActionTitle, authedLiveDetectView, pageStatusView, titleBar);
    }
    // id still holds the value of the lookup that failed, because each step assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
