package belvetia.ffbebece.adcffbeb.message.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tencent.imsdk.v2.V2TIMMessage
import talnobex.belvetia.ffbebece.adcffbeb.message.BelvetiaChatRoomMsgEnumFfadbdbb

/**
 * itemType defaults to the msgType enum ordinal, so reordering or inserting enum constants changes
 * which layout the adapter picks.
 */
data class BelvetiaChatRoomMsgBeanAbbfaded(
    val userId: Long,
    val msgType: BelvetiaChatRoomMsgEnumFfadbdbb,
    val data: Any?,
    var isHistoryMsg: Boolean = false,
    var msgId: String = "",
    val userInfo: BelvetiaChatMsgUserInfoBeanCfdcecfb? = null,
    var message: V2TIMMessage? = null,
    override val itemType: Int = msgType.ordinal
) : MultiItemEntity
