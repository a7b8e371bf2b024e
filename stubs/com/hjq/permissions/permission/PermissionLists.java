// Stand-in for XXPermissions' PermissionLists (library not served here): the permission objects the app asks for.
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {

    private PermissionLists() {
    }

    public static IPermission getAccessFineLocationPermission() {
        return new IPermission() {
            @Override
            public String getPermissionName() {
                return Manifest.permission.ACCESS_FINE_LOCATION;
            }
        };
    }
}
