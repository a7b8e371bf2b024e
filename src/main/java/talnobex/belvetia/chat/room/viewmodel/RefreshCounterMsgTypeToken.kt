/*
 * Gson type token that captures BelvetiaChatMsgRefreshCounterBean for parsing refresh-counter
 * message JSON into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.chat.room.message.bean.BelvetiaChatMsgRefreshCounterBean

internal class RefreshCounterMsgTypeToken : TypeToken<BelvetiaChatMsgRefreshCounterBean>()
