/*
 * Binds the room more-menu dialog: two title texts and three RecyclerViews under a LinearLayout
 * root. inflate creates the views and passes the root to bind, which requires all five children
 * and looks them up in the order gameplay title, gameplay list, function title, function list,
 * other list. The binding only holds references; filling the lists is left to whoever owns it.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class LljytcblChatroomDialogRoomMoreMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGameplayTitle;

  @NonNull
  public final RecyclerView rvGameplayMenu;

  @NonNull
  public final TextView tvFunctionTitle;

  @NonNull
  public final RecyclerView rvFunctionMenu;

  /**
   * Unlike the other two lists, this one has no title view among the bound fields.
   */
  @NonNull
  public final RecyclerView rvOtherMenu;

  private LljytcblChatroomDialogRoomMoreMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGameplayTitle, @NonNull RecyclerView rvGameplayMenu, @NonNull TextView tvFunctionTitle, @NonNull RecyclerView rvFunctionMenu, @NonNull RecyclerView rvOtherMenu) {
    this.rootView = rootView;
    this.tvGameplayTitle = tvGameplayTitle;
    this.rvGameplayMenu = rvGameplayMenu;
    this.tvFunctionTitle = tvFunctionTitle;
    this.rvFunctionMenu = rvFunctionMenu;
    this.rvOtherMenu = rvOtherMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogRoomMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogRoomMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater keeps root detached so the LinearLayout itself is returned; it is added to
    // parent below only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_room_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogRoomMoreMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves it naming the missing view.
      id = R.id.tvGameplayTitle;
      TextView tvGameplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameplayTitle == null) {
        break missingId;
      }

      id = R.id.rvGameplayMenu;
      RecyclerView rvGameplayMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvGameplayMenu == null) {
        break missingId;
      }

      id = R.id.tvFunctionTitle;
      TextView tvFunctionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionTitle == null) {
        break missingId;
      }

      id = R.id.rvFunctionMenu;
      RecyclerView rvFunctionMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvFunctionMenu == null) {
        break missingId;
      }

      id = R.id.rvOtherMenu;
      RecyclerView rvOtherMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherMenu == null) {
        break missingId;
      }

      return new LljytcblChatroomDialogRoomMoreMenuBinding((LinearLayout) rootView, tvGameplayTitle, rvGameplayMenu, tvFunctionTitle, rvFunctionMenu, rvOtherMenu);
    }
    // Example: with both titles and rvGameplayMenu present but rvFunctionMenu missing, the message
    // ends in id/rvFunctionMenu even if rvOtherMenu is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
