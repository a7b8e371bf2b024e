/*
 * Binds a list item whose whole layout is one RoundTextView, exposing that view both as the root
 * and as textView.
 */
package talnobex.belvetia.fate.main.pins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.fate.main.pins.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;

public final class FateItemFateSiftBinding implements ViewBinding {
  @NonNull
  private final RoundTextView rootView;

  /**
   * The same object as rootView, because the root view itself fills this role.
   */
  @NonNull
  public final RoundTextView textView;

  private FateItemFateSiftBinding(@NonNull RoundTextView rootView,
      @NonNull RoundTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RoundTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FateItemFateSiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets parent supply layout params while returning the item's
    // own root. Attachment happens only through addView when requested.
    View root = inflater.inflate(R.layout.fate_item_fate_sift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FateItemFateSiftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast instead of searched for, because the item has no child views. A root of any
    // other type throws ClassCastException.
    RoundTextView textView = (RoundTextView) rootView;

    return new FateItemFateSiftBinding((RoundTextView) rootView, textView);
  }
}
