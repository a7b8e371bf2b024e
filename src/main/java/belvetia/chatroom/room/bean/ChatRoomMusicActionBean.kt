package belvetia.chatroom.room.bean

import belvetia.music.player.bean.BelvetiaChatRoomMusicItemBean
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaMusicActionType

/**
 * 包名：belvetia.chatroom.room.bean
 * 描述：音乐操作数据
 */
data class ChatRoomMusicActionBean (
    //操作类型
    val actionType: BelvetiaMusicActionType,
    //音乐信息
    val musicInfo: BelvetiaChatRoomMusicItemBean?

)
