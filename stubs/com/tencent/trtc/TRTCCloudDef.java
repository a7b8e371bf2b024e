// Stand-in for Tencent TRTC's TRTCCloudDef (SDK not served here; native, needs Tencent's servers and a device): the constants and parameter/data classes the app uses.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    public static final int TRTCSystemVolumeTypeMedia = 1;

    public static final int TRTC_VIDEO_QOS_PREFERENCE_SMOOTH = 1;

    public static final int TRTC_VIDEO_PIXEL_FORMAT_Texture_2D = 2;
    public static final int TRTC_VIDEO_BUFFER_TYPE_TEXTURE = 3;

    /**
     * Only strRoomId is here; TRTC's TRTCParams also has the numeric roomId and the streamId
     * fields.
     */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
        public int role;
        public String privateMapKey;
    }

    public static class TRTCNetworkQosParam {
        public int preference;
        public int controlMode;
    }

    public static class TRTCRenderParams {
        public int mirrorType;
    }

    public static class TRTCTexture {
        public int textureId;
    }

    public static class TRTCVideoFrame {
        public int width;
        public int height;
        public TRTCTexture texture;
    }

    public static class TRTCAudioFrame {
        public byte[] extraData;
    }

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }

    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
