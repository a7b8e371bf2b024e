/*
 * Holds one operate vest entry with all fields fixed; implementing Serializable lets instances go
 * through Java object serialization.
 */
package belvetia.feature.chatroom.bean

import java.io.Serializable

data class BelvetiaChatRoomOperateVestListBean(
    val id: Int,
    val label: String,
    val icon: String,
    val createTime: String,
    val updateTime: String

) : Serializable
