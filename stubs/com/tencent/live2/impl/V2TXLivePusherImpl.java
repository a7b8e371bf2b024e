// Stand-in for Tencent LiteAV's V2TXLivePusherImpl (SDK not served here; native, needs a camera and Tencent's servers): captures and pushes nothing.
package com.tencent.live2.impl;

import android.content.Context;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePusherImpl {

    private TXCloudVideoView renderView;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    }

    public void setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param) {
    }

    public void setRenderView(TXCloudVideoView view) {
        this.renderView = view;
    }

    public void setEncoderMirror(boolean mirror) {
    }

    public void startMicrophone() {
    }

    public void startCamera(boolean frontCamera) {
    }

    public void startPush(String url) {
    }

    public void stopPush() {
    }

    public void stopCamera() {
    }

    public void stopVirtualCamera() {
    }
}
