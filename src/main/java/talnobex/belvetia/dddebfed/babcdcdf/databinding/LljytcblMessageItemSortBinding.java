/*
 * Binds a sort option item whose layout root is a single TextView, so the root and textView fields
 * refer to the same view. inflate builds the view detached, attaches it to parent only on request,
 * and then calls bind, which checks for null and casts the view.
 */
package talnobex.belvetia.dddebfed.babcdcdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.dddebfed.babcdcdf.R;

import androidx.viewbinding.ViewBinding;

public final class LljytcblMessageItemSortBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private LljytcblMessageItemSortBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMessageItemSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflate time so the TextView itself is returned for the cast in bind, not
    // the parent.
    View root = inflater.inflate(R.layout.lljytcbl_message_item_sort, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblMessageItemSortBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null view would otherwise pass both casts and yield a binding with null fields, so it is
      // rejected up front.
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new LljytcblMessageItemSortBinding((TextView) rootView, textView);
  }
}
