/*
 * Public Gson type token for BelvetiaChatRoomMsgCustomBean, the same target type as
 * CustomMsgTypeToken2 and CustomMsgTypeToken3.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgCustomBean

class NormalCustomMsgTypeToken : TypeToken<BelvetiaChatRoomMsgCustomBean>()
