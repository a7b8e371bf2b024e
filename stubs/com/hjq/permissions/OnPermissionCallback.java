// Stand-in for XXPermissions' OnPermissionCallback (library not served here): the result of a permission request.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {

    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
