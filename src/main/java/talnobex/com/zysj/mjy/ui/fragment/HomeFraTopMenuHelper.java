/*
 * Turns a tap on a home-screen top-menu entry into navigation. handleHomeTopMenuJump checks that
 * the activity is usable, maps the raw jump data to a class name, and switches on that name. Each
 * case either calls a navigation helper directly or hands off to one of the private methods below.
 * Several targets wait on an asynchronous step first: a runtime permission request, a daily-sign
 * request, a love-story data fetch or a location report. They navigate only inside that callback,
 * when the result is 1 or usable data arrives. Names with no case fall through to a generic page
 * jump driven by adStatus and jumpInfo.
 */
package talnobex.com.zysj.mjy.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.mjy.manager.BelvetiaDailySignHelper;
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter;
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryEnterData;
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryHomeWeb;

import belvetia.app.data.bean.LoveStoryEnterInfoDetail;
import belvetia.app.data.bean.LoveStoryEnterInfoRespond;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper;
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaSplitOppoPrefixHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils;
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper;
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper;

import java.util.List;

public class HomeFraTopMenuHelper {
    /**
     * Does nothing at all when the activity fails isSafeActivity or the mapped name is empty.
     * adStatus and jumpInfo are read only by the default branch.
     */
    public void handleHomeTopMenuJump(FragmentActivity context, String jumpUrlData, String jumpInfo, int adStatus, String showtext) {
        if (ActivityUtils.INSTANCE.isSafeActivity(context)) {
            BelvetiaLogUtil.d("XXX", "handleHomeTopMenuJump jumpUrlData:" + jumpUrlData);
            // The switch below compares against the value returned here, not against jumpUrlData
            // itself. Both values are logged so a mismatch between them can be seen.
            String jumpUrl = BelvetiaSplitOppoPrefixHelper.getOriginalClassName(jumpUrlData);
            BelvetiaLogUtil.d("XXX", "handleHomeTopMenuJump jumpUrl:" + jumpUrl);
            if (!TextUtils.isEmpty(jumpUrl)) {
                // Menu targets are matched by their original class name
                switch (jumpUrl) {
                    case "BelvetiaCustomerWebFcfddbaf":
                        AppUtil.startCustomerWeb();
                        break;
                    case "BelvetiaInviteFriendWebDeebccea":
                        openInvitePage(context);
                        break;
                    case "BelvetiaFamilyChatActivityCacedafa":
                        // The family id comes from shared preferences and defaults to an empty
                        // string. When no id is stored, this case ends without navigating and
                        // without any message to the user.
                        String mFamilyId = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_FAMILY_ID, "");
                        if (!TextUtils.isEmpty(mFamilyId)) {
                            BelvetiaMFGT.INSTANCE.gotoFamilyChatActivityCheck(context, mFamilyId, -1, null);
                            break;
                        }
                        break;
                    case "BelvetiaCallMatchActivityFbdcbdad":
                        startQuickCallVideo(context);
                        break;
                    case "LiveListFragment":
                        BelvetiaMFGT.INSTANCE.gotoLiveListFra(context);
                        break;
                    case "BelvetiaDatingFraHotAeeceadc":
                        BelvetiaMFGT.INSTANCE.gotoDatingActiveFra(context);
                        break;
                    case "BelvetiaRechargePageTwoEefbcaee":
                        BelvetiaMFGT.INSTANCE.gotoEtcActivity("BelvetiaRechargePageTwoEefbcaee");
                        break;
                    case "BelvetiaDailyRewardActivityDbcdaadc":
                        startDailyPage(context);
                        break;
                    case "BelvetiaDatingFraDiscountBafceabf":
                        BelvetiaMFGT.INSTANCE.gotoDatingDiscountFra(context);
                        break;
                    case "FateQuickMatch":
                        BelvetiaSpeedDatingHelper.INSTANCE.jumpSpeedDatingHome("首页顶部菜单");
                        break;
                    case "BelvetiaLoveStoryHomeWebAadacbbf":
                        loadLoveStory(context);
                        break;
                    case "WishWallWeb":
                        startWishWallWeb(context);
                        break;
                    case "HighQualityWeb":
                        loadHighQualityWeb(context);
                        break;
                    case "BelvetiaDatingFraHighFbaddfbf":
                        BelvetiaMFGT.INSTANCE.gotoDatingHighFra(context);
                        break;
                    case "BelvetiaFamilyPlazaActivityBebfdbbb":
                        BelvetiaMFGT.INSTANCE.gotoFamilyPlazaActivity(context, "BelvetiaFamilyPlazaActivityBebfdbbb");
                        break;
                    default:
                        // Any name not listed above reaches this generic jump, with empty or null
                        // extras and a fixed source label for tracking.
                        new BelvetiaGuideDialogPre().jumpPage(adStatus, jumpInfo, "", null, null, null, "HomeFraTopMenuHelper_通用跳转");
                        break;
                }
            }
        }
    }

    /**
     * The click event is tracked before any check, so it is counted even when the call is blocked.
     * The request goes ahead only when the user is neither calling nor answering, no chat room is
     * minimized, and updateViewTime(3000) returns true. When that last check returns false, the
     * method returns silently. Camera and microphone permissions are then requested, and only a
     * result of 1 opens the speed-dating home.
     */
    public void startQuickCallVideo(FragmentActivity context) {
        AppUtil.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_VideoDate");
        if (!CacheData.INSTANCE.getIscall() && !CacheData.INSTANCE.getIsanswer()) {
            if (AppUtils.isMinimizeChatRoom()) {
                ToastUtil.showToast("正在房间中无法使用");
                return;
            } else if (AppUtils.updateViewTime(3000)) {
                BelvetiaPermissionAgent.checkRequest2(
                        context,
                        result -> {
                            if (result == 1) {
                                BelvetiaSpeedDatingHelper.INSTANCE.jumpSpeedDatingHome("首页右下角速配");
                            }
                        },
                        new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}
                );
            }
        } else {
            ToastUtil.showToast("您正在通话中");
        }
    }

    /**
     * Fetches love-story entry data asynchronously and gives up silently if the result is null, is
     * not a LoveStoryEnterInfoRespond, has a null or empty list, or has a null first element. Only
     * the first entry is used.
     */
    private void loadLoveStory(Activity mContext) {
        BelvetiaLoveStoryEnterData.getData(result -> {
            if (result == null) return;
            if(!(result instanceof LoveStoryEnterInfoRespond)) return;
            List<LoveStoryEnterInfoDetail> b = ((LoveStoryEnterInfoRespond) result).getB();
            if(b == null || b.size() == 0) return;
            LoveStoryEnterInfoDetail entity = b.get(0);
            if (entity == null)
                return;
            // The URL is cached before the page starts, so it is already stored when
            // BelvetiaLoveStoryHomeWeb is launched.
            BelvetiaCacheData3.INSTANCE.setShareLoveHomeUrl(entity.getN());
            AppUtils.startActivity(mContext, BelvetiaLoveStoryHomeWeb.class,false);
            AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_lovestoryBT_inDynamicPage");
        });
    }

    /**
     * Nothing happens when HomePageData has no daily-sign helper. Otherwise the reward page opens
     * only when the sign request reports 1, and the current activity is cached before that launch.
     */
    private void startDailyPage( Activity context) {
        BelvetiaDailySignHelper helper = HomePageData.getDailySign();
        if (helper != null) {
            helper.request(result -> {
                if (result == 1) {
                    BelvetiaZyBaseAgent.cacheHomeActivity(context);
                    AppUtils.startActivity(context, BelvetiaDailyRewardActivity.class, false);
                }
            });
        }
    }

    /**
     * An empty URL from the global HTML helper makes this a no-op, with no message shown.
     */
    private void loadHighQualityWeb(FragmentActivity context) {
        String qualityGoddessUrl = BelvetiaGlobalHtmlHelper.INSTANCE.getQualityGoddessUrl();

        if (!TextUtils.isEmpty(qualityGoddessUrl)) {
            AppUtil.jumpToMyWebPage(context, qualityGoddessUrl, "优质女神", false);
        }

    }

    /**
     * Storage permissions are requested first. The invite URL, built from the current user's id
     * and sex, is fetched only after a result of 1, and only a non-empty URL is opened.
     */
    private void openInvitePage(FragmentActivity context) {
        String[] readWritePermission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        BelvetiaPermissionAgent.checkRequest2(context, (result) -> {
            if (result == 1) {
                String inviteUrl = BelvetiaGlobalHtmlHelper.INSTANCE.getInviteUrl(BelvetiaAppAccountHelper.INSTANCE.getUserId(), BelvetiaAppAccountHelper.INSTANCE.getUserSex());
                if (!TextUtils.isEmpty(inviteUrl)) {
                    AppUtils.jumpToMyWebPage(context, inviteUrl, "邀请有奖",false);
                }
            }
        }, readWritePermission);
    }

    /**
     * Needs location permissions and a non-null home presenter. With neither in place nothing
     * opens.
     */
    private void startWishWallWeb(Activity context) {
        String[] permission = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        CallbackInt callback = r -> {
            if (r == 1) {
                BelvetiaHomePagePresenter homePagePresenter = HomePageData.getPresenter();
                if (homePagePresenter != null) {
                    // Once the preference flag is set, location is reported again with no callback
                    // and the page opens immediately. On the first run the page opens only after
                    // the report's callback runs, and that callback also sets the flag.
                    if (SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_REPORT_LOCATION, false)) {
                        homePagePresenter.reportLocation3(null);

                        final String wishWallUrl = BelvetiaGlobalHtmlHelper.INSTANCE.getWishWallUrl();
                        if (!TextUtils.isEmpty(wishWallUrl)) {
                            AppUtils.jumpToMyWebPage(context, wishWallUrl, "心愿墙",false);
                        }
                    } else {
                        homePagePresenter.reportLocation3(() -> {
                            SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_REPORT_LOCATION, true);
                            final String wishWallUrl = BelvetiaGlobalHtmlHelper.INSTANCE.getWishWallUrl();
                            if (!TextUtils.isEmpty(wishWallUrl)) {
                                AppUtils.jumpToMyWebPage(context, wishWallUrl, "心愿墙",false);
                            }
                        });
                    }
                }
            }
        };


        // The cast requires a FragmentActivity. handleHomeTopMenuJump always supplies one, so the
        // cast holds on that path.
        BelvetiaPermissionAgent.checkRequest2((FragmentActivity) context, callback, permission);
    }

}
