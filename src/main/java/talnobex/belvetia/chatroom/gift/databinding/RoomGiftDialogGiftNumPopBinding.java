/*
 * Holds typed references to a layout with a LinearLayout root and one RecyclerView, rvGiftNum;
 * either inflate() overload builds the tree and hands the root to bind(), which resolves the child
 * or throws.
 */
package talnobex.belvetia.chatroom.gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class RoomGiftDialogGiftNumPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGiftNum;

  private RoomGiftDialogGiftNumPopBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvGiftNum) {
    this.rootView = rootView;
    this.rvGiftNum = rvGiftNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGiftDialogGiftNumPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to resolve against, and
    // the caller must add getRoot() to a view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftDialogGiftNumPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate() return the layout root rather than the parent; attaching is done by
    // the addView below.
    View root = inflater.inflate(R.layout.room_gift_dialog_gift_num_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftDialogGiftNumPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvGiftNum;
      RecyclerView rvGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftNum == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new RoomGiftDialogGiftNumPopBinding((LinearLayout) rootView, rvGiftNum);
    }
    // Only a break reaches here, and id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
