// Stand-in for the NetEase HTProtect anti-cheat SDK (native, vendor service): init reports failure and no token is ever issued.
package com.netease.htprotect;

import android.content.Context;

import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.factory.HTProtectConfig;
import com.netease.htprotect.result.AntiCheatResult;

public class HTProtect {

    /** The SDK reports 200 for a successful init; anything else is a failure. */
    private static final int INIT_FAILED = -1;

    public static void init(Context context, String productId, HTPCallback callback, HTProtectConfig config) {
        if (callback != null) {
            callback.onReceive(INIT_FAILED, "HTProtect is not available");
        }
    }

    public static AntiCheatResult getToken(int timeout, String businessId) {
        return new AntiCheatResult();
    }
}
