/*
 * Waits half a second, then shows a tips dialog built from an exit-room message's title and
 * content on the current top activity. The dialog cannot be dismissed by back press or by tapping
 * outside.
 */
package talnobex.belvetia.chat.room.viewmodel

import androidx.fragment.app.FragmentActivity

import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgExitRoomBean

import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

import kotlinx.coroutines.delay

/**
 * This is a suspend function, so it must run in a coroutine. If the top activity is not a
 * FragmentActivity when the delay ends, nothing is shown and no error is raised.
 */
suspend fun showExitRoomDialog(exitRoomBean: BelvetiaChatMsgExitRoomBean) {
    // The 500 ms pause comes before the top activity is looked up, so the dialog attaches to
    // whichever activity is on top after the pause.
    delay(500)
    // Only shown when the top activity can host a dialog fragment
    (ActivityUtils.getTopActivity() as? FragmentActivity)
        ?.let { activity ->
            val exitRoomDialog = BelvetiaCommonTipsDialog.newInstance(
                CommonTipsDialogConfig(
                    title = exitRoomBean.title,
                    content = exitRoomBean.content,
                    cancelBtnText = "",
                    goodBtnText = "我知道了",
                    isLocked = false,
                    isCancelable = false
                ),
                source = "踢出房间消息"
            )
            // The dialog is shown under the tag "ExitRoomDialog". Each call creates and shows a
            // new instance, with no check for one that is already showing.
            exitRoomDialog.show(
                activity.supportFragmentManager,
                "ExitRoomDialog"
            )
        }
}
