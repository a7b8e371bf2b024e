/*
 * Supplies banner data: requestBannerFamilyPlazaTop answers from the m value cached in
 * BelvetiaBannerInitData when it is present, and otherwise fetches through requestBannerList. That
 * method wraps BelvetiaBannerListModel.loadBannerList and forwards any non-null result with its
 * code, and only code-0 results are unpacked to their m field.
 */
package talnobex.com.zysj.mjy.mvp.presenter

import belvetia.app.data.bean.bannerList

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.BelvetiaBannerInitData
import talnobex.com.zysj.mjy.mvp.model.BelvetiaBannerListModel
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaBannerListPre {
    private val model by lazy { BelvetiaBannerListModel() }

    fun requestBannerFamilyPlazaTop(callBackAny: BelvetiaCallBackAny?){
        BelvetiaBannerInitData.getCacheData()?.m?.let {
            // The cached path answers at once with code 0 and an empty message, and no request is
            // made.
            callBackAny?.onBack(0,"",it)
            return
        }
        // The fetched result is not written back to that cache here.
        requestBannerList(object : BelvetiaCallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                when(code){
                    0->{
                        data?.let {
                            with(it as bannerList){
                                callBackAny?.run {
                                    onBack(code, msg, m)
                                }
                            }
                        }
                    }
                    else->{
                    }
                }
            }
        })
    }
    fun requestBannerList(callBackAny: BelvetiaCallBackAny?){
        model.loadBannerList(object : BelvetiaRequestDataBack {
            // Failures are swallowed, with no toast and no callback.
            override fun onFail(toastMsg: String?, code: Int, data: Any?, flag: Int) {
            }
            override fun onSuccess(

                data: Any?,
                body: String?,
                head: String?,
                code: Int,
                expire_time: Int?,
                extr: Any?,
                flag: Int
            ) {
                // Every code is forwarded, so callers must filter out non-zero codes themselves.
                data?.let {
                    callBackAny?.onBack(code, body, it)
                }
            }
        })
    }
    fun onDestroy() {
        model.onDestroy()
    }
}
