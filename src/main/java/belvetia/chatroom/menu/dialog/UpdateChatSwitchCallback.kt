/*
 * Handles the IM SDK result of changing a room's chat switch. On success it updates the dialog's
 * view model, and on failure it shows the SDK message.
 */
package belvetia.chatroom.menu.dialog

import com.tencent.imsdk.v2.V2TIMCallback
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMoreMenuBean
import talnobex.com.zysj.mjy.utils.ToastUtil
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomMoreMenuDialog

/**
 * 聊天开关修改成功后更新状态，失败时提示错误信息
 */
class UpdateChatSwitchCallback(
    private val outer: BelvetiaChatRoomMoreMenuDialog,
    private val roomId: Long,
    private val itemData: BelvetiaChatRoomMoreMenuBean,
    private val position: Int
) :
    V2TIMCallback {
    override fun onSuccess() {
        // Applies the item's switchStatus at this adapter position only after the SDK confirms the
        // change.
        outer.modifyViewModel.updateChatSwitch(roomId, itemData.switchStatus, position)
    }

    override fun onError(errCode: Int, errMsg: String?) {
        // No state changes on failure. Only errMsg, which may be null, reaches the toast, and
        // errCode is dropped.
        ToastUtil.showToast(errMsg)
    }

}
