/*
 * Binds a one-view list item whose root is itself a TextView, so no child lookup is needed and
 * root and textView hold the same object. inflate creates the view detached, adds it to parent if
 * asked, then hands it to bind, which only casts it.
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

public final class LljytcblMessageItemClearMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private LljytcblMessageItemClearMenuBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMessageItemClearMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the item itself rather than the
    // parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.lljytcbl_message_item_clear_menu, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblMessageItemClearMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Casting null succeeds, so without this check a null argument would produce a binding whose
      // fields are both null.
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView makes this cast throw ClassCastException.
    TextView textView = (TextView) rootView;

    return new LljytcblMessageItemClearMenuBinding((TextView) rootView, textView);
  }
}
