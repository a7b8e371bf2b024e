/*
 * Prompts a logged-in user to bind a phone by opening a bind page when the server reports it is
 * needed. checkAndShow asks the model, and on a needBind result waits 500 ms on the shared handler
 * before calling showBindPhoneActivity. The isShowing flag blocks further prompts until
 * onBindPhoneClosed resets it or the launch throws.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.content.Intent

import com.jaltavel.mjy.ui.activity.BelvetiaBindPhoneActivity

import belvetia.app.data.bean.CheckPhoneBindPageRes

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.model.BelvetiaCheckPhoneBindModel

import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

object BelvetiaBindPhoneHelper {
    private val model by lazy { BelvetiaCheckPhoneBindModel() }
    internal var isShowing = false

    fun checkAndShow(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        if (isShowing) return
        if (!CacheData.isLogin) return

        model.checkPhoneBindPage(object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, detail: String?, code: Int, num: Int?, extra: Any?, flag: Int) {
                if (data != null && data is CheckPhoneBindPageRes && data.needBind) {
                    BelvetiaZyBaseAgent.HANDLER.postDelayed({
                        // Rechecked after the delay, since another call may have opened the page
                        // meanwhile; showBindPhoneActivity also rechecks that the activity is
                        // still alive.
                        if (!isShowing) {
                            showBindPhoneActivity(activity, data.subtitle)
                        }
                    }, 500L)
                }
            }

            override fun onFail(message: String?, code: Int, data: Any?, flag: Int) {}
        })
    }

    internal fun showBindPhoneActivity(activity: Activity?, subtitle: String?) {
        if (activity == null || activity.isFinishing) return
        if (isShowing) return
        // Set before launching so a later check cannot open a second page; the catch resets it so
        // a failed launch does not block future prompts.
        isShowing = true
        try {
            val intent = Intent(activity, BelvetiaBindPhoneActivity::class.java)
            if (subtitle != null) {
                intent.putExtra("subtitle", subtitle)
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            isShowing = false
        }
    }

    /**
     * Must be called when the bind page closes; otherwise isShowing stays true and no further
     * prompts appear.
     */
    fun onBindPhoneClosed() {
        isShowing = false
    }
}
