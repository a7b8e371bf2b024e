/*
 * Private singleton factory that hands out a new, empty, synchronized map with nullable keys and
 * values on each call.
 */
package talnobex.belvetia.feature.chatroom.message.adapter

import java.util.Collections

private object BelvetiaChatRoomMsgAdapterUnOpnRedEnvelopesMapFactory : () -> MutableMap<Any?, Any?> {
  override fun invoke(): MutableMap<Any?, Any?> = Collections.synchronizedMap(mutableMapOf<Any?, Any?>())
}
