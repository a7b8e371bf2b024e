/*
 * Wraps the lljytcbl_common_page_common_titlebar layout: a ConstraintLayout root with eight
 * required children. These are back and menu containers with their icons and texts, a title text
 * and a plain View named viewLine. inflate creates the root detached, attaches it if asked, and
 * hands it to bind. bind resolves the eight IDs in a fixed order and calls the private constructor
 * only when none is missing. After that the final fields never change, so a binding always refers
 * to the same view objects.
 */
package talnobex.belvetia.badabcfd.dbbfecad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.badabcfd.dbbfecad.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblCommonPageCommonTitlebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llBackContainer;

  @NonNull
  public final LinearLayout llMenuContainer;

  @NonNull
  public final TextView tvBackText;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so a view of any type with this ID passes the lookup.
   */
  @NonNull
  public final View viewLine;

  private LljytcblCommonPageCommonTitlebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivMenu,
      @NonNull LinearLayout llBackContainer, @NonNull LinearLayout llMenuContainer,
      @NonNull TextView tvBackText, @NonNull TextView tvMenu, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.llBackContainer = llBackContainer;
    this.llMenuContainer = llMenuContainer;
    this.tvBackText = tvBackText;
    this.tvMenu = tvMenu;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblCommonPageCommonTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. When attachToParent is true, addView
    // adds the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.lljytcbl_common_page_common_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblCommonPageCommonTitlebarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in declaration order, so when several views are missing only the first is named.
    // For example, with tvMenu and viewLine both absent, the block breaks at tvMenu and viewLine
    // is never searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.llBackContainer;
      // The found view must really be a LinearLayout. The generic lookup casts on assignment, so a
      // view of another type with this ID throws ClassCastException.
      LinearLayout llBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBackContainer == null) {
        break missingId;
      }

      id = R.id.llMenuContainer;
      LinearLayout llMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContainer == null) {
        break missingId;
      }

      id = R.id.tvBackText;
      TextView tvBackText = ViewBindings.findChildViewById(rootView, id);
      if (tvBackText == null) {
        break missingId;
      }

      id = R.id.tvMenu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new LljytcblCommonPageCommonTitlebarBinding((ConstraintLayout) rootView, ivBack,
          ivMenu, llBackContainer, llMenuContainer, tvBackText, tvMenu, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
