// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): callback of modifyMessage.
package com.tencent.imsdk.v2;

public interface V2TIMCompleteCallback<T> {
    void onComplete(int code, String desc, T t);
}
