/*
 * Gson type token that captures BelvetiaChatMsgChangeAdminBean for parsing change-admin message
 * JSON into that type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.chat.room.message.bean.BelvetiaChatMsgChangeAdminBean

internal class ChangeAdminMsgTypeToken : TypeToken<BelvetiaChatMsgChangeAdminBean>()
