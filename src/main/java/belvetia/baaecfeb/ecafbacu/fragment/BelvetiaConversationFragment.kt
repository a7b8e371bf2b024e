/*
 * Shows the conversation list: a RecyclerView adapter fed by flows of
 * BelvetiaConversationViewModel, with header views (family, chat room, visitors, official
 * messages, assistant) above the rows. initView wires the list, headers, clicks, pull-to-refresh
 * and flow collectors, and initData starts the first load. Every change to the adapter's rows or
 * headers, and every read of a row for a click, goes through adapterMutex. This is needed because
 * updates suspend while a diff is computed off the main thread, and other coroutines could
 * otherwise touch the adapter midway. Pin, delete and mark-read actions come from a long-press
 * menu and go back to the view model.
 */
package belvetia.baaecfeb.ecafbacu.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import belvetia.feature.conversation.dialog.BelvetiaConversationAlertDialog
import belvetia.module.conversation.widget.BelvetiaChatRoomHeaderView
import belvetia.module.conversation.widget.BelvetiaOfficialAssistantHeaderView
import belvetia.baaecfeb.ecafbacu.widget.BelvetiaOfficialHeaderViewCbdccdfb
import belvetia.baaecfeb.ecafbacu.widget.FamilyHeaderView
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.badabcfd.dbbfecad.base.appViewModels
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import talnobex.belvetia.baaecfeb.ecafbacu.adapter.ConversationAdapterDiffCallback
import talnobex.belvetia.baaecfeb.ecafbacu.adapter.BelvetiaConversationAdapter
import talnobex.belvetia.baaecfeb.ecafbacu.databinding.LljytcblConversationFragmentConversationBinding
import talnobex.belvetia.baaecfeb.ecafbacu.manager.VisitorsHeaderManagerImpl
import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.belvetia.app.common.event.BelvetiaConversationEvent
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.ThreadMode

class BelvetiaConversationFragment : BaseFragment() {
    internal lateinit var binding: LljytcblConversationFragmentConversationBinding

    private var assistantHeaderView: BelvetiaOfficialAssistantHeaderView? = null

    internal val viewModel: BelvetiaConversationViewModel by appViewModels()

    private val appModuleRouter: BelvetiaIAppService? by lazy(LazyThreadSafetyMode.NONE) {
        ARouter.getInstance().navigation(BelvetiaIAppService::class.java)
    }

    internal val adapter: BelvetiaConversationAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaConversationAdapter()
    }

    /**
     * Serialises adapter access between the collectors, header coroutines and click handlers. It
     * is held across the whole diff-and-apply step, so the old list used for the diff is the one
     * actually replaced.
     */
    internal val adapterMutex = Mutex()

    override fun onCreateContentView(): ConstraintLayout {
        binding = LljytcblConversationFragmentConversationBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * initRecyclerView runs first, so the adapter is attached to the list before any header or
     * data reaches it.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        addHeaderView()
        initAdapterClick()
        initRefreshView()
        initFlowCollect()
    }

    override fun lazyLoad() {

    }

    override fun initData() {
        viewModel.getSettingInfo()
        viewModel.initConversationList()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and again on each pull-to-refresh.
        viewModel.userPackage()
    }

    override fun useEventBus() = true

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = this@BelvetiaConversationFragment.adapter
        }
    }

    private fun addHeaderView() {
        // The suspend adds run one after another in this coroutine, so their headers are appended
        // in this order. addFamilyHeaderView and addAssistantHeaderView only launch their own
        // coroutines and return at once. addChatRoomHeaderView suspends until switchImTab emits,
        // so the visitors and official headers wait for it.
        lifecycleScope.launch {
            addFamilyHeaderView()
            addChatRoomHeaderView()
            addVisitorsHeaderView()
            addOfficialHeaderView()
            addAssistantHeaderView()
        }
    }

    /**
     * 官方消息头部
     */
    private suspend fun addOfficialHeaderView() {
        val view = BelvetiaOfficialHeaderViewCbdccdfb(requireContext())
        view.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            BelvetiaArmsUtils.dp2px(66)
        )
        view.click { }
        adapterMutex.withLock {
            adapter.addHeaderView(view)
        }
        // Collected in its own coroutine so this function returns and the next header can be
        // added; a live flow's collect does not return.
        lifecycleScope.launch {
            viewModel.officialConversationFlow.collect { view.updateInfo(it) }
        }
    }

    /**
     * 聊天室头部
     */
    private suspend fun addChatRoomHeaderView() {
        // The header is skipped if the flow completes without a value, the value is null, or its
        // room is null.
        val room = viewModel.switchImTab().firstOrNull()?.room ?: return
        val view = BelvetiaChatRoomHeaderView(requireContext())
        view.updateInfo(room)
        adapterMutex.withLock {
            adapter.addHeaderView(view)
        }
    }

    /**
     * 访客头部
     */
    private suspend fun addVisitorsHeaderView() {
        val manager = VisitorsHeaderManagerImpl()
        // If the manager returns no header, both the visitors row and its collector are skipped.
        val view = manager.createVisitorsHeader(context) ?: return
        manager.setOnClickListener {
            startVisitorsActivity()
        }
        adapterMutex.withLock {
            adapter.addHeaderView(view)
        }
        lifecycleScope.launch {
            viewModel.visitorFlow.collect { manager.updateVisitors(it) }
        }
    }

    private fun initAdapterClick() {
        adapter.setOnItemClickListener { _, _, position ->
            lifecycleScope.launch {
                // The row is looked up under the lock when the coroutine runs. If the position no
                // longer exists after an update, the lookup yields null and the click is dropped.
                val item = adapterMutex.withLock { adapter.data.getOrNull(position) } ?: return@launch
                startChatActivity(item)
            }
        }

        adapter.setOnItemLongClickListener { _, _, position ->
            lifecycleScope.launch {
                val item = adapterMutex.withLock { adapter.data.getOrNull(position) } ?: return@launch
                // The first menu entry switches between unpin and pin with the row's state, but
                // its index stays 0 either way.
                val pinText = if (item.adapterData?.isPinned == true) "取消置顶" else "置顶"
                AlertDialog.Builder(requireContext())
                    .setItems(arrayOf(pinText, "删除", "标记全部已读")) { _, which ->
                        when (which) {
                            0 -> pinnedClick(item)
                            1 -> deleteClick(item)
                            2 -> marksAllReadClick(item)
                        }
                    }
                    .show()
            }
            // Returning true consumes the long press.
            true
        }
    }

    private fun initRefreshView() {
        binding.refreshLayout.apply {
            setOnRefreshListener {
                viewModel.initConversationList()
                viewModel.userPackage()
            }

            setOnLoadMoreListener {
                viewModel.loadMoreConversationList()
            }
        }
    }

    private fun initFlowCollect() {
        lifecycleScope.launch {
            // A fresh load ends the refresh animation and replaces the whole list.
            viewModel.initLoadFlow.collect {
                binding.refreshLayout.finishRefresh()
                adapterMutex.withLock { updateAdapterData(it) }
            }
        }

        lifecycleScope.launch {
            // Each load-more emission becomes the whole list shown, diffed against the current
            // rows. Its spinner is stopped separately by loadMoreCompleteFlow.
            viewModel.loadMoreFlow.collect {
                adapterMutex.withLock { updateAdapterData(it) }
            }
        }

        lifecycleScope.launch {
            viewModel.loadMoreCompleteFlow.collect {
                binding.refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Every caller holds adapterMutex. Null or empty data clears the rows and reports size 0.
     * Otherwise the diff between the current rows and data is computed on Dispatchers.Default and
     * then applied, using data itself if it is already a MutableList or a copy if not. Finally the
     * new row count is reported to the view model.
     */
    internal suspend fun updateAdapterData(data: List<ConversationBean.Item>?) {
        if (data.isNullOrEmpty()) {
            adapter.setList(null)
            viewModel.updateAdapterListSize(0)
        } else {
            val diff = withContext(Dispatchers.Default) {
                DiffUtil.calculateDiff(ConversationAdapterDiffCallback(adapter.data, data))
            }
            adapter.setDiffNewData(diff, data as? MutableList<ConversationBean.Item> ?: data.toMutableList())
            viewModel.updateAdapterListSize(adapter.data.size)
        }
    }

    /**
     * 添加家庭头部
     */
    private fun addFamilyHeaderView() {
        lifecycleScope.launch {
            // Suspends until a non-null switch config has isFlyFlockOnChat equal to 1. If that
            // never happens, the family header is never added.
            BelvetiaGlobalSwitchHelper.switchConfigFlow
                .filterNotNull()
                .first { it.switchConfig.isFlyFlockOnChat == 1 }

            val view = FamilyHeaderView(requireContext())
            adapterMutex.withLock {
                // Index 0 puts the family header above all others, however late the switch config
                // arrives.
                adapter.addHeaderView(view, 0)
            }

            // Keeps collecting in this coroutine for as long as the lifecycle scope lives.
            viewModel.queryFamilyConversation().collect { view.updateInfo(it) }
        }
    }

    /**
     * 小助手
     */
    private fun addAssistantHeaderView() {
        lifecycleScope.launch {
            // Same wait as the family header, but on isFlySmartOnChat.
            BelvetiaGlobalSwitchHelper.switchConfigFlow
                .filterNotNull()
                .first { it.switchConfig.isFlySmartOnChat == 1 }

            val view = BelvetiaOfficialAssistantHeaderView(requireContext())
            // Kept so onEventOfficialAssistant can remove this exact view later.
            assistantHeaderView = view
            adapterMutex.withLock {
                adapter.addHeaderView(view)
            }
        }
    }

    /**
     * 置顶聊天
     */
    internal fun pinnedClick(item: ConversationBean.Item) {
        // Rows without adapterData or a conversation id are ignored. Otherwise the pinned state is
        // flipped; for example, a pinned row asks the view model to unpin.
        val conversationId = item.adapterData?.conversationID ?: return

        val isPinnedChat = item.adapterData?.isPinned ?: return
        viewModel.pinIMConversation(conversationId, !isPinnedChat)
    }

    /**
     * 删除会话
     */
    internal fun deleteClick(item: ConversationBean.Item) {
        val dialog = BelvetiaConversationAlertDialog.newInstance()
            .setTitle("确定删除此信息吗？")
            .setOnClickListener { dialog ->
                dialog.dismiss()
                // The delete is sent only after the user confirms in the alert.
                viewModel.deleteIMConversation(item.adapterData?.conversationID)
            }

        dialog.show(childFragmentManager, "ConversationAlertDeleteDialog")
    }

    /**
     * 标记全部已读
     */
    internal fun marksAllReadClick(item: ConversationBean.Item) {
        // Asks for confirmation before viewModel.clearIMAllUnreadMessage runs.
        val dialog = BelvetiaConversationAlertDialog.newInstance()
            .setTitle("标记全部消息已读后，消息提示会清除。确定标记全部消息为已读吗？")
            .setOnClickListener {
                it.dismiss()
                viewModel.clearIMAllUnreadMessage()
            }
        dialog.show(childFragmentManager, "ConversationAlertMarksAllReadDialog")
    }

    /**
     * 跳转聊天
     */
    internal fun startChatActivity(item: ConversationBean.Item) {
        appModuleRouter?.startChatActivity(activity,
            item.userId.toString(),
            item.adapterData?.name,
            item.oppositeAvatar,
            item.oppositeAvatar,
            item.myAvatarFrame,
            item.oppositeAvatarFrame,
            item.myAvatarBubble,
            "会话列表")
    }

    /**
     * 跳转第一条聊天
     */
    fun startFirstChatActivity() {
        lifecycleScope.launch {
            // Reads the first data row under the lock; if there are no rows, nothing opens.
            val firstItem = adapterMutex.withLock {
                adapter.data.firstOrNull()
            } ?: return@launch
            startChatActivity(firstItem)
        }
    }

    fun startVisitorsActivity() {
        appModuleRouter?.startVisitorsActivity(context)
        viewModel.initVisitor()
    }

    /**
     * 滑动到顶部并自动刷新
     */
    fun scrollToTopRefresh() {
        // Does nothing unless the fragment is resumed and its binding exists, so a parent can call
        // it before the view is created.
        if (!isResumed) return
        if (!::binding.isInitialized) return
        binding.recyclerView.scrollToPosition(0)
        // autoRefresh shows the refresh header and fires the listener set in initRefreshView,
        // which reloads the list and the user package.
        binding.refreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEventOfficialAssistant(event: BelvetiaConversationEvent.OfficialAssistant) {
        // Only a hide event acts. A show event never re-adds the header, and if the header was
        // never added nothing happens.
        if (event.isShow) return
        val headerView = assistantHeaderView ?: return
        // The removal is launched so it can wait for adapterMutex instead of touching the adapter
        // while an update is in progress.
        lifecycleScope.launch {
            adapterMutex.withLock {
                adapter.removeHeaderView(headerView)
            }
        }
    }

    companion object {
        const val TAG: String = "BelvetiaConversationFragment"
        fun newInstance(): BelvetiaConversationFragment = BelvetiaConversationFragment().apply {
            arguments = Bundle()
        }
    }
}
