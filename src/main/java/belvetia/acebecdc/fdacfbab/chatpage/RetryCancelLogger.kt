/*
 * Invokable action that logs, under the presenter's tag, that the retry request was cancelled and
 * execution stops.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.im.chat.chatpage.ChatPagePresenter

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
internal class RetryCancelLogger(
    private val presenter: ChatPagePresenter
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(presenter.tag, "重试请求已被取消，停止执行")
    }
}
