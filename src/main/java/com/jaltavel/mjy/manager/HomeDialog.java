/*
 * Decides which home page dialogs appear, and in what order, for the home, live, mine and message
 * tabs. show links its steps through callbacks. It first stops if the activity is finished, a
 * dialog is already showing or the push permission state is still at its first value. It then runs
 * the teenager mode step when configured, then the update check, and only after that the dialog
 * for the user's sex. The other tab methods run shorter chains of their own or fetch data first.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;

import belvetia.app.data.bean.MyTabRes;

import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

public abstract class HomeDialog {
    public static void show() {
        Activity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        if (BelvetiaHomeDialogData.showingDialog) {
            return;
        }
        // State 0 is changed to 2 and this call shows no dialog, so dialogs begin with the next
        // call.
        int state = BelvetiaCacheData3.INSTANCE.getApplyPushPermissionState();
        if (state == 0) {
            BelvetiaCacheData3.INSTANCE.setApplyPushPermissionState(2);
            return;
        }
        HomeDialogManager manager = new HomeDialogManager();
        // Both branches end in the same sex-based dialog; the setting only decides whether the
        // teenager step runs before the update check.
        if (BelvetiaConfigValue.showTeenagerFirst()) {
            manager.teenagerModel(activity, state1 ->
                    manager.checkUpdate(activity,
                            state2 -> {
                                if (CacheData.INSTANCE.getMSex() == 0) {//女人弹弹窗
                                    showOneTabWoman(activity);
                                } else {//男人弹弹窗
                                    showOneTabMan(activity);
                                }
                            }));
        } else {
            manager.checkUpdate(activity,
                    state2 -> {
                        if (CacheData.INSTANCE.getMSex() == 0) {//女人弹弹窗
                            showOneTabWoman(activity);
                        } else {//男人弹弹窗
                            showOneTabMan(activity);
                        }
                    });
        }
    }

    /**
     * The location remind setting is passed straight through as the flag for the family activity
     * dialog.
     */
    private static void showOneTabMan(Activity activity) {
        // 男人Tab
        if (BelvetiaInitConfig.showOpenLocationRemind()) {
            BelvetiaHomeDialogBoy.showFamilyActivityDialog(activity, true);
        } else {
            BelvetiaHomeDialogBoy.showFamilyActivityDialog(activity, false);
        }
    }

    private static void showOneTabWoman(Activity activity) {
        // 女人Tab
        BelvetiaHomeDialogGirl.showNewUserRedPacketDialog(activity);
    }

    public static void showDynamic(Activity activity) {
        HomeDynamicDialogHelper.showRewardTip(activity);
    }

    /**
     * Runs the update check, then the teenager step; nothing follows after them.
     */
    public static void showLive(Activity activity) {
        HomeDialogManager manager = new HomeDialogManager();
        manager.checkUpdate(activity, state1 ->
                new HomeDialogManager().teenagerModel(activity, state2 -> {

                }));
    }

    public static void showMine(Activity activity) {
        // No dialog appears if the request fails or returns data of another type.
        RequestManager.myTab(new RequestBack() {
            @Override
            public void onSuccess(Object data, String message, int code, int status) {
                super.onSuccess(data, message, code, status);
                if (data instanceof MyTabRes) {
                    MyTabRes myTabRes = (MyTabRes) data;
                    if (CacheData.INSTANCE.getMSex() == 0) {//女人弹弹窗
                        // 女人Tab
                        HomeMineDialogHelper.showRewardTip(activity, myTabRes);
                    } else {//男人弹弹窗
                        HomeMineDialogHelper.showSignDialog(activity, myTabRes);
                    }
                }
            }
        });
    }

    /**
     * Only users with sex 0 get the official chat dialog; all other users see nothing.
     */
    public static void showMessage(Activity activity) {
        if (CacheData.INSTANCE.getMSex() == 0) {//女人弹弹窗
            BelvetiaHomeChatMsgDialog.showOfficialChatDialog(activity);
        }
    }
}
