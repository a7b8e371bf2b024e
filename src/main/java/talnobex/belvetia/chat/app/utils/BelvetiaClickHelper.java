/*
 * Rejects repeated clicks per calling method. forbidClick returns true when the same caller fires
 * again within timeSpan ms, and a call from a different method resets the timer. Example with
 * timeSpan 500: calls at 0, 300 and 600 ms give false, true, false.
 */
package talnobex.belvetia.chat.app.utils;

import android.text.TextUtils;

public class BelvetiaClickHelper {

    private long lastClickTime;

    private String clickMethodName = "";

    public boolean forbidClick(long timeSpan) {

        String methodName = getClickMethodName();
        if(!TextUtils.equals(methodName, clickMethodName)) {
            lastClickTime = 0;
            clickMethodName = methodName;
        }

        if(lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        if(System.currentTimeMillis() - lastClickTime >= timeSpan) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        return true;
    }

    private String getClickMethodName() {
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        if(stackTraces == null || stackTraces.length < 5) {
            return "";
        }
        // The name read depends on the call depth above forbidClick, so calling it through a
        // wrapper method changes which frame is named.
        StackTraceElement clickMethodStackTrace = stackTraces[4];
        return clickMethodStackTrace.getMethodName();
    }


}
