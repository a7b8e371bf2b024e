/*
 * Gson type token that captures BelvetiaChatMsgRefreshMicSeatBean for parsing mic-seat refresh
 * message JSON into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.chat.room.message.bean.BelvetiaChatMsgRefreshMicSeatBean

internal class RefreshMicSeatMsgTypeToken : TypeToken<BelvetiaChatMsgRefreshMicSeatBean>()
