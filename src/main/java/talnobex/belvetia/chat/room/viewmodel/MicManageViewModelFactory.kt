/*
 * Lambda that returns the BelvetiaGlobalChatRoomMicManageViewModel from
 * BelvetiaArmsUtils.appViewModelProvider(). The provider creates the view model once per store and
 * hands back that same instance on later calls.
 */
package talnobex.belvetia.chat.room.viewmodel

import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

val MicManageViewModelFactory = {
    BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMicManageViewModel::class.java]
}
