/*
 * Wraps an already inflated item view whose root is a FrameLayout, holding direct references to
 * its content and title text views so callers skip repeated lookups. The only entry point is bind,
 * which finds both children and builds the holder through the private constructor, or throws
 * naming the first absent child.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fish.beauty.helper.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblSpeedDatingEndVideoItemContentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView tvContent;

  public final TextView tvTitle;

  private LljytcblSpeedDatingEndVideoItemContentBinding(FrameLayout rootView,
      TextView tvContent, TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to FrameLayout only after both children are found, so a root of another type
   * fails with ClassCastException rather than with the missing-view error.
   */
  public static LljytcblSpeedDatingEndVideoItemContentBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.open.hule.library.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LljytcblSpeedDatingEndVideoItemContentBinding((FrameLayout) rootView, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
