/*
 * Wraps a list of chat room banner entries with a hasMore flag.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomBannerListDataBean (
    val hasMore: Boolean,
    val list: List<BelvetiaChatRoomBannerDataBean>
)
