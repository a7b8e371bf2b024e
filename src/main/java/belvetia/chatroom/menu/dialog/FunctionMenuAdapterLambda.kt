/*
 * Builds a function-menu adapter each time it is invoked.
 */
package belvetia.chatroom.menu.dialog

import talnobex.belvetia.ffbebece.adcffbeb.adapter.BelvetiaChatRoomMoreMenuAdapter

/**
 * 功能菜单Adapter
 */
internal object FunctionMenuAdapterLambda : Function0<BelvetiaChatRoomMoreMenuAdapter> {
    /**
     * Each call returns a separate instance, so invoke it once per adapter needed.
     */
    override fun invoke(): BelvetiaChatRoomMoreMenuAdapter = BelvetiaChatRoomMoreMenuAdapter()

}
