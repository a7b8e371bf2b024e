/*
 * Gson type token that captures BelvetiaChatMsgModifyRoomBean for parsing modify-room message JSON
 * into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgModifyRoomBean

internal class ModifyRoomMsgTypeToken : TypeToken<BelvetiaChatMsgModifyRoomBean>()
