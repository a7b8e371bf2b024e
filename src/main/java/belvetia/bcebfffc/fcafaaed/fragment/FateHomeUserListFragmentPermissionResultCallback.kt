/*
 * Handles the result of the permission settings page by uploading location and loading data, but
 * only when nothing was denied.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import com.hjq.permissions.OnPermissionCallback

internal class FateHomeUserListFragmentPermissionResultCallback(
    private val fragment: BelvetiaFateHomeUserListFragment
) : OnPermissionCallback {
    override fun onResult(grantedList: List<String>, deniedList: List<String>) {
        if (deniedList.isEmpty()) {
            fragment.uploadLocationLoadData()
        }
    }
}
