/*
 * Gson type token that captures BelvetiaChatMsgMuteUserBean for parsing mute-user message JSON
 * into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgMuteUserBean

internal class MuteUserMsgTypeToken : TypeToken<BelvetiaChatMsgMuteUserBean>()
