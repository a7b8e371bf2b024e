package belvetia.module.chatroom.micview.interf

import android.view.View

import belvetia.common.chatroom.bean.BelvetiaChatRoomMicInfoBean as ChatRoomMicInfoBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean as ChatRoomMicUserInfoBean

/**
 * @desc: 房间麦位接口
 */
interface IChatRoomSeatView {

    /**
     * 本麦位播放的用户Uuid
     */
    fun getSeatAccountUuid(): Long

    /**
     * 座位号
     */
    fun getSeatNum(): Int

    /**
     * 获取麦位用户数据
     */

    fun getMicUserInfo(): ChatRoomMicUserInfoBean?

    /**
     * 设置麦位UI数据
     */
    fun setSeatViewData(micUserInfo: ChatRoomMicUserInfoBean?)

    /**
     * 设置麦位UI数据
     */
    fun setMicSeatData(micSeatInfo: ChatRoomMicInfoBean)

    /**
     * 开启坐席点击
     */
    fun setOnSeatItemClickListener(action: (View) -> Unit)

    /**
     * 更新用户numCounter
     * @param show 是否开启CounterNum
     */
    fun updateSeatCounterStatus(show: Boolean)

    /**
     * 更新用户numCounter内容
     */
    fun updateSeatCounterValue(counter: Long)

    /**
     * 空麦位状态UI刷新
     */
    fun onEmptySeat()

    /**
     * 座位是否空闲状态（未上麦且未排麦）
     *
     * @param show 为空是否
     */
    fun handlerEmptySeatStatus(show: Boolean)

    /**
     * 用户数据更新
     */
    fun updateUserInfo(userInfo: ChatRoomMicUserInfoBean)

    /**
     * 麦位声波动画显示
     */
    fun updateSeatRipple(show: Boolean)

    /**
     * 更新麦位禁麦状态
     */
    fun updateSeatMuteMicStatus(isMuteMic: Boolean)

    /**
     * 获取麦位锁定状态
     */
    fun getSeatLockStatus(): Boolean

    /**
     * 获取麦位禁麦状态
     */
    fun getSeatMuteStatus(): Boolean

    /**
     * 获取麦位图像中心点在屏幕坐标系中的位置
     */
    fun getAvatarCenterXYOnScreen(): Pair<Float, Float>?

    /**
     * 获取麦位图像的宽高
     */
    fun getAvatarWidthHeight(): Pair<Int, Int>?

    /**
     * 设置麦位特效
     */
    fun updateSeatFaceEffects(effectsType: Int, effectsURL: String, resultURL: String)
}
