/*
 * Public Gson type token that captures BelvetiaChatMsgRedEnvelopesBean for parsing red-envelope
 * message JSON into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.voiceroom.mic.bean.BelvetiaChatMsgRedEnvelopesBean

class RedEnvelopesMsgTypeToken : TypeToken<BelvetiaChatMsgRedEnvelopesBean>()
