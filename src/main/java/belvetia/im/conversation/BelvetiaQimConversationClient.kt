/*
 * Fans out conversation events from the Tencent IM SDK's conversation manager to registered
 * IMConversationListener instances. When the object is first initialized, one
 * V2TIMConversationListener is added to the SDK. Its callbacks forward their arguments unchanged
 * to the shared listenerList, in registration order. Most callbacks report a log line before
 * forwarding. Listeners join through register, which ties their removal to a ViewModel being
 * cleared, and ListenerLifecycleObserver removes them when a lifecycle is destroyed.
 */
package belvetia.im.conversation

import androidx.lifecycle.ViewModel
import belvetia.im.client.addCloseable

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListFilter
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.dcbafdac.bcaacbaf.listener.IMConversationListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BelvetiaQimConversationClient {
    /**
     * This list is shared with ListenerLifecycleObserver, which removes entries from it. An entry
     * stays until a ViewModel closeable or a lifecycle destroy callback removes it.
     */
    internal val listenerList = mutableListOf<IMConversationListener>()

    /**
     * Adds the listener once and removes it when the ViewModel's closeables run on clear. A
     * listener already present (by equals) is ignored. A second call with another ViewModel
     * therefore registers no second removal, and clearing the first ViewModel removes the listener
     * for both.
     */
    fun register(event: String, viewModel: ViewModel, listener: IMConversationListener) {
        if (listenerList.contains(listener)) {
            return
        }
        listenerList.add(listener)
        viewModel.addCloseable {
            listenerList.remove(listener)
        }
    }


    /**
     * Held in a property so that the same instance built here is the one handed to the
     * conversation manager in init.
     */
    private val conversationListener = object : V2TIMConversationListener() {
        override fun onSyncServerStart() {
            super.onSyncServerStart()
            BelvetiaLogUtil.reportLog(
                "BelvetiaQimConversationClient",
                "同步服务器会话开始"
            )
            listenerList.forEach {
                it.onSyncServerStart()
            }
        }

        override fun onSyncServerFinish() {
            super.onSyncServerFinish()
            BelvetiaLogUtil.reportLog(
                "BelvetiaQimConversationClient",
                "同步服务器会话完成"
            )
            listenerList.forEach {
                it.onSyncServerFinish()
            }
        }

        override fun onSyncServerFailed() {
            super.onSyncServerFailed()
            BelvetiaLogUtil.reportLog(
                "BelvetiaQimConversationClient",
                "同步服务器会话失败"
            )
            listenerList.forEach {
                it.onSyncServerFailed()
            }
        }

        override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
            super.onNewConversation(conversationList)
            // Building the per-conversation summary string runs on Dispatchers.Default, off the
            // calling thread. Listeners below are still notified synchronously, so they may run
            // before this log line is reported.
            GlobalScope.launch(Dispatchers.Default) {
                BelvetiaLogUtil.reportLog(
                    "BelvetiaQimConversationClient",
                    "有会话新增：${conversationList?.size} 条->${
                        conversationList?.map {
                            "conversationID=${it.conversationID}, groupID=${it.groupID}, showName=${it.showName}, unreadCount=${it.unreadCount}, lastMessageTimestamp=${it.lastMessage?.timestamp}"
                        }
                    }"
                )
            }
            // Listeners receive the same list object that the logging coroutine above is reading.
            listenerList.forEach {
                it.onNewConversation(conversationList)
            }
        }

        override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
            super.onConversationChanged(conversationList)
            GlobalScope.launch(Dispatchers.Default) {
                BelvetiaLogUtil.reportLog(
                    "BelvetiaQimConversationClient",
                    "有会话更新：${conversationList?.size} 条->${
                        conversationList?.map {
                            "conversationID=${it.conversationID}, groupID=${it.groupID}, showName=${it.showName}, unreadCount=${it.unreadCount}, lastMessageTimestamp=${it.lastMessage?.timestamp}"
                        }
                    }"
                )
            }
            listenerList.forEach {
                it.onConversationChanged(conversationList)
            }
        }

        override fun onConversationDeleted(conversationIDList: MutableList<String>?) {
            super.onConversationDeleted(conversationIDList)
            BelvetiaLogUtil.reportLog(
                "BelvetiaQimConversationClient",
                "有会话被删除：$conversationIDList"
            )
            listenerList.forEach {
                it.onConversationDeleted(conversationIDList)
            }
        }

        // Unread-count changes are forwarded without any log report.
        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
            super.onTotalUnreadMessageCountChanged(totalUnreadCount)
            listenerList.forEach {
                it.onTotalUnreadMessageCountChanged(totalUnreadCount)
            }
        }

        override fun onUnreadMessageCountChangedByFilter(
            filter: V2TIMConversationListFilter?,
            totalUnreadCount: Long
        ) {
            super.onUnreadMessageCountChangedByFilter(filter, totalUnreadCount)
            listenerList.forEach {
                it.onUnreadMessageCountChangedByFilter(filter, totalUnreadCount)
            }
        }
    }

    /**
     * Runs on first access to the object, such as the first register call. Events raised before
     * that are not forwarded. The private listener is added only here.
     */
    init {
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
    }
}
