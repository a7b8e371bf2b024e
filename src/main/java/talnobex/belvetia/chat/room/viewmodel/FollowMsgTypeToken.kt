/*
 * Gson type token that captures BelvetiaChatMsgFollowBean for parsing follow message JSON into
 * that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgFollowBean

internal class FollowMsgTypeToken : TypeToken<BelvetiaChatMsgFollowBean>()
