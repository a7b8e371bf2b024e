// Stand-in for Umeng DeviceConfig (analytics vendor SDK, native parts): no device ids (empty device id, no imei, no android id).
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public class DeviceConfig {

    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return null;
    }

    public static String getImeiNew(Context context) {
        return null;
    }

    public static String getAndroidId(Context context) {
        return null;
    }
}
