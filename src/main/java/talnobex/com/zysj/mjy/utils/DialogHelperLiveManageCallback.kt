/*
 * Live-room listener whose exit action asks the server to kick otherId from anchorId's room on
 * behalf of CacheData.mUserId; its red packet action does nothing.
 */
package talnobex.com.zysj.mjy.utils

import android.util.Log

import belvetia.core.base.bean.muteLiveRoomUserReq
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.data.CacheData

class DialogHelperLiveManageCallback(private val helper: DialogHelper, private val anchorId: Long, private val otherId: Long) : BelvetiaLiveRoomListener {
    override fun exitLiveRoom() {
        // The request runs via BelvetiaSchedulerUtils.ioToMain, so the subscribe callbacks below
        // run on the main thread. Errors are first retried by BelvetiaRetryWithDelay; only an
        // error that outlasts the retries reaches the error toast.
        helper.apiService.kickedLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, anchorId, otherId, -1))
            .compose(BelvetiaSchedulerUtils.ioToMain()).retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                Log.e("kickedLiveRoomUser",result.toString())
                // Both outcomes toast the server message, but only code 0 closes the dialog, so a
                // rejected kick leaves it open for another attempt.
                if (result.code == 0) {
                    ToastUtil.showToast(result.msg)
                    helper.dialog?.dismiss()
                } else {
                    ToastUtil.showToast(result.msg)
                }
            }, { t -> ToastUtil.showToast(t.message) })
    }

    override fun openLiveRed() {

    }
}
