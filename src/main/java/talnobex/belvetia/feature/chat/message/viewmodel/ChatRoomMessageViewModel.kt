/*
 * Loads a chat room's messages in stages and sends new ones. getMessageHistory publishes the
 * notice messages and replays the IM history into the local client. It then fetches unopened red
 * envelope records, and only after that request ends does startLoadNewMessage set hasInitMsg and
 * emit waitNewMsgResult. sendChatMessage submits each message to the server first and, on success,
 * sends it over IM with the server's custom data attached. On failure it posts the error for a
 * dialog and reports a tracking event.
 */
package talnobex.belvetia.feature.chat.message.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.hjq.gson.factory.GsonFactory
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel as BaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult as HttpResult
import belvetia.app.data.bean.BelvetiaAtUserInfoBean as AtUserInfoBean
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult as MutableResult
import belvetia.roomcore.shared.bean.BelvetiaChatMsgRedEnvelopesIconBean as ChatMsgRedEnvelopesIconBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean as ChatRoomEnterDetailsBean
import belvetia.voiceroom.enter.repository.request.BelvetiaChatRoomRedEnvelopesRefreshReq as ChatRoomRedEnvelopesRefreshReq
import belvetia.feature.chatroom.tracker.BelvetiaChatRoomTrackUtils as ChatRoomTrackUtils
import belvetia.im.client.BelvetiaQimClient as QimClient
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean as ChatRoomMessageBean
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as ConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as AppAccountHelper
import talnobex.belvetia.chatroom.room.message.repsitory.ChatRoomMessageRepository
import talnobex.belvetia.ffbebece.adcffbeb.message.repsitory.request.BelvetiaChatRoomMessageReq as ChatRoomMessageReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChatRoomMessageViewModel : BaseViewModel() {

    /**
     * Created on first use and shared by history loading, red envelope fetching and sending.
     */
    private val chatRepository by lazy {
        ChatRoomMessageRepository()
    }

    /**
     * True only once the full history sequence has reached startLoadNewMessage; every new history
     * load resets it.
     */
    var hasInitMsg = false
        private set

    /**
     * 进聊天室的提示消息
     */
    val chatNoticeMessageFlow = MutableStateFlow<List<ChatRoomMessageBean>?>(null)

    /**
     * 消息发送失败的提示弹窗数据：错误码与提示语
     */
    val remindDialogResult by lazy {
        MutableResult<Pair<Int, String>>()
    }

    /**
     * 历史消息记录拉取完毕之后，才可以开始接收新消息
     */
    val waitNewMsgResult by lazy {
        MutableResult<Boolean>()
    }

    /**
     * 历史红包icon展示记录
     */
    val redEnvelopesHistory by lazy {
        MutableResult<ChatMsgRedEnvelopesIconBean>()
    }

    /**
     * @艾特的用户列表
     */
    val chatRoomAtUerList = mutableListOf<Any>()

    /**
     * Step1、获取提示消息与IM聊天消息历史记录，之后请求历史红包记录
     */
    fun getMessageHistory(configBean: ChatRoomEnterDetailsBean?) {
        // Reset before the early returns, so a null config, a disabled chat switch or an empty
        // group id leaves it false and never emits waitNewMsgResult.
        hasInitMsg = false
        configBean ?: return
        if (!configBean.chatSwitch){
            return
        }
        val noticeList = chatRepository.getNoticeMsg(configBean)
        chatNoticeMessageFlow.value = noticeList
        if (configBean.groupId.isNotEmpty()){
            viewModelScope.launch {
                val historyList = chatRepository.getTextMsgHistory(configBean.groupId,roomLogTag = configBean.roomLogTag)
                // Indexes continue after the notices: with 2 notices index becomes 1, so the
                // pre-increment gives the first history message 2, after notices 0 and 1; with no
                // notices it gets 0.
                var index = -1
                if (noticeList.isNotEmpty()) {
                    index += noticeList.size
                }
                (if (historyList.isNotEmpty()) historyList.reversed() else historyList).forEach {
                    QimClient.onReceiveLocalNewMessage(it, ++index,historyMsg = true)
                }
                // Runs in the same coroutine, so the red envelope request starts only after every
                // history message has been replayed.
                getRedEnvelopesHistory(configBean.roomId)
            }
        }
    }

    /**
     * Step2、开始请求历史消息领取记录，请求完毕开始接收新消息
     */
    private fun getRedEnvelopesHistory(roomId: Long) {
        viewModelScope.launch {
            val reqBean = ChatRoomRedEnvelopesRefreshReq(
                roomId = roomId,
                userId = AppAccountHelper.userId
            )
            val result = chatRepository.getRedEnvelopesUnOpenList(reqBean)
            // Success and Failure both end with startLoadNewMessage, so new messages are enabled
            // even if this request fails. A success with null data posts no history, and any other
            // result type never starts loading.
            if (result is HttpResult.Success) {
                result.data?.also {
                    if (ConfigValue.isOpenLog){
                        LogUtil.d(TAG, "获取的历史消息记录：${Gson().toJson(it)}")
                    }
                    redEnvelopesHistory.postValue(it)
                }
                startLoadNewMessage()
            } else if (result is HttpResult.Failure) {
                startLoadNewMessage()
            }

        }
    }

    private fun startLoadNewMessage() {
        hasInitMsg = true
        waitNewMsgResult.postValue(true)
    }

    /**
     * 发送聊天消息，服务端请求成功后再通过IM发送
     */
    fun sendChatMessage(
        groupId: String,
        roomId: Long,
        roomLogKey: String,
        msgType: Int,
        content: String,
        atTarget: List<String>?,
        atInfoList: List<AtUserInfoBean>?
    ) {
        viewModelScope.launch {
            // Without at-user info, the given atTarget goes to the server unchanged. Otherwise the
            // targets are rebuilt from user names, so users Ann and Bo become "@Ann" and "@Bo" and
            // atTarget is ignored.
            val sendMsgReq = if (atInfoList.isNullOrEmpty()) {
                ChatRoomMessageReq(
                    roomId,
                    AppAccountHelper.userId,
                    roomLogKey,
                    msgType,
                    content,
                    atTarget
                )
            } else {
                val atTargetList = arrayListOf<String>()
                atInfoList.forEach {
                    atTargetList.add("@${it.userName}")
                }
                ChatRoomMessageReq(
                    roomId,
                    AppAccountHelper.userId,
                    roomLogKey,
                    msgType,
                    content,
                    atTargetList
                )
            }
            val result = chatRepository.sendChatMsg(sendMsgReq)
            if (result is HttpResult.Success) {
                // The IM send runs in its own coroutine on the IO dispatcher, after the server has
                // accepted the message.
                viewModelScope.launch(Dispatchers.IO) {
                    val cloudCustomData = result.data?.cloudCustomData
                    // atInfoList is written into the server's customData before the whole
                    // cloudCustomData is serialized. A missing cloudCustomData or customData gives
                    // an empty extension string.
                    var sendMsgExt =  cloudCustomData?.customData?.let {
                        it.atUserList = atInfoList
                        GsonFactory.getSingletonGson().toJson(cloudCustomData)
                    }?:""
                    // 4：@用户消息，1：文本消息
                    when (msgType) {
                        4 -> {
                            chatRepository.sendAtInfoByIm(groupId, content, sendMsgExt, atTarget)
                        }
                        1->{
                            chatRepository.sendTextByIm(groupId, content, sendMsgExt)
                        }
                    }
                }
            } else if (result is HttpResult.Failure) {
                // The dialog gets the server's code and text, and the failure is tracked as well.
                remindDialogResult.postValue(Pair(result.errorCode, result.errorMsg))
                trackSendMsgFailedEvent(result.errorCode)
            }
        }
    }

    /**
     * 上报消息发送失败事件
     */
    private fun trackSendMsgFailedEvent(code:Int) {
        // Code 1004 is tracked as a network error, 1 as a banned room, and every other code under
        // a single catch-all label.
        val msg = when (code) {
            1004 -> {
                "网络异常"
            }
            1 -> {
                "该房间已被封禁"
            }
            else -> {
                "其他"
            }
        }
        ChatRoomTrackUtils.trackSendMsgFailedEvent(msg)
    }

}
