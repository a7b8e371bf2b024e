// Stand-in for Tencent LiteAV's V2TXLivePlayerObserver (SDK not served here; native, needs Tencent's servers): player events with empty defaults.
package com.tencent.live2;

import android.os.Bundle;

public abstract class V2TXLivePlayerObserver {

    public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
    }

    public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
    }
}
