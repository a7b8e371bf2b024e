/*
 * Forwards a counter switch toggle for one menu item to the dialog's modifyViewModel.
 */
package belvetia.chatroom.menu.dialog

import belvetia.feature.chatroom.bean.BelvetiaChatRoomMoreMenuBean
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomMoreMenuDialog

/**
 * 修改计数器开关
 */
class CounterSwitchToggleHandler(
    private val outer: BelvetiaChatRoomMoreMenuDialog,
    private val roomId: Long,
    private val itemData: BelvetiaChatRoomMoreMenuBean,
    private val position: Int
) :
    Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        // Sends roomId, the item's stored switchStatus and its adapter position, all captured when
        // the handler was built.
        outer.modifyViewModel.updateCounterSwitch(roomId, itemData.switchStatus, position)
    }

}
