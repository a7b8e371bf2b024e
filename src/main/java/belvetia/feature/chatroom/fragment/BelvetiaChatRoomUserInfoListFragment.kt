/*
 * Shows one tab of a chat room's user list, whose behaviour depends on a tab type taken from the
 * fragment arguments, and loads it page by page through its list view model. Refresh and load-more
 * results from that view model replace or extend the adapter, and error or empty results install
 * an empty or error view on it. Row taps either add a mention and call back, post a user-card
 * event, or open a profile page. On the mute and admin tabs, an operation button first asks for
 * confirmation and then sends a request through the operate view model. Successful results remove
 * the affected row. A separate button fetches label options and opens a label dialog with them; a
 * successful label change reloads the list.
 */
package belvetia.feature.chatroom.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseListFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import belvetia.feature.chatroom.R
import belvetia.feature.chatroom.bean.BelvetiaChatRoomUserInfoBean
import belvetia.feature.chatroom.dialog.BelvetiaChatRoomModifyVestDialog

import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.common.core.widget.loading.BelvetiaShapeLoadingDialog
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.feature.chatroom.adapter.BelvetiaChatRoomUserInforListAdapter
import talnobex.belvetia.app.chatroom.databinding.ChatroomEmptyUserBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomFragmentChatRoomUserInforListBinding as ChatroomFragmentChatRoomUserInforListBinding
import talnobex.belvetia.ffbebece.adcffbeb.event.BelvetiaChatRoomShowUserCardEvent
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomFollowViewModel
import talnobex.belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomUserInforListViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomUserOperateViewModel

import com.therouter.TheRouter
import belvetia.voiceroom.main.bean.BelvetiaChatRoomUserListBean

class BelvetiaChatRoomUserInfoListFragment : BelvetiaBaseListFragment(), BelvetiaChatRoomModifyVestDialog.OnVestSetListener {

    private lateinit var mBinding: ChatroomFragmentChatRoomUserInforListBinding
    /**
     * Holds the user whose label options were requested, so the list observer knows whom to open
     * the dialog for; a later tap before the result arrives replaces it, and the observer clears
     * it after one use.
     */
    private var  pendingModifyVestUser: BelvetiaChatRoomUserInfoBean? = null
    /**
     * Users awaiting an admin or mute result, keyed by the adapter position passed with the
     * request; a second request at the same position overwrites the first entry.
     */
    private val pendingOperateUsers = mutableMapOf<Int, BelvetiaChatRoomUserInfoBean>()
    private val userOperateViewModel by viewModels<BelvetiaChatRoomUserOperateViewModel>()
    override fun getListViewModel(): BelvetiaChatRoomUserInforListViewModel = mViewModel
    private val followViewMode by activityViewModels<BelvetiaChatRoomFollowViewModel>()
    override fun getRecycleView(): RecyclerView = mBinding.recyclerView
    override fun getRefreshLayout(): SmartRefreshLayout = mBinding.refreshLayout
    /**
     * Lazy because it needs mBinding, so it may only be touched after onCreateContentView has run.
     */
    private val emptyViewBinding by lazy {
        ChatroomEmptyUserBinding.inflate(
            LayoutInflater.from(context), mBinding.recyclerView, false
        )
    }

    companion object {

        /**
         * Packs the values into arguments under the keys that initArgs reads back, so they survive
         * fragment recreation.
         */
        fun newInstance(
            source: String,
            tabType: Int,
            roomId: Long,
            owner: Boolean
        ): BelvetiaChatRoomUserInfoListFragment {
            val fragment = BelvetiaChatRoomUserInfoListFragment()
            val bundle = Bundle()
            bundle.putString("intent_open_source", source)
            bundle.putInt("intent_tab_type", tabType)
            bundle.putLong("intent_room_id", roomId)
            bundle.putBoolean("room_user_owner", owner)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Set to false after the first LOADING status, so later loads do not show the loading dialog
     * again.
     */
    private var isInit = true
    private val mViewModel by viewModels<BelvetiaChatRoomUserInforListViewModel>()
    var clickCallback: CallbackInt? = null
    private var mSource: String = ""
    /**
     * Selects tab behaviour: per the code's comments, 2 is the mute list, 3 the admin list and 4
     * online users; 1 is the default.
     */
    private var mUserDialogType = 1
    private var isRoomOwner = false
    private var mRoomId: Long = 0
    /**
     * Lazy, so it captures mUserDialogType and isRoomOwner on first access; initView calls
     * initArgs before initRecycle so the real argument values are used.
     */
    private val mAdapter by lazy {
        BelvetiaChatRoomUserInforListAdapter (mUserDialogType, isRoomOwner )
    }

    private val loadingDialog: BelvetiaShapeLoadingDialog by lazy {
        BelvetiaShapeLoadingDialog.Builder(requireContext()).create()
    }

    private val appModuleRouter by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    override fun onCreateContentView(): Any {
        mBinding = ChatroomFragmentChatRoomUserInforListBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Must run before the view model and adapter are set up, since both read the tab type and
        // room id taken from the arguments.
        initArgs()
        mViewModel.initArgs(mRoomId, mUserDialogType)
        initTitleBar()
        initPageState()
        initRecycle()
        registerViewClick()
    }

    private fun initArgs() {
        arguments?.run {
            mSource = getString("intent_open_source", mSource)
            mUserDialogType = getInt("intent_tab_type", 1)
            mRoomId = getLong("intent_room_id", mRoomId)
            isRoomOwner = getBoolean("room_user_owner", isRoomOwner)
        }
    }

    private fun initTitleBar() {

    }

    private fun registerViewClick() {

    }

    private fun initRecycle() {
        mBinding.recyclerView.adapter = mAdapter
        // Only mute and admin tabs react to this button; see handleUserOperation.
        mAdapter.onItemOperateUserClickLister = { itemInfo, position -> handleUserOperation(itemInfo, position) }
        mAdapter.onModifyVestClickLister = { itemInfo, position ->
            openModifyVestDialog(itemInfo)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // A matching source string means the list is used to pick a user to mention: the user
            // is added to the activity-scoped follow view model and clickCallback is notified
            // instead of navigating.
            if (!TextUtils.isEmpty(mSource) && mSource == "语聊房@用户") {
                followViewMode.addAtUserInfo(item.userId, item.userName, true)
                clickCallback?.onBack(0)
                return@setOnItemClickListener
            }
            //在线用户
            if (4 == mUserDialogType) {
                //弹出用户弹框
                BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomShowUserCardEvent(item.userId, "在线列表"))
            } else {
                // If the router returns no service, the safe call skips navigation and the tap
                // does nothing.
                appModuleRouter?.startPersonaHomeActivity(requireActivity(), item.userId.toString(), "语聊房用户列表")
            }
        }
    }

    /**
     * 添加标签回调
     */
    private fun openModifyVestDialog(userInfo: BelvetiaChatRoomUserInfoBean) {
        pendingModifyVestUser = userInfo
        // The dialog is not opened here; the mLiveDataAltLabelList observer opens it once the
        // options arrive.
        userOperateViewModel.getVoiceAltLabelList(mRoomId, userInfo.userId)
    }

    override fun onVestSetSuccess() {
        // Reloads from the first page so the list reflects the changed label.
        loadPageData(true)
    }

    override fun initData() {
        observePageListChange()
        observeLiveDataChange()
    }

    override fun lazyLoad() {
        loadPageData(true)
    }

    private fun loadPageData(isRefresh: Boolean) {
        mViewModel.requestPageData(isRefresh)
    }

    private fun initPageState() {
        mViewModel.mLiveData4PageStatus.observe(this) {
            //仅首次加载时显示loading弹框
            if (it == BelvetiaPageStatusEnum.LOADING) {
                // Only the first LOADING shows the dialog; any other status hides it, so later
                // refreshes rely on the refresh layout instead.
                if (isInit) {
                    loadingDialog.showLoading()
                    isInit = false
                }
            } else {
                loadingDialog.hideLoading()
            }
        }
    }

    private fun observeLiveDataChange() {
        //请求接口的数据
        mViewModel.mLiveData4HttpResult.observe(this) {

        }
        //管理员操作
        userOperateViewModel.mLiveDataOperateAdminResult.observe(this) { operatePair ->
            val position = operatePair.first
            // Only successful results are passed on; on failure the pending entry for that
            // position stays in pendingOperateUsers.
            val isSuccess = operatePair.second
            if (isSuccess) {
                handleRemoveDataResult(operatePair)
            }
        }
        userOperateViewModel.mLiveDataOperateMuteResult.observe(this) { operatePair ->
            val position = operatePair.first
            val isSuccess = operatePair.second
            if (isSuccess) {
                handleRemoveDataResult(operatePair)
            }
        }
        userOperateViewModel.mLiveDataAltLabelList.observe(this) { listBean ->
            val userInfo = pendingModifyVestUser ?: return@observe
            pendingModifyVestUser = null
            // An empty option list opens no dialog.
            if (listBean.isEmpty()) {
                return@observe
            }
            BelvetiaChatRoomModifyVestDialog.newInstance(mRoomId, userInfo.userId, listBean).apply {
                // Registers this fragment, which implements the dialog's OnVestSetListener, as the
                // dialog's target.
                setTargetFragment(this@BelvetiaChatRoomUserInfoListFragment, 0)
            }.show(parentFragmentManager, "BelvetiaChatRoomModifyVestDialog")
        }
    }

    private fun handleRemoveDataResult(operatePair: Pair<Int, Boolean>) {
        val position = operatePair.first
        val isSuccess = operatePair.second
        // Results for positions with no recorded user are dropped; removing the entry also stops a
        // repeated result from removing a second row.
        val user = pendingOperateUsers.remove(position) ?: return
        if (isSuccess) {
            // The user was recorded when the confirm dialog opened, and its current row is looked
            // up. Data is then rechecked so the empty view can appear after the last row is removed.
            val index = mAdapter.data.indexOfFirst { it.userId == user.userId }
            if (index >= 0) {
                mAdapter.removeAt(index)
            }
            mViewModel.checkDataEmpty(mAdapter.data)
        }
    }

    private fun observePageListChange() {
        //下拉刷新
        mViewModel.mLiveData4Refresh.observe(this) { list ->
            mAdapter.setNewInstance(list as MutableList<BelvetiaChatRoomUserInfoBean>)
        }
        //上拉加载更多
        mViewModel.mLiveData4LoadMore.observe(this) { list ->
            mAdapter.addData(list as List<BelvetiaChatRoomUserInfoBean>)
        }
        //无数据或者错误
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) { errorEmptyPair ->
            handleErrorOrEmptyView(errorEmptyPair.first, errorEmptyPair.second)
        }
    }

    /**
     * 管理员操作
     */
    private fun handleUserOperation(itemInfo: BelvetiaChatRoomUserInfoBean, position: Int) {
        // Any tab type other than 2 or 3 ignores the operation tap.
        when (mUserDialogType) {
            //禁言列表
            2 -> {
                showCancelMuteUserDialog(parentFragmentManager, itemInfo, position)
            }
            //管理员列表
            3 -> {
                showCancelAdmintDialog(parentFragmentManager, itemInfo, position)
            }
        }
    }

    private fun showCancelAdmintDialog(fragmentManager: FragmentManager, userInfo: BelvetiaChatRoomUserInfoBean, position: Int) {
        val tipsDialogConfig = CommonTipsDialogConfig(
            "取消 ${userInfo.userName} 的管理权限？",
            "     ",
            "再想想",
            "确定",
            isCancelable = true,
            isCanceledOnTouchOutside = true
        )
        BelvetiaCommonTipsDialog.newInstance(tipsDialogConfig, "管理员列表设置") {
            if (it) {
                // The user is recorded only after confirmation and just before the request, so
                // handleRemoveDataResult can find the row by user id even if positions have
                // shifted since.
                pendingOperateUsers[position] = userInfo
                userOperateViewModel.operateAdminRequest(position, userInfo.userId, 2, mRoomId)
            }
        }.show(fragmentManager, "OperateAdminTipDialog")
    }

    /**
     * 取消禁言
     */
    private fun showCancelMuteUserDialog(fragmentManager: FragmentManager, userInfo: BelvetiaChatRoomUserInfoBean, position: Int) {
        val tipsDialogConfig = CommonTipsDialogConfig(
            "取消 ${userInfo.userName} 房间禁言？",
            "取消后可正常上麦及公屏聊天",
            "确定",
            "再想想",
            isCancelable = true,
            isCanceledOnTouchOutside = true
        )
        BelvetiaCommonTipsDialog.newInstance(tipsDialogConfig, "禁言列表取消禁言") {
            // Unlike the admin dialog, the request is sent when the callback reports false; the
            // two configs also list their button labels in opposite order.
            if (!it) {
                pendingOperateUsers[position] = userInfo
                userOperateViewModel.operateMuteRequest(position, userInfo.userId, 2, mRoomId)
            }
        }.show(fragmentManager, "MuteUserTipDialog")
    }

    /**
     * 列表无数据 或者 错误
     */
    private fun handleErrorOrEmptyView(code: Int, msg: String?) {
        val emptyOrErrorView: ViewGroup
        // Code 1001 shows the empty view with a tab-specific tip; every other code shows the
        // shared error view with a retry callback.
        if (1001 == code) {
            //空页面
            emptyOrErrorView = emptyViewBinding.root
            BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(
                emptyOrErrorView,
                getEmptyViewIconResId(),
                getEmptyViewTipsMsg(),
                BelvetiaArmsUtils.getColor(R.color.transparent_30_white)
            )
        } else {
            emptyOrErrorView = getCommonErrorView()
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                emptyOrErrorView,
                code,
                msg ?: "",
                errorTipsColor = BelvetiaArmsUtils.getColor(R.color.color_white)
            ) { errorCode ->
                onRetryButtonClick(errorCode)
            }
        }
        // The adapter shows this view only while its data is empty.
        mAdapter.setEmptyView(emptyOrErrorView)
    }

    @DrawableRes
    private fun getEmptyViewIconResId(): Int {
        return R.mipmap.chatroom_user_empty_bg
    }

    private fun getEmptyViewTipsMsg(): String {
        // Tab type 1 gets its own empty tip; every other tab shares the second one.
        return if (mUserDialogType == 1) {
            "暂无人访问"
        } else {
            "暂无记录"
        }
    }

    /**
     * 错误界面刷新按钮的点击
     */
    private fun onRetryButtonClick(errorCode: Int) {
        // The error code is not used; a retry always reloads from the first page.
        loadPageData(true)
    }

    override fun executeAutoRefresh() {
        super.executeAutoRefresh()
        // Also starts the refresh layout's own refresh on top of the base behaviour.
        mBinding.refreshLayout.autoRefresh()
    }

    /** 规则链接*/
    fun getRuleWebUrl(): String {
        // Reads the last HTTP result; if it is not a BelvetiaChatRoomUserListBean, or has no rule
        // URL, an empty string is returned.
        val listData = mViewModel.mLiveData4HttpResult.value as? BelvetiaChatRoomUserListBean
        listData?.adminRuleH5Url?.let {
            return it
        }
        return ""
    }

}
