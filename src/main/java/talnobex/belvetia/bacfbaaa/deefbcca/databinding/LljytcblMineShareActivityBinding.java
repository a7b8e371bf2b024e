/*
 * Inflates the lljytcbl_mine_share_activity layout, or takes a root that is already inflated, and
 * keeps typed references to its LinearLayout root and seven child views. Both inflate overloads
 * end in bind. bind resolves every child by ID and calls the private constructor only after all
 * seven are found, so a binding exists only when every view is present. The fields are final and
 * set once, so callers read them directly.
 */
package talnobex.belvetia.bacfbaaa.deefbcca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import belvetia.bacfbaaa.deefbcca.R;
import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblMineShareActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer2;

  @NonNull
  public final TextView searchResultTitle;

  @NonNull
  public final EditText shareInput;

  @NonNull
  public final RoundTextView shareSearch;

  @NonNull
  public final ImageView shareSearchClear;

  @NonNull
  public final CommonTitleBarView titleBar;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked each
   * argument for null.
   */
  private LljytcblMineShareActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull FragmentContainerView fragmentContainer2, @NonNull TextView searchResultTitle,
      @NonNull EditText shareInput, @NonNull RoundTextView shareSearch,
      @NonNull ImageView shareSearchClear, @NonNull CommonTitleBarView titleBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainer2 = fragmentContainer2;
    this.searchResultTitle = searchResultTitle;
    this.shareInput = shareInput;
    this.shareSearch = shareSearch;
    this.shareSearchClear = shareSearchClear;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMineShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, addView is skipped, so the root comes back
    // unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblMineShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params and does not attach the root. Attaching
    // happens separately below, so the root is never added twice. If attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.lljytcbl_mine_share_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblMineShareActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id holding the ID that failed. For example, if only searchResultTitle is
    // absent, the first two lookups succeed, id becomes R.id.searchResultTitle, and the four later
    // lookups never run.
    missingId: {
      id = R.id.fragment_container;
      // The search starts at the root's children, so a root that itself has this ID does not count
      // as a match.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container2;
      FragmentContainerView fragmentContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer2 == null) {
        break missingId;
      }

      id = R.id.searchResultTitle;
      TextView searchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTitle == null) {
        break missingId;
      }

      id = R.id.shareInput;
      EditText shareInput = ViewBindings.findChildViewById(rootView, id);
      if (shareInput == null) {
        break missingId;
      }

      id = R.id.shareSearch;
      RoundTextView shareSearch = ViewBindings.findChildViewById(rootView, id);
      if (shareSearch == null) {
        break missingId;
      }

      id = R.id.shareSearchClear;
      ImageView shareSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (shareSearchClear == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast needs the root given to bind to
      // be a LinearLayout; any other root type throws ClassCastException here.
      return new LljytcblMineShareActivityBinding((LinearLayout) rootView, fragmentContainer,
          fragmentContainer2, searchResultTitle, shareInput, shareSearch, shareSearchClear,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
