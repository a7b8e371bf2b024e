/*
 * Writes one fixed gift-status success line under the activity's TAG; it needs nothing but the
 * activity.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class UploadGiftStatusLog(private val activity: CallActivity) :
    Function0<Unit> {
    override fun invoke() {
        BelvetiaLogUtil.d(activity.TAG, "上报礼物状态：成功5")
    }
}
