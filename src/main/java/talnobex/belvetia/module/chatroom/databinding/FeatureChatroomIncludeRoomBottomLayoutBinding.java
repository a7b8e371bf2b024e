/*
 * Holds references to the room's bottom bar views: a menu container, a menu list and an input text
 * view. Only bind is offered, so the caller supplies a view whose layout is already inflated. bind
 * finds the three views by id under that root and builds the instance, or throws naming the first
 * one not found.
 */
package talnobex.belvetia.module.chatroom.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.module.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeatureChatroomIncludeRoomBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cosBottomMenu;

  @NonNull
  public final RecyclerView rvBottomMenu;

  @NonNull
  public final TextView tvInputView;

  private FeatureChatroomIncludeRoomBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cosBottomMenu, @NonNull RecyclerView rvBottomMenu,
      @NonNull TextView tvInputView) {
    this.rootView = rootView;
    this.cosBottomMenu = cosBottomMenu;
    this.rvBottomMenu = rvBottomMenu;
    this.tvInputView = tvInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureChatroomIncludeRoomBottomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checks run in the order cosBottomMenu, rvBottomMenu, tvInputView; id holds the id of the
    // view being sought, so a break reports the first missing one.
    missingId: {
      id = R.id.cosBottomMenu;
      ConstraintLayout cosBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (cosBottomMenu == null) {
        break missingId;
      }

      id = R.id.rvBottomMenu;
      RecyclerView rvBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomMenu == null) {
        break missingId;
      }

      id = R.id.tvInputView;
      TextView tvInputView = ViewBindings.findChildViewById(rootView, id);
      if (tvInputView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // all three views were found.
      return new FeatureChatroomIncludeRoomBottomLayoutBinding((LinearLayout) rootView,
          cosBottomMenu, rvBottomMenu, tvInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
