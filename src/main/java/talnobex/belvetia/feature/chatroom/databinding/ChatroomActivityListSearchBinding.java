/*
 * Holds typed references to the views of the chat room list search screen. These are the input
 * field with its clear, search and cancel controls; the search record area with its flexbox and
 * delete icon; the browsing history list; an empty-state container; a start bar; and a search
 * result section taken from an included layout. inflate creates the tree and hands its root to
 * bind. bind resolves thirteen children in a fixed order, wraps the included one in its own
 * binding, and stops at the first one that is missing.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.bfbcdeba.deaabaab.view.LimitedFlexboxLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomActivityListSearchBinding implements ViewBinding {
  /**
   * Must be a FrameLayout; bind casts the root to it only after every child has been found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edInput;

  @NonNull
  public final LimitedFlexboxLayout flexLSearchRecordContainer;

  /**
   * A nested binding rather than a plain view; the included layout's children are reached through
   * its own fields.
   */
  @NonNull
  public final ChatroomSearchResultItemBinding includedSearchResultParent;

  @NonNull
  public final ImageView ivChatRoomSearchClear;

  @NonNull
  public final ImageView ivDeleteSearchRecord;

  @NonNull
  public final LinearLayout llBrowsingHistoryParent;

  @NonNull
  public final LinearLayout llChatRoomSearchResultParent;

  @NonNull
  public final LinearLayout llEmptyParent;

  @NonNull
  public final LinearLayout llSearchRecordParent;

  @NonNull
  public final RecyclerView rvChatRoomSearchHistory;

  @NonNull
  public final RelativeLayout startBarView;

  @NonNull
  public final RoundTextView tvChatRoomSearchBt;

  @NonNull
  public final TextView tvChatRoomSearchCancel;

  private ChatroomActivityListSearchBinding(@NonNull FrameLayout rootView,
      @NonNull EditText edInput, @NonNull LimitedFlexboxLayout flexLSearchRecordContainer,
      @NonNull ChatroomSearchResultItemBinding includedSearchResultParent,
      @NonNull ImageView ivChatRoomSearchClear, @NonNull ImageView ivDeleteSearchRecord,
      @NonNull LinearLayout llBrowsingHistoryParent,
      @NonNull LinearLayout llChatRoomSearchResultParent, @NonNull LinearLayout llEmptyParent,
      @NonNull LinearLayout llSearchRecordParent, @NonNull RecyclerView rvChatRoomSearchHistory,
      @NonNull RelativeLayout startBarView, @NonNull RoundTextView tvChatRoomSearchBt,
      @NonNull TextView tvChatRoomSearchCancel) {
    this.rootView = rootView;
    this.edInput = edInput;
    this.flexLSearchRecordContainer = flexLSearchRecordContainer;
    this.includedSearchResultParent = includedSearchResultParent;
    this.ivChatRoomSearchClear = ivChatRoomSearchClear;
    this.ivDeleteSearchRecord = ivDeleteSearchRecord;
    this.llBrowsingHistoryParent = llBrowsingHistoryParent;
    this.llChatRoomSearchResultParent = llChatRoomSearchResultParent;
    this.llEmptyParent = llEmptyParent;
    this.llSearchRecordParent = llSearchRecordParent;
    this.rvChatRoomSearchHistory = rvChatRoomSearchHistory;
    this.startBarView = startBarView;
    this.tvChatRoomSearchBt = tvChatRoomSearchBt;
    this.tvChatRoomSearchCancel = tvChatRoomSearchCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityListSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomActivityListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attachment happens through addView below, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.chatroom_activity_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomActivityListSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was absent.
    // For example, if edInput is present but flexLSearchRecordContainer is not, id holds
    // R.id.flexLSearchRecordContainer, and none of the later views are looked up.
    missingId: {
      id = R.id.edInput;
      EditText edInput = ViewBindings.findChildViewById(rootView, id);
      if (edInput == null) {
        break missingId;
      }

      id = R.id.flexLSearchRecordContainer;
      LimitedFlexboxLayout flexLSearchRecordContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexLSearchRecordContainer == null) {
        break missingId;
      }

      id = R.id.includedSearchResultParent;
      // Fetched as a plain View, because the nested binding below handles its concrete type and
      // children.
      View includedSearchResultParent = ViewBindings.findChildViewById(rootView, id);
      if (includedSearchResultParent == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and throws its own exception if
      // one is absent. That failure skips this method's missingId path and happens before
      // ivChatRoomSearchClear and the later lookups run.
      ChatroomSearchResultItemBinding binding_includedSearchResultParent = ChatroomSearchResultItemBinding.bind(includedSearchResultParent);

      id = R.id.ivChatRoomSearchClear;
      ImageView ivChatRoomSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomSearchClear == null) {
        break missingId;
      }

      id = R.id.ivDeleteSearchRecord;
      ImageView ivDeleteSearchRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSearchRecord == null) {
        break missingId;
      }

      id = R.id.llBrowsingHistoryParent;
      LinearLayout llBrowsingHistoryParent = ViewBindings.findChildViewById(rootView, id);
      if (llBrowsingHistoryParent == null) {
        break missingId;
      }

      id = R.id.llChatRoomSearchResultParent;
      LinearLayout llChatRoomSearchResultParent = ViewBindings.findChildViewById(rootView, id);
      if (llChatRoomSearchResultParent == null) {
        break missingId;
      }

      id = R.id.llEmptyParent;
      LinearLayout llEmptyParent = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyParent == null) {
        break missingId;
      }

      id = R.id.llSearchRecordParent;
      LinearLayout llSearchRecordParent = ViewBindings.findChildViewById(rootView, id);
      if (llSearchRecordParent == null) {
        break missingId;
      }

      id = R.id.rvChatRoomSearchHistory;
      RecyclerView rvChatRoomSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvChatRoomSearchHistory == null) {
        break missingId;
      }

      id = R.id.startBarView;
      RelativeLayout startBarView = ViewBindings.findChildViewById(rootView, id);
      if (startBarView == null) {
        break missingId;
      }

      id = R.id.tvChatRoomSearchBt;
      RoundTextView tvChatRoomSearchBt = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomSearchBt == null) {
        break missingId;
      }

      id = R.id.tvChatRoomSearchCancel;
      TextView tvChatRoomSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomSearchCancel == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share the LinearLayout or
      // ImageView type, so a swap would still compile but tie the wrong view to a field.
      return new ChatroomActivityListSearchBinding((FrameLayout) rootView, edInput,
          flexLSearchRecordContainer, binding_includedSearchResultParent, ivChatRoomSearchClear,
          ivDeleteSearchRecord, llBrowsingHistoryParent, llChatRoomSearchResultParent,
          llEmptyParent, llSearchRecordParent, rvChatRoomSearchHistory, startBarView,
          tvChatRoomSearchBt, tvChatRoomSearchCancel);
    }
    // id is the last one assigned. For example, it is R.id.llEmptyParent when that container is
    // absent and the seven lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
