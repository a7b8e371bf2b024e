// Stand-in for Tencent LiteAV's TXDeviceManager (SDK not served here; native, needs a camera): reports the camera chosen by the last TRTCCloud.startLocalPreview or switchCamera.
package com.tencent.liteav.device;

public interface TXDeviceManager {

    boolean isFrontCamera();

    int switchCamera(boolean frontCamera);
}
