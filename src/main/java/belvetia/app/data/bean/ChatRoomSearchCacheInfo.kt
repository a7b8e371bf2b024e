package belvetia.app.data.bean

/**
 * The stored search record (newest first), kept as JSON in MMKV.
 */
data class ChatRoomSearchCacheInfo(
    var dataList: MutableList<ChatRoomSearchInfo>?
)
