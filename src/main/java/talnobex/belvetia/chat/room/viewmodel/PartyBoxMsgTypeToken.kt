/*
 * Gson type token that captures BelvetiaChatRoomMsgPartyBoxBean for parsing party-box message JSON
 * into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.feature.chatroom.bean.BelvetiaChatRoomMsgPartyBoxBean

internal class PartyBoxMsgTypeToken : TypeToken<BelvetiaChatRoomMsgPartyBoxBean>()
