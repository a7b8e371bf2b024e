/*
 * Holds direct references to the views of the music panel layout, so callers reach the cover,
 * title, control buttons, list and refresh container without their own lookups. Either inflate
 * overload creates the layout and passes its root to bind, which looks up each required child by
 * id and builds the instance through the private constructor. bind can also be given a view
 * inflated elsewhere. Every field is final and set once, and an instance exists only if every
 * required view was found.
 */
package talnobex.belvetia.module.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import belvetia.module.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomFragmentMusicEmptyBinding;

public final class FeatureChatroomFragmentMusicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatRoomMusicBoardBtLeft;

  @NonNull
  public final ImageView chatRoomMusicBoardBtRight;

  @NonNull
  public final ImageView musicCdIcon;

  @NonNull
  public final ImageView musicCover;

  /**
   * This is a nested binding object rather than a plain view, so the empty-state layout's children
   * are reached through it and not through fields of this class.
   */
  @NonNull
  public final LljytcblChatroomFragmentMusicEmptyBinding musicEmptyParent;

  @NonNull
  public final FrameLayout musicIcon;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final ConstraintLayout musicPlayBoard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FeatureChatroomFragmentMusicItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatRoomMusicBoardBtLeft, @NonNull ImageView chatRoomMusicBoardBtRight,
      @NonNull ImageView musicCdIcon, @NonNull ImageView musicCover,
      @NonNull LljytcblChatroomFragmentMusicEmptyBinding musicEmptyParent,
      @NonNull FrameLayout musicIcon, @NonNull TextView musicName,
      @NonNull ConstraintLayout musicPlayBoard, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.chatRoomMusicBoardBtLeft = chatRoomMusicBoardBtLeft;
    this.chatRoomMusicBoardBtRight = chatRoomMusicBoardBtRight;
    this.musicCdIcon = musicCdIcon;
    this.musicCover = musicCover;
    this.musicEmptyParent = musicEmptyParent;
    this.musicIcon = musicIcon;
    this.musicName = musicName;
    this.musicPlayBoard = musicPlayBoard;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureChatroomFragmentMusicItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureChatroomFragmentMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, because an
    // attaching inflate returns the parent instead of the layout root and bind would then search
    // the wrong view. Passing parent still lets the root's layout params be built for that
    // container. When attachToParent is true, parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.feature_chatroom_fragment_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureChatroomFragmentMusicItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup stores its id first, so when a view is not found the break leaves id holding
    // that view's id for the error message. Lookups run in a fixed order and only the first
    // missing one is reported: if musicCover and recyclerView were both absent, the message would
    // name musicCover.
    missingId: {
      id = R.id.chatRoomMusicBoardBtLeft;
      ImageView chatRoomMusicBoardBtLeft = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMusicBoardBtLeft == null) {
        break missingId;
      }

      id = R.id.chatRoomMusicBoardBtRight;
      ImageView chatRoomMusicBoardBtRight = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMusicBoardBtRight == null) {
        break missingId;
      }

      id = R.id.musicCdIcon;
      ImageView musicCdIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicCdIcon == null) {
        break missingId;
      }

      id = R.id.musicCover;
      ImageView musicCover = ViewBindings.findChildViewById(rootView, id);
      if (musicCover == null) {
        break missingId;
      }

      id = R.id.musicEmptyParent;
      // Fetched as a plain View because it is the root of a nested layout, which is then wrapped
      // by that layout's own binding class.
      View musicEmptyParent = ViewBindings.findChildViewById(rootView, id);
      if (musicEmptyParent == null) {
        break missingId;
      }
      LljytcblChatroomFragmentMusicEmptyBinding binding_musicEmptyParent = LljytcblChatroomFragmentMusicEmptyBinding.bind(musicEmptyParent);

      id = R.id.musicIcon;
      FrameLayout musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.musicName;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.musicPlayBoard;
      ConstraintLayout musicPlayBoard = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayBoard == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new FeatureChatroomFragmentMusicItemBinding((LinearLayout) rootView,
          chatRoomMusicBoardBtLeft, chatRoomMusicBoardBtRight, musicCdIcon, musicCover,
          binding_musicEmptyParent, musicIcon, musicName, musicPlayBoard, recyclerView,
          refreshLayout);
    }
    // Reached only through a break; turns the numeric id left there into its full resource name so
    // the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
