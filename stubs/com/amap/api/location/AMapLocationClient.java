// Stand-in for the AMap location client (native location SDK, needs a device and the AMap service): there is no location here, so each start reports a failed fix (non-zero error code).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** AMap's code for a failed fix (no GPS, Wi-Fi or cell data); 0 would mean success. */
    private static final int ERROR_LOCATION_FAILED = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            AMapLocation location = new AMapLocation("lbs");
            location.setErrorCode(ERROR_LOCATION_FAILED);
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public static void setApiKey(String key) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** The result comes later on the main thread, like the SDK's callbacks. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        handler.removeCallbacks(report);
        listener = null;
    }
}
