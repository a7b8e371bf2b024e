/*
 * Runs the recharge center screen: it shows coin balances, a list of recharge goods, a
 * WeChat/Alipay choice, banners and an optional group-buy entry, and it starts payment. View model
 * LiveData feeds handleRechargeInfo, which fills the goods adapter and preselects one item in both
 * the adapter and the view model. The pay button runs a pre-check, and its result either goes
 * straight to confirmPayment or first passes through a confirm dialog. confirmPayment hands the
 * selected goods to the pay manager service, and a result of 1 reloads the data and posts success
 * events. EventBus success events show an arrival dialog, which waits until onResume if the screen
 * is paused.
 */
package belvetia.riches.recharge.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIPayManagerService
import belvetia.riches.recharge.R
import belvetia.riches.recharge.bean.BelvetiaRechargeInfoBean
import belvetia.riches.recharge.bean.BelvetiaRechargePreCheckBean
import belvetia.riches.recharge.bean.BelvetiaRechargeUnPaidOrderBean
import belvetia.bdfbdbsx.eeddeddj.dialog.BelvetiaRechargeArriveDialog
import belvetia.riches.recharge.dialog.BelvetiaRechargeOrderRetentionDialog
import belvetia.feature.riches.dialog.BelvetiaRechargeQuestionDialog
import belvetia.app.data.bean.NewcomerGiftPackGoodsRes
import belvetia.app.data.bean.banner
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.common.core.view.BelvetiaMyDrawableIndicator
import belvetia.bfbcdeba.deaabaab.web.BelvetiaCommonWebHalfDialog
import com.blankj.utilcode.util.SpanUtils
import com.therouter.TheRouter
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.bdfbdbsx.eeddeddj.adapter.BelvetiaRechargeBannerAdapter
import talnobex.belvetia.bdfbdbsx.eeddeddj.adapter.BelvetiaRechargeCategoryAdapter
import talnobex.belvetia.riches.main.databinding.RichesActivityRechargeCenterBinding
import talnobex.belvetia.pay.recharge.viewmodel.BelvetiaRechargeCenterViewModel
import talnobex.belvetia.app.common.event.BelvetiaNoOrderEve
import talnobex.belvetia.app.common.event.BelvetiaRechargeSuccessEvent
import talnobex.belvetia.app.common.event.EventRechargeCenterBack
import talnobex.belvetia.app.common.event.EventRechargeSuccessDialog
import talnobex.belvetia.library.common.eventbus.BelvetiaEventRechargeSuccess
import talnobex.belvetia.lib.common.extras.getString
import talnobex.belvetia.business.shared.extras.load
import talnobex.belvetia.foundation.kit.extras.setVisible
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalBannerHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

class BelvetiaRechargeCenterActivity : BaseActivity() {

    /**
     * Null until the first recharge info arrives, then replaced by each later response; backEvent
     * reports whether it is non-null.
     */
    private var mNewcomerGiftPackGoodsRes: NewcomerGiftPackGoodsRes? = null

    private lateinit var mBinding: RichesActivityRechargeCenterBinding
    private val mViewModel: BelvetiaRechargeCenterViewModel by viewModels()

    /**
     * Selection state in this adapter must stay in step with the view model; every selection
     * change goes through onItemClick for that reason.
     */
    private val mGoodsAdapter by lazy {
        BelvetiaRechargeCategoryAdapter()
    }

    private val mBannerAdapter by lazy {
        BelvetiaRechargeBannerAdapter()
    }

    /**
     * Exposed as a plain Java field so it can be assigned from outside; it is the source tag
     * passed to the recharge tracking calls in confirmPayment and onDestroy.
     */
    @JvmField
    var mSource: String = ""

    /**
     * Both services are looked up lazily and may be null, so every call on them uses a safe call
     * and becomes a no-op when no implementation is registered.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }


    private val payManagerService by lazy {
        TheRouter.get(BelvetiaIPayManagerService::class.java)
    }

    override fun onCreateContentView(): Any {
        mBinding = RichesActivityRechargeCenterBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Page state observers are registered here, before initData issues the first request, so
        // loading and error states are already wired up.
        payManagerService?.onRechargePageCreate()
        initTitleBar()
        initPageState()
        registerViewClick()
        initPayType()
        initRecycler()
    }

    private fun initPayType() {
        // Each label is a leading space, the pay icon centered on the text line, then the method
        // name.
        mBinding.rbWeChat.text = SpanUtils().append(" ").appendImage(R.mipmap.riches_pay_wechat_ic, SpanUtils.ALIGN_CENTER)
            .append(" 微信支付 ").create()
        mBinding.rbAlipay.text = SpanUtils().append(" ").appendImage(R.mipmap.riches_pay_alipay_ic, SpanUtils.ALIGN_CENTER)
            .append(" 支付宝支付 ").create()
    }

    private fun initRecycler() {
        // Clears any view animation on the goods list.
        mBinding.rvRechargeCategory.animation = null
        mBinding.rvRechargeCategory.adapter = mGoodsAdapter

        // Taps on the already checked item are ignored, so reselecting it does not re-run the
        // selection in the adapter or the view model.
        mGoodsAdapter.setOnGoodsItemClickLister { _, position ->
            val item = mGoodsAdapter.getItem(position)
            if (!item.checkState) {
                onItemClick(position)
            }
        }
    }

    /**
     * Updates the adapter (visual check) and the view model (the goods later returned by
     * getPayGoodsInfo) together; updating only one would pay for a different item than the one
     * shown.
     */
    private fun onItemClick(position: Int) {
        mGoodsAdapter.onItemSingleChoice(position)
        mViewModel.onItemSingleChoice(position)
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
    }

    /**
     * Observers are attached before the first request is made.
     */
    override fun initData() {
        observeLiveDataChange()
        mViewModel.requestRechargeInfo(true)
    }

    /**
     * True only between onResume and onPause; onRechargeSuccessEvent uses it to decide whether the
     * arrival dialog can be shown now or must wait.
     */
    private var isOnResume = false
    override fun onResume() {
        super.onResume()
        isOnResume = true
        payManagerService?.onRechargePageResume()
        // A success event that arrived while paused is shown once here and then cleared so it is
        // not shown again on the next resume.
        pendingRechargeEvent?.let {
            val instance = BelvetiaRechargeArriveDialog.newInstance(it.data, "RechargeActivity")
            instance.show(supportFragmentManager, "RechargeActivity")
            pendingRechargeEvent = null
        }
    }

    override fun onPause() {
        super.onPause()
        isOnResume = false
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun registerViewClick() {
        // The title-bar back path reports backEvent before finish(); system back goes through
        // onBackPressed instead.
        mBinding.titleBar.setOnBackClickListener {
            backEvent()
            finish()
        }

        mBinding.titleBar.setOnMenuTitleClickListener {
            // The URL is built from the current user id; a blank result means no page is opened.
            BelvetiaGlobalHtmlHelper.getPayRecordUrl(BelvetiaAppAccountHelper.getUserId()).let {
                if (it.isNotBlank()) {
                    appModuleRouter?.startMyWebPageActivity(this, it, "收支明细")
                }
            }
        }

        mBinding.rechargeQuestions.setOnClickListener {
            showRechargeQuestionDialog()
        }

        mBinding.ivNonPaymentOrder.setOnClickListener {
            mViewModel.requestUnPaidOrderData()
        }

        mBinding.userRechargeAgreement.setOnClickListener {
            appModuleRouter?.startWebAgentActivity(this@BelvetiaRechargeCenterActivity, 7)
        }

        mBinding.rechargeCustomer.setOnClickListener {
            appModuleRouter?.startCustomerWebActivity()
        }

        mBinding.btnGotoPay.setOnClickListener {
            // payPreCheck runs only when AppUtils.updateViewTime(2000) returns true, which gates
            // rapid repeated taps.
            if (AppUtils.updateViewTime(2000)) {
                payPreCheck()
            }
        }
    }

    private fun handleNonPayOrder(hasNonPayOrder: Boolean) {
        mBinding.ivNonPaymentOrder.isVisible = hasNonPayOrder
    }

    /**
     * A null or empty list hides the banner, but setDatas is still called with it so the adapter
     * does not keep stale items.
     */
    fun updateBannerInfo(rechargeBanner: MutableList<banner>?) {
        if (rechargeBanner.isNullOrEmpty()) {
            mBinding.topBanner.isVisible = false
        } else {
            val indicator = BelvetiaMyDrawableIndicator(
                this,
                R.drawable.theme_shape_dot_banner_normal,
                R.drawable.theme_shape_dot_banner_selected
            )
            // Auto-loop is on only with more than one banner; each page shows for 6 seconds and
            // the corners are rounded by 5 dp converted to pixels.
            mBinding.topBanner.isAutoLoop(rechargeBanner.size > 1).setLoopTime(6 * 1000)
                .setIndicator(indicator).setBannerRound(AppUtils.dip2px(5F).toFloat())
                .setIndicatorGravity(2)
                .addBannerLifecycleObserver(this)
            // Each banner click reports both the uv and pv events before the jump; a null url is
            // passed as an empty string.
            mBannerAdapter.setBannerClickListener { data, position ->
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_package_inRechargePage_uv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_package_inRechargePage_pv.eventID)
                appModuleRouter?.handleBannerJumpPage(data.page, data.url ?: "", data.jumpType)
            }
            // The adapter is attached only once; later flow emissions just replace its data.
            if (mBinding.topBanner.adapter == null) {
                mBinding.topBanner.setAdapter(mBannerAdapter)
            }
            mBinding.topBanner.isVisible = true
        }
        mBannerAdapter.setDatas(rechargeBanner)
    }

    private fun initPageState() {
        mViewModel.mLiveData4PageStatus.observe(this) { pageState ->
            mBinding.pageStatusView.showViewByStatus(pageState)
        }
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) { errorInfo ->
            handleErrorView(errorInfo.first, errorInfo.second)
        }
    }

    private fun observeLiveDataChange() {
        // Collected in lifecycleScope for the life of the activity; a null emission passes a null
        // list, which hides the banner.
        lifecycleScope.launch {
            BelvetiaGlobalBannerHelper.bannerListFlow.collect {
                updateBannerInfo(it?.rechargeBanner)
            }
        }
        mViewModel.mLiveData4RechargeInfo.observe(this) { info ->
            info?.let {
                handleRechargeInfo(it)
            }
        }
        mViewModel.mLiveData4PreCheckResult.observe(this) { checkResult ->
            if (checkResult?.title.isNullOrBlank()) {
                confirmPayment()
            } else {
                showPreCheckResultDialog(checkResult!!)
            }
        }
        // The pair from the view model is passed to the pay manager as its two arguments to resume
        // a payment.
        mViewModel.mLiveData4PayOrderResult.observe(this) { info ->
            payManagerService?.continueToPay(this@BelvetiaRechargeCenterActivity, info.first, info.second)
        }
        // A null unpaid-order result shows nothing.
        mViewModel.mLiveData4UnPaidOrder.observe(this) { info ->
            if (info != null) {
                showRechargeOrderRetentionDialog(info)
            }
        }

    }

    private fun handleRechargeInfo(rechargeInfo: BelvetiaRechargeInfoBean) {
        mBinding.tvMyCoins.text = rechargeInfo.myCoins
        mBinding.tvPresentCoins.text = rechargeInfo.presentCoins
        mBinding.tvVideoExperience.text = rechargeInfo.videoExperience

        // Each goods item gets a third of the list's current height, for example 900 px gives 300
        // px; if the list has not been laid out yet, its height and the item height are 0.
        val screenHeight = mBinding.rvRechargeCategory.height
        val itemHeight = screenHeight / 3
        mGoodsAdapter.updateItemHeight(itemHeight)
        mGoodsAdapter.setNewInstance(rechargeInfo.goodsList)
        // Preselection goes through onItemClick so the adapter check and the view model's chosen
        // goods match from the start.
        initGoodsSelectPose(mViewModel.getGoodsSelectedPosition(rechargeInfo.goodsList))

        handlePaymentType(rechargeInfo.lastPayType)
        logD("packObject= " + rechargeInfo.newcomerGiftPackGoods)
        this.mNewcomerGiftPackGoodsRes = rechargeInfo.newcomerGiftPackGoods

        handleNonPayOrder(rechargeInfo.hasNonPayOrder)
        // The group-buy block is updated only when groupPay is present; when it is null the views
        // keep their previous state.
        rechargeInfo.groupPay?.let {
            mBinding.groupInclude.apply {
                root.setVisible(it.isVisible)
                groupDetailTv.text = it.detailText.getString("去看看")
                iconIv.load(it.iconUrl)
                contentTv.text = it.content.getString("组团享低价，超多奖励，速来拼单")
                val jumpUrl = it.jumpUrl.getString()
                // Inside this listener "it" is still groupPay, because the click parameter is
                // named _.
                groupDetailTv.setOnClickListener { _ ->
                    if (it.isWebJump) {
                        BelvetiaCommonWebHalfDialog.newInstance(jumpUrl, "充值页").show(supportFragmentManager, "HalfWebDialog")
                    } else {
                        appModuleRouter?.startMyWebPageActivity(this@BelvetiaRechargeCenterActivity, jumpUrl, "")
                    }
                }
            }
        }
    }

    private fun initGoodsSelectPose(selectedPosition: Int) {
        onItemClick(selectedPosition)
    }

    private fun handlePaymentType(lastPayType: Int) {
        // A missing or non-positive last pay type defaults to 11; 11 checks WeChat and any other
        // value checks Alipay, for example 0 gives 11 and WeChat, while 15 gives Alipay.
        val payType: Int = if (lastPayType <= 0) {
            11
        } else {
            lastPayType
        }
        if (11 == payType) {
            mBinding.rbWeChat.isChecked = true
        } else {
            mBinding.rbAlipay.isChecked = true
        }
    }

    private fun handleErrorView(errorCode: Int, errorMsg: String?) {
        // Nothing is configured when the status view has no error view; the retry action ignores
        // the error code and reloads the recharge info.
        mBinding.pageStatusView.errorView?.let { errorView ->
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(errorView, errorCode, errorMsg) {
                onRetryButtonClick(it)
            }
        }
    }

    private fun onRetryButtonClick(errorCode: Int) {
        mViewModel.requestRechargeInfo()
    }

    private fun showRechargeQuestionDialog() {
        val questionDialog = BelvetiaRechargeQuestionDialog.newInstance("充值中心")
        questionDialog.show(supportFragmentManager, "BelvetiaRechargeQuestionDialog")
    }

    private fun showPreCheckResultDialog(checkResult: BelvetiaRechargePreCheckBean) {
        val title = checkResult.title
        val content = checkResult.content
        val params = checkResult.params
        // Positional config: title, content, cancel text, confirm text ("继续充值"), then flags and
        // the server params; only the confirm button continues to payment.
        val config = CommonTipsDialogConfig(title, content, "取消", "继续充值", false, 0, false, false, params)

        BelvetiaCommonTipsDialog.newInstance(config, "充值中心") { confirm ->
            if (confirm) {
                confirmPayment()
            }
        }.also {
            it.show(supportFragmentManager, "PreCheckResultDialog")
        }
    }

    private fun showRechargeOrderRetentionDialog(unPaidOrderBean: BelvetiaRechargeUnPaidOrderBean) {
        val questionDialog = BelvetiaRechargeOrderRetentionDialog.newInstance(unPaidOrderBean, "充值中心")
        // Shown under the same tag as the question dialog.
        questionDialog.show(supportFragmentManager, "BelvetiaRechargeQuestionDialog")
    }

    private fun payPreCheck() {
        // 11: WeChat Pay, 15: Alipay
        val payType = if (mBinding.rbWeChat.isChecked) 11 else 15
        mViewModel.payPreCheck(payType)
    }

    private var isClickRecharge: Boolean = false
    private fun confirmPayment() {
        // Set before the goods check, so even an aborted attempt stops onDestroy from reporting a
        // non-recharge.
        isClickRecharge = true
        BelvetiaShenCeTrackHelper.recharge(mSource, true)

        val payType = if (mBinding.rbWeChat.isChecked) 11 else 15
        val payGoodsInfo = mViewModel.getPayGoodsInfo()
        if (payGoodsInfo == null) {
            ToastUtil.showToast("充值异常，请重新选择")
            return
        }

        // A result of 1 is treated as success: the info is reloaded, a success event with value 2
        // is posted, and an extra event is posted when Constants.isFirstToRecharge is set.
        payManagerService?.paymentOrder(this, payGoodsInfo.goodsId, payType, "", "充值页面") {
            if (it == 1) {
                mViewModel.requestRechargeInfo()
                EventBus.getDefault().post(BelvetiaRechargeSuccessEvent(2))
                if (Constants.isFirstToRecharge) {
                    EventBus.getDefault().post(BelvetiaEventRechargeSuccess())
                }
            }
        }
    }

    override fun onBackPressed() {
        // super runs first here, so the activity is already finishing when backEvent reports; the
        // title-bar path reports first.
        super.onBackPressed()
        backEvent()
    }

    private fun backEvent() {
        payManagerService?.onRechargePageBack(this)
        // Tells listeners whether a newcomer gift pack was offered, passing the pack itself, or
        // null when none arrived.
        EventBus.getDefault().post(EventRechargeCenterBack(mNewcomerGiftPackGoodsRes != null, mNewcomerGiftPackGoodsRes))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports a false recharge only if confirmPayment never ran during this screen's life.
        if (!isClickRecharge) {
            BelvetiaShenCeTrackHelper.recharge(mSource, false)
        }
        pendingRechargeEvent = null
        payManagerService?.onRechargePageDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoOrderEveEvent(event: BelvetiaNoOrderEve) {
        // The result arrives through mLiveData4UnPaidOrder, which shows the retention dialog when
        // it is non-null.
        mViewModel.requestUnPaidOrderData()
    }

    /**
     * Holds at most one deferred event; a second event while paused replaces the first.
     */
    private var pendingRechargeEvent: EventRechargeSuccessDialog? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeSuccessEvent(event: EventRechargeSuccessDialog) {
        // The immediate path and the deferred path in onResume create the dialog with different
        // tags and arguments.
        if (isOnResume) {
            val instance = BelvetiaRechargeArriveDialog.newInstance(event.data)
            instance.show(supportFragmentManager, "BelvetiaRechargeArriveDialog")
        } else {
            pendingRechargeEvent = event
        }
    }

    /**
     * Logs only when BelvetiaConfigValue.isOpenLog is set, under a fixed tag.
     */
    fun logD(msg: String) {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d("充值商城", msg)
        }
    }

}
