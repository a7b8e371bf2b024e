// Stand-in for Tencent LiteAV's V2TXLivePlayer (SDK not served here; native, needs Tencent's servers): the player type passed to V2TXLivePlayerObserver.
package com.tencent.live2;

public interface V2TXLivePlayer {
}
