/*
 * Binds a layout that is inflated into an existing parent, finding a RecyclerView and a triangle
 * image inside it. Because the layout is merged into parent, bind runs on parent, and getRoot
 * returns that parent rather than a new view. A missing child makes bind throw a
 * NullPointerException naming the id of the first view not found.
 */
package talnobex.belvetia.dddebfed.babcdcdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.dddebfed.babcdcdf.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblMessageViewClearMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView triangle;

  private LljytcblMessageViewClearMessageBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView triangle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMessageViewClearMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // The layout has no root of its own to stand on, so a parent is required and null is
      // rejected before any inflation.
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the children to parent directly.
    inflater.inflate(R.layout.lljytcbl_message_view_clear_message, parent);
    // Binding parent rather than the inflated result works because the children now live under
    // parent.
    return bind(parent);
  }

  @NonNull
  public static LljytcblMessageViewClearMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // The list is only located here; no adapter or layout manager is set by this class.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.triangle;
      // The triangle is looked up after the list, so it is reported only when the list was found.
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      // Unlike the other layouts, the root is passed without a cast, so any ViewGroup given to
      // inflate is a valid root.
      return new LljytcblMessageViewClearMessageBinding(rootView, recyclerView, triangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
