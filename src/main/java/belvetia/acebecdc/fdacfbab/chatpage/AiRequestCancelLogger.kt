/*
 * Invokable action that writes one debug line, under the presenter's tag, saying the AI request
 * was cancelled.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.im.chat.chatpage.ChatPagePresenter

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
internal class AiRequestCancelLogger(
    private val presenter: ChatPagePresenter
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(presenter.tag, "AI请求已被取消，停止执行")
    }
}
