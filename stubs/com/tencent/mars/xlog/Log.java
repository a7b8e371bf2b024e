// Stand-in for Tencent Mars xlog's Log (native library, not served here): writes through android.util.Log.
package com.tencent.mars.xlog;

/**
 * logImp and consoleLogOpen are stored but never read, unlike Mars xlog, where each message goes
 * through the LogImp that was set.
 */
public class Log {

    public interface LogImp {
    }

    private static LogImp logImp;
    private static boolean consoleLogOpen;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static void appenderClose() {
        logImp = null;
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
