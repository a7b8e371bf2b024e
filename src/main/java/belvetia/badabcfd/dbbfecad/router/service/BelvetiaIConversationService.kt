/*
 * Contract over Tencent IM conversations: parsing sex and notification data, fetching remark
 * names, and producing last-message text. getRemarkName delivers its map through a callback, while
 * getLastImMsg suspends and may return null. Both results are keyed by String.
 */
package belvetia.badabcfd.dbbfecad.router.service

import com.tencent.imsdk.v2.V2TIMConversation
import belvetia.badabcfd.dbbfecad.bean.BelvetiaBasicsImUserInfo
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean

interface BelvetiaIConversationService {

    fun parseSex(conversationList: List<V2TIMConversation>?)
    fun notifyManagerParser(conversation: V2TIMConversation)

    fun getRemarkName(userIds: List<String>,callBack: (Map<String, BelvetiaBasicsImUserInfo>) -> Unit)
    suspend fun getLastImMsg(ids:List<String>):Map<String, BelvetiaBasicsImUserInfo>?

    fun getLastMessage(conversation: BelvetiaIMConversationBean.Conversation):String

    fun getLastMessage(conversation: V2TIMConversation):String
}
