/*
 * Runs the chat-tab conversation list. It binds an adapter to a RecyclerView and hands loading,
 * paging, removal and redraws to a BelvetiaConversationDataHelper, while many EventBus handlers,
 * all on the main thread, react to app events. A switch-IM-tab request through the
 * ConversationModel view model feeds header state into the helper and the views: family, chat
 * room, goddess mall entrance, good-girl button, red packet and recommend tips. initViews sets up
 * the views and starts the cache load and the network load, onResume re-syncs at most once per 1.5
 * s, and onDestroy releases the helpers and presenters. A timer event regularly re-checks whether
 * real rows have arrived and retries loading a limited number of times.
 */
package com.jaltavel.mjy.ui.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.conversation.BelvetiaConFilterUnAvailable
import com.tencent.imsdk.conversation.BelvetiaConversationDataHelper
import com.tencent.imsdk.conversation.BelvetiaConversationFraAdapter
import com.tencent.imsdk.conversation.IMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaConversationFraHelper as ConversationFraHelper
import com.jaltavel.mjy.manager.BelvetiaInitConfig as InitConfig
import com.jaltavel.mjy.mvp.presenter.BelvetiaDailyRewardPresenter as DailyRewardPresenter
import com.jaltavel.mjy.page.ChatTabFraManager
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity as DailyRewardActivity
import belvetia.chatroom.app.data.IntoChat
import belvetia.common.core.base.BelvetiaBaseSimpleFragment as BaseSimpleFragment
import belvetia.app.data.bean.EventUpdateConversation
import belvetia.app.base.bean.BelvetiaHttpResult as HttpResult
import belvetia.app.data.bean.SwitchTabGoddessMall
import belvetia.app.data.bean.TaskInfoResponds
import belvetia.app.data.bean.UserId
import belvetia.core.lib.bean.maplocation
import belvetia.core.lib.bean.superUserRecommendData
import belvetia.core.lib.bean.superUserRecommendReq
import belvetia.core.lib.bean.switchImTabData
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog as CommonTipsDialog
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.core.lib.dialog.BelvetiaRewardBagDialog as RewardBagDialog
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay as RetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils as SchedulerUtils
import belvetia.app.chat.widget.PlaceholderView
import belvetia.core.lib.widget.round.RoundRelativeLayout
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as RetrofitManager
import talnobex.com.zysj.mjy.data.CacheData as UserCacheData
import talnobex.com.zysj.mjy.event.BelvetiaConversationFilterEvent as ConversationFilterEvent
import talnobex.com.zysj.mjy.event.ConversationOperation
import talnobex.com.zysj.mjy.event.ConversationRefreshEvent
import talnobex.com.zysj.mjy.event.EventDeleteConversationList
import talnobex.com.zysj.mjy.event.BelvetiaEventUpdateSystem as EventUpdateSystem
import talnobex.com.zysj.mjy.event.RequestPkgInfoSuccessEvent
import talnobex.com.zysj.mjy.event.BelvetiaTimeEvent as TimeEvent
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDailyRewardContract as DailyRewardContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaUpdateUserSettingView as UpdateUserSettingView
import talnobex.com.zysj.mjy.mvp.model.ConversationModel
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaOnlineServiceInfoPre as OnlineServiceInfoPre
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaUpdateUserSettingPre as UpdateUserSettingPre
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre as HelloPaiPaiPre
import talnobex.com.zysj.mjy.utils.BelvetiaTimerUtils as TimerUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.common.event.BelvetiaConversationEvent as ConversationEvent
import talnobex.belvetia.app.core.em.BelvetiaAppUiType as AppUiType
import talnobex.belvetia.app.common.event.ChatClickEvent
import talnobex.belvetia.app.common.event.EventBannerInfo
import talnobex.belvetia.app.common.event.FamilyDissEvent
import talnobex.belvetia.app.common.event.UpdateCustomerUnReadNumEvent
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventLoadBanner as EventLoadBanner
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.EventUpdateEmpty
import talnobex.belvetia.base.common.extras.doOnUiThread
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.lib.common.extras.initRefreshLayout
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.postDelay
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil as LayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation as BannerLocation
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaEntranceIconHelper as EntranceIconHelper
import talnobex.belvetia.chat.app.utils.BelvetiaEntrancePresenter as EntrancePresenter
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex as HomePageIndex
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey as MMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils as MMKVCommonUtils
import talnobex.belvetia.chat.app.utils.UpdateEmptyPage
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent as ZyBaseAgent
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also receives the daily-reward presenter's task reward callback and the user-setting callback,
 * so it can attach itself as their view.
 */
class ConversationFragment : BaseSimpleFragment(),
    DailyRewardContract.SimpleView, UpdateUserSettingView {
    private val TAG = "BelvetiaConversationFragment"
    /**
     * Created eagerly with the fragment as owner. It holds the list rows, the header row count and
     * the first-page state that the checks below read.
     */
    private val conversationDataHelper = BelvetiaConversationDataHelper(this)
    /**
     * True while the list is dragging or settling and false once it is idle. The scroll listener
     * writes it, and it is public so other code can read the current scroll state.
     */
    var sliding = false
    private val fraHelper by lazy { ConversationFraHelper() }
    private val mAdapter by lazy { BelvetiaConversationFraAdapter() }
    /**
     * Time of the last full onResume pass, used to skip passes that come less than 1500 ms apart.
     * Zero means no pass has run yet.
     */
    private var onResumeTime = 0L
    /**
     * Updated on every scroll state change. It is true only when a LinearLayoutManager reports
     * position 0 as the first visible item.
     */
    private var inTop = true
    /**
     * Counts the reloads started by checkData. It is only ever incremented here, so after six
     * retries checkData stops reloading and just shows content.
     */
    private var loadDataCount: Int = 0

    private val dailyRewardPresenter = DailyRewardPresenter()

    private val updateUserSettingPre by lazy { UpdateUserSettingPre(this) }

    private val onlineServiceInfoPre by lazy { OnlineServiceInfoPre() }

    private val helloPaiPaiPre by lazy { HelloPaiPaiPre() }

    private val apiService: ApiService by lazy { RetrofitManager.getApiService(ApiService::class.java) }

    /**
     * Limits the stop-recommend dialog to one showing per fragment instance.
     */
    private var isFirstShowRecommendDialog = true

    /**
     * Treats the list as empty when the adapter holds no more rows than the helper's header rows.
     * Example: headViewCount 2, data size 2 and loadDataCount 0 start a reload and set the count
     * to 1. With the count at 6 the same state only reveals content. Any real row also reveals
     * content at once.
     */
    private fun checkData() {
        if (mAdapter.data.size <= conversationDataHelper.headViewCount && loadDataCount <= 5) {
            reloadData()
            loadDataCount++
        } else {
            showContent()
        }
    }

    /**
     * Handles a tap on the chat tab. A repeated tap scrolls to the top and starts a pull refresh.
     * A tap from the home bar also starts the red packet animation and re-fetches the tab config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkConversationList(check: ConversationEvent.ConversationTabClick) {
        checkData()
        // Turns the in-app push off while this tab is in front. onPause turns it back on.
        Constants.showAppPush = false
        fraHelper.getUserPackageInfo()
        if (check.isRepetition) {
            view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(0)
            getRefreshLayout()?.autoRefresh()
        }

        if (check.isHomeClick) {
            requireView().findViewById<SVGAImageView>(R.id.chat_red_img).startAnimation()
            requestSwitchImTab()
        }
        // On the first page a full reload is cheap. Deeper in the list, reloadData would call
        // reset and drop the rows already paged in, so it only redraws.
        if (conversationDataHelper.isFirstPage) {
            reloadData()
        } else {
            conversationDataHelper.notifyDataChanged()
        }

    }

    /**
     * Applies the family part of a tab payload. Inside run, `this` is the payload's d object, so
     * that object, not the fragment, goes to setFamilydata. When d is null nothing happens at all.
     */
    fun familyInfo(data: switchImTabData?) {
        data?.d?.run {
            val groupIds = arrayListOf<String>()
            // The group id list stays empty when f is null, and the group info request is still
            // sent.
            f?.let { groupIds.add(it) }
            V2TIMManager.getGroupManager().getGroupsInfo(
                groupIds,
                object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                    override fun onSuccess(t: List<V2TIMGroupInfoResult>?) {}

                    override fun onError(code: Int, desc: String?) {}
                })
            BelvetiaConversationDataHelper.setFamilydata(this)
            conversationDataHelper.notifyDataChanged()

            // Null name, id and cover values are stored as empty strings, so the stored keys
            // always get overwritten.
            f?.let { CacheData.mFamilyGroupId = it }
            MMKVCommonUtils.putString(MMKVCommonKey.FAMILY_ID, f ?: "")
            MMKVCommonUtils.putString(MMKVCommonKey.FAMILY_NAME, b ?: "")
            MMKVCommonUtils.putString(MMKVCommonKey.FAMILY_COVER, d ?: "")
        }
    }

    /**
     * A null config hides the entrance. Otherwise a non-empty b loads the image and a decides
     * visibility. A non-empty c replaces the shared URL, and an empty c keeps whatever URL was set
     * before.
     */
    fun goddessMallInfo(goddessMall: SwitchTabGoddessMall?) {
        if (goddessMall != null) {
            if (goddessMall.b.isNoEmpty()) {
                GlideUtilNew.loadNoBg(view?.findViewById(R.id.chatGoddessMall), goddessMall.b)
            }
            if (goddessMall.a) {
                view?.findViewById<ImageView>(R.id.chatGoddessMall)?.visible()
            } else {
                view?.findViewById<ImageView>(R.id.chatGoddessMall)?.gone()
            }
            if (goddessMall.c.isNoEmpty()) {
                Constants.goddessMallUrl = goddessMall.c
            }
        } else {
            view?.findViewById<ImageView>(R.id.chatGoddessMall)?.gone()
        }
    }

    /**
     * The online service info is fetched on every resume, before the debounce. Example: resumes at
     * 10000 ms and 11000 ms both fetch it, but the second returns right after, because only 1000
     * ms have passed.
     */
    override fun onResume() {
        super.onResume()
        onlineServiceInfoPre?.getOnlineServiceInfo()
        if (onResumeTime != 0L && System.currentTimeMillis() - onResumeTime < 1500) return
        onResumeTime = System.currentTimeMillis()

        // Shows the invalid-message clean-up toast and refresh if a clean-up message is pending
        // and the chat tab is selected.
        updateFilterConversation()

        postDelay(200) { }

        fraHelper.getUserPackageInfo()

        if (Constants.isClickChatTaskBanner) {
            Constants.isClickChatTaskBanner = false
        }

        //检查主页固定位置的banner是否进行更新
        bannerHelper.checkUpdate()

        // Same first-page rule as the tab click: reload fresh on page one, otherwise only redraw
        // so the paged rows are kept.
        if (conversationDataHelper.isFirstPage) {
            reloadData()
        } else {
            conversationDataHelper.notifyDataChanged()
        }
    }

    /**
     * Returns null before the view exists or after it is destroyed, so callers use safe calls.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return view?.findViewById(R.id.smart_refresh)
    }

    override fun attachLayoutRes() = R.layout.lljytcbl_fragment_conversation

    fun getAdapter(): BelvetiaConversationFraAdapter {
        return mAdapter
    }

    /**
     * matchUi runs first because it reads views that are already inflated. Caching the helper in
     * ChatTabFraManager lets other chat-tab code reach it.
     */
    override fun initViews(view: View) {
        matchUi()
        //判断小红包是否显示
        if (!AppUtils.isSameData(System.currentTimeMillis().toString() + "", UserCacheData.chatRedTime.toString() + "")) {
            UserCacheData.chatRedShow = true
            UserCacheData.chatRedTime = System.currentTimeMillis()
        }
        dailyRewardPresenter.attachView(this)
        CacheData.touchHomeTime = System.currentTimeMillis()
        // Pull-to-refresh resets and reloads from the start. Load-more only asks the helper for
        // the next batch, without resetting.
        initRefreshLayout({
            reloadData()
        }, {
            conversationDataHelper.loadData()
        })
        // The placeholder shows loading until checkData or another caller switches it to content
        // or error. Its retry action reloads from scratch.
        requireView().findViewById<PlaceholderView>(R.id.mPlaceholderView).showLoading()
        requireView().findViewById<PlaceholderView>(R.id.mPlaceholderView).setOnPlaceholderListener { reloadData() }
        // Cached rows are loaded before the network request so the list can fill before the server
        // answers.
        conversationDataHelper.loadCacheData()
        conversationDataHelper.loadData()

        ChatTabFraManager.setConversationFraHelper(fraHelper)

        fraHelper.setMenuClick2(view)
        fraHelper.openPush(view)
        fraHelper.closePushDialog(view)
        fraHelper.loadBanner()
        fraHelper.fateClick(view, activity)
        fraHelper.switchConfig(view)

        initEnterView()

        // UI9 gives the list a white background with rounded top corners. It pairs with the larger
        // bottom margin in initEnterView.
        if (InitConfig.UI_TYPE == AppUiType.UI9) {
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                .setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius16_top_ffffff)
        }

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).run {
            val animator = DefaultItemAnimator()
            //关闭条目变更动画
            animator.changeDuration = 0
            itemAnimator = animator
            layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(context)
            adapter = mAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager
                    val linear = if (layoutManager is LinearLayoutManager) layoutManager else null
                    inTop = linear != null && linear.findFirstVisibleItemPosition() == 0
                    // This local is true when the list is idle, so the field gets its negation.
                    // Conversation adds and updates held back during scrolling are applied only
                    // once the list stops.
                    val sliding = newState == RecyclerView.SCROLL_STATE_IDLE
                    this@ConversationFragment.sliding = !sliding
                    if (sliding) {
                        conversationDataHelper.executeConversationAdd(false)
                        conversationDataHelper.executeConversationUpdate(false)
                    }
                }
            })
        }

        requireView().findViewById<RoundTextView>(R.id.chat_recommend).setOnClickListener {
            requestFlowGoOnRec()
        }
        //小红包点击抽奖
        requireView().findViewById<SVGAImageView>(R.id.chat_red_img).setOnClickListener {
            AppUtils.startActivity(
                activity, DailyRewardActivity::class.java, false
            )
        }
        //小红包关闭
        requireView().findViewById<ImageView>(R.id.chat_red_close).setOnClickListener {
            UserCacheData.chatRedShow = false
            requireView().findViewById<LinearLayout>(R.id.chat_red_lin).visibility = View.GONE
        }

        // Works only when AppUtils.updateViewTime(1500) returns true. The request sends the user
        // id, an empty list and 1, runs on IO, delivers on main and is retried by RetryWithDelay.
        requireView().findViewById<ImageView>(R.id.chat_goodgirl).setOnClickListener {
            //好姐妹点击事件
            if (AppUtils.updateViewTime(1500)) {
                apiService.superUserRecommend(
                    superUserRecommendReq(
                        UserCacheData.mUserId, ArrayList(), 1
                    )
                ).compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay())
                    .subscribe({
                        val bean = it as HttpResult<*>
                        Log.e("superUserRecommend", bean.toString())
                        // Code 0 opens the good-girl dialog with the response's a and b. Code 17
                        // opens the retain dialog with the server message. Any other code, or a
                        // stream error, shows a toast. A missing activity ends the callback with
                        // nothing shown.
                        if (bean.code.toInt() == 0) {
                            DialogHelper().showGoodGirl(
                                activity ?: return@subscribe,
                                (bean.data as superUserRecommendData).a,
                                (bean.data as superUserRecommendData).b,
                                helloPaiPaiPre,
                                null
                            )
                        } else if (bean.code.toInt() == 17) {
                            DialogHelper().goodgirl_Retain(activity ?: return@subscribe, bean.msg)
                        } else {
                            ToastUtil.showToast(bean.msg)
                        }
                    }, { ToastUtil.showToast(it.message) })
            }
        }
        // A lighter tab-config request for the first layout. The full one runs on home-bar taps
        // and when a family is dissolved.
        requestSwitchImTabInitView()

        view.findViewById<ImageView>(R.id.chatGoddessMall)?.setOnClickListener {
            //女神商店
            if (Constants.goddessMallUrl.isNoEmpty()) {
                AppUtil.jumpToMyWebPage(activity, Constants.goddessMallUrl, "女神商城", false)
            }
        }

    }


    /**
     * Asks the server to resume recommendations. It is called from the recommend tip tap and from
     * the confirm button of the stop-recommend dialog. On code 0 the response's a, when not null,
     * is shown as a toast, and the tip row is hidden.
     */
    private fun requestFlowGoOnRec() {
        //恢复流程
        apiService.flowGoOnRec(UserId(UserCacheData.mUserId)).compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay()).subscribe({
            val bean = it as HttpResult<*>
            Log.e("flowGoOnRec", bean.toString())
            if (bean.code.toInt() == 0) {
                //tip提示
                if ((bean.data as maplocation).a != null) {
                    ToastUtil.showToast((bean.data as maplocation).a)
                }
                //处理view的显示
                if (view != null) handleRecommendTipsView(false)
            } else {
                ToastUtil.showToast(bean.msg)
            }
        }, { ToastUtil.showToast(it.message) })
    }


    //处理提示语的显示和隐藏
    private fun handleRecommendTipsView(isShow: Boolean) {
        // Needs a live view, because requireView throws once the view is gone.
        requireView().findViewById<RoundRelativeLayout>(R.id.chat_recommend_Re).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * reset runs first so the following loadData starts from the helper's reset state, not from
     * the current page.
     */
    private fun reloadData() {
        conversationDataHelper.reset()
        conversationDataHelper.loadData()
    }

    //家族解散
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FamilyDissEvent(event: FamilyDissEvent) {
        //用户离开家族
        requestSwitchImTab()
    }

    /**
     * Header rows are redrawn first, then the helper refreshes the whole data set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestPkgInfoSuccess(event: RequestPkgInfoSuccessEvent) {
        notifyItemRangeChanged()
        conversationDataHelper.notifyDataSetChanged()
    }

    /*控制聊天头部收到信息进入聊天界面时更新数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntoChat(check: IntoChat) {
        // The event's userId only gates the call. The id actually loaded is
        // Constants.chatPageUserId.
        if (!TextUtils.isEmpty(check.userId)) {
            conversationDataHelper.loadServiceData(arrayListOf(Constants.chatPageUserId))
        }
    }

    /**
     * Redraws only the header rows, from 0 up to headViewCount. Nothing happens when there are
     * none. Exceptions are printed instead of thrown.
     */
    private fun notifyItemRangeChanged() {
        try {
            val adapter = getAdapter()
            if (conversationDataHelper.headViewCount > 0) {
                adapter.notifyItemRangeChanged(
                    0, conversationDataHelper.headViewCount
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * EventBus matches this handler on the posted List type. Each listed conversation is removed
     * from the helper's rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationDeleteSuccess(deleteList: List<IMConversation>) {
        conversationDataHelper.removeItem(deleteList)
    }

    /**
     * Reads the step counter kept under this key. Example: step 40 runs only the sortType check,
     * step 21 runs only checkData, and step 60 runs both. The sortType branch runs only when
     * sortType is 1, and then it also sets all four refresh flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: TimeEvent) {
        val currentStep = TimerUtils.getTimerStep("event_key_conversation_refresh")
        /**
         * 更新倒计时相关的逻辑
         */
        if (currentStep % 20 == 0) {
            if (UserCacheData.sortType == 1) {
                conversationDataHelper.checkConversationRefresh()
                UserCacheData.iscloseRefresh = true
                UserCacheData.iscloseRefresh2 = true
                UserCacheData.iscloseRefresh3 = true
                UserCacheData.iscloseRefresh4 = true
            }
        }
        if (currentStep % 3 == 0) {
            checkData()
        }
    }

    /**
     * Shows the refresh header, reloads, then asks the header to finish after 1000 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ConversationRefresh(event: ConversationRefreshEvent) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
        reloadData()
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh(1000)
    }

    /**
     * opt 0 reloads. opt 1 removes the event's conversation, and the list stays empty when there
     * is none. opt 2 waits 300 ms, resets the visitor count on the server and reloads. Other
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPinnedEvent(event: ConversationOperation) {
        when (event.opt) {
            0 -> reloadData()
            1 -> {
                val deleteList = mutableListOf<IMConversation>()
                event.conversation?.let { cov ->
                    deleteList.add(cov)
                }
                conversationDataHelper.removeItem(deleteList)
            }
            2 -> {
                postDelay(300) {
                    // On code 0 the local visitor count is set to zero. Other codes and errors
                    // show a toast.
                    apiService.initVisitor(UserId(UserCacheData.mUserId)).compose(SchedulerUtils.ioToMain()).retryWhen(
                        RetryWithDelay()
                    ).subscribe({
                        val bean = it as HttpResult<*>
                        Log.e("initVisitor", bean.toString())
                        if (bean.code.toInt() == 0) {
                            UserCacheData.whoLookMeNum = 0
                        } else {
                            ToastUtil.showToast(bean.msg)
                        }
                    }, { ToastUtil.showToast(it.message) })
                    // Runs right after subscribing, so the reload does not wait for the visitor
                    // response.
                    reloadData()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteConversationList(event: EventDeleteConversationList) {
        val dataList = event.dataList
        // Null or empty lists are ignored, so the helper is never called with nothing to remove.
        if (dataList.isNullOrEmpty()) return
        conversationDataHelper.removeItem(dataList)
    }

    /**
     * The reward dialog appears only when the response has b and a top activity exists. It gets
     * b's b and c values.
     */
    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {
        if (taskInfoResponds.b != null) {
            ActivityUtils.getTopActivity()?.let {
                RewardBagDialog().getRewardBagDialog(
                    it, taskInfoResponds.b?.b, taskInfoResponds.b?.c
                )
            }
        }
    }

    /**
     * Wrapped in doOnUiThread so background callbacks can call it. It does nothing once the view
     * is gone. showError below follows the same pattern.
     */
    fun showContent() {
        doOnUiThread {
            view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showContent()
        }
    }

    fun showError() {
        doOnUiThread {
            view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showError()
        }
    }

    override fun onPause() {
        super.onPause()
        // Lets the in-app push show again while the chat tab is hidden. The tab click handler
        // turns it off.
        Constants.showAppPush = true
    }

    override fun onDestroy() {
        super.onDestroy()
        conversationDataHelper.release()
        // The shared timer is cancelled only when no other activity of the host's class is alive.
        // Example: with two instances of the host activity open, the timer keeps running for the
        // other one.
        if (ActivityUtils.getActivityList().none { it !== activity && it.javaClass == activity?.javaClass }) TimerUtils.cancelTimer()
        fraHelper.release()
        updateUserSettingPre?.onDestroy()
        onlineServiceInfoPre?.onDestroy()
        helloPaiPaiPre?.onDestroy()

        // Because bannerPresenter is lazy, this line creates it if it was never used, then
        // destroys it.
        bannerPresenter.onDestroy()
    }

    /**
     * Declared after onDestroy but still lazy, so the entrance helper and presenter are created on
     * first use. bannerHelper wraps this presenter.
     */
    private val bannerPresenter by lazy { EntrancePresenter() }
    private val bannerHelper by lazy { EntranceIconHelper(bannerPresenter) }

    /**
     * Asks the entrance helper to refresh only the conversation-top location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadBanner(event: EventLoadBanner) {
        val bannerList = ArrayList<BannerLocation>()
        bannerList.add(BannerLocation.CONVERSATION_TOP)
        bannerHelper.updateData(BannerLocation.CONVERSATION_TOP)
    }

    /**
     * Runs the base class check, then the empty-state check of this screen.
     */
    override fun checkDataResult() {
        super.checkDataResult()
        startCheckResult()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDataResult(eventUpdateEmpty: EventUpdateEmpty) {
        // Only empty-state updates for the chat conversation page trigger the check.
        if (eventUpdateEmpty.page == UpdateEmptyPage.CHAT_CONVERSATION) {
            startCheckResult()
        }
    }

    /**
     * Stops early while a banner is shown or when there is no view. When the adapter count differs
     * from Constants.chatHeadCount, real rows exist, so the empty background and container are
     * hidden. Example: head count 3 and item count 5 hide them. Equal counts leave the empty state
     * as it is.
     */
    private fun startCheckResult() {
        if (fraHelper.isShowBanner) return
        if (mAdapter == null) return
        if (view == null) return
        val size = mAdapter.getItemCount()
        val headerView = Constants.chatHeadCount
        val emptyContainer: View? = view?.findViewById(R.id.emptyContainer)
        val emptyIcon: ImageView? = emptyContainer?.findViewById(R.id.emptyIcon)
        val emptyTips: TextView? = emptyContainer?.findViewById(R.id.emptyTips)
        val emptyButton: TextView? = emptyContainer?.findViewById(R.id.emptyButton)
        if (size != headerView) {
            mAdapter.setShowEmptyBg(false)
            emptyContainer?.visibility = View.GONE
        }
    }

    /**
     * Scoped to this fragment, so both switch-IM-tab requests share one ConversationModel
     * instance.
     */
    val mViewModel by lazy {
        ViewModelProvider(this@ConversationFragment).get(ConversationModel::class.java)
    }

    /**
     * For UI9 only, lifts the entry row 100 dp above the bottom. It returns if the view or the row
     * is missing.
     */
    private fun initEnterView() {
        if (view == null) return
        if (InitConfig.UI_TYPE == AppUiType.UI9) {
            val enterview: LinearLayout =
                requireView().findViewById(R.id.conversationEnterView) ?: return
            val layoutParams = enterview.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = AppUtils.dip2px(100f)
            enterview.setLayoutParams(layoutParams)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSystemInfo(event: EventUpdateSystem) {
        // Redraws only the adapter row at systemPosition.
        mAdapter.notifyItemChanged(mAdapter.systemPosition)
        event.conversation
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFilterConversation(event: ConversationFilterEvent) {
        // Type 2 starts a pull refresh after 1000 ms on the shared handler. Any other type runs
        // the clean-up check.
        if (event.type == 2) {
            ZyBaseAgent.HANDLER.postDelayed({
                getRefreshLayout()?.autoRefresh()
            }, 1000)
        } else {
            updateFilterConversation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateReplyView(event: ConversationEvent.UnReplyView) {
        handleRecommendTipsView(event.isShowView)
    }

    /**
     * Shown only when checkNeedShowStopRecommendDialog allows it. A dismiss callback with true,
     * the confirm side, resumes recommendations. The flag is cleared after the first showing, so
     * later tab configs with a true flag only toggle the tip row.
     */
    private fun handleRecommendDialog() {
        if (!checkNeedShowStopRecommendDialog()) return
        val commonTipsDialogConfig = CommonTipsDialogConfig(
            "", content = "您当前未回复消息较多，已暂停为您推荐消息。解除后将继续为您推流，确认解除消息推荐限制吗？",
            leftText = "再想想", rightText = "确定",
            isInHidePkgOrder = false, useDarkStyle = false,
        )
        CommonTipsDialog.newInstance(commonTipsDialogConfig, onDismissCallback = {
            if (it) {
                requestFlowGoOnRec()
            }
        }).show(childFragmentManager, "StopRecommendTipsDialog")
        isFirstShowRecommendDialog = false
    }

    //性别值为0且是第一次弹窗才显示弹框
    private fun checkNeedShowStopRecommendDialog(): Boolean {
        return UserCacheData.mSex == 0 && isFirstShowRecommendDialog
    }

    /**
     * Works only while the chat tab is selected and a clean-up message is pending. Clearing
     * cleanMsg before posting means repeated calls show one toast and one refresh, after 1000 ms.
     */
    private fun updateFilterConversation() {
        if (Constants.clickBottomIndex != HomePageIndex.CHAT) return
        if (TextUtils.isEmpty(BelvetiaConFilterUnAvailable.cleanMsg)) return
        BelvetiaConFilterUnAvailable.cleanMsg = ""
        ZyBaseAgent.HANDLER.postDelayed({
            getRefreshLayout()?.autoRefresh()
            ToastUtil.showToast("已帮您清理无效消息")
        }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateConversation(event: EventUpdateConversation) {
        // A non-empty a refreshes the whole data set. An empty a is ignored.
        if (!TextUtils.isEmpty(event.a)) {
            conversationDataHelper.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatClickEvent(event: ChatClickEvent) {
        // Both this handler and the unread-count handler below apply the service unread count to
        // the top view that fraHelper returns for this view.
        onlineServiceInfoPre?.setUnReadNumChatTab(fraHelper?.getTopUIView(view))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCustomerUnReadNumEvent(event: UpdateCustomerUnReadNumEvent) {
        onlineServiceInfoPre?.setUnReadNumChatTab(fraHelper?.getTopUIView(view))
    }

    override fun updateUserSettingBack() {}

    /**
     * Maps the untyped response into switchImTabData by converting it to JSON and back. This
     * initial pass applies the goddess mall, the threshold, the family data and the chat room
     * info. It leaves the recommend tips, the good-girl button, the red packet and the entrances
     * to requestSwitchImTab.
     */
    private fun requestSwitchImTabInitView() {
        mViewModel.switchImTab(object : RequestBack() {
            override fun onSuccess(o: Any?, s: String, i: Int, i1: Int) {
                super.onSuccess(o, s, i, i1)
                val bean = Gson().fromJson(Gson().toJson(o), switchImTabData::class.java)
                goddessMallInfo(bean.e)
                cleanMsgIntimacyValue = bean.f
                // Unlike familyInfo, this path sends no group info request before storing the
                // family fields.
                if (bean.d != null) {
                    BelvetiaConversationDataHelper.setFamilydata(bean.d)
                    conversationDataHelper.notifyDataChanged()
                    bean.d?.f?.let { CacheData.mFamilyGroupId = it }
                    MMKVCommonUtils.putString(MMKVCommonKey.FAMILY_ID, bean.d?.f ?: "")
                    MMKVCommonUtils.putString(MMKVCommonKey.FAMILY_NAME, bean.d?.b ?: "")
                    MMKVCommonUtils.putString(MMKVCommonKey.FAMILY_COVER, bean.d?.d ?: "")
                }
                BelvetiaConversationDataHelper.setChatRoomInfo(bean.h)
                conversationDataHelper.notifyDataChanged()
            }

            override fun onFail(s: String, i: Int, i1: Int) {
                super.onFail(s, i, i1)
            }
        })
    }

    /**
     * Keeps 30 until the first initial tab response replaces it with that response's f.
     */
    var cleanMsgIntimacyValue: Long = 30

    //聊天tab切换请求
    private fun requestSwitchImTab() {
        mViewModel.switchImTab(object : RequestBack() {
            override fun onSuccess(o: Any?, s: String, i: Int, i1: Int) {
                super.onSuccess(o, s, i, i1)
                val bean = Gson().fromJson(Gson().toJson(o), switchImTabData::class.java)
                //推荐提示语显示隐藏
                //是否显示强制弹框
                if (bean.a) {
                    handleRecommendDialog()
                }
                handleRecommendTipsView(bean.a)
                //好姐妹显示
                if (bean.c) {
                    requireView().findViewById<ImageView>(R.id.chat_goodgirl).visible()
                } else {
                    requireView().findViewById<ImageView>(R.id.chat_goodgirl).gone()
                }
                //女神商城
                goddessMallInfo(bean.e)
                //家族信息
                familyInfo(bean)
                //小红包
                UserCacheData.conversationCoinsShow = bean.b
                //房间信息
                BelvetiaConversationDataHelper.setChatRoomInfo(bean.h)
                conversationDataHelper.notifyDataChanged()
                //banner
                if (bean.g != null && bean.g!!.size > 0) {
                    handleBannerLayoutStatus(true)
                } else {
                    handleBannerLayoutStatus(false)
                    if (bean.b == true && UserCacheData.chatRedShow == true) {
                        requireView().findViewById<LinearLayout>(R.id.chat_red_lin).visible()
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.chat_red_lin).gone()
                    }
                }
                val bannerList = ArrayList<BannerLocation>()
                bannerList.add(BannerLocation.CONVERSATION_TOP)
                bannerList.add(BannerLocation.CONVERSATION_BOTTOM_RIGHT)
                bannerHelper.pushEntranceEvent(bannerList)
            }

            override fun onFail(s: String, i: Int, i1: Int) {
                super.onFail(s, i, i1)
            }
        })
    }

    /**
     * UI5 and UI6 hide the animated packet, and the static icon opens the reward page instead. In
     * every UI type the icon image depends on whether mSex is non-zero.
     */
    private fun matchUi() {
        if (InitConfig.UI_TYPE == AppUiType.UI5 || InitConfig.UI_TYPE == AppUiType.UI6) {
            requireView().findViewById<SVGAImageView>(R.id.chat_red_img).gone()
            requireView().findViewById<ImageView>(R.id.chatRedPkgIcon).setBackgroundResource(
                if (UserCacheData.mSex != 0) R.mipmap.lljytcbl_chat_red_icon else R.mipmap.lljytcbl_chat_red_female_ic
            )
            requireView().findViewById<ImageView>(R.id.chatRedPkgIcon).setOnClickListener {
                AppUtils.startActivity(
                    activity, DailyRewardActivity::class.java, false
                )
            }
        } else {
            requireView().findViewById<ImageView>(R.id.chatRedPkgIcon).setBackgroundResource(
                if (UserCacheData.mSex != 0) R.mipmap.lljytcbl_chat_red_icon else R.mipmap.lljytcbl_chat_red_female_ic
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOfficialHelperEvent(event: ConversationEvent.OfficialAssistant) {
        // Only a hide event acts. It clears r1 on homeInit, if present, and removes the official
        // row. Show events change nothing here.
        if (!event.isShow) {
            SwitchHelper.homeInit?.r1 = false
            conversationDataHelper.removeOfficial()
        }
    }

    private fun handleBannerLayoutStatus(isShow: Boolean) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveBannerInfo(event: EventBannerInfo) {
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
