/*
 * Gson type token that captures BelvetiaChatMsgClearCounterBean for parsing clear-counter message
 * JSON into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.chat.room.message.bean.BelvetiaChatMsgClearCounterBean

internal class ClearCounterMsgTypeToken : TypeToken<BelvetiaChatMsgClearCounterBean>()
