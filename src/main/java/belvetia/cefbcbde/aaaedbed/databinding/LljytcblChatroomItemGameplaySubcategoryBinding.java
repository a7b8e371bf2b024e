/*
 * Binds a layout whose only view is a RoundTextView root, so the binding holds just that root and
 * bind does no child lookups. inflate creates the view and hands it to bind. bind throws
 * NullPointerException for a null root and casts any other root to RoundTextView.
 */
package belvetia.cefbcbde.aaaedbed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.cefbcbde.aaaedbed.R;

import androidx.viewbinding.ViewBinding;

public final class LljytcblChatroomItemGameplaySubcategoryBinding implements ViewBinding {
  @NonNull
  private final RoundTextView rootView;

  private LljytcblChatroomItemGameplaySubcategoryBinding(@NonNull RoundTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomItemGameplaySubcategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomItemGameplaySubcategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_item_gameplay_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomItemGameplaySubcategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout: a root of any other type throws ClassCastException
    // here.
    return new LljytcblChatroomItemGameplaySubcategoryBinding((RoundTextView) rootView);
  }
}
