package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.ffbebece.adcffbeb.message.holder.BelvetiaChatMsgChangeMicViewHolderCffddefe

internal object BelvetiaChatRoomMsgAdapterBbddbbaaChangeMicViewHolder2 :
    () -> BelvetiaChatMsgChangeMicViewHolderCffddefe {
    /**
     * Returns a new change-mic holder on every call; nothing is cached or reused between calls.
     */
    override fun invoke(): BelvetiaChatMsgChangeMicViewHolderCffddefe {
        return BelvetiaChatMsgChangeMicViewHolderCffddefe()
    }
}
