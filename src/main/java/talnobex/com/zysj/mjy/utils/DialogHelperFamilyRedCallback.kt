/*
 * Handles the result of a family red packet dialog. Result 0 means the packet was opened. In that
 * case it hides the open button, plays the SVGA animation and marks the chat message's local data
 * as claimed ("已领取"). It then reports 1 through ci and, 700 ms later, refreshes the message list,
 * opens the red packet detail screen for logid with "1", and dismisses the dialog. Any other
 * result just dismisses the dialog immediately.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.widget.ImageView

import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.mjy.R

import belvetia.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView

import talnobex.com.zysj.mjy.callback.CallbackInt
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class DialogHelperFamilyRedCallback(
    private val helper: DialogHelper,
    private val v2Msg: V2TIMMessage,
    private val ci: CallbackInt,
    private val madapter: MessageRecyclerView,
    private val context: Activity,
    private val logid: String
) : BelvetiaCallBackAny {
    override fun onBack(i: Int, s: String?, o: Any?) {
        when {
            i == 0 -> {
                // 点击了开，领取了红包
                helper.dialog?.getView<ImageView>(R.id.open_red_btn)?.gone()
                // Each view lookup goes through helper.dialog with safe calls, so if the dialog is
                // already null the animation step is silently skipped.
                helper.dialog?.getView<SVGAImageView>(R.id.open_red_svga)?.visible()
                helper.dialog?.getView<SVGAImageView>(R.id.open_red_svga)?.startAnimation()

                // Set before the delayed list refresh so the redraw picks up the claimed state for
                // this message.
                v2Msg.localCustomData = "已领取"
                ci.onCallback(1)
                // The 700 ms delay gives the animation that long on screen before navigation and
                // dismissal run.
                BelvetiaZyBaseAgent.HANDLER.postDelayed({
                    madapter.adapter?.notifyDataSetChanged()
                    // 跳转到红包详情
                    BelvetiaMFGT.gotoFamilyRedPackInfoActivity(context, logid, "1")
                    // Dismissal comes last, after the detail screen has been started.
                    BelvetiaDialogManger.dismiss(helper.dialog)
                }, 700)
            }
            else -> {
                BelvetiaDialogManger.dismiss(helper.dialog)
            }
        }
    }
}
