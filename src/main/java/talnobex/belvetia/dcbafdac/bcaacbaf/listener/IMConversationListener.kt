/*
 * Declares conversation callbacks using Tencent IM SDK types: new, changed and deleted
 * conversations, unread-count changes overall or by filter, and the start, end and failure of
 * server sync.
 */
package talnobex.belvetia.dcbafdac.bcaacbaf.listener

import com.tencent.imsdk.v2.V2TIMConversationListFilter

/**
 * onConversationDeleted is the only member without a default body, so every implementer must
 * supply it; conversation lists are star-projected and need casting.
 */
interface IMConversationListener {
    /**
     * 新增会话通知
     */
    fun onNewConversation(conversationList: List<*>?) {}

    /**
     * 会话发生变化
     */
    fun onConversationChanged(conversationList: List<*>?) {}

    /**
     * 会话被删除
     */
    fun onConversationDeleted(conversationIDList: List<String?>?)

    /**
     * 未读消息总数变更通知
     */
    fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {}

    /**
     * 根据过滤器统计的未读消息数发生变化通知
     */
    fun onUnreadMessageCountChangedByFilter(filter: V2TIMConversationListFilter?, totalUnreadCount: Long) {}

    /**
     * 开始同步服务器会话
     */
    fun onSyncServerStart() {}

    /**
     * 同步服务器会话结束
     */
    fun onSyncServerFinish() {}

    /**
     * 同步服务器会话失败
     */
    fun onSyncServerFailed() {}
}
