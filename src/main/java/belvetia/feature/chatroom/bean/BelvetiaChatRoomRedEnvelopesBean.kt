package belvetia.feature.chatroom.bean

import java.io.Serializable

/**
 * The send red envelope config of a room: the user's gold balance and the limits per kind.
 */
data class BelvetiaChatRoomRedEnvelopesBean(
    val payGoldBalance: Long = 0,
    val luckRedPacketCfg: BelvetiaChatRoomRedEnvelopesLuckBean? = null,
    val recruitRedPacketCfg: BelvetiaChatRoomRecruitRedEnvelopesBean? = null
) : Serializable
