/*
 * Serves conversation data from the Tencent IM SDK. getRemarkName fetches friend remarks
 * asynchronously and returns them through a callback. getLastImMsg loads conversations on the IO
 * dispatcher and builds per-user entries whose preview text comes from getLastMessage, which turns
 * a conversation's last message into display text. The other methods pass conversations straight
 * on to helper managers.
 */
package talnobex.com.zysj.mjy.router

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.tencent.imsdk.conversation.BelvetiaConversationUtil
import com.tencent.imsdk.conversation.IMConversationManager
import com.tencent.imsdk.conversation.NotifyManager
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

import belvetia.badabcfd.dbbfecad.bean.BelvetiaBasicsImUserInfo
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIConversationService
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean

import talnobex.belvetia.message.conversation.repository.BelvetiaConversationIMRepository
import talnobex.belvetia.baaecfeb.ecafbacu.result.BelvetiaConversationResult
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

import java.lang.reflect.Type

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 用户信息的Service
 */
class BelvetiaAppConversationService : BelvetiaIConversationService {
    /**
     * 获取备注信息
     * @param userIds List<String>
     * @param callBack Function1<Map<String, BelvetiaBasicsImUserInfo>, Unit>
     */
    override fun getRemarkName(
        userIds: List<String>,
        callBack: (Map<String, BelvetiaBasicsImUserInfo>) -> Unit
    ) {
        // Results arrive asynchronously on the SDK callback, and the map is keyed by each friend's
        // userID, so a repeated ID keeps only the last result.
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIds, object :
            V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
            override fun onSuccess(v2TIMFriendInfoResults: List<V2TIMFriendInfoResult>) {
                val map = HashMap<String, BelvetiaBasicsImUserInfo>()
                v2TIMFriendInfoResults.forEach {
                    val info = it.friendInfo
                    // Only the remark and userID are filled, with a null remark or ID turned into
                    // an empty string; the third field is left empty and the last one zero.
                    map[info.userID] = BelvetiaBasicsImUserInfo(
                        info.friendRemark ?: "",
                        info.userID ?: "",
                        "",
                        0
                    )
                }
                callBack(map)
            }

            override fun onError(code: Int, desc: String) {
                BelvetiaLogUtil.e("BelvetiaAppConversationService", "onError: code  = $code desc  = $desc")
            }
        })
    }

    override suspend fun getLastImMsg(list: List<String>): Map<String, BelvetiaBasicsImUserInfo>? {
        // Returns null for an empty input list, a failed query or no conversations; otherwise it
        // returns a map, which can still be empty if no conversation's user ID matches the input.
        if (list.isEmpty()){
            return null
        }
        return withContext(Dispatchers.IO){
            val imConversationIdList = list.map {
                // IDs get the c2c_ conversation prefix unless they already contain it in any
                // letter case, so "1001" becomes "c2c_1001" while "C2C_1001" is kept as is.
                if (it.contains("c2c_",true)) it else "c2c_$it"
            }
            //获取列表
            val result = BelvetiaConversationIMRepository().getConversationList(imConversationIdList)
            val conversationList = when(result) {
                is BelvetiaConversationResult.Success -> {
                    // A successful result whose data is not a List yields null here, which leads
                    // to the null return below.
                    result.data as? List<V2TIMConversation>
                }
                is BelvetiaConversationResult.Failure -> {
                    null
                }
            }
            if (conversationList.isNullOrEmpty()){
                return@withContext null
            }
            val map = buildMap<String, BelvetiaBasicsImUserInfo> {
                conversationList.forEach {
                    val userId = it.userID
                    if (userId.isNullOrEmpty()){
                        return@forEach
                    }
                    // Matching uses the raw input entries, so a conversation for user 1001 is kept
                    // when the caller passed "1001" but not when it passed only "c2c_1001".
                    if (list.contains(userId)){
                        put(userId, BelvetiaBasicsImUserInfo(
                            it.showName ?: "",
                            userId,
                            getLastMessage(it),
                            it.unreadCount
                        ))
                    }
                }
            }
            return@withContext map
        }
    }

    override fun getLastMessage(conversation: V2TIMConversation):String{
        val message = conversation.lastMessage
        if (message != null) {
            // A locally revoked last message becomes a fixed notice, worded by whether the current
            // user sent it; a null last message gives an empty string.
            if (message.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                return if (message.isSelf) "您撤回了一条消息" else "Ta撤回了一条消息"
            }
        } else {
            return ""
        }
        var contentText = BelvetiaConversationUtil.getConversationLastContentHoney(conversation, 7)
        var createContent: BelvetiaMsgCustomInfoBean? = null
        if (!contentText.isNullOrEmpty()) {
            // Text containing FateAngel is replaced by a fixed label, and this check runs before
            // the asterisk check, so it wins when both appear.
            if (contentText.contains("FateAngel")) {
                contentText = "[缘分天使]"
            } else if (contentText.contains("*")) {
                // For the user's own messages whose text contains an asterisk, the violation
                // content parsed from the JSON in cloudCustomData replaces the text; parse errors
                // are swallowed and the fetched text stays.
                if (message.isSelf) {
                    if (message.cloudCustomData.isNotEmpty()) {
                        try {
                            val type: Type =
                                object : TypeToken<BelvetiaMsgCustomInfoBean?>() {}.type
                            createContent = GsonFactory.getSingletonGson().fromJson<BelvetiaMsgCustomInfoBean?>(
                                message.cloudCustomData,
                                type
                            )
                        } catch (_: Exception) {
                        }
                        if (createContent != null && !createContent.getViolationContent().isNullOrEmpty()) {
                            contentText = createContent.getViolationContent()
                        }
                    }
                }
            }
        }
        return contentText ?: ""
    }

    override fun getLastMessage(conversation: BelvetiaIMConversationBean.Conversation):String{
        // This overload adds no checks of its own and returns the util's text unchanged.
        return BelvetiaConversationUtil.getConversationLastContent(conversation, 5)
    }

    override fun notifyManagerParser(conversation: V2TIMConversation) {
        NotifyManager.parser(conversation.lastMessage, conversation.unreadCount)
    }

    override fun parseSex(list: List<V2TIMConversation>?) {
        IMConversationManager.parseSex(list)
    }
}
