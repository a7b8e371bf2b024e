/*
 * Builds an adapter for the other-menu list each time it is invoked.
 */
package belvetia.chatroom.menu.dialog

import talnobex.belvetia.ffbebece.adcffbeb.adapter.BelvetiaChatRoomMoreMenuAdapter

/**
 * 其他菜单Adapter
 */
internal object OtherMenuAdapterLambda : Function0<BelvetiaChatRoomMoreMenuAdapter> {
    /**
     * Each call returns a separate instance, so invoke it once per adapter needed.
     */
    override fun invoke(): BelvetiaChatRoomMoreMenuAdapter = BelvetiaChatRoomMoreMenuAdapter()

}
