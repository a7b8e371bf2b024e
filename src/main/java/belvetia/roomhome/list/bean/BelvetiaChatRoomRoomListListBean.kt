package belvetia.roomhome.list.bean

import belvetia.core.common.bean.BelvetiaChatRoomRoomListBean

/**
 * One page of the room list; showTop tells the list to show its top rows.
 */
data class BelvetiaChatRoomRoomListListBean(
    val list: List<BelvetiaChatRoomRoomListBean> = emptyList(),
    val hasMore: Boolean = false,
    val showTop: Boolean = false
)
