/*
 * Orders the dialogs shown from the mine tab through two separate chains. showRewardTip may
 * request a reward-tip window, and every branch ends in the video-show dialog. showSignDialog
 * shows the daily sign dialog at most once per stored day and otherwise falls back to the
 * avatar-upload dialog. The guards read a remote switch, preference and MMKV date strings, and the
 * static Constants.clickMineTabCount counter.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.text.TextUtils;

import belvetia.app.data.bean.MyTabRes;

import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.MmkvCommonKey;
import talnobex.belvetia.base.common.utils.MmkvCommonUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.SpUtils2;

public abstract class HomeMineDialogHelper {
    public static void showRewardTip(Activity activity, MyTabRes res) {
        // 开关关闭
        if(!SwitchHelper.INSTANCE.getIsGetWindowInfo()){
            videoShowDialog(activity, res);
            return;
        }


        String lastShowDate = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_MY_TAB_REWARD_TODAY, "");
        // The stored value and today are both "yyyy-MM-dd" strings, so once a day has been
        // recorded, further requests are skipped until the formatted date changes.
        String today = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if(TextUtils.equals(today, lastShowDate)) {
            videoShowDialog(activity, res);
            return;
        }
        // Only the first click on the mine tab qualifies; later clicks go straight to the
        // video-show dialog.
        if(Constants.clickMineTabCount != 1) {
            videoShowDialog(activity, res);
            return;
        }
        BelvetiaGuideDialogPre guidePre = HomePageData.getGuidePre();
        if(guidePre == null) {
            videoShowDialog(activity, res);
            return;
        }
        // Window type 4 is passed to getWindowInfo, and its first callback continues to
        // videoShowDialog.
        guidePre.getWindowInfo(
                activity,
                4,
                s -> videoShowDialog(activity, res),
                i -> {
                    // Today's date is only recorded when the callback reports 1, so any other
                    // result leaves the request open to be tried again on the next first click.
                    if(i == 1L) {
                        SpUtils2.INSTANCE.putString(BelvetiaSpKey.KEY_MY_TAB_REWARD_TODAY, AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                    }
                }
        );
    }

    public static void videoShowDialog(Activity activity, MyTabRes res) {
        new HomeDialogManager().videoShow(activity, res, s -> {});
    }

    /**
     * 头像上传弹窗
     */
    public static void uploadAvatarDialog(Activity activity,MyTabRes info) {
        new HomeDialogManager().uploadAvatar(activity, info, o -> {});
    }

    /**
     * 每日签到弹窗
     */
    public static void showSignDialog(Activity activity, MyTabRes info) {
        if(!info.getDaySignWindowSwitch()) {
            uploadAvatarDialog(activity, info);
            return;
        }
        BelvetiaDailySignHelper dailySign = HomePageData.getDailySign();
        if(dailySign == null) {
            uploadAvatarDialog(activity, info);
            return;
        }
        String today = AppUtils.getDate();
        // Today is written before the dialog is shown, so a second call on the same day goes to
        // the avatar-upload dialog, however the sign dialog was handled.
        if(! TextUtils.equals(today, MmkvCommonUtils.INSTANCE.getString(MmkvCommonKey.SHOW_DAILY_SIGN_DIALOG_MY_DATE, ""))) {
            MmkvCommonUtils.INSTANCE.putString(MmkvCommonKey.SHOW_DAILY_SIGN_DIALOG_MY_DATE, today);
            dailySign.showSignDialog(activity, "", null);
        } else {
            uploadAvatarDialog(activity, info);
        }
    }
}
