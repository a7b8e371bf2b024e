/*
 * Shows a daily-reward screen with a row of sign-in day cells, two task lists and an optional
 * banner, picking layouts by BelvetiaInitConfig.UI_TYPE. Sign and task data come from
 * HomePageData.getDailySign(). At creation setTaskInfoList points the activity's lists at the
 * lists inside that data, and refreshDailyTaskData later refills them in place: on resume, after a
 * reward is claimed and after user settings are reported. A task click either claims its reward
 * through mPresenter when g is 1, or routes through toCompleteTaskJump by its j code. Banner and
 * sign updates arrive as EventBus events handled on the main thread.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.Banner
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.manager.BelvetiaEditDataManager
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaLoginManger
import com.jaltavel.mjy.mvp.presenter.BelvetiaDailyRewardPresenter
import com.jaltavel.mjy.manager.BelvetiaMineFragmentManager

import belvetia.app.data.bean.SignItem
import belvetia.app.data.bean.TaskInfo
import belvetia.app.data.bean.TaskInfoRequest
import belvetia.app.data.bean.TaskInfoResponds
import belvetia.app.data.bean.TaskResponds
import belvetia.app.common.bean.refreshHello2
import belvetia.core.lib.dialog.BelvetiaRewardBagDialog
import belvetia.common.core.view.BelvetiaMyDrawableIndicator
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.adapter.BelvetiaHomeBannerAdapter
import talnobex.com.zysj.mjy.adapter.BelvetiaRewardTaskAdapter
import talnobex.com.zysj.mjy.adapter.BelvetiaRewardTaskRealAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDailyRewardContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaUpdateUserSettingView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaBannerListPre
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaUpdateUserSettingPre
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.event.EventBannerInfo
import talnobex.belvetia.app.common.event.EventUpdateDailySign
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation
import talnobex.belvetia.chat.app.utils.BelvetiaEntranceIconHelper
import talnobex.belvetia.chat.app.utils.BelvetiaEntrancePresenter
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view for both the daily-reward presenter and the user-setting presenter, so it
 * receives their callbacks below.
 */
class BelvetiaDailyRewardActivity : BasePage(),
    BelvetiaDailyRewardContract.View,
    BelvetiaUpdateUserSettingView {
    /**
     * Used as the log tag when a task jump is logged.
     */
    private val TAG = "每日奖励："
    /**
     * Attached in initData. It sends claim requests built in receiveTaskReward.
     */
    private val mPresenter by lazy { BelvetiaDailyRewardPresenter() }

    private val bannerPresenter by lazy { BelvetiaEntrancePresenter() }
    /**
     * The helper wraps bannerPresenter, and onDestroy destroys that same presenter.
     */
    private val bannerHelper by lazy { BelvetiaEntranceIconHelper(bannerPresenter) }
    private val mineFraManager by lazy { BelvetiaMineFragmentManager() }

    /**
     * Replaced by setTaskInfoList(0) before any adapter exists. After that it is only cleared and
     * refilled, never reassigned.
     */
    private var outSingleTaskInfoList: MutableList<TaskInfo> = ArrayList()
    private var realTaskInfoList: MutableList<TaskInfo> = ArrayList()

    /**
     * The lazy adapter keeps the list object it is handed on first access in
     * initOutSingleTaskView. It sees later changes only because refreshDailyTaskData mutates that
     * object rather than assigning a new list.
     */
    private val rewardTaskAdapter by lazy {
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5) BelvetiaRewardTaskAdapter(
            outSingleTaskInfoList,
            R.layout.eview_reward_check_in_task_item_view
        ) else BelvetiaRewardTaskAdapter(
            outSingleTaskInfoList,
            R.layout.reward_check_in_task_item_view
        )
    }
    /**
     * Same rule as rewardTaskAdapter: it holds the realTaskInfoList object that exists when
     * initRealTaskView first touches it.
     */
    private val rewardTaskRealAdapter by lazy {
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5) BelvetiaRewardTaskRealAdapter(
            realTaskInfoList,
            R.layout.eview_reward_check_in_task_item_view
        ) else BelvetiaRewardTaskRealAdapter(
            realTaskInfoList,
            R.layout.reward_check_in_task_item_view
        )
    }

    private val updateUserSettingPre by lazy { BelvetiaUpdateUserSettingPre(this) }
    /**
     * Set when task code 17 opens the system push settings, so that onResume reports the push
     * state instead of refreshing. Only onDestroy sets it back to false.
     */
    private var isCheckPush = false
    private val bannerListPre by lazy { BelvetiaBannerListPre() }

    /**
     * Last alpha applied to the top bar, kept in the range 0 to 255 by the scroll listener.
     */
    private var currentAlpha = 0
    /**
     * Looked up as the home_banner child of the daily_banner container. It stays null when either
     * view is absent.
     */
    private var bannerView: Banner<Any?, BelvetiaHomeBannerAdapter>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both layouts must carry the same view IDs, because every findViewById below is shared by
        // the two UI types.
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5) {
            setContentView(R.layout.eview_activity_daily_reward)
        } else setContentView(R.layout.activity_daily_reward)
        // initData must run before initView. Otherwise the lazy adapters would capture the empty
        // lists before setTaskInfoList swaps in the loaded ones.
        initData()
        initView()
        addScrollUpdateBarAlpha()
        // receiverBanner ignores every EventBannerInfo whose type is not this same location.
        val location = BelvetiaBannerLocation.DAILY_REWARDS_TASK
        bannerHelper.pushEntranceEvent(location)
        bannerHelper.updateData(location)
    }

    fun initData() {
        mPresenter.attachView(this)
        // Type 0 is the only value setTaskInfoList acts on.
        setTaskInfoList(0)
    }

    fun initView() {
        initBackView()
        initDailyTaskView()
        updateUserSettingPre?.reportPush(this)
        updateUserSettingPre?.reportLocation(this)
        // Binds the sign row now if its data is loaded, otherwise after a request.
        loadSign()

        initBannerView()

    }

    /**
     * The top bar starts fully transparent and becomes opaque as the content scrolls under it.
     */
    private fun addScrollUpdateBarAlpha() {
        //默认背景色透明
        findViewById<LinearLayout>(R.id.dailyRewardTopView).background.alpha = 0
        findViewById<NestedScrollView>(R.id.dailyRewardScroll)?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            var scrollAlpha = scrollY
            // Clamps to the alpha range. For example, scrollY 120 gives alpha 120 and scrollY 400
            // gives 255.
            if (scrollAlpha > 255) {
                scrollAlpha = 255
            }
            // A negative scrollY, as during overscroll, leaves the previous alpha in place.
            if (scrollAlpha >= 0) {
                currentAlpha = scrollAlpha
                updateTopViewAlpha(scrollAlpha)
            }
        })
    }

    private fun updateTopViewAlpha(alpha: Int) {
        findViewById<LinearLayout>(R.id.dailyRewardTopView).background.alpha = alpha
    }

    /**
     * Returns without doing anything when there is no daily-sign source. When data is missing, it
     * requests it and binds only if the callback finds data present.
     */
    private fun loadSign() {

        val dailySign = HomePageData.getDailySign() ?: return
        if (dailySign.data != null) {
            loadSignItem(dailySign.data)
        } else {
            dailySign.request {
                if (dailySign.data != null) {
                    loadSignItem(dailySign.data)
                }
            }
        }
    }

    /**
     * Fills the sign row from info.b: the count c, the button state d, the background image k, the
     * title j and the per-day items g.
     */
    private fun loadSignItem(info: TaskResponds) {
        // With no day items, the whole sign row is hidden and none of the other fields are bound.
        if (info.b?.g.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.dailyRewardSignParent).gone()
            return
        }
        val signItems = info.b?.g!!
        var preSignItem: SignItem? = null

        info.b?.let {
            val c = it.c
            findViewById<TextView>(R.id.dailySignCount).text = AppUtils.toIntStr(c)
        }

        info.b?.let {
            val d = it.d
            // When d is true the sign button is hidden. Otherwise it is shown and opens the same
            // sign dialog as the day cells.
            if (d) {
                findViewById<RoundTextView>(R.id.dailySignButton).gone()
            } else {
                findViewById<RoundTextView>(R.id.dailySignButton).visible()
                findViewById<RoundTextView>(R.id.dailySignButton).setOnClickListener {
                    val dailySign = HomePageData.getDailySign()
                    dailySign?.showSignDialog(this, "每日奖励按钮", null)
                }
            }
        }

        info.b?.let {
            val k = it.k
            k?.let {
                GlideUtilNew.loadNoBg(findViewById<ImageView>(R.id.dailySignCountParentBg), k)
            }
        }

        info.b?.let {
            val j = it.j
            j?.let {
                findViewById<TextView>(R.id.dailyRewardSignProgressTitle).text = j
            }

        }

        var dayCount = 0
        // Walks the cells present in the layout. Cells past the end of signItems keep their layout
        // defaults, and items past the last cell are ignored.
        for (i in 0 until findViewById<LinearLayout>(R.id.dailyRewardSignParent).childCount) {
            // dayCount is always i + 1, so the third cell is labelled 第3天.
            dayCount++

            val childAt = findViewById<LinearLayout>(R.id.dailyRewardSignParent).getChildAt(i)
            val dayText = childAt.findViewById<TextView>(R.id.dailyRewardSignDay)
            val iconImg = childAt.findViewById<ImageView>(R.id.dailyRewardSignIcon)
            val textStatus = childAt.findViewById<TextView>(R.id.dailyRewardSignGet)

            if (i < signItems.size) {
                val signItem = signItems[i]
                dayText.text = "第${dayCount}天"
                // Grey is the default status color. Only the 明天可领 case below switches it to red.
                textStatus.setTextColor(ContextCompat.getColor(this, R.color.color_AAAEB7))
                //加载icon
                GlideUtilNew.loadNoBg(iconImg, BelvetiaChatResourceLoader.getDailyRewardIcon(signItem.f))

                val contentBg = childAt.findViewById<RoundFrameLayout>(R.id.dailyRewardSignContentBg)

                contentBg.setOnClickListener {
                    val dailySign = HomePageData.getDailySign()
                    dailySign?.showSignDialog(this, "每日奖励签到进度", null)
                }
                // A claimed day shows 已领取 on a yellow background, and every other day shows a grey
                // background.
                if (signItem.d) {
                    //是否签到
                    textStatus.text = "已领取"
                    contentBg.delegate.setBackgroundColors(
                        intArrayOf(
                            Color.parseColor("#FFFFF8C3"),
                            Color.parseColor("#FFFFF8C3")
                        )
                    )
                } else {
                    textStatus.text = "未签到"
                    // The status turns to 明天可领 when the previous day's e is true. For example,
                    // with items [d=true, e=true] and [d=false], the second cell reads 明天可领 in
                    // red. The first cell has no previous item and always keeps 未签到.
                    if (preSignItem != null) {
                        if (preSignItem.e) {
                            textStatus.text = "明天可领"
                            textStatus.setTextColor(Color.parseColor("#FFFF3B30"))
                        }
                    }

                    contentBg.delegate.setBackgroundColors(
                        intArrayOf(
                            Color.parseColor("#FFF2F2F7"),
                            Color.parseColor("#FFF2F2F7")
                        )
                    )
                }
                // Remembers this item so the next cell can check its e flag.
                if (signItem != null) {
                    preSignItem = signItem
                }
            }
        }
    }

    /**
     * The title depends on mSex and UI type: mSex 0 gets the diamond text (or my_daily_ui10), and
     * any other value gets the coin text (or my_daily_man_ui10).
     */
    private fun initBackView() {
        val s = when (CacheData.mSex) {
            0 -> {
                if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5) {
                    "每日免费领钻石"
                } else AppUtils.getString(R.string.my_daily_ui10)
            }
            else -> {
                if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5) {
                    "每日免费领金币"
                } else AppUtils.getString(R.string.my_daily_man_ui10)
            }
        }

        // The title-bar back action runs backPressEvent before finishing, which is the same work
        // onBackPressed does after super.
        AppUtil.initBackView(this, s, 0, false) {
            backPressEvent()
            finish()
        }
    }


    private fun initDailyTaskView() {
        // The real-time list is set up before the daily list. Both must follow initData so their
        // adapters wrap the loaded lists.
        initRealTaskView()
        initOutSingleTaskView()
    }


    private fun initRealTaskView() {
        // This runs only once, from onCreate. The container's visibility follows the list as it
        // was loaded then, and refreshDailyTaskData updates it afterwards.
        findViewById<LinearLayout>(R.id.llDailyContainer1).visibility =
            if (realTaskInfoList.size <= 0) View.GONE else View.VISIBLE
        val real = findViewById<RecyclerView>(R.id.rvCheckInRealTask)
        real.apply {
            adapter = rewardTaskRealAdapter
            // Lets the list scroll along with the enclosing NestedScrollView instead of scrolling
            // on its own.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        //设置点击事件
        rewardTaskRealAdapter.setOnItemClickListener { adapter, view, position ->
            val item: TaskInfo = realTaskInfoList[position]
            // g equal to 1 claims the reward using the task id a. Any other g sends the user to
            // complete the task using j and k.
            if (item.g == 1) {   //领奖
                receiveTaskReward(item.a.toInt())
            } else {    //去完成
                toCompleteTaskJump(item.j, item.k)
            }
        }

    }

    private fun initOutSingleTaskView() {
        initSignItemView()
        findViewById<RecyclerView>(R.id.rvCheckInTask).apply {
            adapter = rewardTaskAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        //设置点击事件
        rewardTaskAdapter.setOnItemClickListener { adapter, view, position ->
            val item: TaskInfo = outSingleTaskInfoList[position]
            if (item.g == 1) {   //领奖
                receiveTaskReward(item.a.toInt())
            } else {    //去完成
                toCompleteTaskJump(item.j, item.k)
            }
        }
    }

    private fun initSignItemView() {

    }


    /**
     * Does nothing when there is no daily sign or its data is still null. In that case both lists
     * stay the empty ArrayLists, and a later refresh fills those same objects.
     */
    private fun setTaskInfoList(setType: Int) {
        val dailySign = HomePageData.getDailySign() ?: return
        val data = dailySign.data ?: return
        if (setType == 0) {
            // These are plain reference assignments, so the activity's lists are the same objects
            // held in dailySign.data; clear and addAll in refreshDailyTaskData act on those
            // objects. A null c or e leaves that list as it was. Only setType 0 does
            // anything.
            data.c?.let { outSingleTaskInfoList = it.b }
            data.e?.let { realTaskInfoList = it.b }
        }

    }


    /**
     * 刷新接口数据+更新{日常任务， 实时任务}下的列表data
     * isRefreshSignItemData:是否同时更新【连续签到条目】数据
     */
    private fun refreshDailyTaskData(isRefreshSignItemData: Boolean) {
        // Reloads the daily-sign data, then refills both task lists in place and notifies their
        // adapters, so the adapters keep the same list objects.
        val dailySign = HomePageData.getDailySign() ?: return

        dailySign.request {
            // Only a callback value of 1 updates the screen. Any other value leaves the lists and
            // views as they were.
            if (it == 1) {
                if (isRefreshSignItemData) {
                    initSignItemView()
                }

                val data = dailySign.data

                // A null c keeps the daily list's current contents. The same holds for e and the
                // real-time list below.
                if (data.c != null) {
                    //更新日常任务adapter数据
                    outSingleTaskInfoList.clear()
                    outSingleTaskInfoList.addAll(data.c.b)
                    rewardTaskAdapter.notifyDataSetChanged()

                }

                if (data.e != null) {
                    //更新实时任务adapter数据
                    realTaskInfoList.clear()
                    realTaskInfoList.addAll(data.e.b)
                    rewardTaskRealAdapter.notifyDataSetChanged()
                    // Recomputes the container's visibility here because initRealTaskView set it
                    // only once, from the list as loaded at creation.
                    findViewById<LinearLayout>(R.id.llDailyContainer1).visibility =
                        if (realTaskInfoList.size <= 0) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /***跳转到完成指定任务的页面***/
    private fun toCompleteTaskJump(j: Int, k: String) {
        // Handles j codes 1 to 12 and 15 to 20. Any other code only writes this log line. Only
        // code 9 uses k, passing it on to the web page.
        BelvetiaLogUtil.logLogic(TAG, "去完成任务跳转状态j= $j-链接k= $k")
        when (j) {
            1 -> {
                // mSex 0 opens the found tab, and any other value opens the recommend tab.
                when (CacheData.mSex) {
                    0 -> BelvetiaMFGT.gotoHomeFoundFra(this)
                    else -> BelvetiaMFGT.gotoHomeRecommendFra(this)
                }
            }
            2 -> {
                BelvetiaMFGT.gotoDynamicTabFra(this)
            }
            3 -> {
                BelvetiaMFGT.gotoMessageTabFra(this)
            }
            4 -> {
                BelvetiaMFGT.gotoVideoCoverAt(this)
            }
            5 -> {
                BelvetiaMFGT.gotoEditHelloAt(this)
            }

            6 -> {
                AppUtils.startActivity(this, DynamicSelfPage::class.java, false)
            }
            7 -> {
                //完善素材
                BelvetiaEditDataManager.reset()
                AppUtil.trackEvent(this, "click_FinishBT_InCompleteMaterial")
                BelvetiaMFGT.gotoEditActivity(this, false)
            }
            8 -> {
                //绑定手机
                AppUtil.trackEvent(this, "click_FinishBT_InBindPhone")
                BelvetiaLoginManger.startActivity(
                    this,
                    1,
                    false,
                    false,
                    "BelvetiaDailyRewardActivityDbcdaadc"
                )
            }
            9 -> {
                AppUtil.jumpToMyWebPage(this, k, "每日奖励活动", false)
            }
            10 -> {
                //跳转到声音签名的页面
                AppUtils.startActivity(this, BelvetiaSoundSignActivity::class.java, false)
            }
            11 -> {
                BelvetiaMFGT.gotoMyAlbumActivity(this)
            }
            12 -> {
                BelvetiaLoginManger.startActivity(this, 3, false)
            }

            15 -> {
                //人脸认证
                AppUtil.startRealPersonPage()

            }
            16 -> {
                //跳转到手机设置页开启定位权限
                BelvetiaMFGT.gotoOpenLocation(this) {
                    // Reports the location setting once the location screen hands control back to
                    // the callback.
                    updateUserSettingPre.reportLocation(this)
                }
            }
            17 -> {
                //跳转到系统推送设置页
                isCheckPush = true
                BelvetiaMFGT.gotoSystemPushSetting(this)
            }

            18 -> {
                //跳转到家族广场列表
                BelvetiaMFGT.gotoFamilyPlazaListFra(this)
            }

            19 -> {
                //跳转到约会广场列表
                BelvetiaMFGT.gotoDatingListFra(this)
            }

            20 -> {
                BelvetiaMFGT.gotoLiveListFra(this)
            }

        }
    }

    /*** 领取任务奖励 ***/
    private fun receiveTaskReward(taskRewardId: Int) {
        // Builds the claim request from the cached user id and the task id taken from the clicked
        // item's a.
        mPresenter.sendTaskReward(TaskInfoRequest(CacheData.mUserId, taskRewardId))
    }


    /**
     * onResume also runs right after onCreate, so the first display already triggers a full
     * refresh on top of setTaskInfoList.
     */
    override fun onResume() {
        super.onResume()
        if (isCheckPush) {
            updateUserSettingPre?.reportPush(this)
        } else {
            refreshDailyTaskData(true)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reopens LiveActivity on restart when isLive is 1 or 2.
        if (talnobex.com.zysj.mjy.data.CacheData.isLive == 1 || talnobex.com.zysj.mjy.data.CacheData.isLive == 2) {
            startActivity(Intent(this, LiveActivity::class.java))
        }
    }
    /*************领取任务奖励返回************/

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {
        //弹出奖励提示框
        if (taskInfoResponds.b != null) {
            // The reward dialog appears only when the response carries b. The list refresh below
            // runs either way.
            BelvetiaRewardBagDialog().getRewardBagDialog(
                this,
                taskInfoResponds.b?.b,
                taskInfoResponds.b?.c
            )
        }
        //刷新日常任务列表
        refreshDailyTaskData(false)
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Error handling is passed entirely to BelvetiaSettingUtil.
        BelvetiaSettingUtil.dealWithError(code, msgCode, this, msg)
    }



    /** 覆盖 */
    override fun onBackPressed() {
        // super runs first, so backPressEvent can start its activities while this one is already
        // finishing.
        super.onBackPressed()
        backPressEvent()
    }

    private fun backPressEvent() {
        //返回：判断处理应答、首页、是否显示来电界面
        //没有处理应答、有通话来电没处理
        if (CacheData.isanswer && !CacheData.iswindow) {
            val intentAnswer = Intent(this, AnswerActivity::class.java)
            intentAnswer.putExtra("fromEnter", "L")
            startActivity(intentAnswer)
        }

        if (CacheData.iscall && !CacheData.iswindow) {
            val intentCall = Intent(this, CallActivity::class.java)
            startActivity(intentCall)
        }
        // A missing extra becomes the empty string. Only the exact value HomePage sends the user
        // back to the home activity.
        val fromActi = intent.getStringExtra("fromActivity") ?: ""
        if (fromActi.isNotEmpty() && fromActi == "HomePage") {
            //说明是从首页进来的
            BelvetiaMFGT.gotoHomeActivity(this@BelvetiaDailyRewardActivity)
        }
    }

    /*** 销毁监听 ***/
    override fun onDestroy() {
        // Resets the push flag and releases the setting, banner-list and entrance presenters.
        super.onDestroy()
        isCheckPush = false
        updateUserSettingPre?.onDestroy()
        bannerListPre?.onDestroy()

        bannerPresenter.onDestroy()
    }

    /**
     * Callback from the setting presenter. It refreshes the task lists and requests sign-item
     * refresh.
     */
    override fun updateUserSettingBack() {
        refreshDailyTaskData(true)
    }

    override fun setContactDetailsSuccess(code: Int, msg: String) {

    }

    override fun uploadUserAuthDataSuccess(
        code: Int,
        msg: String,
        dataRes: refreshHello2
    ) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverBanner(event: EventBannerInfo) {
        // The same event type can serve other banner locations, so only DAILY_REWARDS_TASK is
        // handled here.
        if (event.type != BelvetiaBannerLocation.DAILY_REWARDS_TASK) {
            return
        }
        // A null or empty list hides the whole banner container instead of showing an empty
        // banner.
        if (event.info.isNullOrEmpty()) {
            findViewById<View>(R.id.daily_banner)?.gone()
            return
        }
        findViewById<View>(R.id.daily_banner)?.visible()
        // Looks the banner up again so the data reaches the current view even if initBannerView
        // found none.
        bannerView = findViewById<View>(R.id.daily_banner)?.findViewById(R.id.home_banner)
        bannerView?.setDatas(event.info)
    }

    /**
     * Rebinds the sign row from the current daily-sign data whenever an EventUpdateDailySign is
     * delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUpdateDailySignInfo(event: EventUpdateDailySign) {
        //每日签到信息任务信息
        loadSign()
    }

    /**
     * Sets up the banner's indicator, adapter and corner radius once. Items arrive later through
     * receiverBanner.
     */
    private fun initBannerView() {
        bannerView = findViewById<View>(R.id.daily_banner)?.findViewById(R.id.home_banner)
        bannerView?.apply {
            setIndicator(
                BelvetiaMyDrawableIndicator(
                    BelvetiaKBaseAgent.application.applicationContext,
                    R.mipmap.banner_normal,
                    R.mipmap.banner_selected
                )
            )
            // Starts with an empty list, so nothing shows until setDatas is called.
            setAdapter(BelvetiaHomeBannerAdapter(emptyList<Any>(), 8))
            // The corner radius is 6 dp, converted to pixels before it is applied.
            setBannerRound(AppUtils.dip2px(6f).toFloat())
            setIndicatorGravity(2)
        }

    }
}
