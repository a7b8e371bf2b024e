/*
 * Wraps the fate home fragment layout, whose root is a MultipleStatusView, and exposes twenty-two
 * of its views as typed public fields next to the private root. Both inflate overloads inflate the
 * layout detached and pass it to bind. bind looks up twenty-one children by ID in a fixed order
 * and takes the root itself as pageStatusView. It calls the private constructor only when every
 * lookup has succeeded. A missing child stops the sequence at that point and raises a
 * NullPointerException naming it, so an instance never carries a null view.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import belvetia.bcebfffc.fcafaaed.R;
import belvetia.feature.fate.widget.BelvetiaFamilyRecruitBonusViewBfacacdc;
import belvetia.main.fate.widget.operations.OperationsLayout;
import com.daltavia.widget.DrawableTextView;
import belvetia.caabcffc.fddaabdd.statusview.MultipleStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblFateFragmentFateHomeBinding implements ViewBinding {
  @NonNull
  private final MultipleStatusView rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Declared as plain View, like bannerSafeTop and viewSafeBarSpace, so any view class placed
   * under this ID satisfies the binding without a cast failing.
   */
  @NonNull
  public final View bannerGuideline;

  @NonNull
  public final View bannerSafeTop;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final BelvetiaFamilyRecruitBonusViewBfacacdc familyRecruitBonusView;

  @NonNull
  public final FrameLayout flTopBanner;

  @NonNull
  public final FrameLayout flTopTvWall;

  @NonNull
  public final FrameLayout flTvWall;

  @NonNull
  public final LinearLayout indicatorsContainer;

  @NonNull
  public final ImageView ivFamilyRank;

  @NonNull
  public final AppCompatImageView ivTopBanner;

  @NonNull
  public final LinearLayout llMenuContainer;

  @NonNull
  public final OperationsLayout operationsLayout;

  /**
   * Not found by ID: bind takes it from the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final MultipleStatusView pageStatusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final SVGAImageView svgaTopBanner;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DrawableTextView tvSift;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final View viewSafeBarSpace;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private LljytcblFateFragmentFateHomeBinding(@NonNull MultipleStatusView rootView,
      @NonNull AppBarLayout appbar, @NonNull View bannerGuideline, @NonNull View bannerSafeTop,
      @NonNull CoordinatorLayout coordinator,
      @NonNull BelvetiaFamilyRecruitBonusViewBfacacdc familyRecruitBonusView,
      @NonNull FrameLayout flTopBanner, @NonNull FrameLayout flTopTvWall,
      @NonNull FrameLayout flTvWall, @NonNull LinearLayout indicatorsContainer,
      @NonNull ImageView ivFamilyRank, @NonNull AppCompatImageView ivTopBanner,
      @NonNull LinearLayout llMenuContainer, @NonNull OperationsLayout operationsLayout,
      @NonNull MultipleStatusView pageStatusView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull RecyclerView rvMenu,
      @NonNull SVGAImageView svgaTopBanner, @NonNull TabLayout tabLayout,
      @NonNull DrawableTextView tvSift, @NonNull ViewPager2 viewPager2,
      @NonNull View viewSafeBarSpace) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerGuideline = bannerGuideline;
    this.bannerSafeTop = bannerSafeTop;
    this.coordinator = coordinator;
    this.familyRecruitBonusView = familyRecruitBonusView;
    this.flTopBanner = flTopBanner;
    this.flTopTvWall = flTopTvWall;
    this.flTvWall = flTvWall;
    this.indicatorsContainer = indicatorsContainer;
    this.ivFamilyRank = ivFamilyRank;
    this.ivTopBanner = ivTopBanner;
    this.llMenuContainer = llMenuContainer;
    this.operationsLayout = operationsLayout;
    this.pageStatusView = pageStatusView;
    this.refreshLayout = refreshLayout;
    this.rootConstraintLayout = rootConstraintLayout;
    this.rvMenu = rvMenu;
    this.svgaTopBanner = svgaTopBanner;
    this.tabLayout = tabLayout;
    this.tvSift = tvSift;
    this.viewPager2 = viewPager2;
    this.viewSafeBarSpace = viewSafeBarSpace;
  }

  /**
   * Narrows the ViewBinding return type to MultipleStatusView, so callers need no cast.
   */
  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateFragmentFateHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblFateFragmentFateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches and parent only supplies layout params.
    // Attaching is done by hand below, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.lljytcbl_fate_fragment_fate_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child fails only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static LljytcblFateFragmentFateHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so breaking out on a null result leaves the
    // ID of the first missing view for the code after the block. Lookups run in this order, so
    // with both tabLayout and tvSift absent only tabLayout is reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bannerGuideline;
      View bannerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bannerGuideline == null) {
        break missingId;
      }

      id = R.id.bannerSafeTop;
      View bannerSafeTop = ViewBindings.findChildViewById(rootView, id);
      if (bannerSafeTop == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.familyRecruitBonusView;
      // A view of a different class under this ID throws ClassCastException on this assignment
      // rather than taking the break path; the other typed lookups behave the same way.
      BelvetiaFamilyRecruitBonusViewBfacacdc familyRecruitBonusView = ViewBindings.findChildViewById(rootView, id);
      if (familyRecruitBonusView == null) {
        break missingId;
      }

      id = R.id.flTopBanner;
      FrameLayout flTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (flTopBanner == null) {
        break missingId;
      }

      id = R.id.flTopTvWall;
      FrameLayout flTopTvWall = ViewBindings.findChildViewById(rootView, id);
      if (flTopTvWall == null) {
        break missingId;
      }

      id = R.id.flTvWall;
      FrameLayout flTvWall = ViewBindings.findChildViewById(rootView, id);
      if (flTvWall == null) {
        break missingId;
      }

      id = R.id.indicatorsContainer;
      LinearLayout indicatorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsContainer == null) {
        break missingId;
      }

      id = R.id.ivFamilyRank;
      ImageView ivFamilyRank = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyRank == null) {
        break missingId;
      }

      id = R.id.ivTopBanner;
      AppCompatImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.llMenuContainer;
      LinearLayout llMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContainer == null) {
        break missingId;
      }

      id = R.id.operationsLayout;
      OperationsLayout operationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (operationsLayout == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root cannot be found by ID and is
      // cast directly instead. This throws ClassCastException if the layout's root is not a
      // MultipleStatusView.
      MultipleStatusView pageStatusView = (MultipleStatusView) rootView;

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.svgaTopBanner;
      SVGAImageView svgaTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (svgaTopBanner == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvSift;
      DrawableTextView tvSift = ViewBindings.findChildViewById(rootView, id);
      if (tvSift == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.viewSafeBarSpace;
      View viewSafeBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSafeBarSpace == null) {
        break missingId;
      }

      // The same cast root is passed twice, as rootView and as pageStatusView.
      return new LljytcblFateFragmentFateHomeBinding((MultipleStatusView) rootView, appbar,
          bannerGuideline, bannerSafeTop, coordinator, familyRecruitBonusView, flTopBanner,
          flTopTvWall, flTvWall, indicatorsContainer, ivFamilyRank, ivTopBanner, llMenuContainer,
          operationsLayout, pageStatusView, refreshLayout, rootConstraintLayout, rvMenu,
          svgaTopBanner, tabLayout, tvSift, viewPager2, viewSafeBarSpace);
    }
    // getResourceName turns the int ID into a package:type/entry string. For example, a missing
    // tvSift gives a name ending in id/tvSift.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to the caller of bind or inflate, and no partial binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
