package belvetia.feature.chatroom.bean

import java.io.Serializable

/**
 * Limits of a lucky red envelope: count and gold ranges and the title length.
 */
data class BelvetiaChatRoomRedEnvelopesLuckBean(
    val minNum: Int = 0,
    val maxNum: Int = 0,
    val minGold: Int = 0,
    val maxGold: Int = 0,
    val maxTitleLength: Int = 0
) : Serializable
