/*
 * Forwards every request outcome unchanged to the optional callback, leaving the caller to judge
 * the code.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

/**
 * 家族列表查询回调
 */
class SearchFamilyListCallback(private val callBackAny: BelvetiaCallBackAny?) :
    BelvetiaRequestDataBack {
    override fun onSuccess(
        data: Any?,
        msg: String?,
        extraMsg: String?,
        code: Int,
        count: Int?,
        extra: Any?,
        flag: Int,
    ) {
        callBackAny?.onBack(code,msg,data)
    }

    override fun onFail(msg: String?, code: Int, extra: Any?, flag: Int) {
        // Failures reuse onBack with null data, so the receiver tells them apart by code and
        // message.
        callBackAny?.onBack(code,msg,null)
    }

}
