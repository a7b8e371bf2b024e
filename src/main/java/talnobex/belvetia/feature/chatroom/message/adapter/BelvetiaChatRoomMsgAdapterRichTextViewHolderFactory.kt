/*
 * Private singleton factory whose invoke returns a newly built rich-text view holder every time,
 * holding no state of its own.
 */
package talnobex.belvetia.feature.chatroom.message.adapter

import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRichTextViewHolder

private object BelvetiaChatRoomMsgAdapterRichTextViewHolderFactory : () -> BelvetiaChatMsgRichTextViewHolder {
  override fun invoke(): BelvetiaChatMsgRichTextViewHolder =
    BelvetiaChatMsgRichTextViewHolder()
}
