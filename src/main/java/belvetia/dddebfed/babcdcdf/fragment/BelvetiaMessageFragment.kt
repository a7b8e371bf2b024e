/*
 * Hosts the message tab. It embeds the conversation list as a child fragment, adds the top
 * entrance row, and drives a banner carousel, a recommend row and a system-notification prompt
 * from view-model flows collected in lifecycleScope. On each resume, showGuideDialog may show the
 * subsidy dialog at most once per 24 hours. Every branch ends in showOperationDialog, either
 * directly or through the subsidy dialog's dismiss listener, and that dialog is capped per day by
 * a counter in MMKV. switchImTabFlow supplies the guide info the operation dialog needs, so that
 * dialog stays silent until the flow has emitted. EventBus events from the conversation tab scroll
 * or clear the list, or toggle the recommend row.
 */
package belvetia.dddebfed.babcdcdf.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean
import belvetia.baaecfeb.ecafbacu.dialog.BelvetiaConversationOperationDialog
import belvetia.baaecfeb.ecafbacu.fragment.BelvetiaConversationFragment
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.data.bean.banner
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.common.core.view.BelvetiaMyDrawableIndicator
import belvetia.dddebfed.babcdcdf.R
import belvetia.dddebfed.babcdcdf.activity.BelvetiaMessageClearActivityCcedbbcd
import belvetia.dddebfed.babcdcdf.bean.BelvetiaMenuMoreBean
import belvetia.dddebfed.babcdcdf.dialog.BelvetiaMessageMenuDialog
import belvetia.dddebfed.babcdcdf.dialog.BelvetiaMessageSubsidyDialog
import belvetia.dddebfed.babcdcdf.widget.BelvetiaOpenSystemNotifyView

import com.therouter.TheRouter
import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.belvetia.app.common.event.BelvetiaConversationEvent
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chat.message.BelvetiaTopEntranceManager
import talnobex.belvetia.dddebfed.babcdcdf.adapter.BelvetiaMessageBannerAdapter
import talnobex.belvetia.dddebfed.babcdcdf.databinding.LljytcblMessageFragmentMessageBinding
import talnobex.belvetia.dddebfed.babcdcdf.kv.BelvetiaMessageKV
import talnobex.belvetia.dddebfed.babcdcdf.manager.TopEntranceManagerImpl
import talnobex.belvetia.dddebfed.babcdcdf.viewmodel.BelvetiaHomeMessageViewModel
import talnobex.belvetia.message.tab.viewmodel.MessageViewModel
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalBannerHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper
import org.greenrobot.eventbus.Subscribe

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

class BelvetiaMessageFragment : BaseFragment() {

    companion object {
        fun newInstance(): BelvetiaMessageFragment {
            return BelvetiaMessageFragment()
        }
    }

    private lateinit var binding: LljytcblMessageFragmentMessageBinding

    /**
     * Set once showOperationDialog gets past the missing-info check, and never cleared in this
     * class, so the operation dialog is tried at most once per fragment instance.
     */
    private var isShowOperationDialog = false
    private var mGuideDialogInfo: BelvetiaSwitchImTabBean.GuideBean? = null
    private var topBannerAdapter: BelvetiaMessageBannerAdapter? = null
    /**
     * Reuses a child restored under this tag, else creates a new one; initView adds it only when
     * no tagged child exists, so a restored tab does not get a second list.
     */
    private val conversationFragment by lazy(LazyThreadSafetyMode.NONE) {
        childFragmentManager.findFragmentByTag("BelvetiaConversationFragment") as? BelvetiaConversationFragment
            ?: BelvetiaConversationFragment.newInstance()
    }

    private val viewModel by viewModels<MessageViewModel>()

    private val conversationViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaConversationViewModel::class.java)
    }
    private val bannerIndicator by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaMyDrawableIndicator(
            context,
            R.drawable.lljytcbl_theme_shape_dot_banner_normal,
            R.drawable.lljytcbl_theme_shape_dot_banner_selected
        )
    }

    /**
     * Limits the stop-recommend tips dialog to one showing per fragment instance.
     */
    private var isFirstShowRecommendDialog = true

    private val appModuleRouter: BelvetiaIAppService? by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    override fun onCreateContentView(): ConstraintLayout {
        binding = LljytcblMessageFragmentMessageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentByTag("BelvetiaConversationFragment") == null) {
            childFragmentManager.beginTransaction()
                .add(binding.conversationListContainer.id, conversationFragment, "BelvetiaConversationFragment")
                .commit()
        }
        createTopEntranceLayout()
        observerFlow()
    }

    /**
     * The checks run in order. A pending assistant guide, no reply-guide banners, or a subsidy
     * shown within the last 24 hours each go straight to showOperationDialog; only otherwise is
     * the subsidy dialog shown, with showOperationDialog chained to its dismissal.
     */
    private fun showGuideDialog() {
        val value = BelvetiaGlobalSwitchHelper.switchConfigFlow.value
        val isShowAssistantDialog = value?.showOfficialAssistant ?: false
        if (isShowAssistantDialog && BelvetiaMessageKV.getFirstOfficial() != 1) {
            showOperationDialog()
            return
        }
        val bannerBean = BelvetiaGlobalBannerHelper.bannerListFlow.value
        val replyBlock = bannerBean?.replyGuideBanner
        if (replyBlock.isNullOrEmpty()) {
            showOperationDialog()
            return
        }
        val todayTime = System.currentTimeMillis()
        // Example: stamp stored at 10:00 and resume the next day at 09:00 gives 82,800,000 ms,
        // which is under 86,400,000, so the dialog is skipped; from 10:00 on it shows and the
        // stamp is rewritten.
        if (todayTime - BelvetiaMessageKV.getChatPeople() < 24 * 60 * 60 * 1000L) {
            showOperationDialog()
            return
        }
        // The stamp is written before showing, so the 24-hour window starts even if the dialog is
        // closed at once.
        BelvetiaMessageKV.setChatPeople(todayTime)
        val dialog = BelvetiaMessageSubsidyDialog.newInstance().setData(replyBlock[0])
        dialog.setOnDismissListener {
            showOperationDialog()
        }
        dialog.show(childFragmentManager, "BelvetiaMessageSubsidyDialog")
    }

    private fun createTopEntranceLayout() {
        val topEntranceManager: BelvetiaTopEntranceManager = TopEntranceManagerImpl()
        // When the manager returns no layout, nothing is added or wired; otherwise the layout goes
        // in at index 1 of llTopContainer.
        var topEntranceLayout = topEntranceManager.createTopEntranceLayout(context) ?: return
        binding.llTopContainer.addView(topEntranceLayout, 1)
        topEntranceManager.setOnAccostClick {
            // A sex value of 1 opens startAccostAideManActivity; any other value opens
            // startAccostAideActivity.
            if (BelvetiaAppAccountHelper.getUserSex() == 1) {
                appModuleRouter?.startAccostAideManActivity(context)
            } else {
                appModuleRouter?.startAccostAideActivity(context)
            }
        }
        // The Boolean results of this setter and setOnCallHistoryClick decide below whether their
        // unread flows are collected at all.
        val whoHasSeenMeView = topEntranceManager.setOnSeenMeClick {
            conversationFragment.startVisitorsActivity()
        }
        topEntranceManager.setOnOnlineServiceClick {
            appModuleRouter?.startCustomerWebActivity()
        }
        val callRecordsView = topEntranceManager.setOnCallHistoryClick {
            appModuleRouter?.startCallRecordsActivity(context)
            conversationViewModel.clearMissedCallCount()
        }
        if (whoHasSeenMeView) {
            // These collectors use the fragment's lifecycleScope, so they run until the fragment
            // itself is destroyed, not just its view.
            lifecycleScope.launch {
                conversationViewModel.whoHasSeenMeFlow.collect {
                    topEntranceManager.updateSeenMeUnreadCount(it.first)
                }
            }
        }
        if (callRecordsView) {
            lifecycleScope.launch {
                conversationViewModel.missedCallCountFlow.collect { count ->
                    topEntranceManager.updateCallHistoryTag(count)
                }
            }
        }
    }

    override fun initData() {
        appModuleRouter?.initSystemMessage()
        viewModel.switchImTab()
    }

    override fun lazyLoad() {

    }

    private var isOnResume = false
    override fun onResume() {
        super.onResume()
        isOnResume = true
        // Runs on every resume, so the 24-hour stamp and the daily counter, not this call, keep
        // the popups from repeating.
        showGuideDialog()
        removeNotifyViewIfEnabled()
    }

    override fun onPause() {
        super.onPause()
        isOnResume = false
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun observerFlow() {
        lifecycleScope.launch {
            viewModel.bannerListFlow.collect {
                showTopBanner(it)
            }
        }
        lifecycleScope.launch {
            viewModel.switchImTabFlow.collect {
                if (it == null) return@collect
                // Until this is set, showOperationDialog returns early without marking itself
                // shown, so a later resume can still show the dialog.
                mGuideDialogInfo = it.guideInfo
                val showRecommend = it.showRecommend
                recommendVisibility(showRecommend)
                handleRecommendDialog(showRecommend)
            }
        }
        lifecycleScope.launch {
            viewModel.flowGoOnRecFlow.collect {
                if (it == null) return@collect
                // Any non-null emission hides the recommend row, whatever its content.
                recommendVisibility(false)
            }
        }
        lifecycleScope.launch {
            conversationViewModel.userPackageFlow.collect {
                if (it == null) return@collect
                var openSystemNotifyView =
                    binding.root.findViewWithTag<BelvetiaOpenSystemNotifyView?>("BelvetiaOpenSystemNotifyView")
                // The prompt is added only if none is attached, the package asks for it,
                // notifications are off, and the user has not closed it before; that last flag is
                // set by the view's close button.
                if (openSystemNotifyView != null) return@collect
                val show = it.showNotify
                if (!show) return@collect
                val isEnabled = context?.let { ctx -> NotificationManagerCompat.from(ctx) }?.areNotificationsEnabled() ?: false
                if (isEnabled) return@collect
                val showNotifyTips = BelvetiaMessageKV.getSystemNotifyTips()
                if (showNotifyTips) return@collect
                if (context == null) return@collect
                openSystemNotifyView = BelvetiaOpenSystemNotifyView(requireContext())
                openSystemNotifyView.tag = "BelvetiaOpenSystemNotifyView"
                val layoutParams =
                    openSystemNotifyView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                openSystemNotifyView.layoutParams = layoutParams
                binding.root.addView(openSystemNotifyView)
            }
        }
    }

    /**
     * Scoped to the parent fragment; requireParentFragment throws when this fragment is not
     * nested, but the lazy delegate only reaches it from the disturb menu item.
     */
    private val homeMessageViewModel by viewModels<BelvetiaHomeMessageViewModel>({ requireParentFragment() })

    fun showTopBanner(bannerList: List<banner>?) {
        // A null or empty list hides and stops the carousel and drops the adapter, so the next
        // non-empty list rebuilds it.
        binding.banner.visibility = if (bannerList.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (bannerList.isNullOrEmpty()) {
            binding.banner.stop()
            topBannerAdapter = null
            return
        }
        // Setup runs only when the adapter is created, so auto-loop depends on the first list's
        // size. A one-item list that later grows to three keeps looping off until an empty list
        // resets it.
        if (topBannerAdapter == null) {
            topBannerAdapter = BelvetiaMessageBannerAdapter()
                .setOnStartFirstChatClickListener {
                    conversationFragment.startFirstChatActivity()
                }
            binding.banner.addBannerLifecycleObserver(this)
                .isAutoLoop(bannerList.size > 1)
                .setLoopTime(6000L)
                .setBannerRound(BelvetiaArmsUtils.dp2px(5F).toFloat())
                .setAdapter(topBannerAdapter)
                .setIndicator(bannerIndicator)
                .setIndicatorGravity(2)
                .start()
        }
        // Each call, the first included, pushes the new list into the current adapter.
        topBannerAdapter?.setDatas(bannerList)
    }

    fun handleRecommendDialog(showRecommend: Boolean) {
        // Shown only when recommending is paused, the sex value is 0 and this instance has not
        // shown it yet; confirming calls flowGoOnRec, and cancelling does nothing.
        if (!showRecommend) return
        if (BelvetiaAppAccountHelper.getUserSex() == 0) {
            if (isFirstShowRecommendDialog) {
                val dialog = BelvetiaCommonTipsDialog.newInstance(
                    CommonTipsDialogConfig(
                        title = "",
                        content = "您当前未回复消息较多，已暂停为您推荐消息。解除后将继续为您推流，确认解除消息推荐限制吗？",
                        cancel = "再想想",
                        confirm = "确定",
                    )
                ) {
                    if (it) {
                        viewModel.flowGoOnRec()
                    }
                }
                dialog.show(childFragmentManager, "StopRecommendTipsDialog")
                isFirstShowRecommendDialog = false
            }
        }
    }

    private fun isShowRecommendDialog(): Boolean {
        return BelvetiaAppAccountHelper.getUserSex() == 0 && isFirstShowRecommendDialog
    }

    private val areNotificationsEnabled: Boolean
        get() = context?.let { NotificationManagerCompat.from(it) }?.areNotificationsEnabled() ?: false

    /**
     * 呼叫此方法验证系统通知开启通知状态，如果已开启则删除通知栏开启通知view
     */
    private fun removeNotifyViewIfEnabled() {
        val notifyView = binding.root.findViewWithTag<BelvetiaOpenSystemNotifyView?>("BelvetiaOpenSystemNotifyView")
        if (context?.let { NotificationManagerCompat.from(it) }?.areNotificationsEnabled() == true && notifyView != null) {
            binding.root.removeView(notifyView)
        }
    }

    fun showMenuDialog() {
        // Each listed id runs one action and closes the dialog; any other id leaves the dialog
        // open.
        val dialog = BelvetiaMessageMenuDialog.newInstance().setOnMoreClickListener { dialog, id ->
            when (id) {
                BelvetiaMenuMoreBean.MenuId.ON_READ_ALL -> {
                    conversationViewModel.clearIMAllUnreadMessage()
                    dialog.dismiss()
                }
                BelvetiaMenuMoreBean.MenuId.DISTURB_MODE -> {
                    dialog.dismiss()
                    homeMessageViewModel.updateDisturbSwitchSetting()
                }
                BelvetiaMenuMoreBean.MenuId.CLEAN_MESSAGE -> {
                    dialog.dismiss()
                    BelvetiaMessageClearActivityCcedbbcd.start(context)
                }
                BelvetiaMenuMoreBean.MenuId.MESSAGE_SETTING -> {
                    appModuleRouter?.startMessageSettingActivity(context)
                    dialog.dismiss()
                }
                BelvetiaMenuMoreBean.MenuId.MESSAGE_NOTIFICATION -> {
                    appModuleRouter?.startMessageNotifyActivity(context)
                    dialog.dismiss()
                }
            }
        }
        dialog.show(childFragmentManager, "ConversationMenuDialog")
    }

    private fun showOperationDialog() {
        // Returns without setting the shown flag, so a later call can still proceed.
        if (mGuideDialogInfo == null || mGuideDialogInfo!!.popUpLimit == 0) {
            return
        }
        if (isShowOperationDialog) return
        isShowOperationDialog = true
        val currentDay = AppUtils.getDate()
        // The day string from AppUtils.getDate is compared with the stored one; on a new day the
        // counter restarts at 0.
        if (!TextUtils.equals(currentDay, BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.SHOW_CHAT_LIST_GUIDE_DATE, ""))) {
            BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.SHOW_CHAT_LIST_GUIDE_DATE, currentDay)
            BelvetiaMMKVCommonUtils.putInt(BelvetiaMMKVCommonKey.SHOW_CHAT_LIST_GUIDE_TIME, 0)
        }
        val count = BelvetiaMMKVCommonUtils.getInt(BelvetiaMMKVCommonKey.SHOW_CHAT_LIST_GUIDE_TIME, 0)
        // Example: with popUpLimit 2, the first two fragment instances that reach this point on
        // one day store counts 1 and 2; a third reads 2 and stops.
        if (count >= mGuideDialogInfo!!.popUpLimit) return
        BelvetiaMMKVCommonUtils.putInt(BelvetiaMMKVCommonKey.SHOW_CHAT_LIST_GUIDE_TIME, count + 1)
        val dialog = BelvetiaConversationOperationDialog.newInstance(mGuideDialogInfo!!, "会话列表提示弹窗")
        dialog.show(childFragmentManager, "BelvetiaConversationOperationDialog")
        mGuideDialogInfo = null
    }

    fun recommendVisibility(isShow: Boolean) {
        binding.llRecommend.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationTabClick(event: BelvetiaConversationEvent.ConversationTabClick) {
        // Only a home click scrolls the list to the top; clearConversation runs on every tab
        // click.
        if (event.isHomeClick) {
            conversationFragment.scrollToTopRefresh()
        }
        conversationViewModel.clearConversation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateReplyView(event: BelvetiaConversationEvent.UnReplyView) {
        recommendVisibility(event.isShowView)
    }
}
