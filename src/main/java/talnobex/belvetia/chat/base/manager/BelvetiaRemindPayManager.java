package talnobex.belvetia.chat.base.manager;

import android.app.Activity;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.belvetia.chat.base.page.DialogStyle1;
import talnobex.belvetia.chat.app.utils.AppUtils;

public class BelvetiaRemindPayManager {

    public BelvetiaRemindPayManager() {
    }

    public void show(
            Activity activity,
            final long targetId, long freecoin, long currentfreecoin, long distanceid,
                     String typeMsg, final CallbackInt callbackInt) {
        // A user id of 0 gets 1 immediately, with no dialog. Only when the user is the target is
        // the cost dialog shown; any other user also gets 1.
        final long userId = AppUtils.getUserId();
        if (userId == 0) {
            callbackInt.onBack(1);
            return;
        }

        if (userId == targetId) {
            String btnTitle = "拨打视频";
            // Example: freecoin 20 gives "消耗20金币/分钟".
            String msg =  "本次视频接通后将\n消耗"+freecoin+"金币/分钟";
            new DialogStyle1().show(activity, msg, typeMsg, "取消", btnTitle, callbackInt);
        } else {
            if(callbackInt != null) {
                callbackInt.onBack(1);
            }
        }
    }
}
