/*
 * Public Gson type token that captures BelvetiaChatRoomMusicPlayBean for parsing music-play
 * message JSON into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.music.player.bean.BelvetiaChatRoomMusicPlayBean

class MusicPlayMsgTypeToken : TypeToken<BelvetiaChatRoomMusicPlayBean>()
