/*
 * Presenter for video pools. Each public method makes one BelvetiaDatingVideoModel request and
 * turns its BelvetiaRequestDataBack reply into a call on the nullable view. A reply with code 0
 * goes to the view, and other codes go to BelvetiaSettingUtil.errorCode or view.onFail. Transport
 * failures are dropped except in getVideoPoolList. A loaded pool list is also given to one of
 * three lazily built download helpers, chosen by the request's poolType, which queue each item's
 * video URL. onDestroy releases only the model.
 */
package talnobex.com.zysj.mjy.mvp.presenter

import android.app.Activity
import android.text.TextUtils

import belvetia.app.data.bean.CheckDiscountsVideoPoolRes
import belvetia.app.data.bean.GetDiscountsVideoPoolStatusRes
import belvetia.app.data.bean.VideoPoolItem
import belvetia.app.data.bean.VideoPoolList
import belvetia.app.data.bean.VideoPoolReq

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDatingVideoView
import talnobex.com.zysj.mjy.mvp.model.BelvetiaDatingVideoModel
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil

class BelvetiaDatingVideoPre(var view: BelvetiaDatingVideoView?) {

    private val model by lazy { BelvetiaDatingVideoModel() }

    /**
     * Each helper is built on first use with its own string key, so a pool type that is never
     * loaded never creates its helper.
     */
    private val highBeautyDownLoader by lazy{ BelvetiaVideoDownloadHelper("videoHighBeauty") }

    private val specialOfferDownLoader by lazy{BelvetiaVideoDownloadHelper("videoSpecialOffer")}

    private val activeDownLoader by lazy{BelvetiaVideoDownloadHelper("videoActive")}

    /**
     * integer defaults to 0 and goes to the model with type unchanged. On code 0 the view is told
     * the same type, and a non-empty server message is shown as a toast.
     */
    fun updateDiscountsVideoPool(activity: Activity?, type: Int, integer: Int = 0) {
        model.updateDiscountsVideoPool(type, integer, object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extra: String?,
                code: Int,
                dataType: Int?,
                obj: Any?,
                retryCount: Int
            ) {
                if (code == 0) {
                    view?.updateDiscountsVideoPool(type)
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg)
                    }
                } else {
                    BelvetiaSettingUtil.errorCode(code, activity, msg)
                }
            }

            override fun onFail(msg: String?, code: Int, obj: Any?, retryCount: Int) {
            }

        })
    }

    fun checkDiscountsVideoPoolResult(activity: Activity?) {
        model.checkDiscountsVideoPoolResult(object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, type: Int?, obj: Any?, retryCount: Int) {
                if (code == 0) {
                    // A null data with code 0 makes no view call at all.
                    data?.let { view?.getVideoPoolPrice(it as CheckDiscountsVideoPoolRes) }
                } else {
                    BelvetiaSettingUtil.errorCode(code, activity, msg)
                }
            }

            override fun onFail(msg: String?, code: Int, obj: Any?, retryCount: Int) {
            }
        })
    }

    fun getVideoPoolList(request: VideoPoolReq, tag: String) {
        model.getVideoPoolList(request, object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extra: String?,
                code: Int,
                type: Int?,
                obj: Any?,
                retryCount: Int
            ) {
                if (code == 0) {
                    data?.let {
                        // The view is told before downloads are queued. The download step still
                        // runs when view is null, since only the view calls are null-safe.
                        view?.onSuccess(it as VideoPoolList)
                        downloadVideo(it as VideoPoolList,request.poolType)
                    }
                } else {
                    // A server error and a transport failure both reach the view the same way, as
                    // onFail with the code and message.
                    view?.onFail(code, msg)
                }
            }

            override fun onFail(msg: String?, code: Int, obj: Any?, retryCount: Int) {
                view?.onFail(code, msg)
            }

        })
    }

    // The pool type decides which downloader caches the videos
    private fun downloadVideo(data: VideoPoolList, b: Int) {
        // A null or empty item list returns before any helper is touched, so no lazy helper is
        // built for it.
        val list = data.items ?: return
        if(list.size == 0 ) return
        // poolType 1, 2 and 3 select the special offer, high beauty and active helpers; any other
        // value downloads nothing.
        when(b){
            1 -> startDownloadVideo(specialOfferDownLoader,list)
            2 -> startDownloadVideo(highBeautyDownLoader,list)
            3 -> startDownloadVideo(activeDownLoader,list)
        }
    }

    private fun startDownloadVideo(downloader: BelvetiaVideoDownloadHelper, list: List<VideoPoolItem>) {
        for (content in list) {
            // Items with an empty videoUrl are skipped. The rest become full URLs through
            // AppUtils.getCompletePath before queueing, so three items with one blank URL add two
            // tasks.
            if (!TextUtils.isEmpty(content.videoUrl)) {
                val url = AppUtils.getCompletePath(content.videoUrl)
                downloader.addTask(url)
            }
        }
    }

    fun getDiscountsVideoPoolStatus(activity: Activity?) {
        model.getDiscountsVideoPoolStatus(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extra: String?,
                code: Int,
                type: Int?,
                obj: Any?,
                retryCount: Int
            ) {
                if (code == 0) {
                    data?.let { view?.getDiscountsVideoPoolStatus((it as GetDiscountsVideoPoolStatusRes)) }
                } else {
                    BelvetiaSettingUtil.errorCode(code, activity, msg)
                }
            }

            override fun onFail(msg: String?, code: Int, obj: Any?, retryCount: Int) {

            }

        })
    }

    fun onDestroy() {
        model.onDestroy()
    }

}
