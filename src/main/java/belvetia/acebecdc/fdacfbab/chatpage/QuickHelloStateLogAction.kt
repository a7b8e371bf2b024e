/*
 * Invokable action that prints the quick greeting result and the elapsed milliseconds under the
 * presenter's tag.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.im.chat.chatpage.ChatPagePresenter

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
internal class QuickHelloStateLogAction(
    private val presenter: ChatPagePresenter,
    private val resultData: Any?,
    private val startTime: Long
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.print(presenter.tag, "当前的快捷招呼状态啊,结果：$resultData")
        // Elapsed time is measured when invoked. For example, startTime 1000 and a current time of
        // 1250 logs 250.
        BelvetiaLogUtil.print(presenter.tag, "当前的快捷招呼状态啊：time:${System.currentTimeMillis() - startTime}")
    }
}
