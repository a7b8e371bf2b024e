/*
 * Keeps at most one showing progress dialog per activity, held weakly; stop closes it and forgets
 * the entry.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.app.ProgressDialog
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The "uploading" progress dialog of the publish pages: handle (or upload) shows it on a page, stop
 * closes it.
 */
object BelvetiaUploadDialog {

    /**
     * The dialog is held weakly because it keeps its activity as context, which would otherwise
     * keep the weak key alive.
     */
    private val dialogs = WeakHashMap<Activity, WeakReference<ProgressDialog>>()

    @JvmStatic
    fun handle(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        // Repeated calls while it shows create no second dialog.
        if (dialogs[activity]?.get()?.isShowing == true) return
        val dialog = ProgressDialog(activity)
        dialog.setMessage("上传中…")
        dialog.setCancelable(false)
        dialog.show()
        dialogs[activity] = WeakReference(dialog)
    }

    @JvmStatic
    fun upload(activity: Activity?) = handle(activity)

    @JvmStatic
    fun stop(activity: Activity?) {
        if (activity == null) return
        val dialog = dialogs.remove(activity)?.get() ?: return
        // On a destroyed page the entry is only dropped, with no dismiss.
        if (dialog.isShowing && !activity.isDestroyed) dialog.dismiss()
    }
}
