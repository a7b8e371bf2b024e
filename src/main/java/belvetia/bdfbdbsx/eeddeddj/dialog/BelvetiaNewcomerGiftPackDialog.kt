/*
 * Shows a full-screen, non-cancellable first-recharge gift pack from a NewcomerGiftPackGoodsRes
 * and a source string carried in arguments. The user picks one of two pay types. The recharge
 * button sends the pack's goodsId and that type to BelvetiaIPayManagerService and closes the
 * dialog on status 1. A CountDownTimer counts down to the pack's expiry on the server clock, shows
 * hours, minutes and seconds in three views, and closes the dialog when it ends. onDestroyView
 * cancels the timer.
 */
package belvetia.bdfbdbsx.eeddeddj.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIPayManagerService
import belvetia.bdfbdbsx.eeddeddj.R
import belvetia.app.data.bean.NewcomerGiftPackGoodsRes

import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.bdfbdbsx.eeddeddj.adapter.BelvetiaNewcomerGiftPackGoodsAdapter
import talnobex.belvetia.bdfbdbsx.eeddeddj.databinding.LljytcblRichesDialogNewcomerGiftPackBinding
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
/**
 * 首充新人福利礼包弹框
 * */
class BelvetiaNewcomerGiftPackDialog : BelvetiaBaseDialogFragment() {
    lateinit var mBinding: LljytcblRichesDialogNewcomerGiftPackBinding
    private val appModuleRouter: BelvetiaIAppService? by lazy { TheRouter.get(BelvetiaIAppService::class.java) }
    /**
     * TheRouter looks this up lazily. If it resolves to null, confirmPayment does nothing after
     * the goodsId check.
     */
    private val payManagerService: BelvetiaIPayManagerService? by lazy { TheRouter.get(BelvetiaIPayManagerService::class.java) }
    private var mGiftPackData: NewcomerGiftPackGoodsRes? = null
    private var mSource: String = ""
    /**
     * Kept in a field so startCountDownTimer can cancel an earlier timer and onDestroyView can
     * stop ticks once the view is gone.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * This is sent as it is to paymentOrderGift. selectPayType stores any value here but swaps the
     * check icons only for 11 and 15.
     */
    private var selectedPayType = 11 // 默认支付类型，11=微信支付，15=支付宝支付

    /**
     * Created on first use and shared by initRecyclerView, which attaches it, and loadContent,
     * which fills it.
     */
    private val mGoodsAdapter: BelvetiaNewcomerGiftPackGoodsAdapter by lazy {
        BelvetiaNewcomerGiftPackGoodsAdapter()
    }

    private fun initRecyclerView() {
        mBinding.rvGoodsList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mGoodsAdapter
            // 添加item间距
            if (itemDecorationCount == 0) {
                // The count check stops a repeated call on the same RecyclerView from adding a
                // second 32dp gap between items.
                addItemDecoration(BelvetiaSpaceItemDecoration(BelvetiaArmsUtils.dp2px(32), 0))
            }
        }
    }

    /**
     * 创建全屏对话框实例
     */
    companion object {
        /**
         * The pack data and source are parcelled into arguments so initArgs can read them back.
         * The dim and cancel settings are applied to ConfigStyle.CENTER itself before it becomes
         * config.
         */
        fun newInstance(
            giftPackData: NewcomerGiftPackGoodsRes,
            source: String
        ): BelvetiaNewcomerGiftPackDialog {
            val args = Bundle()
            args.putParcelable("intent_page_data", giftPackData)
            args.putString("intent_open_source", source)
            val dialog = BelvetiaNewcomerGiftPackDialog()
            dialog.arguments = args
            dialog.config = ConfigStyle.CENTER.apply {
                dimAmount = 0.7f
                cancelable = false
                canceledOnTouchOutside = false
            }
            return dialog
        }
    }

    override fun onCreateContentView(): View {
        mBinding = LljytcblRichesDialogNewcomerGiftPackBinding.inflate(layoutInflater)
        return mBinding.root
    }


    /**
     * initArgs must run first because loadContent and startCountDownTimer read mGiftPackData. The
     * adapter is attached before loadContent hands it the goods.
     */
    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        initArgs()
        initRecyclerView()
        loadContent()
        registerViewClick()
        startCountDownTimer()
    }

    override fun initData() {

    }

    override fun lazyLoad() {

    }

    /**
     * 初始化参数
     */
    private fun initArgs() {
        val args = arguments
        if (args != null) {
            // The as? cast leaves mGiftPackData null when the parcel is missing or of another
            // type. loadContent and the countdown then do nothing, and recharge shows the error
            // toast.
            mGiftPackData = args.getParcelable<Parcelable>("intent_page_data") as? NewcomerGiftPackGoodsRes
            // Falls back to the current empty string when the key is absent.
            mSource = args.getString("intent_open_source", mSource)
        }
    }

    /**
     * 加载弹框内容
     * 标题图
     * 副标题
     * 按钮文案
     * 商品列表
     */
    private fun loadContent() {
        mGiftPackData?.let { data ->
            logD("加载内容= $data")
            // ivMainTitle is loaded only when isNoEmpty returns true and is otherwise left
            // untouched.
            if (data.mainTitleImg.isNoEmpty() == true) {
                BelvetiaImageLoaderUtils.loadIconNoBg(mBinding.ivMainTitle, data.mainTitleImg!!)
            }

            // tvSubTitle is set only when it is non-empty. The button always gets a text, falling
            // back to 立即充值 for a null buttonText. A null itemList leaves the adapter unchanged.
            if (data.subTitleText.isNoEmpty()) {
                mBinding.tvSubTitle.text = data.subTitleText
            }

            mBinding.btnRecharge.text = data.buttonText ?: "立即充值"

            // 设置商品列表
            data.itemList?.let { goodsList ->
                mGoodsAdapter.setNewInstance(goodsList)
            }
        }
    }

    /**
     * 注册视图点击事件
     */
    private fun registerViewClick() {
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }

        // Each option row only records the choice and swaps the check icons; nothing is charged
        // until btnRecharge is tapped.
        mBinding.llWeChat.setOnClickListener {
            selectPayType(11)
        }

        mBinding.llAlipay.setOnClickListener {
            selectPayType(15)
        }

        mBinding.btnRecharge.setOnClickListener {
            confirmPayment()
        }
    }

    /**
     * 选择支付类型
     * @param payType 支付类型，11=微信支付，15=支付宝支付
     */
    private fun selectPayType(payType: Int) {
        // The type is stored first, so confirmPayment sees it even for a value that the when below
        // does not handle.
        selectedPayType = payType

        when (payType) {
            11 -> {
                // 选中微信支付，取消选中支付宝
                mBinding.ivWeChatCheck.setImageResource(R.mipmap.lljytcbl_recharge_pack_chose_ic)
                mBinding.ivAlipayCheck.setImageResource(R.mipmap.lljytcbl_recharge_pack_nochose_ic)
            }
            15 -> {
                // 选中支付宝支付，取消选中微信
                mBinding.ivWeChatCheck.setImageResource(R.mipmap.lljytcbl_recharge_pack_nochose_ic)
                mBinding.ivAlipayCheck.setImageResource(R.mipmap.lljytcbl_recharge_pack_chose_ic)
            }
        }
    }

    /**
     * 确认支付
     */
    private fun confirmPayment() {
        // A null pack or goodsId becomes 0, so zero or negative ids stop here with a toast before
        // any order call.
        val goodsId = mGiftPackData?.goodsId ?: 0

        if (goodsId <= 0) {
            ToastUtil.showToast("充值异常，请重新选择")
            return
        }

        // Starts the order for the hosting activity. The callback acts only on status 1, showing a
        // success toast and closing, so any other status leaves the dialog open.
        payManagerService?.paymentOrderGift(
            requireActivity(),
            goodsId,
            selectedPayType,
            "",
            "新人首充福利礼包"
        ) { status: Int ->
            if (status == 1) {
                ToastUtil.showToast("充值成功")
                dismiss()
            }
        }
    }

    /**
     * 启动倒计时
     * 时分秒显示
     */
    private fun startCountDownTimer() {
        mGiftPackData?.let { data ->
            val endTime = data.expireTimestamp - BelvetiaServerTimeUtil.now()
            // endTime is the milliseconds left until expireTimestamp by
            // BelvetiaServerTimeUtil.now(), so both must be on the same millisecond clock. A pack
            // at or past expiry gets no timer, and all three fields show 00.
            if (endTime > 0) {
                // Cancelling first means a second call does not leave two timers writing the same
                // views.
                countDownTimer?.cancel()
                countDownTimer = object : CountDownTimer(endTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // A tick can arrive after the fragment is detached, so the timer cancels
                        // itself instead of touching the binding.
                        if (!isAdded || isDetached) {
                            cancel()
                            return
                        }

                        // For example, 3,725,400 ms gives 3725 s, which is 1 hour, 2 minutes and 5
                        // seconds, shown as 01, 02 and 05. Hours are not wrapped at 24, so 100
                        // hours shows as 100.
                        val totalSeconds = millisUntilFinished / 1000
                        val hours = totalSeconds / 3600
                        val minutes = (totalSeconds % 3600) / 60
                        val seconds = totalSeconds % 60
                        mBinding.tvCountDownTime.text = String.format("%02d", hours)
                        mBinding.tvCountDownCent.text = String.format("%02d", minutes)
                        mBinding.tvCountDownSeconds.text = String.format("%02d", seconds)
                    }

                    // Zeroes the display and dismisses only while the fragment is still attached.
                    override fun onFinish() {
                        if (!isAdded || isDetached) {
                            return
                        }
                        mBinding.tvCountDownTime.text = "00"
                        mBinding.tvCountDownCent.text = "00"
                        mBinding.tvCountDownSeconds.text = "00"
                        // 倒计时结束，自动关闭对话框
                        dismiss()
                    }
                }.start()
            } else {
                mBinding.tvCountDownTime.text = "00"
                mBinding.tvCountDownCent.text = "00"
                mBinding.tvCountDownSeconds.text = "00"
            }
        }
    }

    /**
     * 获取弹窗高度（全屏）
     * @return 弹窗高度，-1表示全屏
     */
    protected override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT


    /**
     * Together with getDialogHeight, this makes the dialog fill the window.
     */
    protected override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT


    /**
     * Cancelling here stops onTick from reaching mBinding after the view is destroyed. Clearing
     * the field means a later start builds a fresh timer.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 打印首充礼包相关的调试日志
     */
    fun logD(msg: String) {
        // Logs only when BelvetiaConfigValue.isOpenLog is on, under the 首充礼包 tag.
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d("首充礼包", msg)
        }
    }
}
