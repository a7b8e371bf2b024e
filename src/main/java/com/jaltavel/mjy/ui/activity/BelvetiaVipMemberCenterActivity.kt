/*
 * Shows a membership purchase screen with two tabs, VIP at page 0 and SVIP at page 1, each backed
 * by its own fragment in a ViewPager2 whose page index is mirrored into the shared mTagPosition.
 * Each tab change re-requests the price list with goods type 4 or 5, refills goodList in place,
 * rebinds the three-column price grid and recolours the header for that tab. The open button uses
 * mPosition and payType to start an order through PayManager. A success code refreshes user info
 * and reloads prices, and an EventDispatchingMineUserInfo event shows the success dialog and
 * redraws the header. PayManager is fed this activity's onCreate, onResume and onDestroy, and back
 * presses go through a retention dialog when the current tab's fragment supplies a title.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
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
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout
import talnobex.com.zysj.mjy.adapter.BelvetiaVipOpenPriceAdapter
import talnobex.com.zysj.mjy.adapter.MyPagerAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.event.EventDispatchingMineUserInfo
import talnobex.belvetia.app.common.event.EventVipItem
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the selected tab, price index, pay type and agreement flag as instance state. Views of the
 * activity are looked up with findViewById on each use rather than cached, so the methods only
 * need the layout to be set before they run.
 */
class BelvetiaVipMemberCenterActivity : BaseActivity() {

    /**
     * Price items of the current tab. The lazy adapter is built from this list, and each accepted
     * price response clears and refills it in place and then notifies the adapter.
     */
    private val goodList = mutableListOf<GoodsInfo>() //购买按钮组件集合
    /**
     * Index into goodList used for the order id. It stays 2 until a response marks an item
     * selected or the user taps an item.
     */
    private var mPosition = 2 //默认选中第几个按钮0：30天、1：60天、2：180天
    private var mAdapter: MyPagerAdapter? = null //ViewPager2 适配器
    /**
     * Holds the VIP fragment at index 0 and the SVIP fragment at index 1, so a page index equals
     * the tab value stored in mTagPosition.
     */
    private var mFragments: MutableList<Fragment> = mutableListOf() //Fragment 队列添加
    /**
     * Set to 1 or 2 by the two pay rows. 1 starts saveWxOrder and 2 starts saveAliPayOrder; no
     * other value starts an order.
     */
    private var payType: Int = 1  //(1微信2支付宝)
    /**
     * Turned true by either order method or by the agreement dialog's confirm. onDestroy reports
     * an unstarted recharge only while it is still false.
     */
    private var isClickRecharge = false // 是否点击了充值
    /**
     * Last accepted price response. It is passed with mPosition to getOrderId and cleared in
     * onDestroy.
     */
    private var goodListInfo: RechargeInfo? = null
    private val TAG = "会员中心："
    /**
     * Read only when BelvetiaInitConfig.showLocationRemind() is true. Otherwise pressing the button
     * counts as agreement.
     */
    private var isAgree = false // 协议勾选
    /**
     * Because it lives in the companion object, this value outlives the activity and is shared by
     * every instance, which is why initData resets it.
     */
    companion object{
         // 当前选中哪个tag标签 ：0：VIP 、1：SVIP
        var mTagPosition = 1 // 默认是1 SVIP
    }

    /**
     * Created on first access with goodList. updateTopBg and the price responses both use it, and
     * whichever runs first builds it.
     */
    private val mVipOpenPriceAdapter by lazy {
        BelvetiaVipOpenPriceAdapter(goodList, R.layout.lljytcbl_eview_item_vip_member_price_view)
    }

    /**
     * Every findViewById in this class expects its id in this layout.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_eview_activity_vip_member_center_layout
    }

    /**
     * Builds the tabs, header and pay-row handlers. The price grid and the open button handler
     * only appear after the first price response.
     */
    override fun initView() {
        initTabLayout()
    }

    /**
     * Resetting to SVIP matches the pager's start page 1. The first request passes false, so the
     * header is not redrawn when its prices arrive.
     */
    override fun initData() {
        // mTagPosition 重置为默认值 1
        mTagPosition = 1
        requestVipRecharge(false)
    }
    // 初始化状态栏
    private fun initBackView() {
        AppUtils.setTransBg(this)
        // 状态栏 Height
        val llTopView: LinearLayout = findViewById(R.id.vip_center_top_statues_bar)
        // Sizing the spacer to the status bar height pushes the content below it clear of the bar.
        val params: ViewGroup.MarginLayoutParams = llTopView.layoutParams as ViewGroup.MarginLayoutParams
        params.height = AppUtils.getStatusBarHeight(this)
        llTopView.layoutParams = params
        // Both branches pass the same arguments. The back callback goes through backLastActivity,
        // so the top-bar arrow and the system back key show the same retention dialog.
        when (BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI5, BelvetiaAppUiType.UI6, BelvetiaAppUiType.UI11 -> {
                AppUtil.initBackView(this, "会员中心", 0, false, false, "#FFFFFF", "") {
                    // 点击返回按钮，回调返回事件
                    backLastActivity()
                }
            }
            else -> {
                AppUtil.initBackView(this, "会员中心", 0, false, false, "#FFFFFF", "") {
                    // 点击返回按钮，回调返回事件
                    backLastActivity()
                }
            }
        }
    }
    /**
     * Redraws the header and the open-button background for the current mTagPosition. It runs from
     * initTabLayout, after a price response when isInitView is true, and on the user info event.
     */
    private fun initVipMemberCenterView() {
        initVipHeadView() // 初始化头像区域 vip
        initOtherView() // 初始化其他区域 vip
    }
    private fun initVipHeadView() {
        // vip 头像区域 - 头像地址
        val vipCenterUserHead: ImageView = findViewById(R.id.vip_center_user_img)
        GlideUtilNew.loadCircleIcon(vipCenterUserHead, CacheData.mAvatar)
        // vip 头像区域 - 昵称
        val vipCenterUserNickname: TextView = findViewById(R.id.vip_center_nickname_txt)
        vipCenterUserNickname.text = CacheData.mNick
        // vip 头像区域 - 时间和数据
        val belvetiaVipCenterManager = BelvetiaVipCenterManager()
        // Tab 0 checks CacheData.isVip and tab 1 checks CacheData.isSVip. A user who holds only
        // one of them sees the member header on one tab and the non-member text on the other.
        when (mTagPosition) {
            0 -> { // VIP 会员 - 图标和文案
                if (CacheData.isVip) {
                    // 显示黄色VIP头像框
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).setImageResource(R.mipmap.lljytcbl_vip_small_icon)
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    // The stored expiry value is formatted by BelvetiaSystemUtil.getDate and shown
                    // after the label.
                    val vipExpirationTime = BelvetiaSystemUtil.getDate(CacheData.vipExpirationTime)
                    findViewById<TextView>(R.id.vip_center_time_txt).text = "有效期至  $vipExpirationTime"

                }else {
                    // 显示普通用户头像
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).setImageResource(R.mipmap.lljytcbl_vip_small_normal_icon)
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    // getNoVipDes receives true on the VIP tab and false on the SVIP tab.
                    findViewById<TextView>(R.id.vip_center_time_txt).text = belvetiaVipCenterManager.getNoVipDes(true)
               }
            }
            1 -> { // SVIP 会员
                if (CacheData.isSVip) {
                    // 显示橙色
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    val sVipExpirationTime = BelvetiaSystemUtil.getDate(CacheData.svipExpirationTime)
                    findViewById<TextView>(R.id.vip_center_time_txt).text = "有效期至  $sVipExpirationTime"
                }else {
                    // 显示普通用户头像
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).setImageResource(R.mipmap.lljytcbl_svip_small_normal_icon)
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    findViewById<TextView>(R.id.vip_center_time_txt).text = belvetiaVipCenterManager.getNoVipDes(false)
                }
            }
        }
        // Through updateTopBg this also passes the tab to the price adapter.
        updateTopBg(mTagPosition)
    }
    private fun initOtherView() {
        // Only the tab matters here: every UI type gets the same art, VIP art for tab 0 and SVIP
        // art for tab 1.
        when(mTagPosition) {
            0 -> { // VIP 会员
                when(BelvetiaInitConfig.UI_TYPE) {
                    BelvetiaAppUiType.UI5,
                    BelvetiaAppUiType.UI6,
                    BelvetiaAppUiType.UI11 -> {
                        findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(R.mipmap.lljytcbl_vip_button_bg)
                    }
                    else -> {
                        findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(R.mipmap.lljytcbl_vip_button_bg)
                    }
                }
            }

            1 -> { // SVIP 会员
                when(BelvetiaInitConfig.UI_TYPE) {
                    BelvetiaAppUiType.UI5,
                    BelvetiaAppUiType.UI6,
                    BelvetiaAppUiType.UI11 -> {
                        findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(R.mipmap.lljytcbl_vip_button_bg_svip)
                    }
                    else -> {
                        findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(R.mipmap.lljytcbl_vip_button_bg_svip)
                    }
                }

            }
        }
    }

    private fun initTabLayout() {
        // The pager's adapter and start page must be set before TabLayoutMediator.attach, which
        // throws when the pager has no adapter yet.
        mFragmentListAdd()
        initVipMemberCenterView()
        val vipViewPage = findViewById<ViewPager2>(R.id.vip_view_pager)
        // TabLayout 配置
        val tabLayout: TabLayout = findViewById(R.id.vip_tab_layout)
        // Tab titles follow the fragment order: position 0 is VIP and any other position is SVIP.
        TabLayoutMediator(tabLayout, vipViewPage) { tab, position ->
            tab.text = if (position == 0) "VIP" else "SVIP"
        }.attach()
        // ViewPager 页面切换监听
        vipViewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) { // ViewPager 标签对应的 tag ：VIP（0） SVIP（1）
                super.onPageSelected(position)
                // On a tab change this notifies the matching fragment class, stores the new tab
                // and reloads prices with a header redraw. It also recolours the top area at once
                // instead of waiting for the response.
                when (position) {
                    0 -> { // VIP 标签索引值
                        VipTagFragment.getInstance(0, "mine").vipTagGetDate(position)
                    }
                    1 -> { // SVIP 标签索引值
                        BelvetiaSVipTagFragment.getInstance(0, "mine").sVipTagGetDate(position)
                    }
                }
                // The new tab must be stored before requestVipRecharge runs, because that method
                // picks goods type 4 or 5 from it.
                mTagPosition = position
                // 重新请求数据
                requestVipRecharge(true)
                // 重新更新背景颜色 根据 mTagPosition 更新背景颜色
                updateTopBg(position)
            }
        })
        // 协议勾选、确认按钮点击
        vipAgreementClick() // vip 协议勾选点击
        // The pay-row handlers are attached once here. The open button handler is attached later,
        // after each price response.
        vipPriceRechargeWxClick() // 微信支付按钮
        vipPriceRechargeAliClick() // 支付宝支付按钮
    }

    /**
     * Switches the top art and text colours on UI5 versus every other UI type, and on the tab (pos
     * 0 is VIP, any other value SVIP). It then passes the tab to the price adapter with setFlag.
     */
    private fun updateTopBg(pos: Int) {
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5) {
            findViewById<FrameLayout>(R.id.vip_center_top_bg_view).setBackgroundResource(R.mipmap.lljytcbl_menmber_top_bg_vip2)
            findViewById<FrameLayout>(R.id.vip_bg).setBackgroundColor(Color.parseColor("#0B111D"))
            if (pos == 0) {
                findViewById<LinearLayout>(R.id.vipTopCentreBg).setBackgroundResource(R.mipmap.lljytcbl_vipcenter_vip_ui5)
                findViewById<TextView>(R.id.vip_center_nickname_txt).setTextColor(Color.parseColor("#4D5F81"))
                findViewById<TextView>(R.id.vip_center_time_txt).setTextColor(Color.parseColor("#7E8FAD"))
            }else{
                findViewById<LinearLayout>(R.id.vipTopCentreBg).setBackgroundResource(R.mipmap.lljytcbl_vipcenter_svip_ui5)
                findViewById<TextView>(R.id.vip_center_nickname_txt).setTextColor(Color.parseColor("#756215"))
                findViewById<TextView>(R.id.vip_center_time_txt).setTextColor(Color.parseColor("#AC9744"))
            }
        }else{
            findViewById<FrameLayout>(R.id.vip_bg).setBackgroundColor(Color.parseColor("#1E1816"))
            findViewById<FrameLayout>(R.id.vip_center_top_bg_view).setBackgroundResource(R.mipmap.lljytcbl_fview_member_top_bg_vip)
            if (pos == 0) {
                findViewById<LinearLayout>(R.id.vipTopCentreBg).setBackgroundResource(R.mipmap.lljytcbl_vipcenter_vip_ui6)
                findViewById<TextView>(R.id.vip_center_nickname_txt).setTextColor(Color.parseColor("#4D5F81"))
                findViewById<TextView>(R.id.vip_center_time_txt).setTextColor(Color.parseColor("#4D5F81"))
            } else {
                findViewById<LinearLayout>(R.id.vipTopCentreBg).setBackgroundResource(R.mipmap.lljytcbl_vipcenter_svip_ui6)
                findViewById<TextView>(R.id.vip_center_nickname_txt).setTextColor(Color.parseColor("#67351D"))
                findViewById<TextView>(R.id.vip_center_time_txt).setTextColor(Color.parseColor("#67351D"))
            }
        }
        mVipOpenPriceAdapter.setFlag(pos)
    }

    /**
     * Fragment 队列添加及 ViewPager2 适配器设置
     */
    private fun mFragmentListAdd() {
        mFragments.add(VipTagFragment.getInstance(0, "mine")) // VIP 会员
        mFragments.add(BelvetiaSVipTagFragment.getInstance(1, "mine")) // SVIP Tag 添加
        mAdapter = MyPagerAdapter(this,mFragments)
        val vipViewPage = findViewById<ViewPager2>(R.id.vip_view_pager)
        vipViewPage.setAdapter(mAdapter)
        // Opens on SVIP, which matches mTagPosition's default of 1.
        vipViewPage.currentItem = 1 // 默认选中 SVIP
    }

    /**
     * 开通会员按钮点击
     */
    private fun openVipClick(){
        // This runs again after every price response. setOnClickListener replaces the old
        // listener, so repeated calls still leave a single handler.
        findViewById<TextView>(R.id.open_vip_txt).setOnClickListener {
            // When the agreement checkbox is shown, an unchecked box opens the confirm dialog
            // instead of paying. When it is hidden, the press itself counts as agreement and pays.
            if (BelvetiaInitConfig.showLocationRemind()){
                if (!isAgree) {
                    // 打开确认的对话框
                    showDialog()
                }else {
                    when (payType) {
                        1 -> saveWxOrder()
                        2 -> saveAliPayOrder()
                    }
                    vipOpenButtonClickDot()

                }
            }else {
                when (payType) {
                    1 -> saveWxOrder()
                    2 -> saveAliPayOrder()
                }
                vipOpenButtonClickDot()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 请求充值价格
     */
    private fun requestVipRecharge(isInitView: Boolean) {
        // Goods type 4 holds VIP prices and 5 holds SVIP prices. The tab is read when the request
        // is made, and a response for a tab that is no longer shown is ignored.
        val type = if (mTagPosition == 0) 4 else 5
        // Example: a request made on SVIP sends type 5. If the user swipes to VIP before it
        // returns, the check below computes 4, so that response is dropped and only the type 4
        // response fills goodList.
        BelvetiaRechargeTwoManager.getRechargeData({ rechargeInfo ->
            if (type != (if (mTagPosition == 0) 4 else 5)) return@getRechargeData
            // The result is cast to RechargeInfo, and goodList is emptied and refilled from its
            // goodsList.
            goodListInfo = rechargeInfo as RechargeInfo
            goodList.clear()
            goodList.addAll(goodListInfo!!.goodsList)
            mVipOpenPriceAdapter.notifyDataSetChanged()
            // mPosition is taken from the server's selected flags before the grid and the open
            // button are rebound. An order placed right after a tab switch therefore uses the new
            // list's flagged item.
            forGoodsListGetPosition(goodList) // 获取选中的 position
            priceAdapterView() // mVipOpenPriceAdapter 价格适配
            openVipClick() // 开通点击
            // Only tab changes and successful payments pass true. The first load from initData
            // leaves the header as initView drew it.
            if (isInitView) {
                initVipMemberCenterView()
            }
        }, type, 0)
    }

    /**
     * Called after a successful payment, just before the prices are reloaded.
     */
    fun requestUserInfo() {
        AppUtil.updateMineUserInfo()
    }

    /**
     * Runs on the main thread because it touches views. It shows the success dialog on every such
     * event, then re-derives mPosition, rebinds the grid and the button, and redraws the header
     * from the current CacheData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun receiveMineUserInfo(event: EventDispatchingMineUserInfo) {
        BelvetiaVipCenterManager().showOpenSuccessDialog(this)
        // 再次处理数据，跟新信息
        forGoodsListGetPosition(goodList) // 获取选中的 position
        priceAdapterView() // mVipOpenPriceAdapter 价格适配
        openVipClick() // 开通点击
        // 重新加载View
        initVipMemberCenterView()
    }

    /**
     * eventBus监听类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun EventVipItem(event: EventVipItem){
        // Runs on the main thread. The tag tip is logged and then shown in vip_center_tag_tip.
        var value: String = event.data?.tagTip!!
        Log.e("EventVipItem", value)
        findViewById<TextView>(R.id.vip_center_tag_tip).text = event.data?.tagTip
    }

    /**
     * 按钮组件网格设置
     */
    private fun priceAdapterView() {
        val vipPriceRecyclerView = findViewById<RecyclerView>(R.id.vip_price_rl)
        vipPriceRecyclerView.isNestedScrollingEnabled = true
        // A new three-column grid manager is set on every call, but the adapter is the same lazy
        // instance each time.
        val layoutManager = GridLayoutManager(vipPriceRecyclerView.context, 3, GridLayoutManager.VERTICAL, false)
        vipPriceRecyclerView.layoutManager = layoutManager
        vipPriceRecyclerView.adapter = mVipOpenPriceAdapter
        vipPriceRecyclerView.setHasFixedSize(true)
        // This guard stops the 5dp spacing from being added again on each price response, which
        // would widen the gaps on every reload.
        if (findViewById<RecyclerView>(R.id.vip_price_rl).itemDecorationCount == 0){
            vipPriceRecyclerView.addItemDecoration(
                BelvetiaSpaceItemDecoration(
                    AppUtil.dip2px(
                        vipPriceRecyclerView.context,
                        5f
                    ), 0
                )
            )
        }
        // Tapping item 1 in a list of three sets the flags to 0, 1, 0 and mPosition to 1.
        // forGoodsListGetPosition reads this flag state back after later responses or user info
        // events.
        mVipOpenPriceAdapter.setOnItemChildClickListener { _, _, position ->
            mPosition = position
            val size = goodList.size
            for(i in 0 until size) {
                // 3 个组件重置flag
                if (i == position) {
                    goodList[i].selected = 1
                }else goodList[i].selected = 0
            }
            mVipOpenPriceAdapter.notifyDataSetChanged()
            // Price taps are only tracked when CacheData.mSex is 1.
            if (CacheData.mSex == 1){ // 是男用户
                vipPriceItemClickDot(position)
            }
        }
    }

    /**
     * 根据选中的Fragment获取选中的组件
     */
    private fun forGoodsListGetPosition(goodsList: MutableList<GoodsInfo>) {
        // Keeps the last index whose selected flag is 1, so flags 0, 1, 0 give 1. With no flagged
        // item, mPosition keeps its previous value, for example 2 on the first load.
        val size = goodsList.size
        for (i in 0 until size) {
            if (goodsList[i].selected == 1) {
                mPosition = i
            }
        }
    }

    /**
     * 微信支付按钮点击
     */
    private fun vipPriceRechargeWxClick() {
        // Both branches attach the same handler: select pay type 1, then record the click.
        when(BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI5,
            BelvetiaAppUiType.UI6,
            BelvetiaAppUiType.UI11 -> {
                findViewById<RoundFrameLayout>(R.id.vip_price_recharge_wxParent).setOnClickListener {
                    clickWxButton()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            else -> {
                findViewById<RoundFrameLayout>(R.id.vip_price_recharge_wxParent).setOnClickListener {
                    clickWxButton()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }
    private fun clickWxButton() {
        // Sets pay type 1 and swaps the two check images so that only this row shows the checked
        // art, the same for every UI type.
        payType = 1
        when(BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI5,
            BelvetiaAppUiType.UI6,
            BelvetiaAppUiType.UI11 -> {
                findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(R.mipmap.lljytcbl_check_bg_empty_1)
                findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(R.mipmap.lljytcbl_check_icon_yellow)
            }
            else -> {
                findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(R.mipmap.lljytcbl_check_bg_empty_1)
                findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(R.mipmap.lljytcbl_check_icon_yellow)
            }
        }
    }

    /**
     * 支付宝支付按钮点击
     */
    private fun vipPriceRechargeAliClick() {
        // Both branches attach the same handler: select pay type 2, then record the click.
        when(BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI5,
            BelvetiaAppUiType.UI6,
            BelvetiaAppUiType.UI11 -> {
                findViewById<RoundFrameLayout>(R.id.vip_price_recharge_aliParent).setOnClickListener {
                    clickAliButton()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            else -> {
                findViewById<RoundFrameLayout>(R.id.vip_price_recharge_aliParent).setOnClickListener {
                    clickAliButton()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    private fun clickAliButton() {
        // Sets pay type 2 and swaps the check images the other way round from clickWxButton.
        payType = 2
        when(BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI5,
            BelvetiaAppUiType.UI6,
            BelvetiaAppUiType.UI11 -> {
                findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(R.mipmap.lljytcbl_check_bg_empty_1)
                findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(R.mipmap.lljytcbl_check_icon_yellow)
            }
            else -> {
                findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(R.mipmap.lljytcbl_check_bg_empty_1)
                findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(R.mipmap.lljytcbl_check_icon_yellow)
            }
        }
    }

    /**
     * 保存微信订单
     */
    private fun saveWxOrder(){
        // Set before the request, so onDestroy does not report an unstarted recharge even when the
        // payment fails.
        isClickRecharge = true
        BelvetiaShenCeTrackHelper.recharge("Vip会员中心",true)
        // getOrderId picks from goodListInfo by mPosition, and 11 is passed here. A callback code
        // of 1 flags success in CacheData, refreshes user info and reloads prices with a header
        // redraw. Any other code changes nothing here.
        PayManager.request(this, BelvetiaVipCenterManager().getOrderId(mPosition, goodListInfo), 11, "") { _, code ->
            if (code == 1) {
                CacheData.rechargeVipSuccess = true
                requestUserInfo()
                requestVipRecharge(true)
            }
        }
    }

    /**
     * 保存支付宝订单
     */
    private fun saveAliPayOrder() {
        isClickRecharge = true
        BelvetiaShenCeTrackHelper.recharge("Vip会员中心",true)
        // Same flow as saveWxOrder, except that 15 is passed instead of 11.
        PayManager.request(this, BelvetiaVipCenterManager().getOrderId(mPosition, goodListInfo), 15, "") { _, code ->
            if (code == 1) {
                CacheData.rechargeVipSuccess = true
                requestUserInfo()
                requestVipRecharge(true)
            }
        }
    }
    private fun vipAgreementClick() {
        var str1 = ""
        var str2 = ""

        // Hidden first, so the checkbox only appears when showLocationRemind() is true.
        findViewById<ImageView>(R.id.vip_price_agree_check).visibility = View.GONE
        // 是否显示协议勾选框
        if (BelvetiaInitConfig.showLocationRemind()){
            findViewById<ImageView>(R.id.vip_price_agree_check).visibility = View.VISIBLE
            // Each tap flips isAgree and swaps between the checked and the empty image to match.
            findViewById<ImageView>(R.id.vip_price_agree_check).setOnClickListener {
                if (isAgree) {
                    // 已经选中 点击变成未选中
                    isAgree = false
                    findViewById<ImageView>(R.id.vip_price_agree_check).setBackgroundResource(R.mipmap.lljytcbl_check_bg_empty_1)
                }else {
                    // 未选中 点击设置成选中
                    isAgree = true
                    findViewById<ImageView>(R.id.vip_price_agree_check).setBackgroundResource(R.mipmap.lljytcbl_check_bg_1)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            str1 = "同意《VIP会员服务协议》"
            str2 = "《VIP会员服务协议》"
        }else {
            // Without the checkbox, the text says that pressing the button is agreement, which
            // matches openVipClick paying directly.
            str1 = "点击按钮即同意《“VIP会员”服务协议》"
            str2 = "《“VIP会员”服务协议》"
        }
        val vipPriceAgreeTxt = findViewById<TextView>(R.id.vip_price_agree_txt)
        vipPriceAgreeTxt.text = str1
        when (BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI11 -> {
                // 如果是ui11那么根据选中的价格项去决定这个协议超链接是什么颜色
                if (mPosition == 0){
                    AppUtils.setSpecialTextColor(vipPriceAgreeTxt, str1, str2, "#FF73491A")
                }else {
                    AppUtils.setSpecialTextColor(vipPriceAgreeTxt, str1, str2, "#FF670088")
                }
            }
            else -> {
                AppUtils.setSpecialTextColor(vipPriceAgreeTxt, str1, str2, "#E1BB7C")
            }
        }
        // vip 会员协议点击
        vipPriceAgreeTxt.setOnClickListener {
            // Opens the agreement screen through BelvetiaMFGT, then logs the click with two
            // trackers.
            BelvetiaMFGT.gotoWebAgentActivity(this, 8)
            AppUtil.trackEvent(this, "click_VIPServiceAgreement_InVIPBox_InVIPPage")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
    /**
     * 处理返回逻辑
     */
    private fun backLastActivity() {
        val title: String?
        val content: String?
        val cancelBtn: String?
        val sureBtn: String?
        //回退vip详情
        val belvetiaVipCenterManager = BelvetiaVipCenterManager()
        // The retention dialog text comes from the current tab fragment's companion fields: SVIP
        // for tab 1, VIP for any other value.
        if (mTagPosition == 1) {
            title = BelvetiaSVipTagFragment.title
            content = BelvetiaSVipTagFragment.content
            cancelBtn = BelvetiaSVipTagFragment.cancelbtn
            sureBtn = BelvetiaSVipTagFragment.surebtn
        }else {
            title = VipTagFragment.title
            content = VipTagFragment.content
            cancelBtn = VipTagFragment.cancelbtn
            sureBtn = VipTagFragment.surebtn
        }
        // A null or empty title skips the dialog and just finishes. In the dialog callback,
        // super.onBackPressed() reaches the base class directly, not the override below, so it
        // does not loop back into this method.
        if (title != null && title != "") {
            belvetiaVipCenterManager.showBackVipDialog(
                this,
                title,
                content,
                mTagPosition
            ) {
                super.onBackPressed()
                finish()
            }
        } else {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        backLastActivity()
    }

    /**
     * 开通会员按钮点击埋点
     */
    private fun vipOpenButtonClickDot() {
        // Sends one event per tab, for CacheData.mSex 0 or 1. Any other sex value or tab sends
        // nothing.
        when (mTagPosition) {
            0 -> {
                when (CacheData.mSex) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_BecameVIPBT_InVIPPage_MyPage_Female")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_BecameVIPBT_InVIPPage_MyPage_Male")
                    }
                }
            }
            1 -> {
                when (CacheData.mSex) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_BecameSVIPBT_InSVIPPage_MyPage_Female")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_BecameSVIPBT_InSVIPPage_MyPage_Male")
                    }
                }
            }
        }
    }

    /**
     * 价格多选埋点
     */
    private fun vipPriceItemClickDot(pos: Int) {
        // Positions 0 to 2 each have their own event per tab. Taps on a fourth item or later send
        // nothing.
        when(pos) {
            0 -> {
                when (mTagPosition) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_30daysOptions_InVIPPage_MyPage_Male")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_30daysOptions_InSVIPPage_MyPage_Male")
                    }
                }
            }
            1 -> {
                when (mTagPosition) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_60daysOptions_InVIPPage_MyPage_Male")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_60daysOptions_InSVIPPage_MyPage_Male")
                    }
                }
            }
            2 -> {
                when (mTagPosition) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_180daysOptions_InVIPPage_MyPage_Male")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_180daysOptions_InSVIPPage_MyPage_Male")
                    }
                }
            }
        }
    }

    private fun showDialog() {
        val dialog = AlertDialog.Builder(this)
            .setContentView(R.layout.lljytcbl_dialog_style_8_layout)
            .setCancelable(false)
            .fullWidth()
            .create()

        // The dialog is shown before its views are looked up and filled. Any exception in this
        // block is only printed, so a failed dialog leaves the press without an order.
        try {
            // 显示对话框
            dialog.show()
            dialog.findViewById<TextView>(R.id.dialogTitle).text = ""

            val content = "购买VIP会员前需要你阅读并同意《VIP会员服务协议》"
            val contentText = dialog.findViewById<TextView>( R.id.dialogContent)
            contentText.text = content

            AppUtils.setSpecialTextColor(
                contentText,
                content,
                "《VIP会员服务协议》",
                "#FF9500"
            ) // 特殊字体高亮显示

            val confirm = "点击同意并继续"
            val dialogConfirm = dialog.findViewById<TextView>(R.id.dialogConfirm)
            dialogConfirm.text = confirm
            // Confirming marks isClickRecharge, closes the dialog and starts the order for
            // payType. It does not set isAgree, so the checkbox keeps its state and the next press
            // asks again.
            dialogConfirm.setOnClickListener {
                this@BelvetiaVipMemberCenterActivity.isClickRecharge = true
                try {
                    dialog.dismiss()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
                when (payType) {
                    1 -> saveWxOrder()
                    2 -> saveAliPayOrder()
                    else -> {

                    }
                }

                vipOpenButtonClickDot()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            val cancel = "取消"
            val dialogCancel = dialog.findViewById<TextView>(R.id.dialogCancel)
            dialogCancel.text = cancel
            // Cancel only closes the dialog, and no order starts.
            dialogCancel.setOnClickListener {
                try {
                    dialog.dismiss()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Left empty. Setup happens in onCreate, initView and initData.
     */
    override fun start() {
    }

    override fun onDestroy() {
        // Drops the stored price response. It reports recharge with false when no order method or
        // dialog confirm ran, and releases PayManager last.
        super.onDestroy()
        if (null != goodListInfo){
            goodListInfo = null
        }
        if (!isClickRecharge){
            BelvetiaShenCeTrackHelper.recharge("Vip会员中心",false)
        }
        PayManager.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initBackView runs after super.onCreate because its findViewById calls need the content
        // view to be set by then. PayManager gets this activity's create, resume and destroy
        // callbacks.
        super.onCreate(savedInstanceState)
        useEventBus()
        PayManager.onCreate()
        initBackView()
    }

    override fun onResume() {
        // Forwards resume to PayManager after the base class has handled it.
        super.onResume()
        PayManager.onResume()
    }
}
