/*
 * Binds the rank layout's views to typed fields. These are two nested ConstraintLayouts, a
 * Guideline, an avatar image, a RecyclerView inside a SmartRefreshLayout, and four text views.
 * Callers get an instance from inflate or bind. Both inflate overloads inflate the layout detached
 * and hand the root to bind, which resolves each of the ten ids in a fixed sequence. Any absent id
 * aborts with an exception that names it; success returns an immutable set of references plus the
 * root from getRoot.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomFragmentChatRoomRankBinding implements ViewBinding {
  /**
   * The root is held apart from the public child fields and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cosMyRanking;

  @NonNull
  public final ConstraintLayout cosUserGrade;

  /**
   * The Guideline must exist under its id like any other child. Its absence is reported even
   * though it draws nothing.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final ImageView ivMyAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both recyclerView and refreshLayout are looked up from the root directly, so the lookup does
   * not depend on which one contains the other.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvMyDifference;

  @NonNull
  public final TextView tvMyIndex;

  @NonNull
  public final TextView tvMyName;

  @NonNull
  public final TextView tvMyTotal;

  private ChatroomFragmentChatRoomRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cosMyRanking, @NonNull ConstraintLayout cosUserGrade,
      @NonNull Guideline horizontalGuideline, @NonNull ImageView ivMyAvatar,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvMyDifference, @NonNull TextView tvMyIndex, @NonNull TextView tvMyName,
      @NonNull TextView tvMyTotal) {
    this.rootView = rootView;
    this.cosMyRanking = cosMyRanking;
    this.cosUserGrade = cosUserGrade;
    this.horizontalGuideline = horizontalGuideline;
    this.ivMyAvatar = ivMyAvatar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvMyDifference = tvMyDifference;
    this.tvMyIndex = tvMyIndex;
    this.tvMyName = tvMyName;
    this.tvMyTotal = tvMyTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentChatRoomRankBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at addView. The
   * layout is already inflated by then, but no binding is returned.
   */
  @NonNull
  public static ChatroomFragmentChatRoomRankBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_fragment_chat_room_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentChatRoomRankBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be reported by name.
    int id;
    // Each null result breaks straight to the error path below, leaving id at the value that
    // failed. For example, if cosUserGrade is missing, cosMyRanking has been found and nothing
    // after it is searched.
    missingId: {
      id = R.id.cosMyRanking;
      // ViewBindings.findChildViewById searches the descendants of rootView, so an id set on
      // rootView itself is not matched.
      ConstraintLayout cosMyRanking = ViewBindings.findChildViewById(rootView, id);
      if (cosMyRanking == null) {
        break missingId;
      }

      id = R.id.cosUserGrade;
      ConstraintLayout cosUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGrade == null) {
        break missingId;
      }

      id = R.id.horizontalGuideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.ivMyAvatar;
      ImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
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

      id = R.id.tvMyDifference;
      TextView tvMyDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDifference == null) {
        break missingId;
      }

      id = R.id.tvMyIndex;
      TextView tvMyIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvMyIndex == null) {
        break missingId;
      }

      id = R.id.tvMyName;
      TextView tvMyName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyName == null) {
        break missingId;
      }

      id = R.id.tvMyTotal;
      TextView tvMyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTotal == null) {
        break missingId;
      }

      // The ten references are passed in the same order as the constructor's parameters.
      // Reordering lookups is harmless, but the argument order must match the parameter list.
      return new ChatroomFragmentChatRoomRankBinding((ConstraintLayout) rootView,
          cosMyRanking, cosUserGrade, horizontalGuideline, ivMyAvatar, recyclerView, refreshLayout,
          tvMyDifference, tvMyIndex, tvMyName, tvMyTotal);
    }
    // Turns the failing numeric id into a readable resource name for the message. An id these
    // resources do not know raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
