/*
 * Holds typed references to the LinearLayoutCompat root and ten child views of
 * R.layout.lljytcbl_authed_activity_authed_real_person, so callers reach them without repeated
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind finds every
 * child by id and constructs the object only when all ten exist; otherwise it throws and names the
 * first missing id. bind can also be called directly on a tree inflated elsewhere. Every reference
 * is final and set once in the private constructor, so it never changes after bind returns.
 */
package talnobex.belvetia.acffcaab.fcfffbcf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.acffcaab.fcfffbcf.R;
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.caabcffc.fddaabdd.statusview.MultipleStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblAuthedActivityAuthedRealPersonBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat because bind casts the root to that class, so getRoot returns the
   * narrower type instead of a plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView authedAgreement;

  @NonNull
  public final TextView authedButton;

  @NonNull
  public final ImageView authedCheck;

  @NonNull
  public final LinearLayout authedCheckParent;

  @NonNull
  public final ImageView authedIcon;

  @NonNull
  public final SVGAImageView authedSvga;

  @NonNull
  public final ImageView authedTopBg;

  @NonNull
  public final LinearLayout authedTopBgParent;

  @NonNull
  public final MultipleStatusView pageStatusView;

  @NonNull
  public final CommonTitleBarView titleBar;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private LljytcblAuthedActivityAuthedRealPersonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView authedAgreement, @NonNull TextView authedButton,
      @NonNull ImageView authedCheck, @NonNull LinearLayout authedCheckParent,
      @NonNull ImageView authedIcon, @NonNull SVGAImageView authedSvga,
      @NonNull ImageView authedTopBg, @NonNull LinearLayout authedTopBgParent,
      @NonNull MultipleStatusView pageStatusView, @NonNull CommonTitleBarView titleBar) {
    this.rootView = rootView;
    this.authedAgreement = authedAgreement;
    this.authedButton = authedButton;
    this.authedCheck = authedCheck;
    this.authedCheckParent = authedCheckParent;
    this.authedIcon = authedIcon;
    this.authedSvga = authedSvga;
    this.authedTopBg = authedTopBg;
    this.authedTopBgParent = authedTopBgParent;
    this.pageStatusView = pageStatusView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblAuthedActivityAuthedRealPersonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblAuthedActivityAuthedRealPersonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent's type, while the addView below does any attaching.
    View root = inflater.inflate(R.layout.lljytcbl_authed_activity_authed_real_person, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblAuthedActivityAuthedRealPersonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error below.
    int id;
    // The label and the String missingId declared after the block share a name; Java keeps labels
    // in a separate namespace, so the two don't clash.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names
      // whichever comes first here; with both authedIcon and titleBar missing it reports
      // authedIcon.
      id = R.id.authedAgreement;
      // findChildViewById searches only the descendants of rootView, so the root's own id never
      // satisfies a lookup.
      TextView authedAgreement = ViewBindings.findChildViewById(rootView, id);
      if (authedAgreement == null) {
        break missingId;
      }

      id = R.id.authedButton;
      TextView authedButton = ViewBindings.findChildViewById(rootView, id);
      if (authedButton == null) {
        break missingId;
      }

      id = R.id.authedCheck;
      ImageView authedCheck = ViewBindings.findChildViewById(rootView, id);
      if (authedCheck == null) {
        break missingId;
      }

      id = R.id.authedCheckParent;
      LinearLayout authedCheckParent = ViewBindings.findChildViewById(rootView, id);
      if (authedCheckParent == null) {
        break missingId;
      }

      id = R.id.authedIcon;
      ImageView authedIcon = ViewBindings.findChildViewById(rootView, id);
      if (authedIcon == null) {
        break missingId;
      }

      id = R.id.authedSvga;
      SVGAImageView authedSvga = ViewBindings.findChildViewById(rootView, id);
      if (authedSvga == null) {
        break missingId;
      }

      id = R.id.authedTopBg;
      ImageView authedTopBg = ViewBindings.findChildViewById(rootView, id);
      if (authedTopBg == null) {
        break missingId;
      }

      id = R.id.authedTopBgParent;
      LinearLayout authedTopBgParent = ViewBindings.findChildViewById(rootView, id);
      if (authedTopBgParent == null) {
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

      // Runs only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout's root element is not a LinearLayoutCompat.
      return new LljytcblAuthedActivityAuthedRealPersonBinding((LinearLayoutCompat) rootView,
          authedAgreement, authedButton, authedCheck, authedCheckParent, authedIcon, authedSvga,
          authedTopBg, authedTopBgParent, pageStatusView, titleBar);
    }
    // getResourceName yields the package:type/entry form of the id, so the message identifies the
    // entry instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces the problem at bind time instead of as a later null dereference on one
    // of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
