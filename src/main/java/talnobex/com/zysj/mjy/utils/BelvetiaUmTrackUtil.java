/*
 * Sends analytics to Umeng's MobclickAgent: counted events, plus profile sign-in and sign-off for
 * the current user id.
 */
package talnobex.com.zysj.mjy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import talnobex.belvetia.chat.app.utils.AppUtils;

import java.util.HashMap;

public abstract class BelvetiaUmTrackUtil {

    /**
     * 事件埋点
     *
     * @param eventId
     */
    public static void trackEvent(Context context, String eventId) {

        if(context == null) {return;}

        HashMap<String, Object> map = new HashMap<>();
        // Every event carries "num" set to "1" as its single attribute.
        map.put("num", "1");
        MobclickAgent.onEventObject(context.getApplicationContext(), eventId, map);
    }


    public static void onProfileSignIn() {

        String userId = AppUtils.getUserIdStr();

        // An empty or null user id skips the sign-in call entirely.
        if (TextUtils.isEmpty(userId)) {

        } else {
            MobclickAgent.onProfileSignIn(userId);
        }
    }


    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }
}
