package talnobex.com.zysj.mjy.utils;

import android.os.SystemClock;

/**
 * Guards against double clicks: a click within the interval of the last accepted one is a repeat.
 */
public class BelvetiaDoubleUtils {

    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
