/*
 * Runs the VIP and SVIP purchase screen reached from the personal home page, with a two-page
 * tabbed pager, a three-column grid of price options, a WeChat or Alipay toggle, an optional
 * agreement checkbox and an open button. The initData hook fetches the price list for the current
 * tab, and the callback refills goodList, finds the preselected option and binds the grid and open
 * button. Switching tabs updates mTagPosition and fetches again. A purchase goes through
 * PayManager with the order id taken from mPosition and goodListInfo. On success it asks for fresh
 * user info, and the user info event shows a success dialog and rebinds the screen.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaRechargeTwoManager
import com.jaltavel.mjy.manager.BelvetiaVipCenterManager
import com.jaltavel.mjy.manager.PayManager
import com.jaltavel.mjy.ui.fragment.BelvetiaSVipTagFragment
import com.jaltavel.mjy.ui.fragment.VipTagFragment

import belvetia.app.data.bean.GoodsInfo
import belvetia.app.data.bean.RechargeInfo
import belvetia.app.core.dialog.AlertDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.adapter.BelvetiaVipOpenPriceAdapter
import talnobex.com.zysj.mjy.adapter.MyPagerAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.event.EventDispatchingMineUserInfo
import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class BelvetiaVipMemberCenterPersonActivity : BaseActivity() {

    private val TAG = "个人主页会员中心："
    private var mAdapter: MyPagerAdapter? = null
    /**
     * Read by the open button and the dialog's confirm button to pick the order path. It stays 1
     * (WeChat) until the Alipay icon is tapped.
     */
    private var payType: Int = 1  //1 微信，2 支付宝
    private var goodListInfo : RechargeInfo? = null
    /**
     * Index into goodList of the chosen price, passed to getOrderId. It starts at 2 and is
     * overwritten by a tapped item or by the item the server marks selected.
     */
    private var mPosition = 2
    /**
     * Passed to the price adapter when the adapter is built, so it is refilled in place with clear
     * and addAll and never reassigned.
     */
    private var goodList: ArrayList<GoodsInfo> = ArrayList()
    private var mFragments: ArrayList<Fragment> = ArrayList()
    /**
     * Set by either order path. If no order was started, onDestroy reports a recharge event with
     * false.
     */
    private var isClickRecharge = false
    /**
     * Toggled by the agreement checkbox and only consulted when
     * BelvetiaInitConfig.showLocationRemind() is true.
     */
    private var isAgree: Boolean = false
    /**
     * 0 means the VIP page and 1 the SVIP page. It starts at 1 to match the pager's initial
     * currentItem, and it decides vipType (4 or 5) and which texts and events are used.
     */
    private var mTagPosition: Int = 1

    /**
     * The layout is chosen from UI_TYPE once, on first access. Later changes to UI_TYPE do not
     * rebuild the adapter.
     */
    private val mVipOpenPriceAdapter : BelvetiaVipOpenPriceAdapter by lazy {
        when(BelvetiaInitConfig.UI_TYPE){
            BelvetiaAppUiType.UI5 -> BelvetiaVipOpenPriceAdapter(goodList,R.layout.lljytcbl_eview_item_vip_member_price_view)
            else -> BelvetiaVipOpenPriceAdapter(goodList,R.layout.lljytcbl_item_vip_member_price_view)
        }

    }

    override fun attachLayoutRes(): Int = R.layout.lljytcbl_activity_vip_member_center_person_layout

    override fun initData() {
        // Passes false, so the header texts are not reset in the callback.
        requestVipRecharge(false)
    }

    override fun initView() {
        initTabLayout()
    }

    override fun start() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useEventBus()
        // PayManager gets the matching onCreate, onResume and onDestroy calls from this activity's
        // lifecycle.
        PayManager.onCreate()
        initBackView()
    }

    override fun onResume() {
        super.onResume()
        PayManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        if(goodListInfo != null){
            goodListInfo = null
        }
        // Reports that the user left without starting a recharge, only when neither order path
        // ran.
        if(!isClickRecharge){
            BelvetiaShenCeTrackHelper.recharge("个人主页会员中心", false)
        }
        PayManager.onDestroy()
    }

    private fun initBackView() {
        AppUtils.setTransBg(this)
        // Sizes the top spacer to the status bar height so the header starts below the status bar.
        val vip_center_top_statues_bar: LinearLayout = findViewById(R.id.vip_center_top_statues_bar)
        val params: LinearLayout.LayoutParams =
            vip_center_top_statues_bar.layoutParams as LinearLayout.LayoutParams
        params.height = AppUtils.getStatusBarHeight(this)
        vip_center_top_statues_bar.setLayoutParams(params)
        AppUtil.initBackView(this, "VIP会员中心", 0, false, false, "#FFFFFF", "#2A2C2C"
        ) {
            backLastActivity()
        }
    }

    private fun initVipMemberCenterView() {
        initOtherView()
    }

    //其余view的初始化
    private fun initOtherView() {
        val vipCenterManager =
            BelvetiaVipCenterManager()
        // Tab 0 uses the true variants and tab 1 the false ones. Any other value leaves both texts
        // unchanged.
        when (mTagPosition) {
            0 -> {
                findViewById<TextView>(R.id.open_vip_txt).text =
                    vipCenterManager.getOpenVipDes(true)
                findViewById<TextView>(R.id.vip_center_tag_tip).text =
                    vipCenterManager.getVipNumDes(true)
            }

            1 -> {
                findViewById<TextView>(R.id.open_vip_txt).text =
                    vipCenterManager.getOpenVipDes(false)
                findViewById<TextView>(R.id.vip_center_tag_tip).text =
                    vipCenterManager.getVipNumDes(false)
            }
        }
    }

    private fun initTabLayout() {
        mFragmentListAdd()
        initVipMemberCenterView()
        // Links the tab strip to the pager. Page 0 is labelled VIP and every other page SVIP.
        TabLayoutMediator(findViewById(R.id.vip_tab_layout), findViewById(R.id.vip_view_pager)) { tab, position ->
            tab.text = if (position == 0) "VIP" else "SVIP"
        }.attach()
        //选中的tab
        findViewById<ViewPager2>(R.id.vip_view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when (position) {
                        0 -> {
                            VipTagFragment.getInstance(0, "person").vipTagGetDate(position)
                        }

                        1 -> {
                            BelvetiaSVipTagFragment.getInstance(0, "person").sVipTagGetDate(position)
                        }
                    }
                    // Stored before the request because requestVipRecharge derives vipType from
                    // mTagPosition. Passing true refreshes the header texts once new prices
                    // arrive.
                    mTagPosition = position
                    requestVipRecharge(true)
                }
            })

        // These listeners are bound once here. The open button is bound later, each time price
        // data arrives.
        vipAgreementClick()
        vipPriceRechargeWxClick()
        vipPriceRechargeAliClick()
    }

    private fun mFragmentListAdd() {
        // Page order must match mTagPosition: index 0 is VIP and index 1 is SVIP.
        mFragments.add(VipTagFragment.getInstance(0, "person"))
        mFragments.add(BelvetiaSVipTagFragment.getInstance(1, "person"))
        mAdapter = MyPagerAdapter(this@BelvetiaVipMemberCenterPersonActivity, mFragments)
        findViewById<ViewPager2>(R.id.vip_view_pager).adapter = mAdapter
        // Opens on the SVIP page, which agrees with mTagPosition's initial value of 1.
        findViewById<ViewPager2>(R.id.vip_view_pager).currentItem = 1
    }

    private fun openVipClick() {
        // Calling setOnClickListener again replaces the earlier listener, so rebinding after each
        // load does not stack handlers. When the remind config is on and isAgree is false, the
        // agreement dialog is shown instead of starting payment.
        findViewById<TextView>(R.id.open_vip_txt).setOnClickListener { view ->
            if(BelvetiaInitConfig.showLocationRemind()){
                if(!isAgree){
                    showDialog()
                }else{
                    when (payType) {
                        1 -> saveWxOrder()
                        2 -> saveAliPayOrder()
                    }
                    vipOpenButtonClickDot()
                }
            }else{
                when (payType) {
                    1 -> saveWxOrder()
                    2 -> saveAliPayOrder()
                }
                vipOpenButtonClickDot()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    private fun showDialog(){
        // The dialog cannot be dismissed by back or outside taps, only by its two buttons.
        val dialog = AlertDialog.Builder(this).setContentView(R.layout.lljytcbl_dialog_style_8_layout)
            .setCancelable(false).fullWidth().create()
        // Any exception while showing or filling the dialog is printed and swallowed, so the
        // payment prompt may simply not appear.
        try {
            dialog.show()
            dialog.findViewById<TextView>(R.id.dialogTitle).text = ""
            dialog.findViewById<TextView>(R.id.dialogContent).text = "购买VIP会员前需要你阅读并同意《VIP会员服务协议》"
            dialog.findViewById<TextView>(R.id.dialogConfirm).apply {
                text="确定"
                setOnClickListener { view ->
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Confirming starts payment without setting isAgree, so the checkbox stays
                    // unchecked and the next tap on the open button shows the dialog again.
                    when (payType) {
                        1 -> saveWxOrder()
                        2 -> saveAliPayOrder()
                    }
                    vipOpenButtonClickDot()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            dialog.findViewById<TextView>(R.id.dialogCancel).apply {
                text="取消"
                setOnClickListener { view ->
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun requestVipRecharge(isInitView: Boolean) {
        // Captured at request time: 4 for the VIP tab and 5 for the SVIP tab.
        val vipType = if (mTagPosition == 0) 4 else 5
        BelvetiaRechargeTwoManager.getRechargeData(
            { response ->
                if (vipType != (if (mTagPosition == 0) 4 else 5)) return@getRechargeData
                // Assumes the response is a RechargeInfo; any other type throws ClassCastException
                // here.
                goodListInfo = response as RechargeInfo
                goodList.clear()
                goodList.addAll(goodListInfo!!.goodsList)
                mVipOpenPriceAdapter.notifyDataSetChanged()
                // Runs after refilling so mPosition points at the server's preselected item. If no
                // item is marked, mPosition keeps its previous value.
                forGoodsListGetPosition(goodList)
                priceAdapterView()
                openVipClick()
                // False on the first load from initData and true after a tab switch.
                if (isInitView) initVipMemberCenterView()
            }, vipType, 0)
    }

    fun requestUserInfo() {
        AppUtil.updateMineUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMineUserInfo(event: EventDispatchingMineUserInfo) {
        // Each received event shows the success dialog and then rebinds the selection, price grid,
        // open button and header texts from the current goodList.
        BelvetiaVipCenterManager().showOpenSuccessDialog(this)
        forGoodsListGetPosition(goodList)
        priceAdapterView()
        openVipClick()
        initVipMemberCenterView()
    }

    private fun priceAdapterView() {
        //价格列表
        findViewById<RecyclerView>(R.id.vip_price_rl).apply {
                setNestedScrollingEnabled(true)
                // Three columns, so a six-item list shows as two rows.
                layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
                adapter = mVipOpenPriceAdapter
                setHasFixedSize(true)
                // This method runs after every load and every user info event. The count check
                // adds the 5dp spacing decoration only once instead of stacking another on each
                // call.
                if (findViewById<RecyclerView>(R.id.vip_price_rl).itemDecorationCount == 0) {
                    this.addItemDecoration(
                        BelvetiaSpaceItemDecoration(AppUtil.dip2px(context, 5f), 0))
                }
            }
        // Single-select: the tapped item gets selected = 1, every other item gets 0, and mPosition
        // follows the tap so the next order uses it.
        mVipOpenPriceAdapter.setOnItemChildClickListener { adapter, _, position ->
            mPosition = position
            for (i in goodList.indices) {
                if (i == position) {
                    goodList[i].selected = 1
                } else {
                    goodList[i].selected = 0
                }
            }
            adapter.notifyDataSetChanged()
            // Item taps are tracked only when CacheData.mSex is 1.
            if (CacheData.mSex == 1) {
                vipPriceItemClickDot(position)
            }
        }
    }

    private fun forGoodsListGetPosition(goodsList: List<GoodsInfo>) {
        // Scans the whole list, so if several items have selected == 1 the last one wins.
        for (i in goodsList.indices) {
            if (goodsList[i].selected == 1) {
                mPosition = i
            }
        }
    }

    private fun vipPriceRechargeWxClick() {
        // Sets payType and swaps both icons so exactly one shows as checked. The Alipay handler
        // below mirrors this.
        findViewById<ImageView>(R.id.vip_price_recharge_wx).setOnClickListener { view ->
            payType = 1
            findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(R.mipmap.lljytcbl_ali_uncheck_bg)
            findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(R.mipmap.lljytcbl_wx_check_bg)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun vipPriceRechargeAliClick() {
        findViewById<ImageView>(R.id.vip_price_recharge_ali).setOnClickListener { view ->
            payType = 2
            findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(R.mipmap.lljytcbl_ali_check_bg)
            findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(R.mipmap.lljytcbl_wx_uncheck_bg)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun saveWxOrder() {
        isClickRecharge = true
        BelvetiaShenCeTrackHelper.recharge("个人主页会员中心", true)
        // Order type 11 is sent for WeChat, against 15 in the Alipay path. The order id is
        // resolved from mPosition within goodListInfo at tap time.
        PayManager.request(
            this,
            BelvetiaVipCenterManager().getOrderId(mPosition, goodListInfo),
            11, ""
        ) { _, tradePayType ->
            when (tradePayType) {
                // Only tradePayType 1 counts as paid. It flags the VIP recharge in CacheData, asks
                // for updated user info and returns Success, while any other value returns
                // OtherWise.
                1 -> {
                    CacheData.rechargeVipSuccess = true
                    requestUserInfo()
                    Success(Unit)
                }
                else -> OtherWise
            }
        }
    }

    private fun saveAliPayOrder() {
        isClickRecharge = true
        BelvetiaShenCeTrackHelper.recharge("个人主页会员中心", true)
        PayManager.request(
            this,
            BelvetiaVipCenterManager().getOrderId(mPosition, goodListInfo),
            15, ""
        ) { _, tradePayType ->
            when (tradePayType) {
                1 -> {
                    CacheData.rechargeVipSuccess = true
                    requestUserInfo()
                    Success(Unit)
                }
                else -> OtherWise
            }
        }
    }

    /*
    *  协议相关
    * */
    private fun vipAgreementClick() {
        // The label text and the highlighted part inside it depend on the remind config, so both
        // are assigned once in each branch.
        val userAgreementTit: String
        val serviceAgreementTit: String
        if(BelvetiaInitConfig.showLocationRemind()){
            // In remind mode the checkbox is shown and each tap flips isAgree and its image.
            findViewById<ImageView>(R.id.vip_price_agree_check).apply {
                visibility = View.VISIBLE
                setOnClickListener { view ->
                    if(isAgree){
                        isAgree = false
                        findViewById<ImageView>(R.id.vip_price_agree_check).setBackgroundResource(R.mipmap.lljytcbl_check_bg_empty_1)
                    }else{
                        isAgree = true
                        findViewById<ImageView>(R.id.vip_price_agree_check).setBackgroundResource(R.mipmap.lljytcbl_check_bg_1)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            userAgreementTit = "同意《VIP会员服务协议》"
            serviceAgreementTit = "《VIP会员服务协议》"
        }else{
            userAgreementTit = "点击按钮即同意《“VIP会员”服务协议》"
            serviceAgreementTit = "《“VIP会员”服务协议》"
        }
        findViewById<TextView>(R.id.vip_price_agree_txt).apply {
            text = userAgreementTit
            // Outside remind mode the checkbox is hidden and tapping the open button counts as
            // agreement.
            if (!BelvetiaInitConfig.showLocationRemind()) {
                this@BelvetiaVipMemberCenterPersonActivity.findViewById<ImageView>(R.id.vip_price_agree_check).visibility = View.GONE
            }
            // Colours the serviceAgreementTit substring inside userAgreementTit. That is why the
            // two strings in each branch must stay consistent.
            AppUtils.setSpecialTextColor(this, userAgreementTit, serviceAgreementTit,"#E1BB7C")
            setOnClickListener { view ->
                BelvetiaMFGT.gotoWebAgentActivity(this@BelvetiaVipMemberCenterPersonActivity, 8)
                AppUtil.trackEvent(this@BelvetiaVipMemberCenterPersonActivity, "click_VIPServiceAgreement_InVIPBox_InHP")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

    }

    private fun backLastActivity() {
        finish()
    }

    /**
     * Back goes through the same path as the header back button and just finishes the activity.
     */
    override fun onBackPressed() {
        backLastActivity()
    }

    private fun vipOpenButtonClickDot() {
        // The event name depends on both the tab and CacheData.mSex. Values of mSex other than 0
        // and 1 log nothing.
        when (mTagPosition) {
            0 -> {
                when (CacheData.mSex) {
                    0 -> AppUtil.trackEvent(this, "click_BecameVIPBT_InVIPPage_HP_Female")
                    1 -> AppUtil.trackEvent(this, "click_BecameVIPBT_InVIPPage_HP_Male")
                }
            }

            1 -> {
                when (CacheData.mSex) {
                    0 -> AppUtil.trackEvent(this, "click_BecameSVIPBT_InSVIPPage_HP_Female")
                    1 -> AppUtil.trackEvent(this, "click_BecameSVIPBT_InSVIPPage_HP_Male")
                }
            }
        }
    }

    private fun vipPriceItemClickDot(pos: Int) {
        // Only price positions 0, 1 and 2 are tracked, and taps on later items log nothing.
        when (pos) {
            0 -> {
                when (mTagPosition) {
                    0 -> AppUtil.trackEvent(this, "click_30daysOptions_InVIPPage_HP_Male")
                    1 -> AppUtil.trackEvent(
                        this,
                        "click_30daysOptions_InSVIPBox_InHP"
                    )
                }
            }

            1 -> {
                when (mTagPosition) {
                    0 -> AppUtil.trackEvent(this, "click_60daysOptions_InVIPPage_HP_Male")
                    1 -> AppUtil.trackEvent(
                        this,
                        "click_60daysOptions_InSVIPBox_InHP"
                    )
                }
            }

            2 -> {
                when (mTagPosition) {
                    0 -> AppUtil.trackEvent(this, "click_180daysOptions_InVIPPage_HP_Male")
                    1 -> AppUtil.trackEvent(
                        this,
                        "click_180daysOptions_InSVIPBox_InHP"
                    )
                }
            }
        }
    }
}
