// Stand-in for the 7moor kf SDK PermissionXUtil (vendor UI module, not served here): asks for the permissions through the real PermissionX and runs the callback once all are granted.
package com.m7.imkfsdk.utils.permission;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

public class PermissionXUtil {

    public interface OnRequestCallback {
        void requestSuccess();
    }

    public static void check(FragmentActivity activity, OnRequestCallback callback, String... permissions) {
        if (activity == null) {
            return;
        }
        PermissionX.init(activity)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted && callback != null) {
                        callback.requestSuccess();
                    }
                });
    }
}
