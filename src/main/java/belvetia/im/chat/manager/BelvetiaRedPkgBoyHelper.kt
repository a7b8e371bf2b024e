package belvetia.im.chat.manager

import belvetia.im.chat.chatpage.ChatPagePresenter
import com.tencent.imsdk.v2.V2TIMMessage
import talnobex.belvetia.chat.app.utils.AppUtils

/**
 * Red-packet task on the man's side of a private chat: remembers the latest message she sent
 * that is still unanswered and his reply to it; a reply to a waiting message refreshes the task.
 */
class BelvetiaRedPkgBoyHelper {

    private var receiveMessage: V2TIMMessage? = null
    private var answerMessage: V2TIMMessage? = null

    fun init() {
        receiveMessage = null
        answerMessage = null
    }

    fun getReceiveMessage(): V2TIMMessage? = receiveMessage

    fun setReceiveMessage(message: V2TIMMessage?) {
        receiveMessage = message
    }

    fun getAnswerMessage(): V2TIMMessage? = answerMessage

    fun setAnswerMessage(message: V2TIMMessage?) {
        answerMessage = message
    }

    /**
     * A new message of the chat: hers waits for a reply, his reply to a waiting one counts.
     */
    fun receiver(presenter: ChatPagePresenter, message: V2TIMMessage?) {
        if (AppUtils.isReceiveMessage(message)) {
            if (receiveMessage == null) {
                receiveMessage = message
            }
        } else if (AppUtils.isReplyMessage(message) && receiveMessage != null) {
            receiveMessage = null
            answerMessage = message
            presenter.requestRedPkgTask()
        }
    }
}
