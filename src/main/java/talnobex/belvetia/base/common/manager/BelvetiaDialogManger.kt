package talnobex.belvetia.base.common.manager

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

/**
 * Dismisses dialogs safely: only a showing dialog whose activity is still alive.
 */
object BelvetiaDialogManger {

    @JvmStatic
    fun dismiss(dialog: Dialog?) {
        if (dialog == null || !dialog.isShowing) return
        var context = dialog.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        dialog.dismiss()
    }
}
