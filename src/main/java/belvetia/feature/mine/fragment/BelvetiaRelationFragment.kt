package belvetia.feature.mine.fragment

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import belvetia.feature.mine.R
import belvetia.module.mine.bean.BelvetiaRelationBean
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseListFragment
import belvetia.badabcfd.dbbfecad.bean.BelvetiaBasicsImUserInfo
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIConversationService
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import com.tencent.imsdk.v2.V2TIMConversation

import com.blankj.utilcode.util.SpanUtils
import com.therouter.TheRouter
import talnobex.belvetia.bacfbaaa.deefbcca.adapter.RelationListAdapter
import talnobex.belvetia.bacfbaaa.deefbcca.databinding.LljytcblMineFragmentRelationBinding
import talnobex.belvetia.mine.relation.viewmodel.BelvetiaRelationViewModel
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.common.core.widget.loading.BelvetiaShapeLoadingDialog
import talnobex.belvetia.app.common.event.BelvetiaEventHoneyFra
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventBusName
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventPageReceiver
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

class BelvetiaRelationFragment : BelvetiaBaseListFragment() {

    private lateinit var mBinding: LljytcblMineFragmentRelationBinding

    private var mShowEmptyViewBtn = false
    private var mShowOperation = false
    private var mSource = ""
    // 关系列表类型，5 为密友列表
    private var mRelation = 1
    private var mShowFirstLoading = true

    private var isInit = true

    private val mViewModel: BelvetiaRelationViewModel by viewModels()
    internal val mAdapter: RelationListAdapter by lazy { RelationListAdapter(mRelation, mShowOperation) }

    private val mEvent4UnReadCount: BelvetiaEventPageReceiver by lazy {
        BelvetiaEventPageReceiver().apply { this.eventBusName = BelvetiaEventBusName.UPDATE_HONEY_UN_READ }
    }

    private val appModuleRouter: BelvetiaIAppService? by lazy { TheRouter.get(BelvetiaIAppService::class.java) }
    private val imModuleRouter: BelvetiaIConversationService? by lazy { TheRouter.get(BelvetiaIConversationService::class.java) }

    companion object {

        const val KEY_EMPTY_VIEW_BTN = "showEmptyViewBtn"
        const val KEY_SHOW_FIRST_LOADING = "showFirstLoading"

        fun newInstance(
            relation: Int,
            showOperation: Boolean,
            showEmptyViewBtn: Boolean,
            source: String = "",
            showFirstLoading: Boolean = true
        ): BelvetiaRelationFragment {
            val fragment = BelvetiaRelationFragment()
            val bundle = Bundle()
            bundle.putInt("intent_tab_type", relation)
            bundle.putBoolean("intent_page_status", showOperation)
            bundle.putString("intent_open_source", source)
            bundle.putBoolean(KEY_EMPTY_VIEW_BTN, showEmptyViewBtn)
            bundle.putBoolean(KEY_SHOW_FIRST_LOADING, showFirstLoading)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val loadingDialog: BelvetiaShapeLoadingDialog by lazy {
        BelvetiaShapeLoadingDialog.Builder(requireContext()).create()
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblMineFragmentRelationBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun useEventBus() = mRelation == 5

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        initArgs()
        initPageState()
        initRecycle()
        registerViewClick()
    }

    private fun initArgs() {
        arguments?.apply {
            mRelation = getInt("intent_tab_type", mRelation)
            mShowOperation = getBoolean("intent_page_status", mShowOperation)
            mShowEmptyViewBtn = getBoolean(KEY_EMPTY_VIEW_BTN, mShowEmptyViewBtn)
            mShowFirstLoading = getBoolean(KEY_SHOW_FIRST_LOADING, mShowFirstLoading)
            mSource = getString("intent_open_source", mSource)
        }
    }

    private fun initRecycle() {
        mBinding.recyclerView.apply {
            animation = null
            adapter = mAdapter
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position) as BelvetiaRelationBean
            if (5 == mRelation) {
                startChatActivity(item)
            } else {
                appModuleRouter?.startPersonaHomeActivity(requireActivity(), item.userId.toString(), mSource)
            }
        }

        // 长按事件
        if (5 == mRelation) {
            mAdapter.setOnItemLongClickListener { _, _, position: Int ->
                showRemoveTipDialog(position, mAdapter.getItem(position) as BelvetiaRelationBean)
                true
            }
        }

        mAdapter.onItemMenuClickLister = { itemData, position, viewId ->
            when (viewId) {
                0 -> startChatActivity(itemData)
                1 -> {
                    // 打招呼
                    appModuleRouter?.sayHello(itemData.userId, itemData.userName, mSource) { isSuccess ->
                        if (isSuccess) {
                            itemData.canDaShan = false
                            itemData.canPai = false
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }

                2 -> {
                    // 移除黑名单
                    mViewModel.removeBlackUser(position, itemData)
                }
                else -> {}
            }
        }
    }

    override fun initData() {
        observePageListChange()
        observeLiveDataChange()
        mViewModel.initRelation(mRelation)
    }

    override fun getRecycleView() = mBinding.recyclerView

    override fun getRefreshLayout() = mBinding.refreshLayout

    override fun getListViewModel() = mViewModel

    override fun lazyLoad() {
        loadPageData(true)
    }

    private fun loadPageData(isRefresh: Boolean) {
        mViewModel.requestPageData(isRefresh)
    }

    private fun initPageState() {

        mViewModel.mLiveData4PageStatus.observe(this) {
            if (it == BelvetiaPageStatusEnum.LOADING) {
                if (mShowFirstLoading && isInit) loadingDialog.showLoading()
                isInit = false
            } else {
                loadingDialog.hideLoading()
            }
        }
    }

    private fun observeLiveDataChange() {

        mViewModel.mLiveData4RemoveBlackResult.observe(this) {
            handleRemoveDataResult(it)
        }

        mViewModel.mLiveData4RemoveIntimacyResult.observe(this) {
            if (it.second) handleRemoveDataResult(it)
        }
    }

    private fun observePageListChange() {

        mViewModel.mLiveData4Refresh.observe(this) {
            queryUserRemarkNameForIMConversation(true, it as List<BelvetiaRelationBean>)
        }

        mViewModel.mLiveData4LoadMore.observe(this) {
            queryUserRemarkNameForIMConversation(false, it as List<BelvetiaRelationBean>)
        }

        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) { (code, msg) ->
            handleErrorOrEmptyView(code, msg)
        }

    }

    private fun queryUserRemarkNameForIMConversation(isRefresh: Boolean, list: List<BelvetiaRelationBean>) {
        val userIds = list.map { it.userId.toString() }
        if (mRelation == 5) {
            lifecycleScope.launch {
                val map = imModuleRouter?.getLastImMsg(userIds)
                updateAdapter(list, isRefresh, map)
            }
        } else imModuleRouter?.getRemarkName(userIds) { updateAdapter(list, isRefresh, it) } ?: updateAdapter(list, isRefresh, null)
    }

    private fun updateAdapter(list: List<BelvetiaRelationBean>, isRefresh: Boolean, map: Map<String, BelvetiaBasicsImUserInfo>?) {
        map?.apply { handleQueryResult(list, this) }
        if (isRefresh) mAdapter.setNewInstance(list.toMutableList()) else mAdapter.addData(list)
    }

    private fun handleQueryResult(list: List<BelvetiaRelationBean>, map: Map<String, BelvetiaBasicsImUserInfo>) {
        var flag = false
        list.forEach { item ->
            map[item.userId.toString()]?.apply {
                flag = true
                item.remarkName = this.userName
                item.msgContent = this.lastMsg
                item.msgCount = this.unReadMsgCount
            }
        }

        if (flag && 5 == mRelation) {
            updateUnReadCount(list)
        }
    }

    private fun startChatActivity(itemData: BelvetiaRelationBean) {
        appModuleRouter?.startChatActivity(requireActivity(), itemData.userId.toString(), itemData.userName, itemData.userAvatar, mSource)
    }

    private fun showRemoveTipDialog(position: Int, itemData: BelvetiaRelationBean) {
        val msgBuilder = SpanUtils().apply {
            append("将 ")
            append("${itemData.userName}").setBold()
            append(" 移除列表")
        }.create()

        val dialogConfig = CommonTipsDialogConfig("友情提示", msgBuilder, "再想想", "确定", _size = true, showLeftBtn = true)

        BelvetiaCommonTipsDialog.newInstance(dialogConfig, mSource) {
            if (it) {
                mViewModel.removeIntimacyUser(position, itemData)
            }
        }.show(childFragmentManager, "RemoveIntimacyTipDialog")
    }

    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String) {
        val view: ConstraintLayout
        if (1001 == errorCode) {
            if (mShowEmptyViewBtn) {
                view = getCommonErrorView()
                val content = AppUtils.getString(R.string.flirt_btn)
                BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                    view, errorCode, errorMsg, content, getEmptyViewIconResId(), getEmptyViewTipsMsg()
                ) {
                    AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.NEARBY)
                }
            } else {
                view = getCommonEmptyView()
                BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(view, getEmptyViewIconResId(), getEmptyViewTipsMsg())
            }
        } else {
            view = getCommonErrorView()
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                view, errorCode, errorMsg
            ) { code -> onRetryButtonClick(code) }
        }
        mAdapter.setEmptyView(view)
    }

    private fun handleRemoveDataResult(result: Pair<Int, Boolean>) {
        if (result.second) {
            mAdapter.removeAt(result.first)
            mViewModel.checkDataEmpty(mAdapter.data)
        }
    }

    private fun getEmptyViewIconResId(): Int {
        return when (mRelation) {
            1 -> R.mipmap.lljytcbl_common_empty_friend_ic
            2, 3, 5 -> R.mipmap.lljytcbl_common_empty_chat_ic
            else -> R.mipmap.lljytcbl_common_empty_home_ic
        }
    }

    private fun getEmptyViewTipsMsg(): String {
        return when (mRelation) {
            1 -> "互相喜欢才会成为好友哦~"
            2 -> "多聊天发现喜欢的人哦~"
            3 -> "还没有人喜欢你哦，\n多聊天提升用户注意力哦~"
            5 -> "亲密度＞30℃的密友才会显示到这里哦~"
            else -> "暂无数据~"
        }
    }

    private fun onRetryButtonClick(errorCode: Int) {
        loadPageData(true)
    }

    override fun executeAutoRefresh() {
        super.executeAutoRefresh()
        mBinding.refreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateConversation(event: BelvetiaEventHoneyFra) {
        val conversationList = event.conversationList as List<V2TIMConversation>?
        val data = mAdapter.data

        var flag = false
        conversationList?.forEach { conversation ->
            data.find { it.userId.toString() == conversation.userID }?.apply {
                flag = true
                msgCount = conversation.unreadCount
                imModuleRouter?.getLastMessage(conversation)?.let { msgContent = it }
            }
        }

        if (flag) mAdapter.notifyDataSetChanged()

        updateUnReadCount(mAdapter.data)
    }

    private fun updateUnReadCount(list: List<BelvetiaRelationBean>) {
        var count = 0
        list.forEach { count += it.msgCount }
        // 更新消息未读数
        mEvent4UnReadCount.msgLong = count.toLong()
        EventBus.getDefault().post(mEvent4UnReadCount)
    }

    private fun registerViewClick() {

    }
}
