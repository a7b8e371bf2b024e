/*
 * Shows a bottom-anchored dialog that lists recharge items from a RechargeFirstLineInfo and offers
 * to refuse or continue. show() wires the back key, the dismiss tracking and both buttons before
 * filling any content. The continue button sets isClickRecharge, which the dismiss listener reads
 * to decide whether a declined recharge is tracked.
 */
package com.jaltavel.mjy.dialog

import android.view.KeyEvent
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jaltavel.mjy.R

import belvetia.app.data.bean.RechargeFirstLineInfo
import belvetia.app.core.dialog.BelvetiaCustomDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.belvetia.lib.common.eventbus.BelvetiaEventRechargeSend
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.greenrobot.eventbus.EventBus

/**
 * 二次挽留充值弹窗
 */
class BelvetiaRechargeDialogStay {

    /**
     * Only the continue listener sets this; when it is true on dismiss, no declined-recharge event
     * is reported.
     */
    private var isClickRecharge = false

    fun show(lineInfo: RechargeFirstLineInfo, roomNo: Int, roomId: Int, source: String) {
        val activity = BelvetiaZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            return
        }

        val dialog = BelvetiaCustomDialog(
            activity, R.layout.lljytcbl_dialog_recharge_stay_view
        )

        dialog.cancelable()
        dialog.fromBottom()
        dialog.show()

        // Returning true consumes KEYCODE_BACK events whose repeatCount is 0, so they skip the
        // dialog's default handling; other keys or a null event return false.
        dialog.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0
        }

        //设置消失监听
        dialog.setOnDismissListener {
            if (!isClickRecharge) {
                BelvetiaShenCeTrackHelper.recharge("二次挽留充值弹窗：$source", false)
            }
        }

        //拒绝充值
        dialog.findViewById<View>(R.id.rechargeFirstRefuse)
            .setOnClickListener {
                dialog.closeDialog()
                HomePageData.getPresenter()?.closeRechargeFirst()
            }

        dialog.findViewById<View>(R.id.rechargeFirstContinue)
            .setOnClickListener {
                isClickRecharge = true
                // Continue leaves the dialog open and posts the recharge request with roomId,
                // roomNo, 0, an empty string and the source-tagged text.
                EventBus.getDefault().post(BelvetiaEventRechargeSend(roomId, roomNo, 0, "", "二次挽留充值弹窗：$source"))
            }

        val list = lineInfo.items
        // An empty list stops here, so the title and item groups stay unfilled while both buttons
        // still work.
        if (list.size == 0) return

        //两项时使用单独的布局
        val group: ViewGroup =
            if (list.size == 2) {
                dialog.findViewById<LinearLayout>(R.id.rechargeStayParent2)
            } else {
                dialog.findViewById<LinearLayout>(R.id.rechargeStayParent)
            }

        group.visible()

        val title = dialog.findViewById<TextView>(R.id.rechargeStayTitle)
        // A gift pack fills only child 0 of the chosen group, using the first item's icon and
        // giftPackTitle in the second title view.
        if (lineInfo.isGiftPack) {
            title.text = "是否放弃购买超值礼包？"
            //只有一行item，单独处理
            val container: LinearLayout = group.getChildAt(0)
                .findViewById(R.id.rechargeFirstStayItemContainer)
            container.visible()
            val image: ImageView = container.findViewById(R.id.rechargeFirstItemIcon)
            GlideUtilNew.load(image, list[0].icon)
            val title1: TextView = container.findViewById(R.id.rechargeFirstItemTitle2)
            title1.visible()
            title1.text = lineInfo.giftPackTitle
            return
        }

        title.visible()
        title.text = "是否放弃" + lineInfo.title
        val count = group.getChildCount()
        // Each child is hidden first, and only indices below list.size are shown and filled; for
        // example, 3 items in a group of 4 children leave child 3 gone. Every child must contain
        // rechargeFirstStayItemContainer, because assigning a missing view to the non-null
        // LinearLayout throws.
        for (i in 0 until count) {
            val container: LinearLayout = group.getChildAt(i)
                .findViewById(R.id.rechargeFirstStayItemContainer)
            container.gone()
            if (i >= list.size) continue
            container.visible()
            val image: ImageView = container.findViewById(R.id.rechargeFirstItemIcon)
            GlideUtilNew.load(image, list[i].icon)
            val title1: TextView = container.findViewById(R.id.rechargeFirstItemTitle)
            title1.visible()
            title1.text = list[i].title
        }
    }
}
