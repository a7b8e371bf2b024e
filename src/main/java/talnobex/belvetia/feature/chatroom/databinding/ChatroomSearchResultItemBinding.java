/*
 * Binds a search result row from chatroom_search_result_item: a user icon, two plain views for
 * online background and stroke, an SVGAImageView for animation, and name and id TextViews. inflate
 * creates the row and bind resolves the six children in order, throwing a NullPointerException
 * that names the first one missing. The root is returned through getRoot as a ConstraintLayout.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ChatroomSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tvChatRoomSearchUserIcon;

  /**
   * Typed as plain View, so any widget class with this id satisfies bind, but callers get only the
   * View API.
   */
  @NonNull
  public final View rlChatRoomSearchOnlineBg;

  @NonNull
  public final View rlChatRoomSearchOnlineStroke;

  /**
   * Comes from the svgaplayer library; a view with this id of any other class fails the cast in
   * bind.
   */
  @NonNull
  public final SVGAImageView tvChatRoomSearchAni;

  @NonNull
  public final TextView tvChatRoomSearchName;

  @NonNull
  public final TextView tvChatRoomSearchId;

  private ChatroomSearchResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tvChatRoomSearchUserIcon, @NonNull View rlChatRoomSearchOnlineBg, @NonNull View rlChatRoomSearchOnlineStroke, @NonNull SVGAImageView tvChatRoomSearchAni, @NonNull TextView tvChatRoomSearchName, @NonNull TextView tvChatRoomSearchId) {
    this.rootView = rootView;
    this.tvChatRoomSearchUserIcon = tvChatRoomSearchUserIcon;
    this.rlChatRoomSearchOnlineBg = rlChatRoomSearchOnlineBg;
    this.rlChatRoomSearchOnlineStroke = rlChatRoomSearchOnlineStroke;
    this.tvChatRoomSearchAni = tvChatRoomSearchAni;
    this.tvChatRoomSearchName = tvChatRoomSearchName;
    this.tvChatRoomSearchId = tvChatRoomSearchId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the row is returned unattached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated row as the return value; true would return the parent and bind
    // would look for these ids starting from the parent instead.
    View root = inflater.inflate(R.layout.chatroom_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomSearchResultItemBinding bind(@NonNull View rootView) {
    // Keeps the last attempted id, which identifies the missing view when a break leaves the
    // block.
    int id;
    // Lookups run in field order and stop at the first missing view. For example, if both online
    // views are absent, the error names rlChatRoomSearchOnlineBg, because it is checked first.
    missingId: {
      id = R.id.tvChatRoomSearchUserIcon;
      ImageView tvChatRoomSearchUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomSearchUserIcon == null) {
        break missingId;
      }

      id = R.id.rlChatRoomSearchOnlineBg;
      View rlChatRoomSearchOnlineBg = ViewBindings.findChildViewById(rootView, id);
      if (rlChatRoomSearchOnlineBg == null) {
        break missingId;
      }

      id = R.id.rlChatRoomSearchOnlineStroke;
      View rlChatRoomSearchOnlineStroke = ViewBindings.findChildViewById(rootView, id);
      if (rlChatRoomSearchOnlineStroke == null) {
        break missingId;
      }

      id = R.id.tvChatRoomSearchAni;
      SVGAImageView tvChatRoomSearchAni = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomSearchAni == null) {
        break missingId;
      }

      id = R.id.tvChatRoomSearchName;
      TextView tvChatRoomSearchName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomSearchName == null) {
        break missingId;
      }

      id = R.id.tvChatRoomSearchId;
      TextView tvChatRoomSearchId = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomSearchId == null) {
        break missingId;
      }

      // All six views were found; the root still has to be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ChatroomSearchResultItemBinding((ConstraintLayout) rootView, tvChatRoomSearchUserIcon, rlChatRoomSearchOnlineBg, rlChatRoomSearchOnlineStroke, tvChatRoomSearchAni, tvChatRoomSearchName, tvChatRoomSearchId);
    }
    // getResourceName resolves the id through the root's resources to its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
