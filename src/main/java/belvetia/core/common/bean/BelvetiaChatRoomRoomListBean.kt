/*
 * An immutable room-list row that defaults to a room row (itemType 3), with empty strings, zero
 * counts and null optional labels.
 */
package belvetia.core.common.bean

import belvetia.badabcfd.dbbfecad.bean.Banner
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the room list. itemType picks the row: 2 banner, 3 room, 4 top room.
 */
data class BelvetiaChatRoomRoomListBean(
    val roomId: Long = 0,
    val roomName: String = "",
    val roomCover: String = "",
    val ownerHeadImg: String = "",
    val ownerSex: Int = 0,
    val hotValue: Long = 0,
    val cornerMark: String? = null,
    val labelSubImg: String? = null,
    val labelMainIcon: String? = null,
    val labelMainDesc: String? = null,
    val roomLevelName: String = "",
    val roomLevelTagIcon: String = "",
    val chatRoomListBanner: List<Banner>? = null,
    override val itemType: Int = 3
) : MultiItemEntity {
    /**
     * A read-only alias of chatRoomListBanner, which is null unless it is given.
     */
    val banner: List<Banner>? get() = chatRoomListBanner
}
