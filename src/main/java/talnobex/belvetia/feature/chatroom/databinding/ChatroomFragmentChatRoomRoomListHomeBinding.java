/*
 * Collects the views of the room list home layout into typed fields. They include a TabLayout and
 * a ViewPager2, two plain View masks, search and rank images, a text view and two project views,
 * all under a ConstraintLayout root. inflate creates the layout detached, optionally adds it to
 * the parent, then calls bind. bind also serves views inflated elsewhere. It walks ten ids one
 * after another and returns a binding only when every one is found; otherwise it throws with the
 * name of the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import belvetia.common.ui.view.BelvetiaNestedScrollableHost;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.widget.BelvetiaChatRoomGetRedEntranceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomFragmentChatRoomRoomListHomeBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, kept private so callers use getRoot for the
   * top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnServerRank;

  @NonNull
  public final ConstraintLayout clTabContainer;

  @NonNull
  public final ImageView ivChatRoomListSearch;

  /**
   * leftGradientMask and rightGradientMask are declared as View, so bind accepts any view class
   * under their ids.
   */
  @NonNull
  public final View leftGradientMask;

  @NonNull
  public final BelvetiaNestedScrollableHost nestedScrollableHost;

  @NonNull
  public final View rightGradientMask;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvChatRoomSearchGuide;

  @NonNull
  public final BelvetiaChatRoomGetRedEntranceView viewGetRedEntrance;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ChatroomFragmentChatRoomRoomListHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnServerRank, @NonNull ConstraintLayout clTabContainer,
      @NonNull ImageView ivChatRoomListSearch, @NonNull View leftGradientMask,
      @NonNull BelvetiaNestedScrollableHost nestedScrollableHost,
      @NonNull View rightGradientMask, @NonNull TabLayout tabLayout,
      @NonNull TextView tvChatRoomSearchGuide,
      @NonNull BelvetiaChatRoomGetRedEntranceView viewGetRedEntrance,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnServerRank = btnServerRank;
    this.clTabContainer = clTabContainer;
    this.ivChatRoomListSearch = ivChatRoomListSearch;
    this.leftGradientMask = leftGradientMask;
    this.nestedScrollableHost = nestedScrollableHost;
    this.rightGradientMask = rightGradientMask;
    this.tabLayout = tabLayout;
    this.tvChatRoomSearchGuide = tvChatRoomSearchGuide;
    this.viewGetRedEntrance = viewGetRedEntrance;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). The returned root has no layout parameters from
   * a parent.
   */
  @NonNull
  public static ChatroomFragmentChatRoomRoomListHomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is nullable only when attachToParent is false. With true, addView runs on it after
   * inflation.
   */
  @NonNull
  public static ChatroomFragmentChatRoomRoomListHomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Adding it separately lets bind receive the
    // layout root in both cases.
    View root = inflater.inflate(R.layout.chatroom_fragment_chat_room_room_list_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentChatRoomRoomListHomeBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the single error path.
    // id then keeps the failing value: if viewGetRedEntrance is absent, the message names it even
    // though nine other lookups came first.
    missingId: {
      id = R.id.btnServerRank;
      ImageView btnServerRank = ViewBindings.findChildViewById(rootView, id);
      if (btnServerRank == null) {
        break missingId;
      }

      id = R.id.clTabContainer;
      ConstraintLayout clTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTabContainer == null) {
        break missingId;
      }

      id = R.id.ivChatRoomListSearch;
      ImageView ivChatRoomListSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomListSearch == null) {
        break missingId;
      }

      id = R.id.leftGradientMask;
      View leftGradientMask = ViewBindings.findChildViewById(rootView, id);
      if (leftGradientMask == null) {
        break missingId;
      }

      id = R.id.nestedScrollableHost;
      // A view under this id of another class causes ClassCastException on this assignment, not
      // the missing-view exception.
      BelvetiaNestedScrollableHost nestedScrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollableHost == null) {
        break missingId;
      }

      id = R.id.rightGradientMask;
      View rightGradientMask = ViewBindings.findChildViewById(rootView, id);
      if (rightGradientMask == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvChatRoomSearchGuide;
      TextView tvChatRoomSearchGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomSearchGuide == null) {
        break missingId;
      }

      id = R.id.viewGetRedEntrance;
      BelvetiaChatRoomGetRedEntranceView viewGetRedEntrance = ViewBindings.findChildViewById(rootView, id);
      if (viewGetRedEntrance == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. The cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ChatroomFragmentChatRoomRoomListHomeBinding((ConstraintLayout) rootView,
          btnServerRank, clTabContainer, ivChatRoomListSearch, leftGradientMask,
          nestedScrollableHost, rightGradientMask, tabLayout, tvChatRoomSearchGuide,
          viewGetRedEntrance, viewPager2);
    }
    // Builds the message from the package:type/entry name of the failing id.
    // Resources.NotFoundException is thrown instead when the id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
