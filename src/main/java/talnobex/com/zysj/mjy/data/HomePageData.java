/*
 * Keeps shared home-screen state in static fields. A static initializer reads
 * BelvetiaInitConfig.UI_TYPE once and fills the bottom-tab labels, icon resource lists, animation
 * file names, label colors and per-page background tables. The class also holds the home page
 * behind a SoftReference, along with the current tab index, the pager adapter and the tab
 * fragments, so other code can reach them without a HomePage reference. getPage and the helper
 * getters at the end return null once the page is gone or finished. recycle drops the adapter, the
 * fragments and three callbacks, but keeps the cached page, the current index and the tables.
 */
package talnobex.com.zysj.mjy.data;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaDailySignHelper;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter;
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter;

import belvetia.bfbcdeba.deaabaab.callback.Callback;

import talnobex.com.zysj.mjy.adapter.MyPagerAdapter;
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre;
import talnobex.com.zysj.mjy.utils.BelvetiaCashRedPackageHelper;
import talnobex.com.zysj.mjy.utils.BelvetiaHomeInitHelper;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.base.manager.BelvetiaHomePageFloatScreenHelper;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared abstract with only static members, so all state belongs to the class itself and is
 * shared across the process rather than held per object.
 */
public abstract class HomePageData {

    /**
     * Starts null until setCurrentPageIndex is called. Every change of tab index also clears
     * clickHomeTab.
     */
    private static BelvetiaHomePageIndex currentPageIndex;
    /**
     * Holds five .svga file names for UI types that animate the selected tab; for every other type
     * it stays empty.
     */
    private static final List bottomMenuSvgaList = new ArrayList(5);
    /**
     * Holds five unselected-tab icon IDs for every UI type, one per tab, in the same order as
     * bottomMenuNameList.
     */
    private static final List bottomResIdListUncheck = new ArrayList(5);
    /**
     * Holds five static selected-tab icon IDs only for UI types that do not use the .svga
     * animations; for the rest it stays empty.
     */
    private static final List bottomResIdListCheck = new ArrayList(5);
    /**
     * Neither list is filled anywhere in this class, so each starts empty and holds only what
     * callers add through the references the getters return.
     */
    private static List bottomIconListUncheck = new ArrayList();
    private static List bottomIconListCheck = new ArrayList();
    private static final List bottomMenuNameList = new ArrayList(5);
    /**
     * Maps each of the four page indexes to either a drawable resource ID or an ARGB color int,
     * depending on the UI type; the int itself does not say which kind it is.
     */
    private static final Map pageBgResIdMapTop = new HashMap();
    private static final Map pageBgTopResIdMapBottom = new HashMap();
    private static final Map pageBgResIdMapBottom = new HashMap();
    /**
     * Caches the tab fragments in the order they were added; resetFragmentList destroys and
     * empties it.
     */
    private static final List fragmentList = new ArrayList();
    /**
     * A soft reference lets the garbage collector reclaim the page under memory pressure, so
     * getPage can return null even after cacheHomePage was called.
     */
    private static SoftReference pageRef;
    /**
     * Set through setClickHomeTab and cleared both by setCurrentPageIndex and by recycle.
     */
    private static boolean clickHomeTab;
    private static Callback recommendCallback;
    private static MyPagerAdapter pagerAdapter;
    private static Callback nearbyCallback;
    private static Callback newcomerCallback;
    private static Runnable refreshUnReadViewTask;
    private static Callback notifyCallback;
    private static Callback finishHomePageCallback;
    /**
     * Hex color strings for the tab labels. They start from the UI-type defaults below and can be
     * replaced later through their setters.
     */
    private static String bottomMenuNameColorCheck;
    private static String bottomMenuNameColorUnCheck;
    /**
     * Starts null and is only changed through setBottomTabBgUrl.
     */
    private static String bottomTabBgUrl;

    // Bottom tab colors, names, icons and page backgrounds depend on the configured UI type.
    static {
        // The static initializer runs once, on first use of the class. A later change to UI_TYPE
        // therefore does not rebuild the lists or maps; afterwards only the two label colors can
        // be changed, through their setters.
        BelvetiaAppUiType uiType = BelvetiaInitConfig.UI_TYPE;
        // Picks the selected and unselected label colors. Any type without its own case, such as
        // one not listed here, gets the default pair #FF1A76 and #1C1C1E.
        switch (uiType) {
            case UI1:
                bottomMenuNameColorCheck = "#BC37BC";
                bottomMenuNameColorUnCheck = "#999999";
                break;
            case UI2:
                bottomMenuNameColorCheck = "#FF6301";
                bottomMenuNameColorUnCheck = "#000000";
                break;
            case UI3:
                // Eight-digit strings carry alpha first. For example, "#e6000000" is black with
                // alpha 0xE6, which is 230 out of 255, so it is slightly translucent.
                bottomMenuNameColorCheck = "#ffff4c8c";
                bottomMenuNameColorUnCheck = "#e6000000";
                break;
            case UI4:
                bottomMenuNameColorCheck = "#A15DF6";
                bottomMenuNameColorUnCheck = "#B4B4B4";
                break;
            case UI6:
                bottomMenuNameColorCheck = "#7255EF";
                bottomMenuNameColorUnCheck = "#D2D2DD";
                break;
            case UI9:
                bottomMenuNameColorCheck = "#FF0000";
                bottomMenuNameColorUnCheck = "#8E8E93";
                break;
            case UI10:
                bottomMenuNameColorCheck = "#24ABD8";
                bottomMenuNameColorUnCheck = "#AAAEB7";
                break;
            case UI11:
                bottomMenuNameColorCheck = "#FF1F1926";
                bottomMenuNameColorUnCheck = "#FFA092AB";
                break;
            case UI12:
                bottomMenuNameColorCheck = "#FF3075";
                bottomMenuNameColorUnCheck = "#26191D";
                break;
            case UI13:
                bottomMenuNameColorCheck = "#0B0B0B";
                bottomMenuNameColorUnCheck = "#848484";
                break;
            case UI15:
                bottomMenuNameColorCheck = "#3EA5FF";
                bottomMenuNameColorUnCheck = "#C4CCD5";
                break;
            case UI14:
                bottomMenuNameColorCheck = "#FF7CA0";
                bottomMenuNameColorUnCheck = "#000000";
                break;
            case UI16:
                bottomMenuNameColorCheck = "#FF33A7";
                bottomMenuNameColorUnCheck = "#8E8E93";
                break;
            case UI17:
                bottomMenuNameColorCheck = "#00D2D2";
                bottomMenuNameColorUnCheck = "#D2D2DD";
                break;
            default:
                bottomMenuNameColorCheck = "#FF1A76";
                bottomMenuNameColorUnCheck = "#1C1C1E";
                break;
        }
        // Every branch adds exactly five labels in tab order. Position i in this list, in the icon
        // lists and in the .svga list all describe the same tab.
        switch (uiType) {
            case UI1:
            case UI6:
            case UI10:
            case UI11:
            case UI12:
            case UI13:
            case UI14:
            case UI17:
                bottomMenuNameList.add("缘分");
                bottomMenuNameList.add("动态");
                bottomMenuNameList.add("娱乐");
                bottomMenuNameList.add("聊天");
                bottomMenuNameList.add("我的");
                break;
            case UI3:
                bottomMenuNameList.add("缘分");
                bottomMenuNameList.add("广场");
                bottomMenuNameList.add("娱乐");
                bottomMenuNameList.add("聊天");
                bottomMenuNameList.add("我的");
                break;
            case UI4:
                bottomMenuNameList.add("首页");
                bottomMenuNameList.add("朋友圈");
                bottomMenuNameList.add("娱乐");
                bottomMenuNameList.add("消息");
                bottomMenuNameList.add("我的");
                break;
            default:
                bottomMenuNameList.add("缘分");
                bottomMenuNameList.add("动态");
                bottomMenuNameList.add("娱乐");
                bottomMenuNameList.add("消息");
                bottomMenuNameList.add("我的");
                break;
        }
        // Only UI1 resolves its unselected icons by resource name through AppUtils.getImageId, at
        // class load. Every other type uses compile-time R.mipmap IDs.
        switch (uiType) {
            case UI1:
                bottomResIdListUncheck.add(AppUtils.getImageId("lljytcbl_a_home_page_bt_home_uncheck"));
                bottomResIdListUncheck.add(AppUtils.getImageId("lljytcbl_a_home_page_bt_dynamic_uncheck"));
                bottomResIdListUncheck.add(AppUtils.getImageId("lljytcbl_a_home_page_bt_live_uncheck"));
                bottomResIdListUncheck.add(AppUtils.getImageId("lljytcbl_a_home_page_bt_chat_uncheck"));
                bottomResIdListUncheck.add(AppUtils.getImageId("lljytcbl_a_home_page_bt_mine_uncheck"));
                break;
            default:
                bottomResIdListUncheck.add(R.mipmap.lljytcbl_home_page_bt_home_uncheck);
                bottomResIdListUncheck.add(R.mipmap.lljytcbl_home_page_bt_dynamic_uncheck);
                bottomResIdListUncheck.add(R.mipmap.lljytcbl_home_page_bt_live_uncheck);
                bottomResIdListUncheck.add(R.mipmap.lljytcbl_home_page_bt_chat_uncheck);
                bottomResIdListUncheck.add(R.mipmap.lljytcbl_home_page_bt_mine_uncheck);
                break;
        }
        // Exactly one of the two lists gets five entries. The listed types get static selected
        // icons and leave bottomMenuSvgaList empty. UI1, UI2, UI3, UI10 and any type without a
        // case get .svga names and leave bottomResIdListCheck empty.
        switch (uiType) {
            case UI4:
            case UI6:
            case UI9:
            case UI11:
            case UI12:
            case UI13:
            case UI15:
            case UI14:
            case UI16:
            case UI17:
                bottomResIdListCheck.add(R.mipmap.lljytcbl_home_page_bt_home_check);
                bottomResIdListCheck.add(R.mipmap.lljytcbl_home_page_bt_dynamic_check);
                bottomResIdListCheck.add(R.mipmap.lljytcbl_home_page_bt_live_check);
                bottomResIdListCheck.add(R.mipmap.lljytcbl_home_page_bt_chat_check);
                bottomResIdListCheck.add(R.mipmap.lljytcbl_home_page_bt_mine_check);
                break;
            default:
                bottomMenuSvgaList.add("home_page_bt_animation_home.svga");
                bottomMenuSvgaList.add("home_page_bt_animation_dynamic.svga");
                bottomMenuSvgaList.add("home_page_bt_animation_live.svga");
                bottomMenuSvgaList.add("home_page_bt_animation_chat.svga");
                bottomMenuSvgaList.add("home_page_bt_animation_mine.svga");
                break;
        }
        // Fills the top background for DYNAMIC, CHAT, MINE and DATING only. Any other index falls
        // back to -1 in getPageBgResIdMapTop.
        switch (uiType) {
            case UI1:
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DYNAMIC, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.CHAT, R.mipmap.lljytcbl_home_page_bg_top_chat);
                // Color.parseColor("#FFFFFF") yields 0xFFFFFFFF, which as a Java int is -1. For
                // UI1 this stored value equals the getter's not-found result.
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#FFFFFF"));
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DATING, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                break;
            case UI4:
            case UI6:
            case UI12:
            case UI13:
            case UI14:
            case UI17:
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DYNAMIC, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.CHAT, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                // These types resolve the MINE top image by resource name at class load, instead
                // of through an R.mipmap constant.
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.MINE, AppUtils.getImageId("lljytcbl_my_bg_top_view"));
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DATING, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                break;
            case UI10:
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DYNAMIC, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.CHAT, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F7F8FA"));
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DATING, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                break;
            case UI11:
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DYNAMIC, R.mipmap.lljytcbl_home_page_bg_top_recommend);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.CHAT, R.mipmap.lljytcbl_home_page_bg_top_chat);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F5F0FF"));
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DATING, R.mipmap.lljytcbl_live_page_top_bg);
                break;
            case UI15:
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DYNAMIC, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.CHAT, R.mipmap.lljytcbl_home_page_bg_top_recommend);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.MINE, R.mipmap.lljytcbl_home_page_bg_top_recommend);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DATING, R.mipmap.lljytcbl_home_page_bg_top_recommend);
                break;
            case UI16:
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DYNAMIC, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.CHAT, R.mipmap.lljytcbl_home_page_bg_top_chat);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.MINE, AppUtils.getImageId("lljytcbl_my_bg_top_view"));
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DATING, R.mipmap.lljytcbl_home_page_bg_top_chat);
                break;
            default:
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DYNAMIC, R.mipmap.lljytcbl_home_page_bg_top_dynamic);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.CHAT, R.mipmap.lljytcbl_home_page_bg_top_chat);
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.MINE, AppUtils.getImageId("lljytcbl_my_bg_top_view"));
                pageBgResIdMapTop.put(BelvetiaHomePageIndex.DATING, R.mipmap.lljytcbl_live_page_top_bg);
                break;
        }
        // Values here are -1, 0, an ARGB color int or a resource ID, depending on type and page.
        // For example, the default branch stores -1 for DYNAMIC and 0 for CHAT. The getter returns
        // a stored -1 the same way as a missing key.
        switch (uiType) {
            case UI1:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, 0);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F5F5F5"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
            case UI2:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, Color.parseColor("#F6F6F6"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F8F8F8"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
            case UI3:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, 0);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F7F7F7"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
            case UI4:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, 0);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F6F6F6"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
            case UI6:
            case UI17:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F8F8F8"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
            case UI9:
            case UI15:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, Color.parseColor("#F4F4F4"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, 0);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F6F6F6"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, Color.parseColor("#F6F6F6"));
                break;
            case UI10:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F7F8FA"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
            case UI11:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F5F0FF"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
            case UI12:
            case UI13:
            case UI14:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, AppUtils.getImageId("lljytcbl_my_bg_bottom_view"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
            case UI16:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, Color.parseColor("#F4F4F4"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, AppUtils.getImageId("lljytcbl_my_bg_bottom_view"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
            default:
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, -1);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, 0);
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F8F9FB"));
                pageBgTopResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
        }
        // Only UI9, UI15 and UI16 store solid colors for all four pages. Every other type stores
        // -1 for all four, which matches the getter's not-found result.
        switch (uiType) {
            case UI9:
            case UI15:
            case UI16:
                pageBgResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, Color.parseColor("#F4F4F4"));
                pageBgResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, Color.parseColor("#F6F6F6"));
                pageBgResIdMapBottom.put(BelvetiaHomePageIndex.MINE, Color.parseColor("#F6F6F6"));
                pageBgResIdMapBottom.put(BelvetiaHomePageIndex.DATING, Color.parseColor("#F6F6F6"));
                break;
            default:
                pageBgResIdMapBottom.put(BelvetiaHomePageIndex.DYNAMIC, -1);
                pageBgResIdMapBottom.put(BelvetiaHomePageIndex.CHAT, -1);
                pageBgResIdMapBottom.put(BelvetiaHomePageIndex.MINE, -1);
                pageBgResIdMapBottom.put(BelvetiaHomePageIndex.DATING, -1);
                break;
        }
    }

    public static String getBottomTabBgUrl() {
        return bottomTabBgUrl;
    }

    public static void setBottomTabBgUrl(String bottomTabBgUrl) {
        HomePageData.bottomTabBgUrl = bottomTabBgUrl;
    }

    /**
     * Returns the static list itself, not a copy, so anything a caller adds or removes changes
     * what every other caller sees.
     */
    public static List getBottomIconListUncheck() {
        return bottomIconListUncheck;
    }

    public static List getBottomIconListCheck() {
        return bottomIconListCheck;
    }

    /**
     * Resets only the pager-related state: clickHomeTab, the adapter, the fragments and the
     * recommend, nearby and newcomer callbacks. pageRef, currentPageIndex, the label colors,
     * bottomTabBgUrl and all the UI-type tables keep their values.
     */
    public static void recycle() {
        clickHomeTab = false;
        pagerAdapter = null;
        // Calls onDestroy on every cached fragment before emptying the list, so the next round of
        // addFragment calls starts from an empty list.
        resetFragmentList();
        recommendCallback = null;
        nearbyCallback = null;
        newcomerCallback = null;
    }

    public static Callback getFinishHomePageCallback() {
        return finishHomePageCallback;
    }

    public static Callback getNotifyCallback() {
        return notifyCallback;
    }

    public static void setClickHomeTab(boolean clickHomeTab) {
        HomePageData.clickHomeTab = clickHomeTab;
    }

    public static String getBottomMenuNameColorCheck() {
        return bottomMenuNameColorCheck;
    }

    /**
     * Overrides the color chosen by the static block for the rest of the process. Nothing here
     * checks that the string is a valid color.
     */
    public static void setBottomMenuNameColorCheck(String bottomMenuNameColorCheck) {
        HomePageData.bottomMenuNameColorCheck = bottomMenuNameColorCheck;
    }

    public static void setBottomMenuNameColorUnCheck(String bottomMenuNameColorUnCheck) {
        HomePageData.bottomMenuNameColorUnCheck = bottomMenuNameColorUnCheck;
    }

    public static String getBottomMenuNameColorUnCheck() {
        return bottomMenuNameColorUnCheck;
    }

    /**
     * Returns the cached page only when a reference exists, the soft reference has not been
     * cleared, and AppUtils.isPageFinish reports it as not finished. Otherwise it returns null, so
     * callers must check the result.
     */
    public static HomePage getPage() {
        if (pageRef != null) {
            HomePage page = (HomePage) pageRef.get();
            // The SoftReference may have been cleared, in which case get() returns null. That
            // value goes straight to isPageFinish without a separate null check here.
            if (!AppUtils.isPageFinish(page)) {
                return page;
            }
        }
        return null;
    }

    /**
     * Replaces any earlier cached page. The old reference is cleared first, so it no longer yields
     * the previous page.
     */
    public static void cacheHomePage(HomePage page) {
        if (pageRef != null) {
            pageRef.clear();
        }
        pageRef = new SoftReference(page);
    }

    public static BelvetiaHomePageIndex getCurrentPageIndex() {
        return currentPageIndex;
    }

    /**
     * Clears clickHomeTab as well, so a flag set by setClickHomeTab applies only until the next
     * tab index change.
     */
    public static void setCurrentPageIndex(BelvetiaHomePageIndex currentPageIndex) {
        clickHomeTab = false;
        HomePageData.currentPageIndex = currentPageIndex;
    }

    /**
     * Checks that the key is present and the value non-null, then unboxes the Integer. A missing
     * index, including null, which HashMap accepts, returns -1. For example, under UI10, MINE
     * returns the int for #F7F8FA, while DYNAMIC returns the R.mipmap ID.
     */
    public static int getPageBgResIdMapTop(BelvetiaHomePageIndex pageIndex) {
        if (pageBgResIdMapTop.containsKey(pageIndex)) {
            Object obj = pageBgResIdMapTop.get(pageIndex);
            if (obj != null) {
                return (int) obj;
            }
        }
        // -1 means not found, but -1 can also be a stored value, such as white under UI1. The
        // result alone does not tell the two cases apart.
        return -1;
    }

    /**
     * Same lookup as the top map. For example, under UI1, CHAT returns 0, DYNAMIC returns -1, and
     * MINE returns the color int for #F5F5F5.
     */
    public static int getPageBgTopResIdMapBottom(BelvetiaHomePageIndex pageIndex) {
        if (pageBgTopResIdMapBottom.containsKey(pageIndex)) {
            Object obj = pageBgTopResIdMapBottom.get(pageIndex);
            if (obj != null) {
                return (int) obj;
            }
        }
        return -1;
    }

    /**
     * Empty for UI types that use static selected icons, so callers should check the size before
     * indexing by tab position.
     */
    public static List getBottomMenuSvgaList() {
        return bottomMenuSvgaList;
    }

    /**
     * Always five labels after class load, in tab order, unless a caller changes the list through
     * this returned reference.
     */
    public static List getBottomMenuNameList() {
        return bottomMenuNameList;
    }

    public static List getBottomResIdListUncheck() {
        return bottomResIdListUncheck;
    }

    public static List getBottomResIdListCheck() {
        return bottomResIdListCheck;
    }

    /**
     * Returns the live list. resetFragmentList can empty it later, so a caller holding it sees
     * that change too.
     */
    public static List getFragmentList() {
        return fragmentList;
    }

    /**
     * Appends without checking for duplicates. If the same fragment is added twice, it appears
     * twice and gets onDestroy twice in resetFragmentList.
     */
    public static void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    /**
     * Does nothing on an empty list. Otherwise it casts the raw list to List<Fragment> and calls
     * onDestroy directly on each element, then clears the list.
     */
    public static void resetFragmentList() {
        if (fragmentList.size() > 0) {
            for (Fragment fragment : (List<Fragment>) fragmentList) {
                fragment.onDestroy();
            }
            fragmentList.clear();
        }
    }

    /**
     * Null until setPagerAdapter is called, and null again after recycle.
     */
    public static MyPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public static void setPagerAdapter(MyPagerAdapter adapter) {
        pagerAdapter = adapter;
    }

    /**
     * No assignment to refreshUnReadViewTask appears in this class, so this returns the field's
     * current value, which starts as null.
     */
    public static Runnable getRefreshUnReadViewTask() {
        return refreshUnReadViewTask;
    }

    public static Callback getRecommendCallback() {
        return recommendCallback;
    }

    public static Callback getNearbyCallback() {
        return nearbyCallback;
    }

    public static Callback getNewcomerCallback() {
        return newcomerCallback;
    }

    /**
     * Same lookup and -1 fallback as the other two background getters. For example, under UI9,
     * CHAT returns the color int for #F6F6F6; under UI1, every page returns -1.
     */
    public static int getPageBgResIdMapBottom(BelvetiaHomePageIndex pageIndex) {
        if (pageBgResIdMapBottom.containsKey(pageIndex)) {
            Object obj = pageBgResIdMapBottom.get(pageIndex);
            if (obj != null) {
                return (int) obj;
            }
        }
        return -1;
    }

    /**
     * Each helper getter below follows the same pattern: fetch the page through getPage, then
     * return the page's helper only if isPageFinish still reports the page as live, otherwise
     * return null.
     */
    public static BelvetiaTvWallHelper getTvWallHelper() {
        HomePage page = getPage();
        // getPage has already filtered finished pages. This check is run again on the same value
        // just before calling into the page.
        if (!AppUtils.isPageFinish(page)) {
            return page.getTvWallHelper();
        }
        return null;
    }

    /**
     * Returns the page's presenter, or null once the page is gone or finished.
     */
    public static BelvetiaHomePagePresenter getPresenter() {
        HomePage page = getPage();
        if (!AppUtils.isPageFinish(page)) {
            return page.getPresenter();
        }
        return null;
    }

    /**
     * Returns the page's init helper, or null under the same conditions as getPresenter.
     */
    public static BelvetiaHomeInitHelper getHomeInitHelper() {
        HomePage page = getPage();
        if (!AppUtils.isPageFinish(page)) {
            return page.getHomeInitHelper();
        }
        return null;
    }

    public static BelvetiaHomePageFloatScreenHelper getFloatScreenHelper() {
        HomePage page = getPage();
        if (!AppUtils.isPageFinish(page)) {
            return page.getFloatScreenHelper();
        }
        return null;
    }

    /**
     * Returns the page's daily sign helper, or null when the page is unavailable.
     */
    public static BelvetiaDailySignHelper getDailySign() {
        HomePage page = getPage();
        if (!AppUtils.isPageFinish(page)) {
            return page.getDailySignHelper();
        }
        return null;
    }

    public static BelvetiaCashRedPackageHelper getCashRedPackageHelper() {
        HomePage page = getPage();
        if (!AppUtils.isPageFinish(page)) {
            return page.getCashRedPackageHelper();
        }
        return null;
    }

    public static BelvetiaGuideDialogPre getGuidePre() {
        HomePage page = getPage();
        if (!AppUtils.isPageFinish(page)) {
            return page.getGuideDialogPre();
        }
        return null;
    }

    /**
     * Returns the family presenter from the live page, or null, following the same pattern as the
     * helper getters above.
     */
    public static BelvetiaFamilyHomePresenter getFamilyPresenter() {
        HomePage page = getPage();
        if (!AppUtils.isPageFinish(page)) {
            return page.getFamilyPresenter();
        }
        return null;
    }
}
