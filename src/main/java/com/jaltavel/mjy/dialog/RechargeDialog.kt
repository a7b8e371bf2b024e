/*
 * Builds and drives a bottom-sheet recharge dialog that shows a list of purchase rows and lets the
 * user choose a row and a payment type, then buy. `show` inflates the dialog, subscribes this
 * object to EventBus until dismissal, and wires the buttons. `loadLine` renders every row and then
 * picks one of two item layouts per row. Selection lives in `clickPosition`, and each render
 * copies that row's `goodId` and line info into fields that the commit and close buttons read
 * later. A single delayed `Runnable` hides the question hint, and every action button cancels it
 * through `removeTask`.
 */
package com.jaltavel.mjy.dialog

import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jaltavel.mjy.R

import belvetia.app.data.bean.RechargeFirstInfo
import belvetia.app.data.bean.RechargeFirstItemInfo
import belvetia.app.data.bean.RechargeFirstLineInfo
import belvetia.app.core.dialog.BelvetiaCustomDialog as CustomDialog
import com.jaltavel.mjy.dialog.BelvetiaRechargeDialogStay as RechargeStayDialog

import talnobex.belvetia.app.common.event.EventGiftInfo
import talnobex.belvetia.app.common.event.FirstRechargeEvent
import talnobex.belvetia.app.core.eventbus.RechargeSendEvent
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.base.utils.BaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * 首充弹窗
 */
class RechargeDialog {
    //订单类型：微信11  支付宝15
    private var payType = 11
    /**
     * Stays null until `show` runs, and `close` sets it back to null.
     */
    private var mDialog: CustomDialog? = null
    private var mInfo: RechargeFirstInfo? = null
    /**
     * Index of the selected row, starting at the first row. `loadLine` compares each row index
     * with it to choose the selected or unselected background.
     */
    private var clickPosition = 0
    /**
     * Filled only by `loadLine` for the row at `clickPosition`, so it stays 0 until a row with
     * that index has been rendered.
     */
    private var goodId = 0
    private var selectLinInfo: RechargeFirstLineInfo? = null
    /**
     * Pending auto-hide for the question hint. It is non-null only while a hide is scheduled on
     * `BaseAgent.HANDLER`.
     */
    private var task: Runnable? = null


    /**
     * Runs on the main thread whenever an `EventGiftInfo` is posted while the dialog is
     * registered. Dismissing here also fires the dismiss listener set in `show`, which unregisters
     * this object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRechargeCallback(event: EventGiftInfo) {
        //支付回调弹窗消失
        if (mDialog != null && mDialog?.isShowing == true) {
            mDialog!!.dismiss()
        }
    }

    /**
     * 手动关闭
     */
    fun close() {
        // Does nothing if the dialog was never shown or was already closed. Clearing the field
        // afterwards makes a second call a no-op.
        if (mDialog != null) {
            mDialog!!.closeDialog()
            mDialog = null
            removeTask()
        }
    }


    /**
     * `price` equal to 1 switches the top title to the out-of-free-messages text. `source` is
     * passed through to every event and to the retention dialog.
     */
    fun show(info: RechargeFirstInfo, price: Int, source: String) {
        val mContext = BaseAgent.getActivity()
        // Returns before any state is set, so a finished page leaves `mInfo` and `mDialog` from
        // any earlier call.
        if (AppUtils.isPageFinish(mContext))
            return
        this.mInfo = info
        mDialog =
            CustomDialog(mContext, R.layout.app_dialog_recharge_first_view)
        mDialog?.cancelable()
        mDialog?.fromBottom()
        mDialog?.show()
        BusinessHelper.addPageDialog(mDialog, mContext)
        // Registration is tied to this dialog's lifetime: the listener below unregisters as soon
        // as it is dismissed, whatever the cause.
        EventBus.getDefault().register(this)
        mDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            EventBus.getDefault().unregister(this)
        })
        // Returning true for a back key with repeat count 0 consumes the event, so the back key
        // does not close the dialog; only the buttons or the payment callback do.
        mDialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, keyEvent ->
            return@OnKeyListener keyCode == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.repeatCount == 0
        })
        // Rendering the rows first also sets `goodId` and `selectLinInfo`, which the commit and
        // close handlers below depend on.
        loadLine(info, mDialog!!, price, source)
        val title = mDialog?.findViewById<TextView>(R.id.rechargeFirstTopTitle)
        if (price == 1 && title != null) {
            title.text = "今日免费消息已用完，马上充值别错过缘分~"
        }
        //更多充值
        mDialog!!.findViewById<View>(R.id.rechargeFirstMore).setOnClickListener {
            removeTask()
            EventBus.getDefault().post(FirstRechargeEvent(0, source))
        }
        //支付方式-----------------------------------------------------
        val payWx = mDialog!!.findViewById<View>(R.id.rechargeFirstPayWx)
        val payAli = mDialog!!.findViewById<View>(R.id.rechargeFirstPayAli)
        val payWxCheck = mDialog!!.findViewById<View>(R.id.rechargeFirstWxCheck)
        val payAliCheck = mDialog!!.findViewById<View>(R.id.rechargeFirstPayAliCheck)
        // The two check views are always set in opposite states, so exactly one payment type
        // appears checked after either click.
        payWx.setOnClickListener {
            payType = 11
            payWxCheck.setBackgroundResource(R.mipmap.app_recharge_first_pay_check_icon)
            payAliCheck.setBackgroundResource(R.drawable.app_circle_empty_ff776982)
        }
        payAli.setOnClickListener {
            payType = 15
            payAliCheck.setBackgroundResource(R.mipmap.app_recharge_first_pay_check_icon)
            payWxCheck.setBackgroundResource(R.drawable.app_circle_empty_ff776982)
        }
        //---------------------支付-------------------------------
        mDialog!!.findViewById<View>(R.id.rechargeFirstCommit).setOnClickListener {
            removeTask()
            EventBus.getDefault()
                .post(RechargeSendEvent(goodId, payType, 0, "", source))
        }
        //--------------------关闭------------------------------------
        mDialog!!.findViewById<View>(R.id.rechargeFirstClose).setOnClickListener {
            val dialog = RechargeStayDialog()
            mDialog?.dismiss()
            removeTask()
            if (selectLinInfo != null) {
                dialog.show(selectLinInfo!!, payType, goodId, source)
            }
        }

        val question = mDialog?.findViewById<View>(R.id.rechargeFirstQuestion)
        // The view's tag toggles the hint. A null tag or a tag of 1 shows the hint and sets the
        // tag to 2. Any other tag hides it, sets the tag to 1 and cancels the timer.
        question?.setOnClickListener {
            val tag = it.tag
            val rechargeDialogPoint = mDialog?.findViewById<View>(R.id.rechargeFirstQuestionPoint)
            val rechargeDialogText = mDialog?.findViewById<TextView>(R.id.rechargeFirstQuestionRemind)
            if (tag != null && tag != 1) {
                it.tag = 1
                rechargeDialogPoint?.gone()
                rechargeDialogText?.gone()
                removeTask()
                return@setOnClickListener
            }

            rechargeDialogPoint?.visible()
            rechargeDialogText?.visible()
            rechargeDialogText?.text = info.questionRemind
            it.tag = 2
            // Reuses a pending runnable, so a second show while the first is still pending posts
            // the same task again instead of creating a new one.
            if (task == null) {
                task = Runnable {
                    it.tag = 1
                    rechargeDialogPoint?.gone()
                    rechargeDialogText?.gone()
                    removeTask()
                }
            }
            // After 5000 ms the hint hides itself and resets the tag to 1, as if the user had
            // tapped to close it.
            BaseAgent.HANDLER.postDelayed(task!!, 5000)
        }

    }

    //移除回调
    private fun removeTask() {
        if (task != null) {
            BaseAgent.HANDLER.removeCallbacks(task!!)
            task = null
        }
    }

    /**
     * Re-renders every row container inside `rechargeFirstContentBg`. Layout children beyond
     * `dialogInfo.lines.size` stay hidden, and data lines beyond the child count are never shown.
     */
    private fun loadLine(
        dialogInfo: RechargeFirstInfo,
        mDialog: CustomDialog,
        price: Int,
        source: String
    ) {
        val lineParent =
            mDialog.getView<View>(R.id.rechargeFirstContentBg) as LinearLayout
        val lineCount = lineParent.childCount
        for (i in 0 until lineCount) {
            val lineView = lineParent.getChildAt(i) //父节点View
            // Every row is hidden first and shown again only if it has data, so a repeat call also
            // clears rows left over from an earlier render.
            lineView.gone()
            //有数据才开始加载
            if (i < dialogInfo.lines.size) {
                val lineInfo = dialogInfo.lines[i]
                val itemType1 = lineView.findViewById<View>(R.id.rechargeFirstParentType1)
                val itemType2 = lineView.findViewById<View>(R.id.rechargeFirstParentType2)
                lineView.visible()
                itemType1.gone()
                itemType1.gone()
                val parent = lineView.findViewById<FrameLayout>(R.id.rechargeFirstParentBg)
                // Example: with three lines and `clickPosition` 1, only row 1 gets the selected
                // background, and `goodId` becomes `lines[1].goodId`.
                if (i == clickPosition) { //选中状态
                    goodId = lineInfo.goodId
                    selectLinInfo = lineInfo
                    parent.setBackgroundResource(R.drawable.app_recharge_first_select_bg)
                } else {
                    parent.setBackgroundResource(R.drawable.app_recharge_first_unselect_bg)
                }
                // Tapping a row re-renders all rows, so `goodId` is updated before the event is
                // built. It then sends a purchase request straight away, without waiting for the
                // commit button.
                lineView.setOnClickListener {
                    clickPosition = i
                    loadLine(dialogInfo, mDialog, price, source)
                    removeTask()
                    EventBus.getDefault()
                        .post(
                            RechargeSendEvent(
                                goodId,
                                payType,
                                0,
                                "",
                                source
                            )
                        )
                }
                // Chooses the layout per line. Which one applies depends on `doubleContent`, and
                // the chosen view is made visible inside the loader.
                if (lineInfo.doubleContent) { //双内容模式
                    loadItemStyle2(dialogInfo, lineInfo, itemType2, i, price)
                } else { //单个内容模式
                    loadItemStyle1(dialogInfo, lineInfo, itemType1, i, price)
                }
            }
        }
    }

    /**
     * 全部内容加载
     */
    private fun loadItemStyle1(
        dialogInfo: RechargeFirstInfo,
        lineInfo: RechargeFirstLineInfo,
        baseContent: View,
        childPosition: Int,
        price: Int
    ) {
        // An empty item list returns before `baseContent` is made visible, so that row shows only
        // its outer container.
        val list: List<RechargeFirstItemInfo> = lineInfo.items
        if (list.size == 0) { //数据判空
            return
        }
        baseContent.visible()
        val itemParent = baseContent.findViewById<LinearLayout>(R.id.rechargeFirstItemParent)
        val rightTopIcon = baseContent.findViewById<ImageView>(R.id.rechargeFirstTagIcon)
        if (lineInfo.showTag) {
            rightTopIcon.visible()
        } else {
            rightTopIcon.gone()
        }
        val topTitle = baseContent.findViewById<TextView>(R.id.rechargeFirstTopTitle)
        if (TextUtils.isEmpty(lineInfo.title)) {
            topTitle.gone()
        } else {
            topTitle.visible()
            topTitle.text = lineInfo.title
        }
        val rightIcon = baseContent.findViewById<ImageView>(R.id.rechargeFirstRightIcon)
        if (rightIcon != null) {
            // Exactly four items pick the small arrow image. Any other count, such as 3 or 5,
            // picks the large one.
            if (list.size == 4) {//小图模式
                rightIcon.setBackgroundResource(R.mipmap.app_recharge_first_right_icon_small)
            } else {//大图模式
                rightIcon.setBackgroundResource(R.mipmap.app_recharge_first_right_icon_large)
            }
        }
        val priceBg = baseContent.findViewById<TextView>(R.id.rechargeFirstPrice)

        priceBg.text = lineInfo.priceText

        val childCount = itemParent.childCount
        var view: View
        var data: RechargeFirstItemInfo
        var iconBg: FrameLayout
        // Item slots come from the layout. Slots past `list.size` stay hidden; for example, 3
        // items in 4 slots leave the last slot hidden.
        for (childPosition1 in 0 until childCount) {
            // Each slot is wrapped separately, so a failure in one slot only prints a stack trace
            // and the remaining slots still render.
            try {
                view = itemParent.getChildAt(childPosition1)

                view.gone()
                if (childPosition1 < list.size) {
                    view.visible()
                    data = list[childPosition1]
                    val icon = view.findViewById<ImageView>(R.id.rechargeFirstItemIcon)
                    GlideUtilNew.load(icon, data.iconUrl)
                    iconBg = view.findViewById<FrameLayout>(R.id.rechargeFirstItemIconBg)
                    // All icon backgrounds in a row follow that row's selection, not the
                    // individual item.
                    if (childPosition == clickPosition) {
                        iconBg.setBackgroundResource(R.drawable.app_recharge_first_select_itemt_bg)
                    } else {
                        iconBg.setBackgroundResource(R.drawable.app_recharge_first_unselect_itemt_bg)
                    }
                    val title = view.findViewById<TextView>(R.id.rechargeFirstItemTitle)
                    title.text = data.title
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 双内容加载
     */
    private fun loadItemStyle2(
        dialogInfo: RechargeFirstInfo,
        lineInfo: RechargeFirstLineInfo,
        baseContent: View,
        childPosition: Int,
        price: Int
    ) {
        // Same empty check as the single-content loader: an empty list leaves the row without its
        // content view.
        val list: List<RechargeFirstItemInfo> = lineInfo.items
        if (list.size == 0) { //数据判空
            return
        }
        baseContent.visible()
        val bgView = baseContent.findViewById<FrameLayout>(R.id.rechargeFirstParentType2)
        if (childPosition == clickPosition) {
            bgView.setBackgroundResource(R.drawable.app_recharge_first_select_bg)
        } else {
            bgView.setBackgroundResource(R.drawable.app_recharge_first_unselect_bg)
        }
        val icon = bgView.findViewById<ImageView>(R.id.rechargeFirstItemIcon)
        //设置图片
        val data: RechargeFirstItemInfo = list[0]
        GlideUtilNew.load(icon, data.iconUrl)
        val iconBg = bgView.findViewById<FrameLayout>(R.id.rechargeFirstItemIconBg)
        if (childPosition == clickPosition) {
            iconBg.setBackgroundResource(R.drawable.app_recharge_first_select_itemt_bg)
        } else {
            iconBg.setBackgroundResource(R.drawable.app_recharge_first_unselect_itemt_bg)
        }
        val itemTitle = bgView.findViewById<TextView>(R.id.rechargeFirstItemContent)
        itemTitle.text = lineInfo.content
        val priceBg = baseContent.findViewById<TextView>(R.id.rechargeFirstPrice)
        priceBg.text = lineInfo.priceText
    }
}
