/*
 * Gson type token that captures BelvetiaChatMsgInviteFollowBean for parsing invite-follow message
 * JSON into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgInviteFollowBean

internal class InviteFollowMsgTypeToken : TypeToken<BelvetiaChatMsgInviteFollowBean>()
