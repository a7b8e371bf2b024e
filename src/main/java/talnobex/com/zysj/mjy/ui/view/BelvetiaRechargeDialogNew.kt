/*
 * Shows a bottom recharge dialog when the balance runs short. It first fetches recharge tiers,
 * preselects a tier and a pay type, then builds the dialog with a three-column tier grid, two
 * pay-method buttons and a pay button. The tier selection lives in mPosition and in the checked
 * flags of goodList. payType is read when the pay button sends a pre-check request and then hands
 * off to PayManager, and a PayManager result code of 1 dismisses the dialog and posts a
 * recharge-success event. Closing the dialog instead opens a second tip dialog, and
 * showRechargeDialog is the entry point that the setup methods depend on to build dialog first.
 */
package talnobex.com.zysj.mjy.ui.view

import belvetia.app.data.bean.JumpInfo
import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaRechargeDialogManager
import com.jaltavel.mjy.manager.BelvetiaRechargeTwoManager
import com.jaltavel.mjy.manager.PayManager
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity

import belvetia.app.data.bean.GoodsInfo
import belvetia.app.data.bean.RechargeInfo
import belvetia.common.network.bean.payPreCheckData
import belvetia.common.network.bean.payPreCheckReq
import belvetia.app.core.dialog.AlertDialog
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.adapter.BelvetiaRechargeDialogAdapter
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.event.BelvetiaRechargeSuccessEvent
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import org.greenrobot.eventbus.EventBus

class BelvetiaRechargeDialogNew {
    private val TAG = "余额不足快捷充值弹框"
    /**
     * Holds only the latest recharge dialog; resetDialog dismisses and clears it before a new one
     * is built, so this instance tracks at most one at a time.
     */
    private var dialog: AlertDialog? = null
    private var mContext: Activity? = null
    /**
     * Kept between shows: when the manager finds no preferred tier, the previously selected index
     * is reused.
     */
    private var mPosition = 0 //记录当前选中的第几个档位

    private var source: String? = null

    private var payType = 11 //记录当前选中的哪个充值方式（11 微信，15 支付宝）
    private var goodList: MutableList<GoodsInfo> = ArrayList()
    private var goodListInfo: RechargeInfo? = null
    /**
     * Set when the pay button is pressed so the dismiss listener skips reporting an unconverted
     * recharge; once set it stays true for the rest of this instance's life.
     */
    private var isClickRecharge = false

    fun dismiss() {
        BelvetiaDialogManger.dismiss(dialog)
    }

    /**
     * 重置弹框
     */
    private fun resetDialog(activity: Activity?): Boolean {
        // Dismisses and drops any previous dialog, swallowing any exception from that step, then
        // reports whether the activity can still host a new one; a false result makes the caller
        // return without showing anything.
        try {
            dialog?.apply {
                if (isShowing) {
                    BelvetiaDialogManger.dismiss(this)
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return AppUtil.isActivityRunning(activity)
    }

    /**
     * 显示充值弹框
     */
    fun showRechargeDialog(mContext: Activity?, source: String) {
        //关闭已有的弹框，页面不在运行时不进行显示
        if (!resetDialog(mContext)) return
        // Stored before the asynchronous fetch so the later dialog, its click handlers and its
        // tracking all use this call's source and activity.
        this.source = source
        this.mContext = mContext
        //获取充值项
        BelvetiaRechargeTwoManager.getRechargeData({ rechargeInfo: Any? ->
            if (null == rechargeInfo) {
                // A null result means the fetch produced nothing; only a toast is shown and no
                // dialog opens.
                ToastUtil.showToast("网络异常，请重试！")
            } else {
                goodListInfo = rechargeInfo as RechargeInfo?
                goodList.clear()
                // goodList is the same list the adapter holds, so it is refilled in place and the
                // adapter notified rather than replaced.
                goodList.addAll((rechargeInfo as RechargeInfo?)!!.goodsList)
                rechargeDialogAdapter.notifyDataSetChanged()
                // Example: for six tiers where getPos returns 2, mPosition becomes 2 and
                // updateCheck marks only item 2 checked; when getPos returns -1 the earlier
                // mPosition, 0 on first use, is marked instead.
                val index: Int =
                    BelvetiaRechargeDialogManager.getPos(goodList)
                if (index != -1) {
                    mPosition = index
                }
                updateCheck(mPosition)
                // A positive pay type from the fetched info is adopted as is; zero or negative
                // falls back to 11, and initPayView later highlights a button only for 11 or 15.
                payType = if (goodListInfo?.payType!! > 0) {
                    goodListInfo?.payType!!
                } else {
                    11
                }
                // Runs inside the fetch callback, so showRechargeView checks the activity again
                // because it may have stopped while the request was pending.
                showRechargeView(mContext)
            }
        }, 13, 2)
    }

    /**
     * Built on first access, which is the notify call in the fetch callback, so the item layout is
     * picked from UI_TYPE at that moment and kept for this instance; it shares goodList by
     * reference.
     */
    private val rechargeDialogAdapter by lazy {
        val layoutId =
            if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
                AppUtils.getLayoutId("lljytcbl_eleven_recharge_view_two_item_tag2")
            } else {
                R.layout.lljytcbl_recharge_view_two_item_tag2
            }
        BelvetiaRechargeDialogAdapter(goodList, 0, layoutId)
    }

    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * 显示充值版式
     */
    private fun showRechargeView(activity: Activity?) {
        if (!resetDialog(activity)) return
        // UI5 and UI11 each have their own dialog layout, with UI11 resolved by name at runtime;
        // every other UI type uses the default layout.
        val layout = when (BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI5 -> {
                R.layout.lljytcbl_eview_dialog_recharge
            }

            BelvetiaAppUiType.UI11 -> {
                AppUtils.getLayoutId("lljytcbl_eleven_dialog_recharge")
            }

            else -> {
                R.layout.lljytcbl_dialog_recharge
            }
        }
        dialog = AlertDialog.Builder(activity)
            .setContentView(layout)
            .setOnClickListener(R.id.rechargeClose) { _ ->
                dismiss()
                // Closing the main dialog opens the follow-up tip dialog on the activity passed
                // here, after the main one has been dismissed.
                showSecondDialog(activity, null)
                AppUtils.trackEvent(activity, "click_close_yebztk_pay")
            }
            .setOnClickListener(R.id.rechargeMore) { _ ->
                activity?.let {
                    // Opens the recharge page with the source given to showRechargeDialog.
                    BelvetiaMFGT.gotoEtcActivity(source)
                    AppUtils.trackEvent(activity, "click_jt_yebztk_pay")
                }
            }
            .setCancelable(false)
            .fromBottom(true)
            .fullWidth()
            .location()
            .show()
        BusinessHelper.addPageDialog(dialog,activity)
        dialog?.findViewById<LinearLayout>(AppUtils.getViewId("rechargePayBgLlBg"))?.setBackgroundColor(Color.WHITE)
        AppUtils.trackEvent(activity, "pop_yebztk_pay")
        // All three need dialog as set by the builder above; each looks up views inside it and
        // skips its work when a view is absent.
        priceAdapterView()
        initPayView()
        rechargeView()
        // Registered after show; if the dialog goes away before the pay button has been pressed,
        // the recharge tracking call records a non-conversion with false.
        dialog?.setOnDismissListener { dialog ->
            if (!isClickRecharge) {
                BelvetiaShenCeTrackHelper.recharge(source, false)
            }
        }
    }

    private fun showSecondDialog(activity: Activity?, callback: MsgCallback?) {
        activity.apply {
            // Returns from the whole method when the activity is no longer running, so no tip
            // dialog is shown.
            if (!AppUtil.isActivityRunning(this)) return
            AlertDialog.Builder(this)
                .setContentView(R.layout.lljytcbl_dialog_charge_tip)
                .fullWidth()
                .setCancelable(false)
                .show().apply {
                    BusinessHelper.addPageDialog(this,activity)
                    AppUtils.trackEvent(activity, "pop_yebzwltk_pay")
                    // Confirm leads to the recharge page with the stored source, while cancel
                    // below opens the daily reward activity; both dismiss this tip dialog first.
                    this?.getView<TextView>(R.id.dialogSure)?.setOnClickListener {
                        BelvetiaDialogManger.dismiss(this)
                        activity?.let {
                            BelvetiaMFGT.gotoEtcActivity(source)
                        }
                        AppUtils.trackEvent(activity, "click_ljcz_yebzwltk_pay")
                    }

                    this?.getView<TextView>(R.id.dialogCancel)?.setOnClickListener {
                        BelvetiaDialogManger.dismiss(this)
                        AppUtils.startActivity(
                            activity,
                            BelvetiaDailyRewardActivity::class.java,
                            false
                        )
                        AppUtils.trackEvent(activity, "click_mfzb_yebzwltk_pay")
                    }
                }
        }
    }

    /**
     * 价格适配器
     */
    private fun priceAdapterView() {
        dialog?.getView<RecyclerView>(R.id.rechargeDialogRl)?.apply {
            isNestedScrollingEnabled = true
            // Three columns, so six tiers lay out as two rows.
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            adapter = rechargeDialogAdapter
            setHasFixedSize(true)
        }?.apply {
            // Spacing of 5dp converted to pixels is added only when the view has no decoration
            // yet, so running this again on the same view does not stack gaps.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    BelvetiaSpaceItemDecoration(
                        AppUtil.dip2px(
                            context,
                            5f
                        ), 0
                    )
                )
            }
        }
        // A tap moves the selection: mPosition is updated first because the pay button reads it,
        // then the checked flags are rewritten and the whole list redrawn.
        rechargeDialogAdapter.setOnItemClickListener { adapter, view, position ->
            mPosition = position
            updateCheck(position)
            rechargeDialogAdapter.notifyDataSetChanged()
            ItemDot(position)
            AppUtils.trackEvent(mContext, "click_item_yebztk_pay")
        }
    }

    private fun updateCheck(position: Int) {
        val size = goodList?.size ?: 0
        // Exactly one item ends up with checked 1, the one at position; a position outside the
        // list leaves every item at 0.
        for (index in 0 until size) {
            if (index == position) {
                goodList[index].checked = 1
            } else {
                goodList[index].checked = 0
            }
        }
    }

    /**
     * 支付方式选择
     */
    private fun initPayView() {
        // Both pay buttons share the same inner view ids, so each lookup is scoped to its own
        // container, WeChat first and Alipay second.
        val pay1: LinearLayout? = dialog?.getView(R.id.rechargeWX)
        val pay1Bg = pay1?.findViewById<LinearLayout>(R.id.rechargePayBtnBg)
        pay1Bg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_chose)
        val pay2: LinearLayout? = dialog?.getView(R.id.rechargeAli)
        val pay2Bg = pay2?.findViewById<LinearLayout>(R.id.rechargePayBtnBg)

        val pay1Chose:ImageView ? = pay1?.findViewById(AppUtils.getViewId("rechargeCheckIcon"))
        val pay2Chose:ImageView ? = pay2?.findViewById(AppUtils.getViewId("rechargeCheckIcon"))

        pay2Bg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_unchose)
        pay2?.apply {
            findViewById<ImageView>(R.id.rechargePayIcon)?.apply {
                setBackgroundResource(R.mipmap.lljytcbl_alipay_icon)
            }
        }?.apply {
            findViewById<TextView>(R.id.rechargePayName)?.text = "支付宝支付"
        }
        // These stay 0 outside UI11, which makes the click handlers below skip the check-icon
        // swap; in UI11 selection is shown by icons, while checkWXPay and checkAliPay leave
        // backgrounds alone.
        var bgCheckResId: Int = 0
        var bgUnCheckResId: Int = 0
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
            //赋值状态选中和非选中的资源图片
            bgCheckResId = AppUtils.getImageId("lljytcbl_eleven_balance_check_icon")
            bgUnCheckResId  = AppUtils.getImageId("lljytcbl_eleven_balance_uncheck_icon")
            pay2?.findViewById<TextView>(R.id.rechargePayName)?.text = "支付宝"
            pay1Chose?.setBackgroundResource(bgCheckResId)
            pay2Chose?.setBackgroundResource(bgUnCheckResId)
        }
        pay1?.setOnClickListener {
            checkWXPay(pay1Bg, pay2Bg)
            if(bgCheckResId != 0 && bgUnCheckResId != 0){
                pay1Chose?.setBackgroundResource(bgCheckResId)
                pay2Chose?.setBackgroundResource(bgUnCheckResId)
            }
            AppUtils.trackEvent(mContext, "click_wxpay_yebztk_pay")
        }

        pay2?.setOnClickListener {
            checkAliPay(pay1Bg, pay2Bg)
            if(bgCheckResId != 0 && bgUnCheckResId != 0){
                pay2Chose?.setBackgroundResource(bgCheckResId)
                pay1Chose?.setBackgroundResource(bgUnCheckResId)
            }
            AppUtils.trackEvent(mContext, "click_alipay_yebztk_pay")
        }

        // Applies the pay type chosen in showRechargeDialog; any other value keeps the stored type
        // and the WeChat-highlighted default set above.
        when (payType) {
            11 -> {
                checkWXPay(pay1Bg, pay2Bg)
            }

            15 -> {
                checkAliPay(pay1Bg, pay2Bg)
            }
        }
    }

    /**
     * 选择微信支付
     */
    private fun checkWXPay(pay1Bg: LinearLayout?, pay2Bg: LinearLayout?) {
        // The stored code is what the pre-check and PayManager calls receive when the pay button
        // is pressed.
        payType = 11
        if(BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI11){
            pay1Bg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_chose)
            pay2Bg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_unchose)
        }
    }

    /**
     * 选择支付宝支付
     */
    private fun checkAliPay(pay1Bg: LinearLayout?, pay2Bg: LinearLayout?) {
        payType = 15
        if(BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI11){
            pay1Bg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_unchose)
            pay2Bg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_chose)
        }
    }

    /**
     * 充值
     */
    private fun rechargeView() {
        dialog?.getView<TextView>(R.id.rechargeGotoPay)?.setOnClickListener {
            //上报神策。充值弹框 立即充值按钮点击数
            isClickRecharge = true
            BelvetiaShenCeTrackHelper.recharge(source, true)
            // The order id comes from the fetched recharge info at the selected tier; -1 means no
            // usable tier and stops the click here.
            val orderId = BelvetiaRechargeDialogManager.getOrderId(
                goodListInfo,
                mPosition
            )
            if (orderId == -1) {
                ToastUtil.showToast("充值异常，请重新选择")
                return@setOnClickListener
            }
            //支付前校验
            apiService.payPreCheck(payPreCheckReq(CacheData.mUserId, orderId, payType, 2))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({
                    if (it.code == 0) {
                        val checkData = it.data as payPreCheckData
                        // A non-empty title means confirmation is wanted first, and payment then
                        // waits on the tip dialog's continue button.
                        if (checkData.title != null && checkData.title != "") {
                            // 显示提示弹框
                            showCommonTipsDialog(
                                checkData.title,
                                checkData.content,
                                checkData.extra,
                                orderId
                            )
                        } else {
                            // 原始充值流程
                            mContext?.let { activity ->
                                Constants.isClickRechargeDialog = true
                                // Payment uses mContext, the activity given to showRechargeDialog;
                                // a result code of 1 closes this dialog and posts the success
                                // event with 0.
                                PayManager.request(activity, orderId, payType, "") { _, code ->
                                    if (code == 1) {
                                        dismiss()
                                        EventBus.getDefault().post(BelvetiaRechargeSuccessEvent(0))
                                    }
                                }
                            }
                        }
                    } else {
                        // 原始充值流程
                        mContext?.let { activity ->
                            Constants.isClickRechargeDialog = true
                            // A non-zero response code skips the tip check and pays directly, the
                            // same as a successful pre-check without a title.
                            PayManager.request(activity, orderId, payType, "") { _, code ->
                                if (code == 1) {
                                    dismiss()
                                    EventBus.getDefault().post(BelvetiaRechargeSuccessEvent(0))
                                }
                            }
                        }
                    }

                }, { err ->
                    // 原始充值流程
                    mContext?.let { activity ->
                        Constants.isClickRechargeDialog = true
                        // An error that remains after the retries also falls through to direct
                        // payment.
                        PayManager.request(activity, orderId, payType, "") { _, code ->
                            if (code == 1) {
                                dismiss()
                                EventBus.getDefault().post(BelvetiaRechargeSuccessEvent(0))
                            }
                        }
                    }
                })
            // Tracked as soon as the request is started, since subscribe returns before the
            // pre-check completes.
            AppUtils.trackEvent(mContext, "click_ljczpay_yebztk_pay")
        }
    }

    private fun showCommonTipsDialog(
        title: String,
        content: String,
        map: Map<String, JumpInfo>,
        orderId: Int
    ) {
        // The tip dialog attaches to whatever activity BelvetiaZyBaseAgent returns, while payment
        // still uses mContext. If that returns null, neither the tip nor the payment happens.
        val activity = BelvetiaZyBaseAgent.getActivity()
        activity?.let {
            BelvetiaCommonTipsDialog.newInstance(
                CommonTipsDialogConfig(title, content, "取消", "继续充值", false, 0, false, false, map),
                ""
            ) { res ->
                if (res) {
                    // 原始充值流程
                    mContext?.let { activity ->
                        Constants.isClickRechargeDialog = true
                        // Only the continue answer triggers payment; cancelling runs nothing here,
                        // so the recharge dialog and its selection are left as they were.
                        PayManager.request(activity, orderId, payType, "") { _, code ->
                            if (code == 1) {
                                dismiss()
                                EventBus.getDefault().post(BelvetiaRechargeSuccessEvent(0))
                            }
                        }
                    }
                }
            }.show(activity.supportFragmentManager, "")
        }
    }

    fun ItemDot(position: Int) {
    }
}
