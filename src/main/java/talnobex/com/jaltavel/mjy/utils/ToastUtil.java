package talnobex.com.zysj.mjy.utils;

import android.app.Activity;

public abstract class ToastUtil {

    /**
     * The activity argument is unused. The message is passed to the one-argument overload.
     */
    public static void showToast(Activity mContext, String msg) {
        talnobex.com.zysj.mjy.utils.ToastUtil.showToast(msg);
    }

    public static void showToast(String msg) {
        talnobex.com.zysj.mjy.utils.ToastUtil.showToast(msg);
    }
}
