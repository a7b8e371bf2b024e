package talnobex.belvetia.chat.base.manager;

import android.app.Activity;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.belvetia.chat.base.page.DialogStyle1;
import talnobex.belvetia.chat.app.utils.AppUtils;

public class BelvetiaRemindPayManager {

    public BelvetiaRemindPayManager() {
    }

    public void show(Activity activity, String content, int price, long remindPayUserId,
                     String title, String tip, final CallbackInt callbackInt) {
        // A user id of 0 gets 1 immediately, with no dialog. Only when the user is the one to be
        // reminded is the cost dialog shown; any other user also gets 1.
        final long userId = AppUtils.getUserId();
        if (userId == 0 || userId != remindPayUserId) {
            if (callbackInt != null) {
                callbackInt.onBack(1);
            }
            return;
        }
        // Example: price 20 with no content gives "本次视频接通后将\n消耗20金币/分钟".
        String msg = (content == null || content.isEmpty()) ? "本次视频接通后将\n消耗" + price + "金币/分钟" : content;
        if (tip != null && !tip.isEmpty()) {
            msg = msg + "\n" + tip;
        }
        new DialogStyle1().show(activity, title, msg, "取消", "拨打视频", callbackInt);
    }
}
