/*
 * Single immutable field, so two events are equal only when their source strings match.
 */
package belvetia.feature.chatroom.event

/**
 * 刷新频道列表
 */
data class BelvetiaChatRoomRefreshRoomListEvent(
    val source: String /// 触发来源
) {
    override fun toString(): String =
        "BelvetiaChatRoomRefreshRoomListEvent(source=$source)"
}
