// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): send callback (progress + result).
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
