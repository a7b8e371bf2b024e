/*
 * Gson type token for BelvetiaChatRoomMsgCustomBean, the same target type as CustomMsgTypeToken3
 * and NormalCustomMsgTypeToken.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgCustomBean

internal class CustomMsgTypeToken2 : TypeToken<BelvetiaChatRoomMsgCustomBean>()
