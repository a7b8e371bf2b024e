/*
 * Gson type token that captures BelvetiaChatMsgCommonTipMsgBean, which is a different target than
 * CommonTipMsgTypeToken's BelvetiaChatMsgCommonTipBean.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgCommonTipMsgBean

internal class CommonTipDetailMsgTypeToken : TypeToken<BelvetiaChatMsgCommonTipMsgBean>()
