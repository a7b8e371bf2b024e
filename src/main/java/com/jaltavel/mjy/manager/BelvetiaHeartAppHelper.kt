/*
 * Sends a heartbeat upload for the logged-in user, throttled by a running tick count and by values
 * the server returns. uploadStartApp is called with that count: when the start manager's
 * heartUploadState is 1 it flips it to 2 and sends one heartbeat after one second, otherwise it
 * sends only when the count is a multiple of heartTime. Each successful reply replaces heartTime,
 * TotalTime and a stored location interval, while a failure puts heartTime back to 5.
 */
package com.jaltavel.mjy.manager

import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatActivity
import belvetia.app.data.bean.HeartTime
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.SpUtils2
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaHeartAppHelper {

    /**
     * Send interval measured in uploadStartApp counts; 5 until a reply sets it.
     */
    private var heartTime = 5

    fun uploadStartApp(count: Int) {

        // A user id of 0 means no logged-in user, so nothing is sent.
        if (talnobex.com.zysj.mjy.data.CacheData.mUserId == 0L) {
            return
        }

        // State 1 is switched to 2 before posting, so only one delayed heartbeat is scheduled;
        // later calls fall through to the modulo check.
        if (BelvetiaStartAppManager.getInstance().heartUploadState == 1) {
            BelvetiaStartAppManager.getInstance().heartUploadState = 2
            BelvetiaZyBaseAgent.HANDLER.postDelayed({
                requestHeart()
            }, 1000)
        } else {
            // With heartTime 5, counts 5, 10, 15 send; if a reply sets a to 3, counts 3, 6, 9 send
            // instead.
            if (count % heartTime == 0) {
                requestHeart()
            }
        }
    }

    private fun requestHeart() {

        val pagePath = CacheData.pagePathActivity

        if (AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity())) {
            return
        }
        // TotalTime is in seconds and 0 or less disables the idle cutoff; with TotalTime 60 and
        // the last home touch 70000 ms ago, 70000 > 60000 so the heartbeat is skipped.
        if (TotalTime <= 0 || (System.currentTimeMillis() - CacheData.touchHomeTime <= TotalTime * 1000)) {
            val params = talnobex.com.zysj.mjy.request.RequestManager.uploadHeart(
                talnobex.com.zysj.mjy.data.CacheData.mUserId,
                ActivityUtils.topActivity.let {
                    // The second argument is 2 while the family chat screen is on top, otherwise
                    // 0.
                    if (it is BelvetiaFamilyChatActivity) {
                        2
                    } else
                        0
                }, null,
                object : RequestBack() {
                    override fun onFail(msg: String, code: Int, count: Int) {
                        super.onFail(msg, code, count)
                        heartTime = 5
                    }

                    override fun onSuccess(obj: Any, msg: String, code: Int, count: Int) {
                        super.onSuccess(obj, msg, code, count)
                        val heartT: HeartTime? = (obj as? HeartTime)
                        // A reply that is not a HeartTime, or has no a, falls back to 5.
                        heartTime = heartT?.a ?: 5
                        heartT?.let { setTotalTime(it.c) }
                        // d is in seconds and is stored as milliseconds.
                        heartT?.d?.let {
                            SpUtils2.putLong(
                                BelvetiaSpKey.KEY_LOCATION_TIME,
                                it * 1000
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Idle window in seconds, set from field c of each heartbeat reply.
     */
    private var TotalTime = 0L
    fun setTotalTime(l: Long) {
        TotalTime = l
    }
}
