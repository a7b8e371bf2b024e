/*
 * Shows a bottom-anchored first-recharge quick-pay dialog and a follow-up tip dialog.
 * showRechargeFirstDialog first drops any earlier dialog. It then fetches recharge data and fills
 * the shared goodList, selection index and pay type. After that it builds the dialog and its top
 * content. The view setup steps all look up views on the dialog field, so they must run after
 * show(). The pay button reads mPosition and payType to request an order. The instance subscribes
 * to EventBus while the dialog is open and unsubscribes when it is dismissed.
 */
package talnobex.com.zysj.mjy.ui.view

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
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

import belvetia.im.chat.chatpage.IMNChatActivity
import belvetia.app.data.bean.GoodsInfo
import belvetia.app.data.bean.RechargeInfo
import belvetia.app.core.dialog.AlertDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.adapter.BelvetiaRechargeDialogAdapter
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.event.BelvetiaRechargeSuccessEvent
import talnobex.belvetia.app.common.event.EventGiftInfo
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

//快速充值
class BelvetiaRechargeDialogFirst {

    private val TAG = "首充快捷充值弹框"
    private var dialog: AlertDialog? = null
    private var mContext: Activity? = null
    /**
     * Set to true once the pay button is tapped. If it is still false when the dialog is
     * dismissed, the dismiss listener reports the recharge as not attempted.
     */
    private var isClickRecharge = false//是否点击了充值按钮

    /**
     * Null until the recharge data callback delivers a result. The gift texts, top content and
     * order-id lookup all read it.
     */
    private var goodListInfo: RechargeInfo? = null
    /**
     * Index into goodList of the chosen item. It starts at 0, is replaced by the manager's default
     * position unless that is -1, and is replaced by item taps.
     */
    private var mPosition: Int = 0
    /**
     * 11 selects WeChat and 15 selects Alipay, matching checkWXPay and checkAliPay. The value sent
     * from the server is used when it is positive.
     */
    private var payType = 11
    /**
     * This list instance is handed to the adapter, so it is cleared and refilled in place rather
     * than reassigned. updateCheck writes each item's selected flag.
     */
    private var goodList: MutableList<GoodsInfo> = ArrayList()
    private var source: String = ""

    /**
     * Goes through the dialog manager. Dismissing fires the listener set in showRechargeView,
     * which unregisters from EventBus.
     */
    fun dismiss() {
        BelvetiaDialogManger.dismiss(dialog)
    }

    /**
     * Closes and forgets any earlier dialog, printing and ignoring errors, then reports whether
     * the activity is still running. A false result makes the caller give up before any request is
     * sent.
     */
    private fun resetDialog(activity: Activity?): Boolean {
        try {
            if (dialog != null) {
                if (dialog?.isShowing()!!) {
                    dismiss()
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return AppUtil.isActivityRunning(activity)
    }

    /**
     * Built on first access with goodList, which happens in the data callback before the
     * RecyclerView is set up. The item layout is fixed by UI_TYPE at that moment.
     */
    private val rechargeDialogAdapter by lazy {
        val lay = if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
            AppUtils.getLayoutId("lljytcbl_eleven_recharge_view_two_item_tag2")
        }else{
            R.layout.lljytcbl_recharge_view_two_item_tag2
        }

        BelvetiaRechargeDialogAdapter(goodList, 1, lay)
    }

    fun showRechargeFirstDialog(mContext: Activity?, source: String) {
        if (!resetDialog(mContext)) {
            return
        }

        this.mContext = mContext
        this.source = source

        BelvetiaRechargeTwoManager.getRechargeData({ result ->
            if (result == null) {
                ToastUtil.showToast("网络异常，请重试！")
                return@getRechargeData
            }

            goodListInfo = result as RechargeInfo?
            goodList.clear()
            goodList.addAll(goodListInfo!!.goods)
            rechargeDialogAdapter.notifyDataSetChanged()

            // If the manager finds no default (-1), the previous mPosition stays. For example, an
            // earlier tap on item 2 plus no default keeps item 2 selected.
            val defaultPosition = BelvetiaRechargeDialogManager.getPos(goodList)
            if (defaultPosition != -1) {
                mPosition = defaultPosition
            }
            // Flags are set before the view exists, so the first bind already shows the selection.
            updateCheck(mPosition)

            if (goodListInfo?.payType!! > 0) {
                payType = goodListInfo?.payType!!
            } else {
                payType = 11
            }
            // The activity may have finished while the request was in flight, so it is checked
            // again before showing.
            if (!AppUtil.isActivityRunning(mContext)) return@getRechargeData
            showRechargeView(mContext)

            // Must follow showRechargeView, because it inflates into a container of the dialog,
            // which the dialog!! call requires.
            loadTopContent(goodListInfo!!)
        }, 12, 2)

    }

    private fun loadTopContent(goodListInfo: RechargeInfo) {
        val view = goodListInfo.firstRecharge ?: return
        val android = view.items ?: return

        if (android.size == 0) return
        var contentView: View? = null
        // The layout is picked by item count: 3 items use type_2, 4 use type_3, and any other
        // count uses type_1.
        when (android.size) {
            3 -> {
                contentView = LayoutInflater.from(BelvetiaKBaseAgent.application)
                    .inflate(R.layout.lljytcbl_recharge_first_top_content_type_2, null, false)
            }
            4 -> {
                contentView = LayoutInflater.from(BelvetiaKBaseAgent.application)
                    .inflate(R.layout.lljytcbl_recharge_first_top_content_type_3, null, false)
            }
            else -> {
                contentView = LayoutInflater.from(BelvetiaKBaseAgent.application)
                    .inflate(R.layout.lljytcbl_recharge_first_top_content_type_1, null, false)
            }
        }

        // The content is inflated with the application context and no parent, then appended to the
        // container.
        val linearLayout = dialog!!.findViewById<LinearLayout>(R.id.rechargeFirstTopContainer)
        linearLayout.addView(contentView)
        val findViewById =
            linearLayout.findViewById<LinearLayout>(R.id.chargeFirstParentView)
        // Children are filled by index, so the counts must match. On a mismatch, the added layout
        // stays on screen unfilled.
        if (findViewById.childCount != android.size) return
        android.forEachIndexed { index, item ->
            val imageView =
                findViewById.getChildAt(index)
                    .findViewById<ImageView>(R.id.rechargeFirstTopItemIcon)
            val textView = findViewById.getChildAt(index)
                .findViewById<TextView>(R.id.rechargeFirstTopItemDesc)
            textView.text = item.desc
            GlideUtilNew.load(imageView, item.icon)
        }
    }

    private fun showRechargeView(activity: Activity?) {
        val type = BelvetiaInitConfig.UI_TYPE
        val layoutId = when (type) {
            BelvetiaAppUiType.UI5 -> {
                R.layout.lljytcbl_eview_dialog_recharge_first
            }
            BelvetiaAppUiType.UI11 -> {
                AppUtils.getLayoutId("lljytcbl_eleven_dialog_recharge_first")
            }
            else -> {
                R.layout.lljytcbl_dialog_recharge_first
            }
        }


        // The dialog is not cancelable, so only the close button, a paid order or an EventGiftInfo
        // event closes it. Closing it opens the tip dialog.
        dialog = AlertDialog.Builder(activity)
            .setContentView(layoutId)
            .setOnClickListener(
                R.id.rechargeClose
            ) {
                dismiss()
                this.showSecondDialog(activity, null)
                AppUtils.trackEvent(activity, "click_close_sctk_pay")
            }
            .setOnClickListener(R.id.rechargeMore,
                View.OnClickListener {
                    // Opens another page with the same source while this dialog stays open.
                    if (activity != null) {
                        BelvetiaMFGT.gotoEtcActivity(source)
                        AppUtils.trackEvent(activity, "click_jt_sctk_pay")
                    }
                })
            .setCancelable(false)
            .fromBottom(true)
            .fullWidth()
            .location()
            .show()
        BusinessHelper.addPageDialog(dialog, activity)

        // Registered only after show(). The matching unregister is in the dismiss listener below.
        EventBus.getDefault().register(this)

        AppUtils.trackEvent(activity, "pop_sctk_pay")

        // Each setup step looks up views on the dialog, so they run after show(). The gift item
        // step also needs goodListInfo, which is already set here.
        initGiftItem()
        //初始化recyclerView数据
        priceAdapterView()
        //初始化支付view
        initPayView()
        rechargeView()
        initRechargeFirstTip()

        // The listener is attached after the setup steps. A dismiss that did not follow a pay tap
        // is reported as no recharge.
        dialog?.setOnDismissListener {
            EventBus.getDefault().unregister(this)
            if (!isClickRecharge) {
                BelvetiaShenCeTrackHelper.recharge(source, false)
            }
        }

    }

    /**
     * Shows a separate tip dialog kept only in a local variable, so resetDialog never closes it.
     * The confirm button opens the daily reward screen; cancel, and the close icon under UI5, only
     * dismiss it.
     */
    fun showSecondDialog(activity: Activity?, callback: MsgCallback?) {
        if (!AppUtil.isActivityRunning(activity)) return
        val type = BelvetiaInitConfig.UI_TYPE

        // The let block just returns the chosen layout id.
        val layoutId = let {
            if (type == BelvetiaAppUiType.UI5) {
                R.layout.lljytcbl_eview_dialog_charge_first_tip
            } else {
                R.layout.lljytcbl_dialog_charge_first_tip
            }
        }

        val dailog = AlertDialog.Builder(activity).setContentView(layoutId).fullWidth()
            .setCancelable(false).show()
        BusinessHelper.addPageDialog(dailog, activity)
        AppUtils.trackEvent(activity, "pop_scwltk_pay")
        dailog?.getView<TextView?>(R.id.dialogSure)?.setOnClickListener {
            BelvetiaDialogManger.dismiss(dailog)
            AppUtils.startActivity(activity, BelvetiaDailyRewardActivity::class.java, false)
            AppUtils.trackEvent(activity, "click_ljb_scwltk_pay")
        }
        dailog?.getView<TextView?>(R.id.dialogCancel)?.setOnClickListener {
            BelvetiaDialogManger.dismiss(dailog)
            AppUtils.trackEvent(activity, "click_abandon_scwltk_pay")
        }
        if(type==BelvetiaAppUiType.UI5){
            // Under UI5 the close view is looked up by resource name.
            val close = dailog?.getView<View?>(AppUtils.getViewId("rechargeDialogTipsClose"))
            close?.setOnClickListener {
                BelvetiaDialogManger.dismiss(dailog)
                AppUtils.trackEvent(activity, "click_abandon_scwltk_pay")
            }
        }
    }

    /**
     * bagText holds two units separated by '#', and each unit is a pair separated by ':'. For
     * example "a:1#b:2" sets bag 1 from ("a","1") and bag 2 from ("b","2").
     */
    private fun initGiftItem() {
        val dialogBag1 = dialog?.getView<TextView?>(R.id.chargeFirstBag1)
        val dialogBag2 = dialog?.getView<TextView?>(R.id.chargeFirstBag2)

        val dialogBagIcon1 = dialog?.getView<ImageView?>(R.id.chargeFirstBagIcon1)
        val dialogBagIcon2 = dialog?.getView<ImageView?>(R.id.chargeFirstBagIcon2)

        if (goodListInfo?.firstRecharge == null) return

        val bagText = goodListInfo?.firstRecharge?.bagText
        val split = AppUtils.split(bagText, "#")
        // With no '#' there is only one unit, so both bag texts are left as the layout set them.
        // Any units past the second are ignored.
        if (split?.size!! > 1) {
            val unit1 = split[0]
            val unit2 = split[1]

            val unit1Split = AppUtils.split(unit1, ":")
            val unit2Split = AppUtils.split(unit2, ":")
            if (unit1Split?.size!! > 1) {
                dialogBag1?.text = BelvetiaRechargeDialogManager.getRechargeUnit2(
                    unit1Split[0],
                    unit1Split[1]
                )
            }
            if (unit2Split?.size!! > 1) {
                dialogBag2?.text = BelvetiaRechargeDialogManager.getRechargeUnit2(
                    unit2Split[0],
                    unit2Split[1]
                )
            }
        }

        // Icons load only for non-empty values. Otherwise the image views keep the layout's
        // content.
        goodListInfo?.firstRecharge?.bagIcon1?.let {
            if (!TextUtils.isEmpty(it)) {
                GlideUtilNew.loadNoBg(dialogBagIcon1, it)
            }
        }
        goodListInfo?.firstRecharge?.bagIcon2?.let {
            if (!TextUtils.isEmpty(it)) {
                GlideUtilNew.loadNoBg(dialogBagIcon2, it)
            }
        }

    }

    /**
     * Shows the goods in a vertical three-column grid.
     */
    private fun priceAdapterView() {
        val rechargeDialogRl =
            dialog?.getView<RecyclerView>(R.id.rechargeDialogRl)
        rechargeDialogRl?.let { it ->
            it.setNestedScrollingEnabled(true)

            it.layoutManager = GridLayoutManager(it.context, 3, RecyclerView.VERTICAL, false)
            it.adapter = rechargeDialogAdapter
            it.setHasFixedSize(true)
            // The spacing decoration is added only once, so repeated setup does not stack gaps.
            if (it.getItemDecorationCount() == 0) {
                it.addItemDecoration(
                    BelvetiaSpaceItemDecoration(
                        AppUtil.dip2px(it.context, 6f), 0
                    )
                )
            }
        }

        // A tap moves the selection, rewrites every selected flag and then redraws the whole list.
        rechargeDialogAdapter.setOnItemClickListener { seed, view, posi ->
            mPosition = posi

            updateCheck(mPosition)
            rechargeDialogAdapter.notifyDataSetChanged()
            ItemDot(posi)
            AppUtils.trackEvent(mContext, "click_item_sctk_pay")
        }
    }

    /**
     * Exactly one item gets selected = 1 when the position is in range; an out-of-range position
     * clears them all. For example, size 3 with position 1 gives 0, 1, 0.
     */
    private fun updateCheck(position: Int) {
        //更新选中效果
        val size = goodList.size

        for (index in 0 until size) {
            if (index == position) {
                goodList.get(index).selected = 1
            } else {
                goodList.get(index).selected = 0
            }
        }
    }

    /**
     * WeChat is drawn as chosen by default. The second button is reused for Alipay by swapping its
     * icon and label.
     */
    private fun initPayView() {
        // 充值入口支付宝，微信按钮
        val wxBtn = dialog?.getView<LinearLayout?>(R.id.rechargeWX)
        val wxBtnBg = wxBtn?.findViewById<LinearLayout?>(R.id.rechargePayBtnBg)
        wxBtnBg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_chose)

        val alipayBtn = dialog?.getView<LinearLayout?>(R.id.rechargeAli)
        val alipayBtnBg = alipayBtn?.findViewById<LinearLayout?>(R.id.rechargePayBtnBg)
        alipayBtnBg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_unchose)
        alipayBtn?.findViewById<ImageView?>(R.id.rechargePayIcon)
            ?.setBackgroundResource(R.mipmap.lljytcbl_alipay_icon)
        alipayBtn?.findViewById<TextView?>(R.id.rechargePayName)?.text = "支付宝支付"


        val wxBtnCheckIcon =
            wxBtn?.findViewById<ImageView>(AppUtils.getViewId("rechargeCheckIcon"))
        val alipayBtnCheckIcon =
            alipayBtn?.findViewById<ImageView>(AppUtils.getViewId("rechargeCheckIcon"))

        // Both ids stay 0 outside UI11, so the click handlers skip the check-icon swap and rely on
        // background swaps instead.
        var checkId = 0
        var uncheckId = 0
        val type = BelvetiaInitConfig.UI_TYPE
        if (type == BelvetiaAppUiType.UI11) {
            checkId = AppUtils.getImageId("lljytcbl_eleven_balance_check_icon")
            uncheckId = AppUtils.getImageId("lljytcbl_eleven_balance_uncheck_icon")

            alipayBtn?.findViewById<TextView?>(R.id.rechargePayName)?.text = "支付宝"
            wxBtnCheckIcon?.setBackgroundResource(checkId)
            alipayBtnCheckIcon?.setBackgroundResource(uncheckId)
        }


        wxBtn?.setOnClickListener {
            checkWXPay(wxBtnBg, alipayBtnBg)

            AppUtils.trackEvent(mContext, "click_wxpay_sctk_pay")

            if (checkId != 0 && uncheckId != 0) {
                wxBtnCheckIcon?.setBackgroundResource(checkId)
                alipayBtnCheckIcon?.setBackgroundResource(uncheckId)
            }
        }

        alipayBtn?.setOnClickListener {
            checkAliPay(wxBtnBg, alipayBtnBg)

            AppUtils.trackEvent(mContext, "click_alipay_sctk_pay")

            if (checkId != 0 && uncheckId != 0) {
                alipayBtnCheckIcon?.setBackgroundResource(checkId)
                wxBtnCheckIcon?.setBackgroundResource(uncheckId)
            }
        }

        // Applies the pay type from the data. Values other than 11 and 15 keep the WeChat-chosen
        // drawing made above.
        when (payType) {
            11 -> {
                //微信
                checkWXPay(wxBtnBg, alipayBtnBg)
            }
            15 -> {
                //支付宝
                checkAliPay(wxBtnBg, alipayBtnBg)
            }
            else -> {
            }
        }
    }


    /**
     * Under UI11 the backgrounds are left alone, and the check icons are swapped by the click
     * handler instead.
     */
    private fun checkWXPay(wxBtnBg: LinearLayout?, alipayBtnBg: LinearLayout?) {
        payType = 11
        val type = BelvetiaInitConfig.UI_TYPE
        if (type != BelvetiaAppUiType.UI11) {
            wxBtnBg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_chose)
            alipayBtnBg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_unchose)
        }
    }

    private fun checkAliPay(wxBtnBg: LinearLayout?, alipayBtnBg: LinearLayout?) {
        payType = 15
        val type = BelvetiaInitConfig.UI_TYPE
        if (type != BelvetiaAppUiType.UI11) {
            wxBtnBg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_unchose)
            alipayBtnBg?.setBackgroundResource(R.drawable.lljytcbl_bg_pay_chose)
        }
    }

    /**
     * Wires the pay button. It marks the recharge as attempted, resolves an order id from the
     * current selection and asks PayManager to pay with payType.
     */
    private fun rechargeView() {
        val tvBtn = dialog?.getView<TextView?>(R.id.rechargeGotoPay)
        tvBtn?.setOnClickListener {
            isClickRecharge = true
            BelvetiaShenCeTrackHelper.recharge(source, true)

            // -1 means no valid order for this selection. A toast is shown and nothing is
            // requested, although the attempt was already tracked above.
            val orderId = BelvetiaRechargeDialogManager.getOrderId(goodListInfo, mPosition)

            if (orderId == -1) {
                ToastUtil.showToast("充值异常，请重新选择")
                return@setOnClickListener
            }

            val activity = mContext
            if (activity != null) {
                Constants.isClickRechargeDialog = true
                // Only code 1 is treated as success: the dialog closes and a success event with
                // value 1 is posted. Other codes leave the dialog open.
                PayManager.request(activity, orderId, payType, "") { aBoolean, code ->
                    if (code == 1) {
                        dismiss()
                        EventBus.getDefault().post(BelvetiaRechargeSuccessEvent(1))
                    }
                }
            }
            AppUtils.trackEvent(mContext, "click_ljczpay_sctk_pay")
        }
    }

    /**
     * The tip text depends on whether the host is the chat activity.
     */
    private fun initRechargeFirstTip() {
        if (mContext == null) {
            return
        }
        val rechargeFirstTip = dialog?.getView<TextView?>(R.id.rechargeFirstTip)
        if (mContext is IMNChatActivity) {
            rechargeFirstTip?.text = mContext?.getString(R.string.charge_first_tip1)
        } else {
            rechargeFirstTip?.text = mContext?.getString(R.string.charge_first_tip2)
        }
    }

    /**
     * Any EventGiftInfo closes the open dialog on the main thread, which also fires the dismiss
     * listener and its unregister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRechargeCallback(event: EventGiftInfo) {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    fun ItemDot(position: Int) {

    }

}
