/*
 * Receives the result of the request for an AI token and, when it yields a non-empty token, starts
 * the content request with retries by passing fields a, b and c to the presenter. Empty tokens and
 * failures go straight to resultBack with the presenter's aiLoadError text. The response is cached
 * on the presenter only when sceneType is 3.
 */
package belvetia.im.chat.chatpage

import belvetia.app.data.bean.GetAiTokenRsp
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
/**
 * Token 请求回调
 * 处理获取 AI token 请求的成功和失败回调
 */
class TokenRequestCallback(
    private val resultBack: BelvetiaCallBackAny?,
    private val presenter: ChatPagePresenter,
    private val sceneType: Int
) : BelvetiaRequestDataBack {

    override fun onFail(
        msg: String?,
        code: Int,
        customData: Any?,
        customFlag: Int
    ) {
        // A failure is passed through with the presenter's error text and is not retried.
        resultBack?.onBack(code, presenter.aiLoadError, customData)
    }

    override fun onSuccess(
        resultData: Any?,
        msg: String?,
        tipsMsg: String?,
        code: Int,
        msgCode: Int?,
        customData: Any?,
        customFlag: Int
    ) {
        // A success code with null data is reported as a failure, still carrying code 0.
        if (code == 0 && resultData != null) {
            // The cast assumes that any non-null result with code 0 is a GetAiTokenRsp.
            val rsp = resultData as GetAiTokenRsp
            if (!rsp.a.isNullOrEmpty()) {
                // 只有场景 3 下才缓存 AI token 对象
                if (sceneType == 3) {
                    // The cached response is what RetryRequestCallback compares with its token
                    // before marking that token as used.
                    presenter.cacheAiTokenRsp(rsp)
                    presenter.logIfEnabled { 
                        BelvetiaLogUtil.d(
                            presenter.tag,
                            "缓存AI token对象用于自动加载: ${rsp.a}"
                        ) 
                    }
                }
                
                // 使用带重试的请求方法
                presenter.requestAiContentByTokenWithRetry(rsp.a, rsp.b, rsp.c, resultBack)
            } else {
                // Null is passed as the data here, so this case carries no customData.
                resultBack?.onBack(code, presenter.aiLoadError, null)
            }
        } else {
            resultBack?.onBack(code, presenter.aiLoadError, customData)
        }
    }
}
