/*
 * Gson type token that captures BelvetiaChatMsgEnterRoomBean for parsing enter-room message JSON
 * into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgEnterRoomBean

internal class EnterRoomMsgTypeToken : TypeToken<BelvetiaChatMsgEnterRoomBean>()
