/*
 * Fetches the chat room ViewModel from the application-wide ViewModelProvider.
 */
package belvetia.chatroom.menu.dialog

import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * 获取全局ViewModel
 */
internal object GlobalRoomViewModelLambda : Function0<BelvetiaGlobalChatRoomViewModel> {
    /**
     * Indexing the provider by class returns the instance it already holds for that class, or
     * creates one.
     */
    override fun invoke(): BelvetiaGlobalChatRoomViewModel =
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomViewModel::class.java]

}
