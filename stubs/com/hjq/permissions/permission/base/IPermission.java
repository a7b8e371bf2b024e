// Stand-in for XXPermissions' IPermission (library not served here): one Android permission, by its manifest name.
package com.hjq.permissions.permission.base;

public interface IPermission {

    String getPermissionName();
}
