/*
 * Handles the result of one request for AI content by token and retries failed ones on a timer
 * until a limit is hit or the presenter reports the request as cancelled. The retry counter is a
 * Ref.IntRef, so every retry callback for one token shares and updates the same count. Each retry
 * goes back through the presenter's execute method with the same token, counter and limits, and
 * that request ends up here again. Once the request is cancelled, no further result is passed to
 * resultBack.
 */
package belvetia.im.chat.chatpage

import android.os.Handler
import android.os.Looper

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import kotlin.jvm.internal.Ref

/**
 * 重试请求回调
 * 处理重试请求的成功和失败回调
 */
class RetryRequestCallback(
    private val resultBack: BelvetiaCallBackAny?,
    private val presenter: ChatPagePresenter,
    private val currentRetryCount: Ref.IntRef,
    private val token: String,
    private val maxRetryCount: Int,
    private val retryIntervalSeconds: Int
) : BelvetiaRequestDataBack {

    override fun onFail(
        msg: String?,
        code: Int,
        customData: Any?,
        customFlag: Int
    ) {
        // A transport failure is not retried: it reports at once with the presenter's aiLoadError
        // text in place of msg.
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
        // 在处理回调前检查是否已被取消
        if (presenter.isAiRequestCancelled) {
            // The cancel check runs before any state change, so a late response changes neither
            // the counter nor the token's used mark.
            presenter.logIfEnabled { 
                BelvetiaLogUtil.d(
                    presenter.tag,
                    "AI请求已被取消，忽略回调"
                ) 
            }
            return
        }
        
        // Only code 0 counts as success; any other code takes the retry path.
        if (code == 0) {
            // 请求成功，重置计数器
            currentRetryCount.element = 0
            
            // 标记当前token为已使用
            if (presenter.cachedAiTokenRsp?.a == token) {
                // The token is marked used only when it is still the presenter's cached one, so
                // responses for uncached tokens leave that cache alone.
                presenter.markTokenAsUsed()
                presenter.logIfEnabled { 
                    BelvetiaLogUtil.d(
                        presenter.tag,
                        "AI内容加载成功，标记token为已使用"
                    ) 
                }
            }
            
            resultBack?.onBack(code, msg, resultData)
        } else {
            // 请求失败，检查是否还有重试机会
            if (currentRetryCount.element < maxRetryCount && !presenter.isAiRequestCancelled) {
                // With maxRetryCount 3, failures at counts 0, 1 and 2 each schedule a retry, and
                // the fourth failure, at count 3, is reported as final.
                currentRetryCount.element++
                
                // 创建主线程Handler，延迟后重试
                presenter.currentAiRequestHandler = Handler(Looper.getMainLooper())
                // The Handler is kept in a presenter field, replacing any earlier one; a
                // retryIntervalSeconds of 2 gives a 2000 ms delay.
                presenter.currentAiRequestHandler?.postDelayed({
                    retryRequestAfterDelay(presenter, token, resultBack, currentRetryCount, maxRetryCount, retryIntervalSeconds)
                }, retryIntervalSeconds * 1000L)
            } else if (!presenter.isAiRequestCancelled) {
                // 重试次数用完，返回最终失败结果
                resultBack?.onBack(code, msg, customData)
            }
            // 如果请求已被取消，不返回失败结果
        }
    }
    
    companion object {
        /**
         * 延迟后重试请求
         */
        private fun retryRequestAfterDelay(
            presenter: ChatPagePresenter,
            token: String,
            resultBack: BelvetiaCallBackAny?,
            currentRetryCount: Ref.IntRef,
            maxRetryCount: Int,
            retryIntervalSeconds: Int
        ) {
            // 检查是否已被取消
            if (!presenter.isAiRequestCancelled) {
                // Cancellation is checked again when the delay ends, because it may have been set
                // while the retry was waiting.
                presenter.requestAiContentByTokenWithRetryExecuteRequest(
                    token, resultBack, currentRetryCount, maxRetryCount, retryIntervalSeconds
                )
            } else {
                presenter.logIfEnabled { 
                    BelvetiaLogUtil.d(
                        presenter.tag,
                        "AI请求已被取消，停止重试"
                    ) 
                }
            }
        }
    }
}
