/*
 * Gson type token that captures BelvetiaChatMsgCommonTipBean for parsing common-tip message JSON
 * into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.chat.room.message.bean.BelvetiaChatMsgCommonTipBean

internal class CommonTipMsgTypeToken : TypeToken<BelvetiaChatMsgCommonTipBean>()
