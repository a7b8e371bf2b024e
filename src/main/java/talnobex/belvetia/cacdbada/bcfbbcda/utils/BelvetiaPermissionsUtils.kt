/*
 * Answers whether one permission is granted by asking XXPermissions with the context from
 * BelvetiaArmsUtils, so callers need no Context.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.utils

import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission

/**
 * app权限判断-工具
 */
object BelvetiaPermissionsUtils {

    /**
     * 是否已授予该权限
     */
    fun isGrantedPermission(permission: IPermission): Boolean {
        return XXPermissions.isGrantedPermission(BelvetiaArmsUtils.getContext(), permission)
    }
}
