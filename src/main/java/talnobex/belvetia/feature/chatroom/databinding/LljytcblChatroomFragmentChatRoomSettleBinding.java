/*
 * Holds typed references to the views of the lljytcbl_chatroom_fragment_chat_room_settle layout,
 * so callers read them as fields instead of searching by ID. Both inflate overloads build the view
 * tree from that layout and hand its root to bind. bind can also be called on its own for a tree
 * inflated elsewhere; it looks up every required child and either returns a binding with all
 * thirty views set or throws, so the public fields are never null on a returned instance. The only
 * state is the final view references captured at bind time.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import belvetia.caabcffc.fddaabdd.statusview.MultipleStatusView;
import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code that works with any binding can call getRoot; the root stays
 * private and is reachable only through that override.
 */
public final class LljytcblChatroomFragmentChatRoomSettleBinding implements ViewBinding {
  /**
   * Same object as the View passed to bind, narrowed to LinearLayoutCompat; bind's cast throws
   * ClassCastException if the layout's top element has another type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Looked up first in bind, so if it is absent the error names it even when other views are also
   * missing.
   */
  @NonNull
  public final MultipleStatusView pageStatusView;

  /**
   * The Curr, Month and Week groups each pair a value TextView with a Title TextView; only the
   * Curr group has NewFans, TotalGoldCount and TotalNumber pairs, while tvMonthTotal and
   * tvWeekTotal have no Title partner.
   */
  @NonNull
  public final TextView tvCurrEarnings;

  @NonNull
  public final TextView tvCurrEarningsTitle;

  @NonNull
  public final TextView tvCurrNewFans;

  @NonNull
  public final TextView tvCurrNewFansTitle;

  @NonNull
  public final TextView tvCurrSettleDate;

  @NonNull
  public final TextView tvCurrSettleTitle;

  @NonNull
  public final TextView tvCurrTime;

  @NonNull
  public final TextView tvCurrTimeTitle;

  @NonNull
  public final TextView tvCurrTotalGoldCount;

  @NonNull
  public final TextView tvCurrTotalGoldCountTitle;

  @NonNull
  public final TextView tvCurrTotalNumber;

  @NonNull
  public final TextView tvCurrTotalNumberTitle;

  @NonNull
  public final TextView tvMonthEarnings;

  @NonNull
  public final TextView tvMonthEarningsTitle;

  @NonNull
  public final TextView tvMonthSettleDate;

  @NonNull
  public final TextView tvMonthSettleTitle;

  @NonNull
  public final TextView tvMonthTime;

  @NonNull
  public final TextView tvMonthTimeTitle;

  @NonNull
  public final TextView tvMonthTotal;

  @NonNull
  public final TextView tvWeekEarnings;

  @NonNull
  public final TextView tvWeekEarningsTitle;

  @NonNull
  public final TextView tvWeekSettleDate;

  @NonNull
  public final TextView tvWeekSettleTitle;

  @NonNull
  public final TextView tvWeekTime;

  @NonNull
  public final TextView tvWeekTimeTitle;

  @NonNull
  public final TextView tvWeekTotal;

  /**
   * Plain View references rather than TextViews, so any view type carrying these IDs is accepted;
   * there is one for each of the Curr, Month and Week groups.
   */
  @NonNull
  public final View viewCurrLine;

  @NonNull
  public final View viewMonthLine;

  @NonNull
  public final View viewWeekLine;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found. The argument order in bind's final call must match this list
   * exactly: many parameters share the TextView type, so a swap would still compile.
   */
  private LljytcblChatroomFragmentChatRoomSettleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MultipleStatusView pageStatusView, @NonNull TextView tvCurrEarnings,
      @NonNull TextView tvCurrEarningsTitle, @NonNull TextView tvCurrNewFans,
      @NonNull TextView tvCurrNewFansTitle, @NonNull TextView tvCurrSettleDate,
      @NonNull TextView tvCurrSettleTitle, @NonNull TextView tvCurrTime,
      @NonNull TextView tvCurrTimeTitle, @NonNull TextView tvCurrTotalGoldCount,
      @NonNull TextView tvCurrTotalGoldCountTitle, @NonNull TextView tvCurrTotalNumber,
      @NonNull TextView tvCurrTotalNumberTitle, @NonNull TextView tvMonthEarnings,
      @NonNull TextView tvMonthEarningsTitle, @NonNull TextView tvMonthSettleDate,
      @NonNull TextView tvMonthSettleTitle, @NonNull TextView tvMonthTime,
      @NonNull TextView tvMonthTimeTitle, @NonNull TextView tvMonthTotal,
      @NonNull TextView tvWeekEarnings, @NonNull TextView tvWeekEarningsTitle,
      @NonNull TextView tvWeekSettleDate, @NonNull TextView tvWeekSettleTitle,
      @NonNull TextView tvWeekTime, @NonNull TextView tvWeekTimeTitle,
      @NonNull TextView tvWeekTotal, @NonNull View viewCurrLine, @NonNull View viewMonthLine,
      @NonNull View viewWeekLine) {
    this.rootView = rootView;
    this.pageStatusView = pageStatusView;
    this.tvCurrEarnings = tvCurrEarnings;
    this.tvCurrEarningsTitle = tvCurrEarningsTitle;
    this.tvCurrNewFans = tvCurrNewFans;
    this.tvCurrNewFansTitle = tvCurrNewFansTitle;
    this.tvCurrSettleDate = tvCurrSettleDate;
    this.tvCurrSettleTitle = tvCurrSettleTitle;
    this.tvCurrTime = tvCurrTime;
    this.tvCurrTimeTitle = tvCurrTimeTitle;
    this.tvCurrTotalGoldCount = tvCurrTotalGoldCount;
    this.tvCurrTotalGoldCountTitle = tvCurrTotalGoldCountTitle;
    this.tvCurrTotalNumber = tvCurrTotalNumber;
    this.tvCurrTotalNumberTitle = tvCurrTotalNumberTitle;
    this.tvMonthEarnings = tvMonthEarnings;
    this.tvMonthEarningsTitle = tvMonthEarningsTitle;
    this.tvMonthSettleDate = tvMonthSettleDate;
    this.tvMonthSettleTitle = tvMonthSettleTitle;
    this.tvMonthTime = tvMonthTime;
    this.tvMonthTimeTitle = tvMonthTimeTitle;
    this.tvMonthTotal = tvMonthTotal;
    this.tvWeekEarnings = tvWeekEarnings;
    this.tvWeekEarningsTitle = tvWeekEarningsTitle;
    this.tvWeekSettleDate = tvWeekSettleDate;
    this.tvWeekSettleTitle = tvWeekSettleTitle;
    this.tvWeekTime = tvWeekTime;
    this.tvWeekTimeTitle = tvWeekTimeTitle;
    this.tvWeekTotal = tvWeekTotal;
    this.viewCurrLine = viewCurrLine;
    this.viewMonthLine = viewMonthLine;
    this.viewWeekLine = viewWeekLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same view that was passed to bind, for the caller to attach or return as the
    // fragment's content.
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomFragmentChatRoomSettleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomFragmentChatRoomSettleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the call returns the layout's own root rather
    // than the parent; a non-null parent still supplies layout params for the root's layout
    // attributes.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_fragment_chat_room_settle, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true, parent must be non-null
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomFragmentChatRoomSettleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Each step sets id, then breaks out of this block on null; reaching the end of the block
    // means every view was found and the method returns normally.
    missingId: {
      id = R.id.pageStatusView;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // rather than throwing when nothing matches.
      MultipleStatusView pageStatusView = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusView == null) {
        break missingId;
      }

      id = R.id.tvCurrEarnings;
      TextView tvCurrEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrEarnings == null) {
        break missingId;
      }

      id = R.id.tvCurrEarningsTitle;
      TextView tvCurrEarningsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrEarningsTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrNewFans;
      TextView tvCurrNewFans = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrNewFans == null) {
        break missingId;
      }

      id = R.id.tvCurrNewFansTitle;
      TextView tvCurrNewFansTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrNewFansTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrSettleDate;
      TextView tvCurrSettleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrSettleDate == null) {
        break missingId;
      }

      id = R.id.tvCurrSettleTitle;
      TextView tvCurrSettleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrSettleTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrTime;
      TextView tvCurrTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTime == null) {
        break missingId;
      }

      id = R.id.tvCurrTimeTitle;
      TextView tvCurrTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrTotalGoldCount;
      TextView tvCurrTotalGoldCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTotalGoldCount == null) {
        break missingId;
      }

      id = R.id.tvCurrTotalGoldCountTitle;
      TextView tvCurrTotalGoldCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTotalGoldCountTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrTotalNumber;
      TextView tvCurrTotalNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTotalNumber == null) {
        break missingId;
      }

      id = R.id.tvCurrTotalNumberTitle;
      TextView tvCurrTotalNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTotalNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvMonthEarnings;
      TextView tvMonthEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthEarnings == null) {
        break missingId;
      }

      id = R.id.tvMonthEarningsTitle;
      TextView tvMonthEarningsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthEarningsTitle == null) {
        break missingId;
      }

      id = R.id.tvMonthSettleDate;
      TextView tvMonthSettleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthSettleDate == null) {
        break missingId;
      }

      id = R.id.tvMonthSettleTitle;
      TextView tvMonthSettleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthSettleTitle == null) {
        break missingId;
      }

      id = R.id.tvMonthTime;
      TextView tvMonthTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTime == null) {
        break missingId;
      }

      id = R.id.tvMonthTimeTitle;
      TextView tvMonthTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvMonthTotal;
      TextView tvMonthTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTotal == null) {
        break missingId;
      }

      id = R.id.tvWeekEarnings;
      TextView tvWeekEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekEarnings == null) {
        break missingId;
      }

      id = R.id.tvWeekEarningsTitle;
      TextView tvWeekEarningsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekEarningsTitle == null) {
        break missingId;
      }

      id = R.id.tvWeekSettleDate;
      TextView tvWeekSettleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekSettleDate == null) {
        break missingId;
      }

      id = R.id.tvWeekSettleTitle;
      TextView tvWeekSettleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekSettleTitle == null) {
        break missingId;
      }

      id = R.id.tvWeekTime;
      TextView tvWeekTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTime == null) {
        break missingId;
      }

      id = R.id.tvWeekTimeTitle;
      TextView tvWeekTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvWeekTotal;
      TextView tvWeekTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTotal == null) {
        break missingId;
      }

      id = R.id.viewCurrLine;
      View viewCurrLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCurrLine == null) {
        break missingId;
      }

      id = R.id.viewMonthLine;
      View viewMonthLine = ViewBindings.findChildViewById(rootView, id);
      if (viewMonthLine == null) {
        break missingId;
      }

      id = R.id.viewWeekLine;
      View viewWeekLine = ViewBindings.findChildViewById(rootView, id);
      if (viewWeekLine == null) {
        break missingId;
      }

      // Every local here is non-null, because each null check above would have broken out first;
      // the argument order mirrors the constructor's parameter list.
      return new LljytcblChatroomFragmentChatRoomSettleBinding((LinearLayoutCompat) rootView,
          pageStatusView, tvCurrEarnings, tvCurrEarningsTitle, tvCurrNewFans, tvCurrNewFansTitle,
          tvCurrSettleDate, tvCurrSettleTitle, tvCurrTime, tvCurrTimeTitle, tvCurrTotalGoldCount,
          tvCurrTotalGoldCountTitle, tvCurrTotalNumber, tvCurrTotalNumberTitle, tvMonthEarnings,
          tvMonthEarningsTitle, tvMonthSettleDate, tvMonthSettleTitle, tvMonthTime,
          tvMonthTimeTitle, tvMonthTotal, tvWeekEarnings, tvWeekEarningsTitle, tvWeekSettleDate,
          tvWeekSettleTitle, tvWeekTime, tvWeekTimeTitle, tvWeekTotal, viewCurrLine, viewMonthLine,
          viewWeekLine);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, of the form package:id/entry, and throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // If tvCurrTime and tvWeekTotal are both absent, only tvCurrTime is reported, because lookups
    // run in field order and stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
