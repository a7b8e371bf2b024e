/*
 * Runs the login-time permission request and reports the outcome through EventBus instead of a
 * return value. Subscribers to BelvetiaEventPermission must therefore be registered by the time
 * the event is posted; a plain post is not sticky, so later subscribers miss it. Two config
 * switches skip the request entirely. Otherwise the permission agent is asked for a fixed list,
 * and that list includes location permissions unless removeRepeatPermission() is true.
 */
package com.jaltavel.mjy.manager;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.belvetia.common.core.eventbus.BelvetiaEventPermission;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent;
import org.greenrobot.eventbus.EventBus;

public abstract class BelvetiaPermissionsApply {

    /**
     * Every path posts a BelvetiaEventPermission(0). The result is 1 when the prompt is
     * skipped, or the count passed back by the permission agent.
     */
    public static void checkLogin(FragmentActivity activity) {
        // Each of these config checks returns before the permission agent is called, so no system
        // permission dialog appears on these paths.
        if (BelvetiaConfigValue.isShowRemindPermissionDialog()) {
            BelvetiaEventPermission event = new BelvetiaEventPermission(0);
            event.setResult(1);
            EventBus.getDefault().post(event);
            return;
        }

        if (BelvetiaInitConfig.isAppStorePermission()) {
            BelvetiaEventPermission event = new BelvetiaEventPermission(0);
            event.setResult(1);
            EventBus.getDefault().post(event);
            return;
        }

        // Both request branches share this one callback. Unlike the skip paths, it posts whatever
        // count the agent hands back instead of a fixed 1.
        CallbackInt callbackInt = count -> {
            BelvetiaEventPermission permission = new BelvetiaEventPermission(0);
            permission.setResult(count);
            EventBus.getDefault().post(permission);
        };

        // When true, five permissions are requested. When false, the same five are requested plus
        // ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION.
        if (BelvetiaInitConfig.removeRepeatPermission()) {
            BelvetiaPermissionAgent.request(activity,
                    callbackInt,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );
        } else {
            BelvetiaPermissionAgent.request(activity,
                    callbackInt,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            );
        }
    }
}
