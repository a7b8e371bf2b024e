/*
 * Gives typed access to the views of the full-server rank screen: a rank container, back and help
 * icons, a background image, and a tab strip alongside a ViewPager2. Both inflate overloads funnel
 * into bind, which looks up all six children once and stores them in final fields, so an instance
 * is valid only for the view tree it was built from. Any absent child stops construction with an
 * exception naming that view's ID.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomActivityChatRoomFullServerRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cosRankContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivRankBg;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private ChatroomActivityChatRoomFullServerRankBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cosRankContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivHelp, @NonNull ImageView ivRankBg,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.cosRankContainer = cosRankContainer;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.ivRankBg = ivRankBg;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityChatRoomFullServerRankBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomActivityChatRoomFullServerRankBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always declined here and done manually below, so a null parent combined with
    // attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.chatroom_activity_chat_room_full_server_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomActivityChatRoomFullServerRankBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block to one shared error path, with id naming the
    // view that was missing. For example, if ivHelp is absent, id holds R.id.ivHelp, the message
    // names it, and the tab and pager lookups never run.
    missingId: {
      id = R.id.cosRankContainer;
      ConstraintLayout cosRankContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosRankContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ivRankBg;
      ImageView ivRankBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRankBg == null) {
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

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException, even
      // though all six lookups have already succeeded.
      return new ChatroomActivityChatRoomFullServerRankBinding((ConstraintLayout) rootView,
          cosRankContainer, ivBack, ivHelp, ivRankBg, tabLayout, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
