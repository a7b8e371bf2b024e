/*
 * Binds the views of a top-menu item layout to typed final fields so callers reach them without
 * repeated lookups. inflate always inflates detached, attaches to parent only when asked, and
 * passes the new root to bind. bind checks each required child in a fixed order and either builds
 * the holder or throws, naming the first absent id. The root itself doubles as colMenu, so the
 * layout's root must be a RoundConstraintLayout.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.app.chatroom.R;
import belvetia.common.ui.widget.round.RoundConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblFateItemHomeTopMenuBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child
   * with this id.
   */
  @NonNull
  public final RoundConstraintLayout colMenu;

  @NonNull
  public final ImageView ivMenuBg;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final SVGAImageView svgaMenu1Icon;

  @NonNull
  public final TextView tvMenuDesc;

  @NonNull
  public final TextView tvMenuTitle;

  private LljytcblFateItemHomeTopMenuBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull RoundConstraintLayout colMenu, @NonNull ImageView ivMenuBg,
      @NonNull ImageView ivMenuIcon, @NonNull SVGAImageView svgaMenu1Icon,
      @NonNull TextView tvMenuDesc, @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.colMenu = colMenu;
    this.ivMenuBg = ivMenuBg;
    this.ivMenuIcon = ivMenuIcon;
    this.svgaMenu1Icon = svgaMenu1Icon;
    this.tvMenuDesc = tvMenuDesc;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateItemHomeTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // while leaving attachment to the step below.
    View root = inflater.inflate(R.layout.lljytcbl_fate_item_home_top_menu, parent, false);
    // attachToParent may be true only when parent is non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblFateItemHomeTopMenuBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // A layout whose root is not a RoundConstraintLayout fails this cast with ClassCastException
      // before any child is checked.
      RoundConstraintLayout colMenu = (RoundConstraintLayout) rootView;

      id = R.id.ivMenuBg;
      ImageView ivMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuBg == null) {
        break missingId;
      }

      id = R.id.ivMenuIcon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.svgaMenu1Icon;
      SVGAImageView svgaMenu1Icon = ViewBindings.findChildViewById(rootView, id);
      if (svgaMenu1Icon == null) {
        break missingId;
      }

      id = R.id.tvMenuDesc;
      TextView tvMenuDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuDesc == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      return new LljytcblFateItemHomeTopMenuBinding((RoundConstraintLayout) rootView, colMenu,
          ivMenuBg, ivMenuIcon, svgaMenu1Icon, tvMenuDesc, tvMenuTitle);
    }
    // This line is reached only through a break, so id names the first view not found. If
    // ivMenuIcon is absent, the message ends with its full resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
