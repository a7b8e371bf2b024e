// Stand-in for XXPermissions (library not served here): over Android's own permission check; a request shows no dialog and reports granted only what is already granted, the rest denied.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        final List<IPermission> granted = new ArrayList<>();
        final List<IPermission> denied = new ArrayList<>();
        for (IPermission p : permissions) {
            // Granted means only what ContextCompat.checkSelfPermission reports; XXPermissions
            // itself checks special permissions such as the overlay or install-packages permission
            // through their own system APIs, which this stub does not, so those come back denied
            // here.
            if (isGrantedPermission(context, p)) granted.add(p);
            else denied.add(p);
        }
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(granted, denied);
            }
        });
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return isGranted(context, permission.getPermissionName());
    }

    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        for (IPermission p : permissions) {
            String name = p.getPermissionName();
            if (!isGranted(activity, name) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                return true;
            }
        }
        return false;
    }

    /** Opens no settings page: reports the permissions' current state. */
    public static void startPermissionActivity(Activity activity, List<IPermission> permissions, OnPermissionCallback callback) {
        XXPermissions request = with(activity);
        request.permissions.addAll(permissions);
        request.request(callback);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
