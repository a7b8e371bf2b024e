package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.ffbebece.adcffbeb.message.holder.BelvetiaChatMsgChangeAdminViewHolderAeebafcd

/**
 * Singleton factory object that keeps no state; every invoke builds a new change-admin holder
 * instance.
 */
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChangeAdminViewHolder2 :
    () -> BelvetiaChatMsgChangeAdminViewHolderAeebafcd {
    override fun invoke(): BelvetiaChatMsgChangeAdminViewHolderAeebafcd {
        return BelvetiaChatMsgChangeAdminViewHolderAeebafcd()
    }
}
