/*
 * Sends the current user's authorization choice (1 or 0) to the server and, only after the server
 * accepts it, records it in a cached comma-separated list of "userId_state" entries shared through
 * the CacheData singleton. authorState later reads that same list to answer for whichever user is
 * currently cached, defaulting to 0 when nothing is stored.
 */
package com.jaltavel.mjy.manager;

import android.text.TextUtils;

import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

public abstract class HuaWeiAuthManager {

    public static void report(final int authState) {
        RequestManager.sendHuaWeiAuthor(authState, null, new RequestBack() {

            @Override
            public void onFail(String msg, int code, int flag) {
                super.onFail(msg, code, flag);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int flag) {
                super.onSuccess(data, msg, code, flag);
                // The cache is written only on success, so a failed request leaves the previously
                // stored state in place.
                cacheInfo(authState);
                if (authState == 1) {
                    ToastUtil.showToast("系统已将你推荐给女用户");
                } else {
                    ToastUtil.showToast("系统将不再把你推荐给女用户");
                }
            }
        });

    }

    /**
     * Rebuilds the list so it holds at most one entry for the current user, placed last; for
     * example cache "5_1,7_0" with user 7 and state 1 keeps "5_1", drops "7_0" and yields
     * "5_1,7_1".
     */
    private static void cacheInfo(int authState) {
        long cacheUserId = CacheData.INSTANCE.getMUserId();
        String userIdAuth = CacheData.INSTANCE.getShowHuaWeiAuthorInfo();
        String saveUserIdAuth = "";
        if (!TextUtils.isEmpty(userIdAuth)) {
            String[] authArgs = userIdAuth.split(",");
            for (String authInfo : authArgs) {
                if (!TextUtils.isEmpty(authInfo)) {
                    if (!authInfo.equals(cacheUserId + "_1") &&
                            !authInfo.equals(cacheUserId + "_0")) {
                        if (TextUtils.isEmpty(saveUserIdAuth)) {
                            saveUserIdAuth = authInfo;
                        } else {
                            saveUserIdAuth += "," + authInfo;
                        }
                    }
                }
            }
            saveUserIdAuth += "," + cacheUserId + "_" + authState;
        } else {
            saveUserIdAuth = cacheUserId + "_" + authState;
        }
        CacheData.INSTANCE.setShowHuaWeiAuthorInfo(saveUserIdAuth);
    }

    /**
     * 是否授权
     * 0=否，1=是
     */
    public static int authorState() {
        long cacheUserId = CacheData.INSTANCE.getMUserId();
        String cacheInfo = CacheData.INSTANCE.getShowHuaWeiAuthorInfo();
        String dataTag = cacheUserId + "_0";
        String dataTag1 = cacheUserId + "_1";
        boolean isAuth = false;
        if (!TextUtils.isEmpty(cacheInfo)) {
            // match whole entries so that another user's id ending in this id does not count
            List<String> entries = Arrays.asList(cacheInfo.split(","));
            // The "_0" entry is checked first, so if both entries were ever present the answer is
            // 0; with neither present the result is also 0.
            if (entries.contains(dataTag)) {
                isAuth = false;
            } else if (entries.contains(dataTag1)) {
                isAuth = true;
            }
        }
        return isAuth ? 1 : 0;
    }
}
