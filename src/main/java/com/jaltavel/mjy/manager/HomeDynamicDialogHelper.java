/*
 * Runs a fixed chain of home-screen dialogs for the dynamic tab: an optional reward-tip request
 * first, then the update check, whose callback opens the daily sign dialog. Every guard in
 * showRewardTip that fails falls through to checkUpdate, so the chain goes on whether or not the
 * tip is requested. The helpers share state through SwitchHelper, CacheData, SpUtils2 preferences
 * and the static Constants.clickDynamicTabCount counter.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.SpUtils2;

public abstract class HomeDynamicDialogHelper {

    public static void showRewardTip(Activity activity) {
        // The tip is only tried when the window switch is on and getMSex returns 0; any other sex
        // value goes straight on to the update check.
        if(!SwitchHelper.INSTANCE.getIsGetWindowInfo() || CacheData.INSTANCE.getMSex() != 0) {
            checkUpdate(activity);
            return;
        }

        boolean isDailyShowRewardTip = SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_DYNAMIC_TAB_REWARD, false);
        if(isDailyShowRewardTip) {
            checkUpdate(activity);
            return;
        }
        // Only the second click on the dynamic tab qualifies, so counts of 1 or 3 both skip the
        // request.
        if(Constants.clickDynamicTabCount != 2) {
            checkUpdate(activity);
            return;
        }
        BelvetiaGuideDialogPre guidePre = HomePageData.getGuidePre();
        if(guidePre == null) {
            checkUpdate(activity);
            return;
        }
        guidePre.getWindowInfo(
                activity,
                5,
                s -> checkUpdate(activity),
                i -> {
                    // Storing true here makes the preference check above skip every later request,
                    // because this flag is only ever set and is not tied to a date.
                    if(i == 1L) {
                        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_DYNAMIC_TAB_REWARD, true);
                    }
                }
        );
    }

    public static void checkUpdate(Activity activity) {
        new HomeDialogManager().checkUpdate(activity, s -> showDailySign(activity));
    }

    public static void showDailySign(Activity activity) {
        new HomeDialogManager().showDailySign(activity, s -> {});
    }

}
