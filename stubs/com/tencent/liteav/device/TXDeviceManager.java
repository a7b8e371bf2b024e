// Stand-in for Tencent LiteAV's TXDeviceManager (SDK not served here; native, needs a camera): reports the camera chosen by the last TRTCCloud.startLocalPreview.
package com.tencent.liteav.device;

public interface TXDeviceManager {

    boolean isFrontCamera();
}
