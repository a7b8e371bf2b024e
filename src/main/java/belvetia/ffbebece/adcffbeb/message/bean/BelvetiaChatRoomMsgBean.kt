/*
 * List row for a multi-type adapter; itemType defaults to the ordinal of msgType, so reordering
 * BelvetiaChatRoomMsgEnum constants changes view types, while isHistoryMsg, msgId and message stay
 * mutable.
 */
package belvetia.ffbebece.adcffbeb.message.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tencent.imsdk.v2.V2TIMMessage
import talnobex.belvetia.room.common.message.BelvetiaChatRoomMsgEnum
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgUserInfoBean
data class BelvetiaChatRoomMsgBean(
    val userId: Long,
    val msgType: BelvetiaChatRoomMsgEnum,
    val data: Any?,
    var isHistoryMsg: Boolean = false,
    var msgId: String = "",
    val userInfo: BelvetiaChatMsgUserInfoBean? = null,
    var message: V2TIMMessage? = null,
    override val itemType: Int = msgType.ordinal
) : MultiItemEntity
