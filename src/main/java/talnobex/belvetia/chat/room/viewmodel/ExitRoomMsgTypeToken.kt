/*
 * Gson type token that captures BelvetiaChatMsgExitRoomBean, the bean type that showExitRoomDialog
 * consumes.
 */
package talnobex.belvetia.chat.room.viewmodel

import com.google.gson.reflect.TypeToken

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgExitRoomBean

internal class ExitRoomMsgTypeToken : TypeToken<BelvetiaChatMsgExitRoomBean>()
