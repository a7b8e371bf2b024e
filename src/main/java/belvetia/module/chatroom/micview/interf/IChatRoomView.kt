package belvetia.module.chatroom.micview.interf

import androidx.fragment.app.FragmentManager

import belvetia.voiceroom.mic.bean.BelvetiaChatMsgRedEnvelopesBean as ChatMsgRedEnvelopesBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicInfoBean as ChatRoomMicInfoBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean as ChatRoomMicUserInfoBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMsgPartyBoxBean as ChatRoomMsgPartyBoxBean
import belvetia.chat.room.message.bean.BelvetiaChatMsgChangeAdminBean as ChatMsgChangeAdminBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgGiftBean as ChatMsgGiftBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgMicFaceBean as ChatMsgMicFaceBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean as ChatRoomMsgBean

/**
 * Room-level callbacks used by the mic seat views. Each seat group receives one through
 * IChatRoomSeatGroupView.onInitRoomConfig. The interface covers seat clicks, going up and down the
 * mic, mute changes, chat messages, gifts, effects and leaving the room. Several parameters are
 * nullable and must tolerate null: the message and red-envelope beans, and micUserInfo in
 * onMicUserChange.
 */
interface IChatRoomView {

    /**
     * 获取房间的FragmentManager
     */
    fun getRoomFragmentManager(): FragmentManager

    /**
     * 是否房间拥有者
     */
    fun isRoomOwner(): Boolean

    /**
     * 获取申请上麦状态
     */
    fun getApplyMicStatus(): Int


    /**
     * 是否上麦用户
     */
    fun isOnMic(): Boolean

    /**
     * 根据用户ID获取麦位号
     * @param userId 需要获取的userId
     */
    fun getSeatNumByUid(userId: Long): Int

    /**
     * 空余麦位
     * @param seatNum 空余麦位
     */
    fun onEmptySeatClick(seatNum: Int)

    /**
     * 用户资料卡
     * @param seatNum 麦位号
     * @param userId 用户id
     */
    fun onUserSeatClick(seatNum: Int, userId: Long)

    /**
     * 申请上/下麦
     */
    fun onSelfSeatChange(seatNum: Int, upMic: Boolean, isMuteMic: Boolean)

    /**
     * 自己麦位禁麦状态改变
     */
    fun onSelfSeatMuteStatusChange(
        seatNum: Int,
        upMic: Boolean,
        isMuteMic: Boolean,
        fromUser: Boolean
    )

    /**
     * 下麦
     */
    fun requestDownMic(userId: Long, optUserId: Long)


    /**
     * 麦位用户UI刷新
     * @param micInfoList 麦位用户列表
     */
    fun refreshMicSeatUserInfo(micInfoList: List<ChatRoomMicInfoBean>)

    /**
     * 房间公告改变
     */
    fun onRoomNoticeUpdate(noticeInfo: String)

    /**
     * 房间封面改变
     */
    fun onRoomCoverUpdate(roomCover: String)

    /**
     * 排麦人员改变
     */
    fun onMicUserChange(
        micSeatInfo: ChatRoomMicInfoBean,
        micUserInfo: ChatRoomMicUserInfoBean?
    )

    /**
     * 权限改变
     */
    fun onAdminChange(changeAdminBean: ChatMsgChangeAdminBean)

    /**
     * 用户信息卡
     * @param userId 用户id
     */
    fun showChatRoomUserInfoDialog(userId: Long)

    /**
     * 设置指定userId数字心值
     * @param userId 用户Id
     * @param counter 数值
     */
    fun updateUserCounterValue(userId: Long, counter: Long)


    /**
     * 聊天消息刷新
     * @param bean 单条聊天消息
     */
    fun addNewMessage(bean: ChatRoomMsgBean?)

    /**
     * 聊天消息刷新
     * @param bean 单条聊天消息
     * @param position 更新位置
     */
    fun addNewMessageToPosition(bean: ChatRoomMsgBean?, position: Int)

    /**
     * 红包消息刷新
     * @param info 红包信息
     */
    fun addRedEnvelopes(info: ChatMsgRedEnvelopesBean?)

    /**
     * 播放进房动画
     * @param rideShowUrl 进房特效地址
     */
    fun showEnterEffects(rideShowUrl: String)

    /**
     * 播放麦位图片特效
     * @param userId 播放的麦位对应的用户id
     * @param micFace 封装的特效信息
     */
    fun showMicFaceEffects(userId: Long, micFace: ChatMsgMicFaceBean)

    /**
     * 消息列表滚动到底部
     */
    fun scrollToMessageBottom()

    /**
     * 播放礼物动画
     */
    fun playGiftAnimation(infoList: List<ChatRoomMsgBean>)

    /**
     * 发送礼物回调
     * @param bean
     */
    fun onGiftSend(bean: ChatMsgGiftBean)

    /**
     * 打开礼物弹框
     *
     * @param userId 送礼目标用户id
     * @param seatNum  麦位号
     * @param showInfoCard   是否展示信息卡
     */
    fun showChatRoomGiftDialog(userId: Long, seatNum: Int, showInfoCard: Boolean)

    /**
     * 重置房间所有缓存的消息
     */
    fun resetChatMsg()

    /**
     * 退出去房间
     */
    fun exitRoom(fromUser: Boolean, isForced: Boolean)

    /**
     * 发送房间内消息
     */
    fun sendMessage(msgType: Int, messageContent: String)

    /**
     * 更新麦位计数开关显示
     * @param isOpen 是否开启计数开关
     */
    fun updateSeatCounterSwitch(isOpen: Boolean)


    /**
     * 显示派对宝箱
     * */
    fun showPartyBox(partyBoxMsg: ChatRoomMsgPartyBoxBean)
}
