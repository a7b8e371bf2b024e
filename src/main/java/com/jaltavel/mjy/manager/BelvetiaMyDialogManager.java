/*
 * Shows a bottom dialog that lets the user turn on the forbid-send-gift option with a checkbox
 * row. Calls are throttled by `AppUtils.updateViewTime(2000)`, and the activity arrives
 * asynchronously from `BelvetiaZyBaseAgent`. The static `isCheck` is shared between the show
 * method and both click handlers. Confirming stores the checkbox state in `CacheData`, runs the
 * callback, then dismisses the dialog.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import talnobex.com.zysj.mjy.callback.Callback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.ui.view.BelvetiaYuJDialog;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper;
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

public abstract class BelvetiaMyDialogManager {

    /**
     * A static field, so both lambdas see one value. It is reset on every show, so a dialog never
     * starts checked from an earlier one.
     */
    private static boolean isCheck = false;

    public static void forbidGift(Callback callback) {
        // When `updateViewTime` returns false the call ends here, and the callback is never run.
        if (!AppUtils.updateViewTime(2000)) return;
        BelvetiaZyBaseAgent.getActivity(activity -> showForbidGift(activity, callback));
    }

    /**
     * 初始化禁止送礼对话框的点击监听器
     * 需要每次show之前set一次初始状态为false
     */
    private static void showForbidGift(Activity activity, Callback callback) {
        isCheck = false;
        BelvetiaYuJDialog dialog = new BelvetiaYuJDialog(activity, R.layout.lljytcbl_forbid_send_gift_view, R.style.myVideoDialogThemTwo);
        // Back presses and outside taps can't close the dialog, so the confirm button is its only
        // shown exit.
        dialog.setCancelable(false);
        dialog.setOnClick(R.id.forbidGiftConfirm, v -> {
            // The value saved is whatever the checkbox shows at the moment of confirm.
            CacheData.INSTANCE.setForbidSendGift(isCheck);
            callback.onCallback();
            BelvetiaDialogManger.dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setOnClick(R.id.forbidGiftCheckParent, v -> {
            ImageView check = (ImageView) dialog.getItemView(R.id.forbidGiftCheck);
            // Each tap flips `isCheck` and swaps the icon to match, so the state and the picture
            // stay in step.
            if (isCheck) {
                isCheck = false;
                check.setBackgroundResource(R.mipmap.lljytcbl_chat_tsic);
            } else {
                isCheck = true;
                check.setBackgroundResource(R.mipmap.lljytcbl_chat_tsic2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.fromBottom();
        // The dialog is registered with `BusinessHelper` for this activity before it is shown.
        BusinessHelper.addPageDialog(dialog, activity);
        dialog.show();
    }
}
