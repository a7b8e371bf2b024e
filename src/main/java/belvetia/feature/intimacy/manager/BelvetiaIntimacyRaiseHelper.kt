package belvetia.feature.intimacy.manager

import com.tencent.imsdk.v2.V2TIMMessage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Queues the intimacy-raise messages of "intimacy_service" until they are shown; cleared on quit.
 */
object BelvetiaIntimacyRaiseHelper {

    private val queue = CopyOnWriteArrayList<V2TIMMessage>()

    fun add(message: V2TIMMessage?) {
        if (message == null || queue.any { it.msgID == message.msgID }) return
        queue.add(message)
    }

    fun quit() {
        queue.clear()
    }
}
