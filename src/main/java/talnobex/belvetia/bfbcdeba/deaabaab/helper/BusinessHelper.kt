package talnobex.belvetia.bfbcdeba.deaabaab.helper

import android.app.Activity
import android.app.Dialog
import com.blankj.utilcode.util.ActivityUtils
import talnobex.belvetia.app.common.base.BelvetiaIBaseActivityBusinessService
/**
 * 一些业务帮助类
 *
 */
object BusinessHelper {

    /**
     * Uses the top activity when none is given. The dialog is only registered if that activity
     * implements BelvetiaIBaseActivityBusinessService; otherwise the call does nothing.
     */
    @JvmStatic
    fun addPageDialog(dialog: Dialog?, activity: Activity? = null) {
        val act = activity ?: ActivityUtils.getTopActivity()
        if (act is BelvetiaIBaseActivityBusinessService) {
            act.addDialog(dialog)
        }
    }
}
