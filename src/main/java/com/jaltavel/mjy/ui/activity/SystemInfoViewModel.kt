/*
 * Loads recent one-to-one history with a single IM account through the Tencent IM SDK, turns each
 * custom message into a SystemMsg and publishes the list on a shared flow that replays its last
 * value. initSystemType must run before clearUnread or initData for them to use an account other
 * than the default.
 */
package com.jaltavel.mjy.ui.activity

import androidx.lifecycle.ViewModel
import belvetia.app.data.bean.SystemMsg
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The messages of one service account (systemMsgType is its IM user id, "nights_service" when
 * none is given), oldest first; each custom message carries one SystemMsg as JSON.
 */
class SystemInfoViewModel : ViewModel() {

    private var systemType = "nights_service"

    /**
     * Replay 1 lets a collector that starts after the load still get its result. Null stands for a
     * failed load, and an empty list for no parsable messages.
     */
    private val _initDataFlow = MutableSharedFlow<List<SystemMsg>?>(replay = 1)

    val initDataFlow: SharedFlow<List<SystemMsg>?> = _initDataFlow

    fun initSystemType(type: String?) {
        // A null or empty type keeps the account already set.
        if (!type.isNullOrEmpty()) systemType = type
    }

    /** Marks the account's conversation read. */
    fun clearUnread() {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(systemType, object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) {}
        })
    }

    fun initData() {
        // Asks for up to 100 messages, starting from the latest because the last-message argument
        // is null.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(systemType, 100, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(messages: List<V2TIMMessage>?) {
                    // Non-custom or unparsable messages are dropped, and the reversal turns the
                    // newest-first page into oldest first.
                    val list = messages.orEmpty().mapNotNull { parse(it) }.reversed()
                    _initDataFlow.tryEmit(list)
                }

                override fun onError(code: Int, desc: String?) {
                    _initDataFlow.tryEmit(null)
                }
            })
    }

    private fun parse(message: V2TIMMessage): SystemMsg? {
        val data = message.customElem?.data ?: return null
        return try {
            Gson().fromJson(String(data), SystemMsg::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
