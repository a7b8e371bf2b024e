/*
 * Loads the switch configuration through the presenter in two modes. init keeps retrying: each
 * failure schedules another attempt 5 seconds later for as long as the home page is not finished.
 * Its first response marks hasInit, and a status-0 switchConfigRes is passed to HomeInit.initData.
 * update makes one attempt, stores a status-0 result with HomeInit.saveData and hands it to the
 * optional callback.
 */
package talnobex.com.zysj.mjy.utils

import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter

import belvetia.app.data.bean.switchConfigRes
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackConfig

import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaHomeInitHelper(private val presenter: BelvetiaHomePagePresenter) {
    /**
     * Set on the first successful response even when its status is non-zero, and stays false while
     * failures keep retrying.
     */
    var hasInit = false

    /**
     * 请求失败后延迟 5s 重试，页面未结束时一直请求到成功
     * */
    fun init() {
        presenter.switchConfig(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                result: Any?,
                resultMsg: String?,
                controlMsg: String?,
                status: Int,
                total: Int?,
                params: Any?,
                responseCode: Int
            ) {
                hasInit = true
                if (status == 0) {
                    if (result != null && result is switchConfigRes) {
                        HomeInit.initData(result, null)
                    }
                }
            }

            override fun onFail(resultMsg: String?, errorType: Int, result: Any?, status: Int) {
                // Each retry calls init again with a fresh callback object; the loop stops only
                // when a response succeeds or the page is finished.
                BelvetiaZyBaseAgent.HANDLER.postDelayed({
                    if (!AppUtils.isPageFinish(HomePageData.getPage()))
                        init()
                }, 5000)
            }
        })
    }

    fun update(callback: BelvetiaCallbackConfig?) {
        presenter.switchConfig(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                result: Any?,
                resultMsg: String?,
                controlMsg: String?,
                status: Int,
                total: Int?,
                params: Any?,
                responseCode: Int
            ) {
                // With a non-zero status or an unexpected result type, neither branch runs, so the
                // callback is never invoked.
                if (status == 0) {
                    if (result != null && result is switchConfigRes) {
                        HomeInit.saveData(result)
                        callback?.callback(result)
                    }
                }
            }

            override fun onFail(resultMsg: String?, errorType: Int, result: Any?, status: Int) {
                // A failure is reported as null, and no retry follows.
                callback?.callback(null)
            }
        })
    }
}
