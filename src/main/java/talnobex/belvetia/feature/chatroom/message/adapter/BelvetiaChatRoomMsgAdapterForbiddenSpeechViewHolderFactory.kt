/*
 * Private singleton factory whose invoke builds a new forbidden-speech view holder on each call,
 * taking no arguments and keeping no state.
 */
package talnobex.belvetia.feature.chatroom.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgForbiddenSpeechViewHolder

private object BelvetiaChatRoomMsgAdapterForbiddenSpeechViewHolderFactory : () -> BelvetiaChatMsgForbiddenSpeechViewHolder {
  override fun invoke(): BelvetiaChatMsgForbiddenSpeechViewHolder =
    BelvetiaChatMsgForbiddenSpeechViewHolder()
}
