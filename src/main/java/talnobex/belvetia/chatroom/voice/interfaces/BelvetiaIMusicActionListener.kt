/*
 * Reports a music action type and its item, which may be null.
 */
package talnobex.belvetia.chatroom.voice.interfaces

import belvetia.music.player.bean.BelvetiaChatRoomMusicItemBean

/**
 * 音乐操作回调事件
 */
interface BelvetiaIMusicActionListener {

    fun callback(type: BelvetiaMusicActionType, item: BelvetiaChatRoomMusicItemBean?)

}
