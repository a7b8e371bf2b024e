/*
 * Handles both transport-level HTTP failures and API-level errors by logging them as warnings
 * under one shared tag. The two differ only by message prefix, and nothing else is done with them.
 */
package com.jaltavel.mjy.app.global

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.ability.BelvetiaIHttpStatusErrorListener

class BelvetiaGlobalHttpStatusErrorHelper : BelvetiaIHttpStatusErrorListener {

    private val TAG = "Http====Message"

    override fun handleHttpError(errorCode: Int, errorMsg: String) {
        BelvetiaLogUtil.w(TAG, "网络请求异常 ==》errorCode：$errorCode errorMsg：$errorMsg")
    }

    override fun handleApiError(errorCode: Int, errorMsg: String) {
        BelvetiaLogUtil.w(TAG, "API接口异常 ==》errorCode：$errorCode errorMsg：$errorMsg")
    }
}
