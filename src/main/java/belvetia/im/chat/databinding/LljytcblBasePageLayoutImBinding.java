/*
 * Binds the base IM page layout, a FrameLayout root with a required baseContentView child.
 * rootLayout is the root view itself rather than a separate lookup. Inflation goes through bind,
 * which throws a NullPointerException naming any missing view.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblBasePageLayoutImBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout baseContentView;

  @NonNull
  public final FrameLayout rootLayout;

  private LljytcblBasePageLayoutImBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout baseContentView, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.baseContentView = baseContentView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblBasePageLayoutImBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblBasePageLayoutImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding the view is done manually. The parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.lljytcbl_base_page_layout_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblBasePageLayoutImBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break out of this block signals that the view whose ID is in id was not found.
    missingId: {
      id = R.id.baseContentView;
      FrameLayout baseContentView = ViewBindings.findChildViewById(rootView, id);
      if (baseContentView == null) {
        break missingId;
      }

      // rootLayout and rootView are the same object, so both fields point at one FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new LljytcblBasePageLayoutImBinding((FrameLayout) rootView, baseContentView,
          rootLayout);
    }
    // Resolves the ID to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
