// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): SDK-internal callback that forwards to the wrapped V2TIMCallback / V2TIMValueCallback.
package com.tencent.imsdk.common;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public abstract class IMCallback<T> {
    protected Object callback;

    public IMCallback(Object callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void success(T data) {
        if (callback instanceof V2TIMCallback) {
            ((V2TIMCallback) callback).onSuccess();
        } else if (callback instanceof V2TIMValueCallback) {
            ((V2TIMValueCallback<T>) callback).onSuccess(data);
        }
    }

    public void fail(int code, String errorMessage) {
        if (callback instanceof V2TIMCallback) {
            ((V2TIMCallback) callback).onError(code, errorMessage);
        } else if (callback instanceof V2TIMValueCallback) {
            ((V2TIMValueCallback<?>) callback).onError(code, errorMessage);
        }
    }

    public void fail(int code, String errorMessage, T data) {
        fail(code, errorMessage);
    }
}
