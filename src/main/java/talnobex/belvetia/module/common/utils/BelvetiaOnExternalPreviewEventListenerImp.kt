/*
 * Implements the external preview listener with no behavior: deleting a previewed item does
 * nothing, and returning false from the long-press download handler reports it as not handled.
 */
package talnobex.belvetia.module.common.utils

import android.content.Context

import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia
import talnobex.belvetia.pictureselector.selector.core.interfaces.OnExternalPreviewEventListener

class BelvetiaOnExternalPreviewEventListenerImp : OnExternalPreviewEventListener {
    override fun onPreviewDelete(position: Int) {
    }

    override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
        return false
    }
}
