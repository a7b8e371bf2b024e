// Stand-in for the NetEase YiDun liveness SDK (native, camera and vendor service): there is no camera here, so each detection reports an error and fails.
package com.netease.nis.alivedetected;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AliveDetector {

    private static final int ERROR_NO_CAMERA = -1;

    private static AliveDetector instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DetectedListener listener;

    private final Runnable fail = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            listener.onError(ERROR_NO_CAMERA, "liveness detection not available", "no camera / detector");
            listener.onPassed(false, null);
        }
    };

    public static synchronized AliveDetector getInstance() {
        if (instance == null) {
            instance = new AliveDetector();
        }
        return instance;
    }

    public void init(Context context, NISCameraPreview preview, String businessId) {
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    /** The result comes later on the main thread, like the SDK's own callbacks. */
    public void startDetect() {
        handler.removeCallbacks(fail);
        handler.post(fail);
    }

    public void stopDetect() {
        handler.removeCallbacks(fail);
    }

    public void destroy() {
        handler.removeCallbacks(fail);
        listener = null;
    }
}
