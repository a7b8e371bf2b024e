package belvetia.chatroom.menu.dialog

import belvetia.globalchat.room.viewmodel.BelvetiaGlobalChatRoomViewModel
import talnobex.belvetia.arms.framework.utils.BelvetiaArmsUtils

/**
 * 获取全局ViewModel
 */
internal object GlobalRoomViewModelLambda : Function0<BelvetiaGlobalChatRoomViewModel> {
    /**
     * Looked up on each call rather than cached; instance sharing depends on the provider's store.
     */
    override fun invoke(): BelvetiaGlobalChatRoomViewModel =
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomViewModel::class.java]

}
