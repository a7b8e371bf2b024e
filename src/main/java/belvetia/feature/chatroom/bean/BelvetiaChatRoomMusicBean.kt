/*
 * Pairs a read-only list of music item beans with a hasMore flag.
 */
package belvetia.feature.chatroom.bean

import belvetia.music.player.bean.BelvetiaChatRoomMusicItemBean

data class BelvetiaChatRoomMusicBean(
    val hasMore: Boolean,
    val list: List<BelvetiaChatRoomMusicItemBean>
)
