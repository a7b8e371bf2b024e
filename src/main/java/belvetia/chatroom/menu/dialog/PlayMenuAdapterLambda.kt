/*
 * Builds a play-menu adapter each time it is invoked.
 */
package belvetia.chatroom.menu.dialog

import talnobex.belvetia.ffbebece.adcffbeb.adapter.BelvetiaChatRoomPlayMenuAdapter
/**
 * 玩法菜单Adapter
 */
internal object PlayMenuAdapterLambda : Function0<BelvetiaChatRoomPlayMenuAdapter> {
    /**
     * Each call returns a separate instance, so invoke it once per adapter needed.
     */
    override fun invoke(): BelvetiaChatRoomPlayMenuAdapter = BelvetiaChatRoomPlayMenuAdapter()

}
