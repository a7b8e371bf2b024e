/*
 * Runs when the dialog is confirmed. It opens XXPermissions' permission page for the denied
 * permissions, and the result callback reloads data afterwards.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import com.hjq.permissions.XXPermissions

internal class FateHomeUserListFragmentStartPermissionLambda(
    private val fragment: BelvetiaFateHomeUserListFragment,
    private val deniedList: List<String>
) : () -> Unit {
    override fun invoke() {
        // Does nothing if the fragment is no longer attached to an activity.
        val activity = fragment.activity ?: return
        XXPermissions.startPermissionActivity(
            activity,
            deniedList,
            FateHomeUserListFragmentPermissionResultCallback(fragment)
        )
    }
}
