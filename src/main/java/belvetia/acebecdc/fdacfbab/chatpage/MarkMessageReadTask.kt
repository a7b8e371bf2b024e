/*
 * Marks the peer's messages as read, as a suspending step. It checks that the caller's scope is
 * still active, logs each message's flags and content when logging is on, then drops the user's
 * own messages and passes the rest to the IM utility.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.im.chat.chatpage.ChatPagePresenter

import com.tencent.imsdk.v2.V2TIMMessage

import belvetia.im.chat.util.BelvetiaIMNAppUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

import java.util.ArrayList

internal class MarkMessageReadTask(
    private val messages: List<V2TIMMessage>,
    private val presenter: ChatPagePresenter
) {
    suspend fun markRead(scope: CoroutineScope) {
        // Throws CancellationException if the scope was cancelled, so a closed page does no
        // logging or read marking.
        scope.ensureActive()
        if (BelvetiaConfigValue.isOpenLog) {
            for (v2TIMMessage in messages) {
                BelvetiaLogUtil.d(
                    presenter.tag,
                    "当前的消息信息历史记录的规则：" + v2TIMMessage.isSelf + "--" + v2TIMMessage.isRead + "--" + v2TIMMessage.isPeerRead
                )
                BelvetiaLogUtil.d(
                    presenter.tag,
                    "当前的消息信息历史记录的规则：" + AppUtils.getContent(v2TIMMessage)
                )
            }
        }
        // Keeps only messages that are not self-sent. If every message is the user's own, an empty
        // list is passed on.
        val noMyMessages = ArrayList<V2TIMMessage>()
        for (v2TIMMessage in messages) {
            if (!v2TIMMessage.isSelf) {
                noMyMessages.add(v2TIMMessage)
            }
        }
        BelvetiaIMNAppUtil.setMessagePeerRead(noMyMessages)
    }

}
