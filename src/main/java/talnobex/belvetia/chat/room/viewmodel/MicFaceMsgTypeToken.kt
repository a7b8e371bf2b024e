/*
 * Gson type token that captures BelvetiaChatMsgMicFaceBean for parsing mic-face message JSON into
 * that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgMicFaceBean

internal class MicFaceMsgTypeToken : TypeToken<BelvetiaChatMsgMicFaceBean>()
