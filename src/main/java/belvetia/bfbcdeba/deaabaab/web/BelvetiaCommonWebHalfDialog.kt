/*
 * Web dialog pinned to the bottom of the screen at half the display height; newInstance builds its
 * arguments with webArgs.
 */
package belvetia.bfbcdeba.deaabaab.web

import android.view.Gravity
import belvetia.common.lib.web.BelvetiaCommonWebDialog

/**
 * The H5 dialog at half the screen height, at the bottom.
 */
class BelvetiaCommonWebHalfDialog : BelvetiaCommonWebDialog() {

    companion object {
        @JvmStatic
        fun newInstance(url: String, source: String): BelvetiaCommonWebHalfDialog =
            BelvetiaCommonWebHalfDialog().apply { arguments = webArgs(url, source) }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * A 2400 px tall display gives a 1200 px dialog.
     */
    override fun heightOf(): Int = resources.displayMetrics.heightPixels / 2
}
