/*
 * Invokable action that logs, under the presenter's tag, that the AI request was already cancelled
 * when its success callback ran.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.im.chat.chatpage.ChatPagePresenter

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
internal class AiSuccessCancelLogger(
    private val presenter: ChatPagePresenter
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(presenter.tag, "AI请求成功回调时已被取消，不处理结果")
    }
}
