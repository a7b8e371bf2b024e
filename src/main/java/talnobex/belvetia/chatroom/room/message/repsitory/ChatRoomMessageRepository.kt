/*
 * Bundles chat-room message work on top of the Tencent IM SDK and the chat-room HTTP API. Notice
 * entries are built from a room's enter details. History is paged from the IM group and filtered
 * down to text messages tagged for a voice room, plus gift and red-packet custom messages,
 * stopping at the first message tagged for another room. Text and @-mention messages are sent
 * through the IM SDK, and on success the sent message is passed to BelvetiaQimClient. HTTP calls
 * go through the base repository's executeHttp with a lazily created API service.
 */
package talnobex.belvetia.chatroom.room.message.repsitory

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.voiceroom.enter.repository.request.BelvetiaChatRoomRedEnvelopesRefreshReq
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.chat.room.message.bean.BelvetiaChatMsgRoomNoticeBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgCustomBean

import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.room.common.message.BelvetiaChatRoomMsgEnum
import talnobex.belvetia.ffbebece.adcffbeb.message.repsitory.request.BelvetiaChatRoomMessageReq

import belvetia.im.client.BelvetiaQimClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ChatRoomMessageRepository : BelvetiaBaseRepository() {

    private val TAG = "ChatRoomMessageRepository_"

    /**
     * Created on first access from BelvetiaRetrofitManager and reused for every later HTTP call of
     * this repository.
     */
    private val apiService: BelvetiaChatRoomApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomApiService::class.java)
    }

    /**
     * Returns zero, one or two notice entries, official notice first, each attributed to the
     * current user. An empty notice string adds nothing, so with only roomNotice set the list
     * holds just the room notice entry.
     */
    fun getNoticeMsg(configBean: BelvetiaChatRoomEnterDetailsBean): List<BelvetiaChatRoomMsgBean> {
        val list = ArrayList<BelvetiaChatRoomMsgBean>()
        if (configBean.officialNotice.length > 0) {
            list.add(
                BelvetiaChatRoomMsgBean(
                    userId = AppUtils.getUserId(),
                    msgType = BelvetiaChatRoomMsgEnum.OFFICIAL_NOTICE_MSG,
                    data = BelvetiaChatMsgRoomNoticeBean(configBean.officialNotice)
                )
            )
        }
        if (configBean.roomNotice.length > 0) {
            list.add(
                BelvetiaChatRoomMsgBean(
                    userId = AppUtils.getUserId(),
                    msgType = BelvetiaChatRoomMsgEnum.ROOM_NOTICE_MSG,
                    data = BelvetiaChatMsgRoomNoticeBean(configBean.roomNotice)
                )
            )
        }
        return list
    }

    /**
     * 获取当前房间的历史消息（文本/礼物/红包），遇到其他房间 [roomLogTag] 的消息即停止。
     */
    suspend fun getTextMsgHistory(
        groupId: String?,
        startFrom: V2TIMMessage? = null,
        maxCount: Int = 10,
        roomLogTag: String?
    ): List<V2TIMMessage> =
        withContext(Dispatchers.IO) {
            // Keys are IDs of messages already added to result (values unused), so a message seen
            // on more than one page is added once.
            val idGift = LinkedHashMap<String, String>()
            val result = ArrayList<V2TIMMessage>()
            // Paging cursor: null starts the first fetch, after which it is the last message of
            // the previous page, so each fetch continues past it.
            var nextCursor = startFrom
            // Bridges the callback API to a suspend call. It always asks for 10 messages whatever
            // maxCount is, and an SDK error resumes with null, which the loop treats as the end of
            // history.
            suspend fun fetchHistory(): List<V2TIMMessage>? =
                suspendCancellableCoroutine { cont ->
                    V2TIMManager.getMessageManager().getGroupHistoryMessageList(
                        groupId, 10, nextCursor,
                        object : V2TIMValueCallback<List<V2TIMMessage>> {
                            override fun onSuccess(list: List<V2TIMMessage>?) {
                                cont.resume(list) {}
                            }

                            override fun onError(code: Int, desc: String?) {
                                cont.resume(null) {}
                            }
                        })
                }
            var count = 0
            // Ends once maxCount messages are kept, when a page is empty or fails, or when another
            // room's message forces count to maxCount. Example: maxCount 10 with 4 kept messages
            // per page takes three fetches, the third stopping at the first message checked after
            // two more are kept.
            while (count < maxCount) {
                val list = fetchHistory()
                if (list.isNullOrEmpty()) {
                    break
                }
                // Set before filtering so the next fetch moves on even when nothing from this page
                // is kept.
                nextCursor = list.lastOrNull()

                for (message in list) {
                    // Refreshed before every message, so result never grows beyond maxCount.
                    count = result.size
                    if (count >= maxCount) {
                        break
                    }
                    // Setting count to maxCount also fails the outer loop test, so one message
                    // from another room ends the whole search, not just this page.
                    if (isOldRoomMsg(message, roomLogTag)) {
                        count = maxCount
                        break
                    }

                    when (message.elemType) {
                        V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                            // Text is kept only when its cloud data parses and carries a
                            // voiceRoomLogTag; plain text without such data is skipped.
                            if (!idGift.containsKey(message.msgID)) {
                                val cloudBean = parseCloudData(message)
                                if (cloudBean != null && cloudBean.voiceRoomLogTag != null) {
                                    result.add(message)
                                    idGift[message.msgID] = ""
                                }
                            }
                        }

                        V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                            // Only the gift and red-packet types are kept; other custom types, and
                            // element types other than text and custom, are dropped.
                            val e = BelvetiaQimClient.parseCustomMessage(message, true)
                            when (e.msgType) {
                                "VoiceRoom:Biz:Gift" -> {
                                    if (!idGift.containsKey(message.msgID)) {

                                        result.add(message)
                                        idGift[message.msgID] = ""
                                    }
                                }

                                "VoiceRoom:Biz:RedPacket" -> {
                                    if (!idGift.containsKey(message.msgID)) {

                                        result.add(message)
                                        idGift[message.msgID] = ""
                                    }
                                }
                            }

                        }
                    }
                }

            }
            result
        }

    /**
     * True only when the message has a non-empty log tag that differs from roomLogTag. Missing,
     * unparseable or empty tags never count as old, while with a null roomLogTag any tagged
     * message does. Example: roomLogTag "A" with message tag "B" gives true; tag "A" gives false.
     */
    private fun isOldRoomMsg(message: V2TIMMessage, roomLogTag: String?): Boolean {
        val cloudCustomData = message.cloudCustomData

        val messageLogTag = if (!TextUtils.isEmpty(cloudCustomData)) {
            try {
                val customBean =
                    Gson().fromJson(
                        cloudCustomData,
                        BelvetiaChatRoomMsgCustomBean::class.java
                    )
                customBean.customData.voiceRoomLogTag
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
        return !TextUtils.isEmpty(
            messageLogTag
        ) && roomLogTag != messageLogTag
    }

    /**
     * Sends with priority 2 and no offline push info, attaching cloudData only when non-empty; a
     * failure shows the SDK's error description as a toast.
     */
    fun sendTextByIm(groupId: String, content: String, cloudData: String) {
        val message = V2TIMManager.getMessageManager().createTextMessage(content)
        if (!TextUtils.isEmpty(cloudData)) {
            message.cloudCustomData = cloudData
        }
        V2TIMManager.getMessageManager().sendMessage(
            message, null, groupId, 2, false, null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {
                }

                override fun onSuccess(data: V2TIMMessage?) {
                    //发送成功，模拟收消息
                    BelvetiaQimClient.onReceiveLocalNewMessage(data)
                }

                override fun onError(code: Int, desc: String?) {
                    ToastUtil.showToast(desc)
                }
            }
        )
    }

    fun sendAtInfoByIm(
        groupId: String,
        content: String,
        cloudData: String?,
        atUsers: List<String>?
    ) {
        // Without at least one target user nothing is created or sent.
        if (atUsers.isNullOrEmpty()) return
        val message = V2TIMManager.getMessageManager().createTextMessage(content)
        if (!TextUtils.isEmpty(cloudData)) {
            message.cloudCustomData = cloudData
        }
        // The @-signed wrapper around the text message, not the text message itself, is what gets
        // sent.
        val atSignedMessage =
            V2TIMManager.getMessageManager().createAtSignedGroupMessage(message, atUsers)
        V2TIMManager.getMessageManager().sendMessage(
            atSignedMessage,
            null,
            groupId,
            2,
            false,
            null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {
                }

                override fun onSuccess(data: V2TIMMessage?) {
                    BelvetiaQimClient.onReceiveLocalNewMessage(data)
                }

                override fun onError(code: Int, desc: String?) {
                    // Code 10007 gets a fixed message; any other failure shows the SDK
                    // description.
                    if (code == 10007) {
                        ToastUtil.showToast("对方已离开房间")
                    } else {
                        ToastUtil.showToast(desc)
                    }
                }
            }
        )
    }

    /**
     * http 发消息
     */
    suspend fun sendChatMsg(requestParams: BelvetiaChatRoomMessageReq) = executeHttp {
        apiService.sendChatMsg(requestParams)
    }

    /**
     * 获取红包列表
     */
    suspend fun getRedEnvelopesUnOpenList(request: BelvetiaChatRoomRedEnvelopesRefreshReq) =
        executeHttp {
            apiService.getRedEnvelopesUnOpenList(request)
        }

    /**
     * Returns the parsed customData, or null when cloud data is empty or fails to parse; parse
     * errors are swallowed so the history loop keeps going.
     */
    private fun parseCloudData(message: V2TIMMessage): BelvetiaMsgCustomInfoBean? {
        val cloudCustomData = message.cloudCustomData
        try {
            if (!TextUtils.isEmpty(cloudCustomData)) {
                val customBean: BelvetiaChatRoomMsgCustomBean? = if (cloudCustomData.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatRoomMsgCustomBean>(
                            cloudCustomData,
                            object : TypeToken<BelvetiaChatRoomMsgCustomBean>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                return customBean?.customData
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
