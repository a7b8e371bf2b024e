// Stand-in for Tencent LiteAV's V2TXLivePlayerImpl (SDK not served here; native, needs Tencent's servers): keeps its observer and view, plays nothing.
package com.tencent.live2.impl;

import android.content.Context;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {

    private V2TXLivePlayerObserver observer;
    private TXCloudVideoView renderView;

    public V2TXLivePlayerImpl(Context context) {
    }

    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    public void setRenderView(TXCloudVideoView view) {
        this.renderView = view;
    }

    public void startLivePlay(String url) {
    }

    public void stopPlay() {
    }
}
