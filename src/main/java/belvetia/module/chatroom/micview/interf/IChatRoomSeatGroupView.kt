package belvetia.module.chatroom.micview.interf

import androidx.lifecycle.LifecycleOwner

import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean as ChatRoomEnterDetailsBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean as ChatRoomMicUserInfoBean
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel as GlobalChatRoomMicManageViewModel
import belvetia.module.chatroom.micview.absview.AbsChatRoomVideoSeatItemView

/**
 * @desc: 麦位通用接口
 */
interface IChatRoomSeatGroupView {


    /**
     * 房间基础数据
     *
     * @param lifecycleOwner
     * @param roomDetailInfo
     * @param chatRoomView
     * @param isRoomOwner 是否房主
     * @param micManageModel 房间管理
     */
    fun onInitRoomConfig(
        lifecycleOwner: LifecycleOwner,
        roomDetailInfo: ChatRoomEnterDetailsBean?,
        chatRoomView: IChatRoomView,
        isRoomOwner: Boolean,
        micManageModel: GlobalChatRoomMicManageViewModel,
    )

    /**
     * seatNum 转为 用户ID
     */
    fun getSeatUidBySeatNum(seatNum: Int): Long

    /**
     * 空余座位
     */
    fun getRecentSeatNum(): Int

    /**
     * 用户ID 转为 seatNum
     */
    fun getSeatNumByUid(accountId: Long): Int

    /**
     * 根据seatNum获取麦位
     */
    fun getSeatViewBySeatNum(seatNum: Int): AbsChatRoomVideoSeatItemView?

    /**
     * 根据用户ID 获取麦位
     */
    fun getSeatViewBySeatUid(accountId: Long): AbsChatRoomVideoSeatItemView?

    /**
     * 房主麦位，用于获取位置
     */
    fun getHostSeatVideoView(): AbsChatRoomVideoSeatItemView?

    /**
     * 获取真正在麦位上的用户
     */
    fun getOccupiedSeatUsers(): MutableList<ChatRoomMicUserInfoBean>
}
