package talnobex.belvetia.chat.room.viewmodel

import belvetia.voice.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel

import talnobex.belvetia.common.core.utils.BelvetiaArmsUtils

/**
 * The lambda defers the provider lookup until it is invoked, not at load.
 */
val MicManageViewModelFactory = {
    BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMicManageViewModel::class.java]
}
