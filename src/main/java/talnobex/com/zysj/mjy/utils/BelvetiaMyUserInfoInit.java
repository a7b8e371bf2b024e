/*
 * Keeps a UserInfo and an unread callback in static fields shared process-wide; recycle sets both
 * back to null.
 */
package talnobex.com.zysj.mjy.utils;

import belvetia.app.data.bean.UserInfo;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackBoolean;

public abstract class BelvetiaMyUserInfoInit {

    public static UserInfo info;

    private static BelvetiaCallbackBoolean showUnReadCallback;


    /**
     * 回收，置空data
     */
    public static void recycle() {
        info = null;
        showUnReadCallback = null;
    }

}
