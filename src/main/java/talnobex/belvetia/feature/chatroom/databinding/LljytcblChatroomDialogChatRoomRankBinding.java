/*
 * Binds the rank dialog layout: an inner ConstraintLayout container, a title, a help image, a
 * TabLayout and a ViewPager2 under a ConstraintLayout root. Both inflate overloads funnel into
 * bind, which resolves the five children in declaration order and refuses to build the binding if
 * any is missing. Linking the tabs to the pager is left to the caller; this class only hands out
 * the references.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.jaltavel.mjy.R;

public final class LljytcblChatroomDialogChatRoomRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout distinct from rootView, found by its own id; getRoot returns the
   * outer one.
   */
  @NonNull
  public final ConstraintLayout cosRankContainer;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private LljytcblChatroomDialogChatRoomRankBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cosRankContainer, @NonNull TextView tvDialogTitle, @NonNull ImageView ivHelp, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.cosRankContainer = cosRankContainer;
    this.tvDialogTitle = tvDialogTitle;
    this.ivHelp = ivHelp;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no layout params until some container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the layout root because the inflater is not asked to attach; adding to parent, which
    // must then be non-null, is done only when requested.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogChatRoomRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so a break reports that exact view; cosRankContainer
      // is checked first, viewPager2 last.
      id = R.id.cosRankContainer;
      ConstraintLayout cosRankContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosRankContainer == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new LljytcblChatroomDialogChatRoomRankBinding((ConstraintLayout) rootView, cosRankContainer, tvDialogTitle, ivHelp, tabLayout, viewPager2);
    }
    // With cosRankContainer, tvDialogTitle and ivHelp found but tabLayout absent, id is
    // R.id.tabLayout and the message ends in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
