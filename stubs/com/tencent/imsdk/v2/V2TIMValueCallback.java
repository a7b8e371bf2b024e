// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): callback with a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
