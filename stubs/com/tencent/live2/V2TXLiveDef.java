// Stand-in for Tencent LiteAV's V2TXLiveDef (SDK not served here; native, needs Tencent's servers and a device): the enums and parameter/frame classes the app uses.
package com.tencent.live2;

public class V2TXLiveDef {

    public enum V2TXLiveMode {
        TXLiveMode_RTC
    }

    public enum V2TXLiveVideoResolution {
        V2TXLiveVideoResolution640x480
    }

    public static class V2TXLiveVideoEncoderParam {
        public V2TXLiveVideoResolution videoResolution;

        public V2TXLiveVideoEncoderParam(V2TXLiveVideoResolution resolution) {
            this.videoResolution = resolution;
        }
    }

    public static class V2TXLiveVideoFrame {
    }
}
