// Stand-in for the Reyun tracking SDK (attribution vendor service, not served here): no-ops, no device id or oaid.
package com.reyun.tracking.sdk;

import android.content.Context;

public class Tracking {

    public static void setDebugMode(boolean debug) {
    }

    public static void preInit(Context context, String appKey) {
    }

    public static void initWithKeyAndChannelId(Context context, InitParameters parameters) {
    }

    public static void setEvent(String eventName) {
    }

    public static String getDeviceId() {
        return null;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
