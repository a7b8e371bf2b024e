package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRoomOfficialNoticeViewHolder as BelvetiaChatMsgRoomOfficialNoticeViewHolderEcffecdb

internal object BelvetiaChatRoomMsgAdapterBbddbbaaChatMsgOfficialNoticeViewHolder2 :
    () -> BelvetiaChatMsgRoomOfficialNoticeViewHolderEcffecdb {
    /**
     * Takes no arguments, so the official notice holder receives no data when it is created.
     */
    override fun invoke(): BelvetiaChatMsgRoomOfficialNoticeViewHolderEcffecdb {
        return BelvetiaChatMsgRoomOfficialNoticeViewHolderEcffecdb()
    }
}
