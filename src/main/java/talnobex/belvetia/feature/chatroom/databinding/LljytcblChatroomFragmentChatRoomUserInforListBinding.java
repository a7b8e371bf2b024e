/*
 * Binds the lljytcbl_chatroom_fragment_chat_room_user_infor_list layout's root ConstraintLayout to
 * its RecyclerView and SmartRefreshLayout so callers reach both as fields. inflate always inflates
 * detached and adds the root to the parent by hand only when asked. It then calls bind, which
 * looks up each view in order and throws NullPointerException naming the first ID it cannot find.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomFragmentChatRoomUserInforListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Looked up from the root independently of recyclerView, so bind only needs both IDs somewhere
   * below the root, not nested in a particular way.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private LljytcblChatroomFragmentChatRoomUserInforListBinding(
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomFragmentChatRoomUserInforListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomFragmentChatRoomUserInforListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching happens on the next lines and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_fragment_chat_room_user_infor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomFragmentChatRoomUserInforListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Both lookups succeeded here. The cast assumes the layout's top element is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new LljytcblChatroomFragmentChatRoomUserInforListBinding((ConstraintLayout) rootView,
          recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
