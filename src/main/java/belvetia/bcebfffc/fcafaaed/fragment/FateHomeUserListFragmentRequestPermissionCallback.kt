/*
 * Handles the location permission request. A full grant uploads location and loads data. Any
 * denial skips loading. A denial shows the position-permissions dialog only if the denied
 * permissions are marked do-not-ask-again. Confirming that dialog passes the denied list on to the
 * permission settings flow.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import android.app.Activity
import android.content.Context
import belvetia.feature.fate.dialog.BelvetiaFatePositionPermissionsDialogFragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class FateHomeUserListFragmentRequestPermissionCallback(
    private val context: Context,
    private val fragment: BelvetiaFateHomeUserListFragment,
    owner: BelvetiaFateHomeUserListFragment
) : OnPermissionCallback {
    override fun onResult(grantedList: List<String>, deniedList: List<String>) {
        if (deniedList.isNotEmpty()) {
            // A context that is not an Activity skips the dialog silently.
            val activity = context as? Activity
            if (activity != null && XXPermissions.isDoNotAskAgainPermissions(activity, deniedList)) {
                BelvetiaFatePositionPermissionsDialogFragment.newInstance()
                    .setOnConfirmClickListener(FateHomeUserListFragmentStartPermissionLambda(fragment, deniedList))
                    .show(fragment.childFragmentManager, "BelvetiaFatePositionPermissionsDialogFragment")
            }
            // Every denial stops here, whether or not the dialog was shown, so data is not loaded.
            return
        } else {
            fragment.uploadLocationLoadData()
        }
    }
}
