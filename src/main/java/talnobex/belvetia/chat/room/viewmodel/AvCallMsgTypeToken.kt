/*
 * Gson type token that captures BelvetiaGlobalAvCallMsgBean, so JSON can be parsed into that
 * generic-safe type.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.lib.core.bean.BelvetiaGlobalAvCallMsgBean

internal class AvCallMsgTypeToken : TypeToken<BelvetiaGlobalAvCallMsgBean>()
