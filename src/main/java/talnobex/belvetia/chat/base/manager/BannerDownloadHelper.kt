/*
 * Loads a banner image from a URL and delivers the result through the callback, delegating
 * entirely to BelvetiaLoadImageUtil.load.
 */
package talnobex.belvetia.chat.base.manager

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackBitmap

class BannerDownloadHelper {
    private val tag = "BannerDownloadHelper_"

    fun addTask(url:String, callback: BelvetiaCallbackBitmap) {
        BelvetiaLoadImageUtil.load(url,callback)
    }
}
