package talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.util;

import android.util.Log;

/**
 * Log of the chat kit (tag prefixed so its lines can be told apart).
 */
public class BelvetiaTUIChatLog {

    private static final String PREFIX = "TUIChat-";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
