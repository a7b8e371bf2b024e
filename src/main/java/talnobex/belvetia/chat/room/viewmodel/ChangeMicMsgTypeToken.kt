/*
 * Gson type token that captures BelvetiaChatMsgChangeMicBean for parsing change-mic message JSON
 * into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.chat.room.message.bean.BelvetiaChatMsgChangeMicBean

internal class ChangeMicMsgTypeToken : TypeToken<BelvetiaChatMsgChangeMicBean>()
