// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): sound element (the local file stands for the uploaded one).
package com.tencent.imsdk.v2;

public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void getUrl(V2TIMValueCallback<String> callback) {
        V2TIMManager.post(() -> callback.onSuccess(path));
    }
}
