/*
 * Maps a retention dialog's two actions onto a MsgCallback: exit reports 1, the red packet action
 * reports 0, and both then dismiss helper.dialog. A null callback only dismisses.
 */
package talnobex.com.zysj.mjy.utils

import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger

class DialogHelperOrderRetentionCallback(
    private val callback: MsgCallback?,
    private val helper: DialogHelper
) : BelvetiaLiveRoomListener {
    override fun exitLiveRoom() {
        callback?.onUpdate(1)
        BelvetiaDialogManger.dismiss(helper.dialog)
    }

    override fun openLiveRed() {
        callback?.onUpdate(0)
        BelvetiaDialogManger.dismiss(helper.dialog)
    }
}
