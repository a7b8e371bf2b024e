/*
 * Fetches version information and keeps the first successful result in a static field for later
 * callers. getCheckVersion(callback) answers from that field when set and otherwise calls init,
 * which starts the request on a new thread only when a user id is present. Failed requests are
 * retried at once in a chain that owns its own counter, and the callback receives the version info
 * or null.
 */
package talnobex.com.zysj.mjy.utils;

import belvetia.app.data.bean.VersionInfo;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.chat.app.utils.AppUtils;

public abstract class AppUpdateInit {

    private static VersionInfo versionInfo;

    public static VersionInfo getCheckVersion() {
        return versionInfo;
    }

    public static void getCheckVersion(CallBackObj callBack) {
        if (versionInfo != null) {
            if (callBack != null) {
                callBack.onBack(versionInfo);
            }
            return;
        }
        init(callBack);
    }

    public static void init(CallBackObj callBack) {
        // With user id 0 it returns without a request and the callback is never called.
        if (AppUtils.getUserId() == 0) {
            return;
        }
        new Thread(() -> {
            // Each request chain keeps its own retry count, so overlapping inits do not share it.
            startInit(callBack);
        }).start();
    }

    private static void startInit(CallBackObj callback) {
        startInit(callback, new int[1]);
    }

    private static void startInit(CallBackObj callback, int[] retries) {
        RequestManager.getVersionInfo(new RequestBack() {
            @Override
            public void onFail(String msg, int code, int netType) {
                super.onFail(msg, code, netType);
                // The count is checked before it rises: failures at counts 0 to 5 each retry, and
                // the seventh failure, seeing 6, reports null, so at most seven requests run with
                // no delay between them.
                if (retries[0] > 5) {
                    if (callback != null) {
                        callback.onBack(null);
                    }
                    return;
                }
                retries[0]++;
                startInit(callback, retries);
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int netType) {
                super.onSuccess(result, msg, code, netType);
                if (result == null) {
                    if (callback != null) {
                        callback.onBack(null);
                    }
                    return;
                }
                // A non-null result of another type leaves versionInfo unset and makes no
                // callback.
                if (result instanceof VersionInfo) {
                    versionInfo = (VersionInfo) result;
                    if (callback != null) {
                        callback.onBack(versionInfo);
                    }
                }

            }
        });
    }

}
