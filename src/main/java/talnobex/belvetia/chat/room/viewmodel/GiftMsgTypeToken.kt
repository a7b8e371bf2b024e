/*
 * Gson type token that captures BelvetiaChatMsgGiftBean for parsing gift message JSON into that
 * type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgGiftBean

internal class GiftMsgTypeToken : TypeToken<BelvetiaChatMsgGiftBean>()
