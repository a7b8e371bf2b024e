/*
 * Gson type token for BelvetiaChatRoomMsgCustomBean, the same target type as CustomMsgTypeToken2
 * and NormalCustomMsgTypeToken.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgCustomBean

internal class CustomMsgTypeToken3 : TypeToken<BelvetiaChatRoomMsgCustomBean>()
