/*
 * A bottom-sheet dialog that sells one recharge product by WeChat or Alipay payment. newInstance
 * stores the product bean and source in the arguments and the result callback in a field. initView
 * reads the arguments and wires the clicks, and lazyLoad then fills the payment labels and product
 * text. The pay button leads to confirmPayment, which hands the order to the routed pay service.
 * Its result code triggers success events, dismissal and the caller's callback. isClickRecharge is
 * shared between the pay button and onDismiss, and decides which tracking event the dismissal
 * sends.
 */
package belvetia.feature.riches.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import belvetia.feature.riches.R
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIPayManagerService
import belvetia.recharge.payment.bean.BelvetiaRechargeCategoryBean
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import com.blankj.utilcode.util.SpanUtils
import com.therouter.TheRouter
import talnobex.belvetia.bdfbdbsx.eeddeddj.databinding.LljytcblRichesDialogRechargeQuickPaymentBinding
import talnobex.belvetia.app.common.event.BelvetiaRechargeSuccessEvent
import talnobex.belvetia.library.common.eventbus.BelvetiaEventRechargeSuccess
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * <p>Describe: 新版充值弹窗 --- 快捷支付</p>
 */
class BelvetiaRechargeQuickPaymentDialog : BelvetiaBaseDialogFragment() {

    /**
     * Resolved through TheRouter on first use and nullable, so every call made through it with ?.
     * is skipped when no implementation comes back.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy {
        TheRouter.get(
            BelvetiaIAppService::class.java)
    }
    private val payManagerService: BelvetiaIPayManagerService? by lazy {
        TheRouter.get(
            BelvetiaIPayManagerService::class.java)
    }
    private lateinit var mBinding: LljytcblRichesDialogRechargeQuickPaymentBinding
    private var mSource = ""
    private var mCallBackInt: CallbackInt? = null
    private var mRechargeGoods: BelvetiaRechargeCategoryBean? = null //充值商品
    /**
     * Reset in registerViewClick and set by the pay button. onDismiss reads it to tell a dismissal
     * after tapping pay from one without.
     */
    private var isClickRecharge = false
    private val dialogWidth: Int = -1

    override fun getDialogWidth(): Int {
        return dialogWidth
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblRichesDialogRechargeQuickPaymentBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
    }

    override fun initData() {

    }

    override fun lazyLoad() {
        // The show tracking event is sent from inside initPayType, so it fires when lazyLoad runs,
        // not when the view is created.
        initPayType() //初始化支付方式
        initGoodsInfo() //初始化商品信息
    }

    private fun initArgs() {
        arguments?.apply {
            mRechargeGoods = this.getSerializable("intent_page_data") as BelvetiaRechargeCategoryBean?
            mSource = getString("intent_open_source", mSource)
        }
    }

    private fun initPayType() {
        // The source prefixes the event name: a source "home" gives "home_新充值弹窗展示".
        BelvetiaShenCeTrackHelper.recharge("${mSource}_新充值弹窗展示", false)
        mBinding.rbWeChat.text = with(SpanUtils()) {
            append(" ")
            appendImage(R.mipmap.lljytcbl_riches_pay_wechat_ic,
                2)//2：SpanUtils 的图片对齐方式
            append(" 微信支付 ")
            create()
        }

        mBinding.rbAlipay.text = with(SpanUtils()) {
            append(" ")
            appendImage(R.mipmap.lljytcbl_riches_pay_alipay_ic, 2)
            append(" 支付宝支付 ")
            create()
        }

        // Preselecting WeChat means confirmPayment sends type 11 unless the user switches to
        // Alipay.
        mBinding.rbWeChat.isChecked = true

    }

    private fun initGoodsInfo() {
        // With no product in the arguments, the labels and gift line keep their layout defaults.
        mRechargeGoods?.apply {
            mBinding.tvCoins.text = "金币${this.coins}个"
            mBinding.tvAmount.text = "￥${this.amountRmb}"
            // The gift line is shown only when getDesc finds a gift, and is otherwise removed from
            // the layout with GONE.
            val desc = getDesc(this)
            if (desc.isNotEmpty()) {
                mBinding.tvGift.text = desc
                mBinding.tvGift.visibility = View.VISIBLE
            } else {
                mBinding.tvGift.visibility = View.GONE
            }
        }
    }

    private fun registerViewClick() {

        isClickRecharge = false;

        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mBinding.userRechargeAgreement.setOnClickListener {
            appModuleRouter?.startWebAgentActivity(requireActivity(),
                7)
        }
        mBinding.rechargeCustomer.setOnClickListener {
            appModuleRouter?.startCustomerWebActivity()
        }
        mBinding.btnGotoPay.setOnClickListener {
            // The flag is set before the time check, so even a tap that does not reach
            // confirmPayment stops onDismiss from sending the disappear event.
            isClickRecharge = true
            BelvetiaShenCeTrackHelper.recharge("${mSource}_新充值弹窗", true)
            // confirmPayment runs only when AppUtils.updateViewTime(2000) returns true.
            if (AppUtils.updateViewTime(2000)) {
                confirmPayment()
            }
        }
    }

    private fun confirmPayment() {
        // 11：微信支付，15：支付宝支付
        val payType = if (mBinding.rbWeChat.isChecked)
            11
        else
            15
        // This guard is what makes the !! on mRechargeGoods below hold.
        if (mRechargeGoods == null) {
            ToastUtil.showToast("充值异常，请重新选择")
            return
        }
        // The order is sent with goodsId, the pay type, an empty string and the source, and the
        // lambda receives an integer result code.
        payManagerService?.paymentOrder(requireActivity(),
            mRechargeGoods!!.goodsId,
            payType,
            "",
            mSource) {
            // Only code 1 is treated as success: it posts BelvetiaRechargeSuccessEvent(2), adds
            // BelvetiaEventRechargeSuccess while Constants.isFirstToRecharge holds, then
            // dismisses.
            if (it == 1) {
                EventBus.getDefault().post(BelvetiaRechargeSuccessEvent(2))
                if (Constants.isFirstToRecharge) {
                    EventBus.getDefault().post(BelvetiaEventRechargeSuccess())
                }
                dismiss()
            }
            // Every code, including 1, reaches the caller's callback after the success handling.
            mCallBackInt?.onBack(it)
        }

    }

    companion object {
        fun newInstance(rechargeBean: BelvetiaRechargeCategoryBean, source: String, ci: CallbackInt?)
        : BelvetiaRechargeQuickPaymentDialog {
            val fragment = BelvetiaRechargeQuickPaymentDialog()
            val bundle = Bundle()
            bundle.putSerializable("intent_page_data", rechargeBean)
            bundle.putString("intent_open_source", source)
            fragment.arguments = bundle
            // The callback goes into a plain field, not the bundle, while the product and source
            // go into the arguments.
            fragment.mCallBackInt = ci
            fragment.setConfig(ConfigStyle.BOTTOM.apply {
                cancelable = true
                canceledOnTouchOutside = true
            })
            return fragment
        }
    }

    /**
     * A first-buy gift takes precedence over giftNumStr. For example, firstBuyGiftNum 50 with
     * giftType 2 gives "送50钻石". The string "2:100#5:30" gives "送100钻石\n送30视频金币", and "6:7" gives
     * "送7天VIP".
     */
    private fun getDesc(goodsInfo: BelvetiaRechargeCategoryBean): String {
        var desc = ""
        if (goodsInfo.hasFirstBuy && goodsInfo.firstBuyGiftNum > 0) {
            desc = "送${goodsInfo.firstBuyGiftNum}${getRechargeUnit(goodsInfo.giftType)}"
        } else if (!goodsInfo.giftNumStr.isNullOrEmpty()) {
            // With "#", only the first two segments are read, each as type:count, with the count
            // first in the text.
            if (goodsInfo.giftNumStr.contains("#")) {
                val array = AppUtils.split(goodsInfo.giftNumStr, "#")
                val top = AppUtils.split(array[0], ":")
                val bottom = AppUtils.split(array[1], ":")

                desc = "送${top[1]}${getRechargeUnit(AppUtils.stringToInt(top[0]))}" +
                    "\n送${bottom[1]}${getRechargeUnit(AppUtils.stringToInt(bottom[0]))}"
            } else {
                val array = AppUtils.split(goodsInfo.giftNumStr, ":")
                desc = "送${array[1]}${getRechargeUnit(AppUtils.stringToInt(array[0]))}"
            }
        }
        return desc
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The disappear event is sent only when the pay button was never tapped during this
        // showing.
        if (!isClickRecharge) {
            BelvetiaShenCeTrackHelper.recharge("${mSource}_新充值弹窗消失", false)
        }
        super.onDismiss(dialog)
    }

    private fun getRechargeUnit(giftType: Int): String {
        // Any type not listed, such as 1 or 3, falls back to the coin unit.
        return when (giftType) {
            2, 4, 7, 10 -> "钻石"
            5 -> "视频金币"
            6 -> "天VIP"
            8 -> "次抽奖"
            9 -> "天SVIP"
            11 -> "分提现津贴"
            else -> "金币"
        }
    }

}
