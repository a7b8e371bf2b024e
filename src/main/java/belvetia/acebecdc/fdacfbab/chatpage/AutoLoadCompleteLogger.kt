/*
 * Invokable action that logs, under the presenter's tag, that automatic message loading finished
 * and the AI token counts as used.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.im.chat.chatpage.ChatPagePresenter

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
internal class AutoLoadCompleteLogger(
    private val presenter: ChatPagePresenter
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(presenter.tag, "自动加载消息完成，标记AI token为已使用")
    }
}
