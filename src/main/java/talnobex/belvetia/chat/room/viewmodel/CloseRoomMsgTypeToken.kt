/*
 * Gson type token that captures BelvetiaChatMsgCloseRoomBean for parsing close-room message JSON
 * into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.chat.room.message.bean.BelvetiaChatMsgCloseRoomBean

internal class CloseRoomMsgTypeToken : TypeToken<BelvetiaChatMsgCloseRoomBean>()
