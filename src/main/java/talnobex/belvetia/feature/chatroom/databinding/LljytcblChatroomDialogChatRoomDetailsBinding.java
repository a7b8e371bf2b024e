/*
 * Holds typed references to the views of the layout
 * R.layout.lljytcbl_chatroom_dialog_chat_room_details, so callers reach them through fields
 * instead of repeated ID lookups. Either inflate overload inflates the layout and hands the new
 * root to bind, and bind can also wrap a root the caller already has. bind looks up fifty-four
 * child IDs in a fixed order. It stops at the first absent one and throws; otherwise it passes
 * every view to the private constructor. Because that constructor is reachable only from bind,
 * every field of a returned instance is non-null and stays fixed for the life of the instance.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.common.ui.widget.round.RoundConstraintLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so shared code can take any binding and call getRoot. An instance holds
 * nothing but final view references and changes no view itself, so there is nothing to reset or
 * release on it.
 */
public final class LljytcblChatroomDialogChatRoomDetailsBinding implements ViewBinding {
  /**
   * The root as bind received it, cast to LinearLayout. It is kept private and exposed through
   * getRoot, which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this Guideline is final and non-null, set once by the
   * constructor from the view bind found under the R.id of the same name, so callers can read it
   * without null checks.
   */
  @NonNull
  public final Guideline RoomLevelGuideline;

  /**
   * The binding attaches no listener to this or any other view; whatever behavior the views have
   * is set up by the code holding the binding.
   */
  @NonNull
  public final Button btnFollow;

  @NonNull
  public final Button btnShare;

  /**
   * These ConstraintLayout fields are fetched individually even though they may be nested in one
   * another, because findViewById descends through nested groups and each lookup in bind searches
   * the whole tree below the root.
   */
  @NonNull
  public final ConstraintLayout clFamily;

  @NonNull
  public final ConstraintLayout clRoomLevel;

  @NonNull
  public final ConstraintLayout cosBackgroundContainer;

  @NonNull
  public final ConstraintLayout cosBannedContainer;

  @NonNull
  public final ConstraintLayout cosBottomContainer;

  @NonNull
  public final ConstraintLayout cosManagerContainer;

  @NonNull
  public final ConstraintLayout cosNoticeContainer;

  @NonNull
  public final ConstraintLayout cosPasswordContainer;

  @NonNull
  public final ConstraintLayout cosVisitorContainer;

  /**
   * Typed as plain View, so the lookup for R.id.coverGuideline accepts a view of any class and
   * cannot fail on a type mismatch.
   */
  @NonNull
  public final View coverGuideline;

  @NonNull
  public final Guideline familyGuideline;

  @NonNull
  public final FrameLayout flCoverParent;

  @NonNull
  public final ImageView ivArrowBackground;

  @NonNull
  public final ImageView ivArrowBanned;

  @NonNull
  public final ImageView ivArrowManager;

  @NonNull
  public final ImageView ivArrowNotice;

  @NonNull
  public final ImageView ivArrowVisitor;

  @NonNull
  public final ImageView ivFamilyAvatar;

  @NonNull
  public final ImageView ivRoomCover;

  @NonNull
  public final ImageView ivRoomLevelAvatar;

  @NonNull
  public final ImageView ivRoomLevelBg;

  @NonNull
  public final ImageView ivTagIcon;

  /**
   * RoundLinearLayout and the RoundConstraintLayout below come from the project's own widget
   * packages; bind fetches them like any other view and sets none of their properties.
   */
  @NonNull
  public final RoundLinearLayout llContentParent;

  @NonNull
  public final RoundConstraintLayout rclRoomLevelCoverBg;

  /**
   * The binding gives this RecyclerView neither an adapter nor a layout manager; the holder must
   * set both before it can show items.
   */
  @NonNull
  public final RecyclerView rvManagers;

  /**
   * Looked up under R.id.te_capabilities_switch, the one ID here whose spelling differs from its
   * field name, so renaming either side means editing the lookup in bind by hand.
   */
  @NonNull
  public final Switch teCapabilitiesSwitch;

  /**
   * CommonTitleBarView comes from another module; if the view under R.id.titleBar is of a
   * different class, bind fails at the assignment with a ClassCastException instead of reporting a
   * missing view.
   */
  @NonNull
  public final CommonTitleBarView titleBar;

  @NonNull
  public final TextView tvChatRoomGuideLevelBg;

  @NonNull
  public final TextView tvContentBanned;

  @NonNull
  public final TextView tvContentManager;

  @NonNull
  public final TextView tvContentNotice;

  @NonNull
  public final TextView tvContentVisitor;

  @NonNull
  public final TextView tvFamilyInfo;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final TextView tvModefyIcon;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvRoomLevelInfo;

  @NonNull
  public final TextView tvRoomLevelName;

  @NonNull
  public final TextView tvRoomTitle;

  @NonNull
  public final TextView tvTitleBackground;

  @NonNull
  public final TextView tvTitleBanned;

  @NonNull
  public final TextView tvTitleManager;

  @NonNull
  public final TextView tvTitleNotice;

  @NonNull
  public final TextView tvTitlePassword;

  @NonNull
  public final TextView tvTitleVisitor;

  /**
   * The viewLine fields are typed as plain View, so like coverGuideline they can only fail lookup
   * by being absent.
   */
  @NonNull
  public final View viewLineBackground;

  @NonNull
  public final View viewLineManager;

  @NonNull
  public final View viewLineNotice;

  @NonNull
  public final View viewLinePassword;

  @NonNull
  public final View viewLineVisitor;

  /**
   * Last field and also the last lookup in bind, so its absence is reported only when all
   * fifty-three earlier views were found.
   */
  @NonNull
  public final View viewSafeArea;

  /**
   * Private, so bind is the only path that creates an instance. It stores each argument without
   * checking it and relies on bind having rejected nulls first. Parameter order must match the
   * argument list at the end of bind: many neighbours share a type, so a swap would still compile
   * but wire the wrong view to a field.
   */
  private LljytcblChatroomDialogChatRoomDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline RoomLevelGuideline, @NonNull Button btnFollow, @NonNull Button btnShare,
      @NonNull ConstraintLayout clFamily, @NonNull ConstraintLayout clRoomLevel,
      @NonNull ConstraintLayout cosBackgroundContainer,
      @NonNull ConstraintLayout cosBannedContainer, @NonNull ConstraintLayout cosBottomContainer,
      @NonNull ConstraintLayout cosManagerContainer, @NonNull ConstraintLayout cosNoticeContainer,
      @NonNull ConstraintLayout cosPasswordContainer,
      @NonNull ConstraintLayout cosVisitorContainer, @NonNull View coverGuideline,
      @NonNull Guideline familyGuideline, @NonNull FrameLayout flCoverParent,
      @NonNull ImageView ivArrowBackground, @NonNull ImageView ivArrowBanned,
      @NonNull ImageView ivArrowManager, @NonNull ImageView ivArrowNotice,
      @NonNull ImageView ivArrowVisitor, @NonNull ImageView ivFamilyAvatar,
      @NonNull ImageView ivRoomCover, @NonNull ImageView ivRoomLevelAvatar,
      @NonNull ImageView ivRoomLevelBg, @NonNull ImageView ivTagIcon,
      @NonNull RoundLinearLayout llContentParent,
      @NonNull RoundConstraintLayout rclRoomLevelCoverBg, @NonNull RecyclerView rvManagers,
      @NonNull Switch teCapabilitiesSwitch, @NonNull CommonTitleBarView titleBar,
      @NonNull TextView tvChatRoomGuideLevelBg, @NonNull TextView tvContentBanned,
      @NonNull TextView tvContentManager, @NonNull TextView tvContentNotice,
      @NonNull TextView tvContentVisitor, @NonNull TextView tvFamilyInfo,
      @NonNull TextView tvFamilyName, @NonNull TextView tvModefyIcon, @NonNull TextView tvRoomId,
      @NonNull TextView tvRoomLevelInfo, @NonNull TextView tvRoomLevelName,
      @NonNull TextView tvRoomTitle, @NonNull TextView tvTitleBackground,
      @NonNull TextView tvTitleBanned, @NonNull TextView tvTitleManager,
      @NonNull TextView tvTitleNotice, @NonNull TextView tvTitlePassword,
      @NonNull TextView tvTitleVisitor, @NonNull View viewLineBackground,
      @NonNull View viewLineManager, @NonNull View viewLineNotice, @NonNull View viewLinePassword,
      @NonNull View viewLineVisitor, @NonNull View viewSafeArea) {
    // Plain assignments only; no view is modified, so creating a binding has no visible effect on
    // the layout.
    this.rootView = rootView;
    this.RoomLevelGuideline = RoomLevelGuideline;
    this.btnFollow = btnFollow;
    this.btnShare = btnShare;
    this.clFamily = clFamily;
    this.clRoomLevel = clRoomLevel;
    this.cosBackgroundContainer = cosBackgroundContainer;
    this.cosBannedContainer = cosBannedContainer;
    this.cosBottomContainer = cosBottomContainer;
    this.cosManagerContainer = cosManagerContainer;
    this.cosNoticeContainer = cosNoticeContainer;
    this.cosPasswordContainer = cosPasswordContainer;
    this.cosVisitorContainer = cosVisitorContainer;
    this.coverGuideline = coverGuideline;
    this.familyGuideline = familyGuideline;
    this.flCoverParent = flCoverParent;
    this.ivArrowBackground = ivArrowBackground;
    this.ivArrowBanned = ivArrowBanned;
    this.ivArrowManager = ivArrowManager;
    this.ivArrowNotice = ivArrowNotice;
    this.ivArrowVisitor = ivArrowVisitor;
    this.ivFamilyAvatar = ivFamilyAvatar;
    this.ivRoomCover = ivRoomCover;
    this.ivRoomLevelAvatar = ivRoomLevelAvatar;
    this.ivRoomLevelBg = ivRoomLevelBg;
    this.ivTagIcon = ivTagIcon;
    this.llContentParent = llContentParent;
    this.rclRoomLevelCoverBg = rclRoomLevelCoverBg;
    this.rvManagers = rvManagers;
    this.teCapabilitiesSwitch = teCapabilitiesSwitch;
    this.titleBar = titleBar;
    this.tvChatRoomGuideLevelBg = tvChatRoomGuideLevelBg;
    this.tvContentBanned = tvContentBanned;
    this.tvContentManager = tvContentManager;
    this.tvContentNotice = tvContentNotice;
    this.tvContentVisitor = tvContentVisitor;
    this.tvFamilyInfo = tvFamilyInfo;
    this.tvFamilyName = tvFamilyName;
    this.tvModefyIcon = tvModefyIcon;
    this.tvRoomId = tvRoomId;
    this.tvRoomLevelInfo = tvRoomLevelInfo;
    this.tvRoomLevelName = tvRoomLevelName;
    this.tvRoomTitle = tvRoomTitle;
    this.tvTitleBackground = tvTitleBackground;
    this.tvTitleBanned = tvTitleBanned;
    this.tvTitleManager = tvTitleManager;
    this.tvTitleNotice = tvTitleNotice;
    this.tvTitlePassword = tvTitlePassword;
    this.tvTitleVisitor = tvTitleVisitor;
    this.viewLineBackground = viewLineBackground;
    this.viewLineManager = viewLineManager;
    this.viewLineNotice = viewLineNotice;
    this.viewLinePassword = viewLinePassword;
    this.viewLineVisitor = viewLineVisitor;
    this.viewSafeArea = viewSafeArea;
  }

  /**
   * Returns the very view passed to bind, so after inflate it is the freshly inflated tree, which
   * the caller must add to a parent itself unless attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater has no source of
   * LayoutParams for the root, so the root's own layout_ attributes are not applied until it is
   * added to a parent later.
   */
  @NonNull
  public static LljytcblChatroomDialogChatRoomDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the call returns the layout's own
   * root rather than parent. The parent is still used to build LayoutParams for that root.
   * attachToParent true needs a non-null parent; with null, parent.addView throws a
   * NullPointerException after inflation has already run.
   */
  @NonNull
  public static LljytcblChatroomDialogChatRoomDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_details, parent, false);
    // addView runs before bind, so if bind then throws for a missing ID, the root stays attached
    // to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind casts the root to LinearLayout, so the layout's root element must be a LinearLayout or
    // this call throws ClassCastException.
    return bind(root);
  }

  /**
   * Wraps an existing view tree whose root is a LinearLayout carrying the IDs below. Each lookup
   * uses ViewBindings.findChildViewById, which searches the children of rootView, so an ID set on
   * rootView itself is not matched. When several descendants share an ID, the first found in child
   * order wins.
   */
  @NonNull
  public static LljytcblChatroomDialogChatRoomDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then holds its ID.
    int id;
    // A labeled block rather than a loop. Every break missingId jumps past the block to the throw
    // below, and the only way out without throwing is the return at its end. The label and the
    // String variable later declared with the same name live in separate namespaces, so they do
    // not clash.
    missingId: {
      // Lookup order decides which ID the error names: if both R.id.btnShare and R.id.tvRoomId are
      // absent, the break at btnShare fires first and the message names only btnShare.
      id = R.id.RoomLevelGuideline;
      Guideline RoomLevelGuideline = ViewBindings.findChildViewById(rootView, id);
      if (RoomLevelGuideline == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      Button btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.clFamily;
      ConstraintLayout clFamily = ViewBindings.findChildViewById(rootView, id);
      if (clFamily == null) {
        break missingId;
      }

      id = R.id.clRoomLevel;
      ConstraintLayout clRoomLevel = ViewBindings.findChildViewById(rootView, id);
      if (clRoomLevel == null) {
        break missingId;
      }

      id = R.id.cosBackgroundContainer;
      ConstraintLayout cosBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.cosBannedContainer;
      ConstraintLayout cosBannedContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosBannedContainer == null) {
        break missingId;
      }

      id = R.id.cosBottomContainer;
      ConstraintLayout cosBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosBottomContainer == null) {
        break missingId;
      }

      id = R.id.cosManagerContainer;
      ConstraintLayout cosManagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosManagerContainer == null) {
        break missingId;
      }

      id = R.id.cosNoticeContainer;
      ConstraintLayout cosNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosNoticeContainer == null) {
        break missingId;
      }

      id = R.id.cosPasswordContainer;
      ConstraintLayout cosPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosPasswordContainer == null) {
        break missingId;
      }

      id = R.id.cosVisitorContainer;
      ConstraintLayout cosVisitorContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosVisitorContainer == null) {
        break missingId;
      }

      // coverGuideline is declared View, so only absence, not class, can stop this step.
      id = R.id.coverGuideline;
      View coverGuideline = ViewBindings.findChildViewById(rootView, id);
      if (coverGuideline == null) {
        break missingId;
      }

      id = R.id.familyGuideline;
      Guideline familyGuideline = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideline == null) {
        break missingId;
      }

      id = R.id.flCoverParent;
      FrameLayout flCoverParent = ViewBindings.findChildViewById(rootView, id);
      if (flCoverParent == null) {
        break missingId;
      }

      id = R.id.ivArrowBackground;
      ImageView ivArrowBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBackground == null) {
        break missingId;
      }

      id = R.id.ivArrowBanned;
      ImageView ivArrowBanned = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBanned == null) {
        break missingId;
      }

      id = R.id.ivArrowManager;
      ImageView ivArrowManager = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowManager == null) {
        break missingId;
      }

      id = R.id.ivArrowNotice;
      ImageView ivArrowNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowNotice == null) {
        break missingId;
      }

      id = R.id.ivArrowVisitor;
      ImageView ivArrowVisitor = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowVisitor == null) {
        break missingId;
      }

      id = R.id.ivFamilyAvatar;
      ImageView ivFamilyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyAvatar == null) {
        break missingId;
      }

      id = R.id.ivRoomCover;
      ImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.ivRoomLevelAvatar;
      ImageView ivRoomLevelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomLevelAvatar == null) {
        break missingId;
      }

      id = R.id.ivRoomLevelBg;
      ImageView ivRoomLevelBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomLevelBg == null) {
        break missingId;
      }

      id = R.id.ivTagIcon;
      ImageView ivTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagIcon == null) {
        break missingId;
      }

      // The target type of this generic call is inferred from the local variable; a view of the
      // wrong class under this ID throws at this assignment, not inside findChildViewById.
      id = R.id.llContentParent;
      RoundLinearLayout llContentParent = ViewBindings.findChildViewById(rootView, id);
      if (llContentParent == null) {
        break missingId;
      }

      id = R.id.rclRoomLevelCoverBg;
      RoundConstraintLayout rclRoomLevelCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (rclRoomLevelCoverBg == null) {
        break missingId;
      }

      id = R.id.rvManagers;
      RecyclerView rvManagers = ViewBindings.findChildViewById(rootView, id);
      if (rvManagers == null) {
        break missingId;
      }

      // The resource name in a failure message for this step would read te_capabilities_switch,
      // not the field name teCapabilitiesSwitch, which matters when searching the layout for the
      // culprit.
      id = R.id.te_capabilities_switch;
      Switch teCapabilitiesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (teCapabilitiesSwitch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvChatRoomGuideLevelBg;
      TextView tvChatRoomGuideLevelBg = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomGuideLevelBg == null) {
        break missingId;
      }

      id = R.id.tvContentBanned;
      TextView tvContentBanned = ViewBindings.findChildViewById(rootView, id);
      if (tvContentBanned == null) {
        break missingId;
      }

      id = R.id.tvContentManager;
      TextView tvContentManager = ViewBindings.findChildViewById(rootView, id);
      if (tvContentManager == null) {
        break missingId;
      }

      id = R.id.tvContentNotice;
      TextView tvContentNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNotice == null) {
        break missingId;
      }

      id = R.id.tvContentVisitor;
      TextView tvContentVisitor = ViewBindings.findChildViewById(rootView, id);
      if (tvContentVisitor == null) {
        break missingId;
      }

      id = R.id.tvFamilyInfo;
      TextView tvFamilyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyInfo == null) {
        break missingId;
      }

      id = R.id.tvFamilyName;
      TextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tvModefyIcon;
      TextView tvModefyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvModefyIcon == null) {
        break missingId;
      }

      id = R.id.tvRoomId;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tvRoomLevelInfo;
      TextView tvRoomLevelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLevelInfo == null) {
        break missingId;
      }

      id = R.id.tvRoomLevelName;
      TextView tvRoomLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLevelName == null) {
        break missingId;
      }

      id = R.id.tvRoomTitle;
      TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleBackground;
      TextView tvTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBackground == null) {
        break missingId;
      }

      id = R.id.tvTitleBanned;
      TextView tvTitleBanned = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBanned == null) {
        break missingId;
      }

      id = R.id.tvTitleManager;
      TextView tvTitleManager = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleManager == null) {
        break missingId;
      }

      id = R.id.tvTitleNotice;
      TextView tvTitleNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNotice == null) {
        break missingId;
      }

      id = R.id.tvTitlePassword;
      TextView tvTitlePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePassword == null) {
        break missingId;
      }

      id = R.id.tvTitleVisitor;
      TextView tvTitleVisitor = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVisitor == null) {
        break missingId;
      }

      id = R.id.viewLineBackground;
      View viewLineBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBackground == null) {
        break missingId;
      }

      id = R.id.viewLineManager;
      View viewLineManager = ViewBindings.findChildViewById(rootView, id);
      if (viewLineManager == null) {
        break missingId;
      }

      id = R.id.viewLineNotice;
      View viewLineNotice = ViewBindings.findChildViewById(rootView, id);
      if (viewLineNotice == null) {
        break missingId;
      }

      id = R.id.viewLinePassword;
      View viewLinePassword = ViewBindings.findChildViewById(rootView, id);
      if (viewLinePassword == null) {
        break missingId;
      }

      id = R.id.viewLineVisitor;
      View viewLineVisitor = ViewBindings.findChildViewById(rootView, id);
      if (viewLineVisitor == null) {
        break missingId;
      }

      // Final check; passing it means all fifty-four lookups succeeded.
      id = R.id.viewSafeArea;
      View viewSafeArea = ViewBindings.findChildViewById(rootView, id);
      if (viewSafeArea == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, which is what keeps the @NonNull fields
      // true. The LinearLayout cast runs here, after all lookups, so a root of another class with
      // every ID present throws ClassCastException rather than the missing-view error.
      return new LljytcblChatroomDialogChatRoomDetailsBinding((LinearLayout) rootView,
          RoomLevelGuideline, btnFollow, btnShare, clFamily, clRoomLevel, cosBackgroundContainer,
          cosBannedContainer, cosBottomContainer, cosManagerContainer, cosNoticeContainer,
          cosPasswordContainer, cosVisitorContainer, coverGuideline, familyGuideline, flCoverParent,
          ivArrowBackground, ivArrowBanned, ivArrowManager, ivArrowNotice, ivArrowVisitor,
          ivFamilyAvatar, ivRoomCover, ivRoomLevelAvatar, ivRoomLevelBg, ivTagIcon, llContentParent,
          rclRoomLevelCoverBg, rvManagers, teCapabilitiesSwitch, titleBar, tvChatRoomGuideLevelBg,
          tvContentBanned, tvContentManager, tvContentNotice, tvContentVisitor, tvFamilyInfo,
          tvFamilyName, tvModefyIcon, tvRoomId, tvRoomLevelInfo, tvRoomLevelName, tvRoomTitle,
          tvTitleBackground, tvTitleBanned, tvTitleManager, tvTitleNotice, tvTitlePassword,
          tvTitleVisitor, viewLineBackground, viewLineManager, viewLineNotice, viewLinePassword,
          viewLineVisitor, viewSafeArea);
    }
    // Reached only through a break, with id still holding the failing ID. getResourceName gives
    // the package:type/entry form, so when btnFollow is absent the message ends in id/btnFollow.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name. bind keeps no state between calls, so a
    // later bind on a corrected tree starts again from the first ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
