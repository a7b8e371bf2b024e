/*
 * Routes every incoming Tencent IM message to a shared list of response listeners, turning each
 * one into a common bean first. initImClient registers the print helper and attaches one SDK
 * advanced-message listener whose onRecvNewMessage feeds onReceiveNewMessage. Locally created
 * messages enter the same path through onReceiveLocalNewMessage. Custom-element messages are
 * parsed from JSON in one of two formats, chosen by whether the content has a non-empty "body"
 * value, and every other element type becomes a normal message bean. parseCustomMessage runs the
 * same custom parsing and returns the bean without dispatching it.
 */
package belvetia.im.client

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage

import belvetia.app.data.bean.CommonNewCustomImMsgBean
import belvetia.app.data.bean.CommonOldCustomImMsgBean
import belvetia.chat.im.bean.BelvetiaCommonCustomMsgBase
import belvetia.chat.im.bean.BelvetiaCommonNormalMsgBase

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.im.chat.helper.BelvetiaGlobalIMMessagePrintHelper
import talnobex.belvetia.dcbafdac.bcaacbaf.listener.BelvetiaIMResponseListener

object BelvetiaQimClient {
    /**
     * Process-wide list of listeners, called in registration order; each listener appears at most
     * once because both register overloads check contains first.
     */
    private val mImListenerList = mutableListOf<BelvetiaIMResponseListener>()

    /**
     * Created on first access in initImClient, so the same object is the one handed to the SDK
     * each time.
     */
    private val globalImListener by lazy {
        object : V2TIMAdvancedMsgListener() {
            override fun onRecvNewMessage(msg: V2TIMMessage) {
                super.onRecvNewMessage(msg)
                onReceiveNewMessage(msg)
            }
        }
    }

    private val globalImMessagePrintHelper by lazy {
        BelvetiaGlobalIMMessagePrintHelper()
    }

    // 新式自定义消息类型
    private val NEW_STYLE_TYPE = object : TypeToken<CommonNewCustomImMsgBean<Any>>() {}.type

    // 旧式自定义消息类型
    private val OLD_STYLE_TYPE = object : TypeToken<CommonOldCustomImMsgBean<Any>>() {}.type

    /**
     * The print helper is put in the list before the SDK listener is attached, so it is already
     * present for the first delivered message.
     */
    fun initImClient() {
        // 打印所有消息---使用助手类统一处理
        register("全局 IM 消息打印", globalImMessagePrintHelper)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(globalImListener)
    }

    /**
     * Only the listener is kept; a listener already present is not added a second time.
     */
    fun register(event: String, listener: BelvetiaIMResponseListener) {
        if (!mImListenerList.contains(listener)) {
            mImListenerList.add(listener)
        }
    }

    /**
     * Removing a listener that is not in the list does nothing.
     */
    fun unregister(event: String, listener: BelvetiaIMResponseListener) {
        mImListenerList.remove(listener)
    }

    /**
     * Ties the listener to the ViewModel: addCloseable runs the removal when the ViewModel is
     * cleared. If the listener is already registered, this returns before adding a closeable, so
     * the earlier registration decides when it is removed.
     */
    fun register(event: String, viewModel: ViewModel, listener: BelvetiaIMResponseListener) {
        if (mImListenerList.contains(listener)) return
        mImListenerList.add(listener)
        viewModel.addCloseable { mImListenerList.remove(listener) }
    }


    /**
     * SDK callbacks use the defaults, progress -1 and historyMsg false, and both values pass
     * unchanged to listeners. A null message or an empty listener list ends here, before any JSON
     * parsing is done.
     */
    private fun onReceiveNewMessage(
        message: V2TIMMessage?,
        progress: Int = -1,
        historyMsg: Boolean = false
    ) {
        if (message == null) return
        if (mImListenerList.isNotEmpty()) {
            // 自定义消息单独分发
            if (V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM == message.elemType) {
                dispenseCustomMsg(message, progress, historyMsg)
            } else {
                dispenseNormalMsg(message, progress, historyMsg)
            }
        }
    }

    /**
     * 分发本地生成的消息，如自己发送的消息
     */
    fun onReceiveLocalNewMessage(
        message: V2TIMMessage?,
        progress: Int = -1,
        historyMsg: Boolean = false
    ) {
        // Local messages take the same null check, branching and dispatch as SDK messages, so
        // listeners receive the same bean types for both.
        onReceiveNewMessage(message, progress, historyMsg)
    }

    /**
     * 分发普通消息
     */
    private fun dispenseNormalMsg(
        message: V2TIMMessage,
        progress: Int,
        historyMsg: Boolean = false
    ) {
        // Nullable SDK strings are replaced with empty strings, so listeners see "" rather than
        // null for sender, name, avatar, group ID and cloud custom data.
        val msgBean = BelvetiaCommonNormalMsgBase().apply {
            this.senderUid = message.sender ?: ""
            this.senderName = message.nickName ?: ""
            this.senderAvatar = message.faceUrl ?: ""
            this.msgElemType = message.elemType
            this.msgGroupID = message.groupID ?: ""
            this.msgTimestamp = message.timestamp
            this.msgCustomContent = message.cloudCustomData ?: ""
            this.textContent = AppUtils.getContent(message)
            this.isHistoryMsg = historyMsg
            this.msgId = message.msgID
            this.message = message
        }
        // a copy: a listener may unregister while it handles the message (the voice room on CloseRoom)
        mImListenerList.toList().forEach {
            it.onReceiveNewNormalMsg(msgBean, progress)
        }
    }

    /**
     * 分发自定义消息
     * 不管新旧格式都返回通用类，解析协议和具体数据交给外部去做
     */
    private fun dispenseCustomMsg(
        message: V2TIMMessage,
        progress: Int,
        historyMsg: Boolean = false
    ) {
        // Exceptions from content extraction, JSON parsing or a listener callback are caught
        // below. If one listener throws, the listeners after it do not receive this message.
        try {
            val content = AppUtils.getContent(message)
            val bodyStr = AppUtils.getJsonValue(content, "body")
            // Format test: a non-empty "body" value selects the new format. For example, content
            // {"type":"gift","body":{…}} takes the else branch, while content with no body key or
            // an empty body is read as the old format.
            val bodyBean = if (bodyStr.isNullOrEmpty()) {
                // 旧消息格式
                val oldData =
                    GsonFactory.getSingletonGson().fromJson<CommonOldCustomImMsgBean<Any>>(
                        content, OLD_STYLE_TYPE
                    )
                // 不管新旧格式都返回统一类，外部接收者自己根据类型处理
                BelvetiaCommonCustomMsgBase().apply {
                    this.senderUid = message.sender ?: ""
                    this.senderName = message.nickName ?: ""
                    this.senderAvatar = message.faceUrl ?: ""
                    this.msgElemType = message.elemType
                    this.msgGroupID = message.groupID ?: ""
                    this.msgTimestamp = message.timestamp
                    this.msgCustomContent = message.cloudCustomData ?: ""
                    // In the old format the type is the businessID read from the string form of
                    // the data payload. A null data field gives an empty type and empty content.
                    this.msgType = AppUtils.getJsonValue((oldData.data ?: "").toString(), "businessID") ?: ""
                    this.msgContent = (oldData.data ?: "").toString()
                    this.isHistoryMsg = historyMsg
                    this.msgId = message.msgID
                    this.message = message
                }
            } else {
                // 新消息格式
                val data =
                    GsonFactory.getSingletonGson().fromJson<CommonNewCustomImMsgBean<Any>>(
                        content, NEW_STYLE_TYPE
                    )
                // 不管新旧格式都返回统一类，外部接收者自己根据类型处理
                BelvetiaCommonCustomMsgBase().apply {
                    this.senderUid = message.sender ?: ""
                    this.senderName = message.nickName ?: ""
                    this.senderAvatar = message.faceUrl ?: ""
                    this.msgElemType = message.elemType
                    this.msgGroupID = message.groupID ?: ""
                    this.msgTimestamp = message.timestamp
                    this.msgCustomContent = message.cloudCustomData ?: ""
                    // In the new format the type comes straight from the type field, and the body
                    // is serialized back to JSON text for receivers to parse themselves; a null
                    // body gives "".
                    this.msgType = data.type ?: ""
                    this.msgContent = data.body?.let { GsonFactory.getSingletonGson().toJson(it) }
                        ?: ""
                    this.isHistoryMsg = historyMsg
                    this.msgId = message.msgID
                    this.message = message
                }
            }
            // Listeners are called only after the bean is fully built, over a snapshot of the list
            // as in normal dispatch.
            mImListenerList.toList().forEach {
                it.onReceiveNewCustomMsg(bodyBean, progress)
            }
        } catch (e: Exception) {
            // The failure is only logged at debug level with the exception message; no listener is
            // told about this message.
            e.printStackTrace()
            BelvetiaLogUtil.d("BelvetiaQimClient", "解析自定义消息出错：${e.message}")
        }
    }

    /**
     * 解析自定义消息实体
     * @param historyMsg 是否是历史消息标记
     */
    fun parseCustomMessage(
        newMsg: V2TIMMessage,
        historyMsg: Boolean = false
    ): BelvetiaCommonCustomMsgBase {
        // Uses the same body test as dispatch, so the returned bean matches what listeners got.
        // Unlike dispatch, nothing here catches parse errors, so malformed JSON throws to the
        // caller.
        val content = AppUtils.getContent(newMsg)
        val bodyStr = AppUtils.getJsonValue(content, "body")
        val isNewStyle = !bodyStr.isNullOrEmpty()
        return if (isNewStyle) {
            parseNewStyleMessage(newMsg, content, historyMsg)
        } else {
            parseOldStyleMessage(newMsg, content, historyMsg)
        }
    }

    /**
     * 解析新式自定义消息
     */
    private fun parseNewStyleMessage(
        message: V2TIMMessage,
        content: String,
        historyMsg: Boolean
    ): BelvetiaCommonCustomMsgBase {
        val data = GsonFactory.getSingletonGson().fromJson<CommonNewCustomImMsgBean<Any>>(
            content, NEW_STYLE_TYPE
        )
        // Fills the same fields as the new-format branch of dispatch, with the body re-serialized
        // to JSON.
        return BelvetiaCommonCustomMsgBase().apply {
            this.senderUid = message.sender ?: ""
            this.senderName = message.nickName ?: ""
            this.senderAvatar = message.faceUrl ?: ""
            this.msgElemType = message.elemType
            this.msgGroupID = message.groupID ?: ""
            this.msgTimestamp = message.timestamp
            this.msgCustomContent = message.cloudCustomData ?: ""
            this.msgType = data.type ?: ""
            this.msgContent = data.body?.let { GsonFactory.getSingletonGson().toJson(it) } ?: ""
            this.msgId = message.msgID
            this.message = message
            this.isHistoryMsg = historyMsg
        }
    }

    /**
     * 解析旧式自定义消息
     */
    private fun parseOldStyleMessage(
        message: V2TIMMessage,
        content: String,
        historyMsg: Boolean
    ): BelvetiaCommonCustomMsgBase {
        val data = GsonFactory.getSingletonGson().fromJson<CommonOldCustomImMsgBean<Any>>(
            content, OLD_STYLE_TYPE
        )
        // Fills the same fields as the old-format branch of dispatch, with the type taken from
        // businessID inside data.
        return BelvetiaCommonCustomMsgBase().apply {
            this.senderUid = message.sender ?: ""
            this.senderName = message.nickName ?: ""
            this.senderAvatar = message.faceUrl ?: ""
            this.msgElemType = message.elemType
            this.msgGroupID = message.groupID ?: ""
            this.msgTimestamp = message.timestamp
            this.msgCustomContent = message.cloudCustomData ?: ""
            this.msgType = AppUtils.getJsonValue((data.data ?: "").toString(), "businessID") ?: ""
            this.msgContent = (data.data ?: "").toString()
            this.msgId = message.msgID
            this.message = message
            this.isHistoryMsg = historyMsg
        }
    }

    /**
     * 生命周期结束时移除监听
     */
    private class ListenerRemover(
        private val listener: BelvetiaIMResponseListener
    ) : DefaultLifecycleObserver {
        /**
         * When the owner is destroyed, the listener is removed and the observer then detaches
         * itself, so it does no further work on that lifecycle.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            mImListenerList.remove(listener)
            owner.lifecycle.removeObserver(this)
        }
    }

}
