/*
 * Shows the rows held in the activity-scoped share operation view model, with refresh and
 * load-more switched off. initView reads the arguments written by newInstance before it sets up
 * page state and the list. initData then attaches the observers and passes the relation to the
 * fragment's own view model. Tapping a row's menu sends share info for that row through the
 * fragment view model; when the share result arrives, the chat screen opens and the matching row
 * is marked shared. An empty list swaps in a custom empty view, and the loading dialog can appear
 * only for the first loading status.
 */
package belvetia.bacfbaaa.deefbcca.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import belvetia.bacfbaaa.deefbcca.R
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseListFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.base.common.bean.invitePanelListBean
import com.therouter.TheRouter
import talnobex.belvetia.mine.share.adapter.BelvetiaShareListAdapter
import talnobex.belvetia.bacfbaaa.deefbcca.databinding.LljytcblMineFragmentShareSubBinding
import talnobex.belvetia.chat.share.viewmodel.BelvetiaShareOperationViewModel
import talnobex.belvetia.bacfbaaa.deefbcca.viewmodel.BelvetiaShareViewModel
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.common.core.widget.loading.BelvetiaShapeLoadingDialog
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
class BelvetiaShareSearchResultFragment : BelvetiaBaseListFragment() {
    /**
     * Assigned in onCreateContentView; getRecycleView, getRefreshLayout and initRecycle all read
     * it, so none of them may run before the content view is created.
     */
    private lateinit var mBinding: LljytcblMineFragmentShareSubBinding

    // 关系
    private var mRelation: Int = 0

    // 空试图是否需要按钮
    private var mShowEmptyViewBtn: Boolean = false

    // 进行来源，用来区分是否需要进行操作
    private var mShowOperation: Boolean = false

    //来源
    private var mSource = ""

    // 分享来源
    private var mShareSourceType = ""

    // 首次加载时是否显示LoadingDialog，默认true
    private var mShowFirstLoading = true

    // 是否去初始化LoadingDialog
    private var isInit = true

    /**
     * Fragment-scoped view model. Here it receives the relation and the share requests, and it
     * reports page status and the share result.
     */
    private val mViewModel by viewModels<BelvetiaShareViewModel>()
    /**
     * Scoped to the host activity, so every fragment of that activity that uses it shares one
     * instance; its dataListResult supplies the rows shown here.
     */
    private val activityViewModel by activityViewModels<BelvetiaShareOperationViewModel>()
    /**
     * Gives the base list fragment the fragment-scoped view model, not the activity-scoped one.
     */
    public override fun getListViewModel(): BelvetiaShareViewModel
        = mViewModel

    public override fun getRecycleView(): RecyclerView
        = mBinding.recyclerView

    public override fun getRefreshLayout(): SmartRefreshLayout
        = mBinding.refreshLayout

    /**
     * Created on first use and kept for the life of this fragment instance; initRecycle sets it on
     * the recycler.
     */
    private val mAdapter: BelvetiaShareListAdapter by lazy {
        BelvetiaShareListAdapter()
    }

    /**
     * Resolved once, on first use, and may be null; in that case startChatActivity opens nothing
     * but still marks the row as shared.
     */
    private val appModuleRouter by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    /**
     * Built from requireContext on first access, so that first access must happen while the
     * fragment is attached; the page-status observer is what touches it here.
     */
    private val loadingDialog by lazy {
        BelvetiaShapeLoadingDialog.Builder(requireContext()).create()
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblMineFragmentShareSubBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Arguments are read first, so the flags used by the page-state observer and the relation
     * later handed to the view model hold the passed values.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        initArgs()

        initPageState()

        initRecycle()

        registerViewClick()
    }

    private fun initArgs() {
        arguments?.let {
            // Each read falls back to the field's current value, so a missing key keeps the
            // default declared on the field.
            mRelation = it.getInt("intent_tab_type", mRelation)
            mShowOperation = it.getBoolean("intent_page_status", mShowOperation)
            mShowEmptyViewBtn = it.getBoolean(KEY_EMPTY_VIEW_BTN, mShowEmptyViewBtn)
            mShowFirstLoading = it.getBoolean(KEY_SHOW_FIRST_LOADING, mShowFirstLoading)
            mSource = it.getString("intent_open_source", mSource)
            mShareSourceType = it.getString("intent_room_share_source", mShareSourceType)
        }
    }

    override fun useEventBus(): Boolean {
        // Only relation 5 opts in to the event bus; mRelation holds the default 0 until initArgs
        // has read intent_tab_type.
        return mRelation == 5
    }

    private fun initRecycle() {
        mBinding.recyclerView.apply {
            // Clears any view animation on the recycler before the adapter is attached.
            animation = null
            adapter = mAdapter
        }
        // Records which menu entry was tapped on the row, then sends a share with the constant 4,
        // the VOICE_ROOM tag, the row's a turned into a string by AppUtils.longToStr, and the row
        // itself.
        mAdapter.setOnItemMenuClickLister { item, click, position ->
            item.clickPosition = click
            mViewModel.sendShareInfo(
                4,
                "VOICE_ROOM",
                AppUtils.longToStr(item.a),
                item,
                "语聊房",
            )
        }
        // 关闭刷新
        mBinding.refreshLayout.setEnableLoadMore(false)
        // With both refresh and load-more off, the rows change only when dataListResult emits or
        // when a share result marks a row.
        mBinding.refreshLayout.setEnableRefresh(false)
    }

    override fun initData() {
        // Observers are attached before initRelation, so the fragment is already listening when
        // the view model receives its relation.
        observePageListChange()
        observeLiveDataChange()
        mViewModel.initRelation(mRelation)
    }

    override fun lazyLoad() {
        loadPageData(true)
    }

    /**
     * Left empty, so an automatic refresh request does nothing in this fragment.
     */
    override fun executeAutoRefresh() {
    }

    private fun registerViewClick() {

    }

    // 页面加载状态
    private fun initPageState() {
        // The dialog shows only on the first LOADING, and only if mShowFirstLoading is true.
        // isInit is cleared on that first LOADING even when no dialog is shown, so later loads
        // never show it, and every other status hides it. For example, the statuses LOADING, then
        // SUCCESS, then LOADING show the dialog, hide it, and then do nothing.
        mViewModel.mLiveData4PageStatus.observe(this) {
            if (it == BelvetiaPageStatusEnum.LOADING) {
                if (mShowFirstLoading && isInit) {
                    loadingDialog.showLoading()
                }
                isInit = false
            } else {
                loadingDialog.hideLoading()
            }
        }
    }

    private fun observeLiveDataChange() {

    }

    private fun loadPageData(refresh: Boolean) {
    }

    private fun onRetryButtonClick(retryTag: Int) {
    }

    private fun observePageListChange() {
        activityViewModel.dataListResult.observe(this) {
            // Each emission replaces all adapter rows; an empty list also installs the custom
            // empty view.
            mAdapter.setNewInstance(it)
            if (it.size == 0) {
                // 自定义空布局
                handleErrorOrEmptyView(1001, "")
            }
        }
        // Each share result opens the chat screen and marks the matching row.
        mViewModel.mShareDataResult.observe(this) {
            // 发送成功后，进入聊天室
            startChatActivity(it)
        }
    }

    /**
     * 跳转到聊天Activity
     *
     * @param item 房间信息
     */
    private fun startChatActivity(item: invitePanelListBean) {
        // Passes the row's a as a string, its e, and the source taken from the arguments.
        appModuleRouter?.startChatActivity(requireActivity(), item.a.toString(), item.e, "", mSource)
        // The row is looked up by its a value, so a new search in between does not shift the
        // target. A row no longer in the list is skipped.
        val position = mAdapter.data.indexOfFirst { it.a == item.a }
        if (position < 0) return
        // Changes the row object held in the adapter's list, then redraws only that position
        // instead of the whole list.
        mAdapter.data[position].isShare = true
        mAdapter.notifyItemChanged(position)
    }

    /**
     * 统一处理错误和空布局视图
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String) {
        val commonEmptyView = getCommonEmptyView()
        // Fills the empty view with the fixed icon and text from the two getters below, then hands
        // it to the adapter, which shows it while it has no rows.
        BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(
            commonEmptyView, getEmptyViewIconResId(), getEmptyViewTipsMsg()
        )
        mAdapter.setEmptyView(commonEmptyView)
    }

    /**
     * 获取空布局视图的图标资源ID
     *
     * @return 空布局视图的图标资源ID
     */
    @DrawableRes
    private fun getEmptyViewIconResId(): Int {
        return R.mipmap.lljytcbl_common_empty_home_ic
    }

    /**
     * 获取空布局视图的提示信息
     *
     * @return 空布局视图的提示信息
     */
    private fun getEmptyViewTipsMsg(): String {
        return "暂无数据~"
    }

    companion object {

        /**
         * These two keys are shared by newInstance and initArgs; the other keys are string
         * literals that must match on both sides by hand.
         */
        const val KEY_EMPTY_VIEW_BTN = "showEmptyViewBtn"
        const val KEY_SHOW_FIRST_LOADING = "showFirstLoading"

        /**
         * 创建一个新的实例
         *
         * @param tabType tab类型
         * @param showEmptyViewBtn 是否显示空布局按钮
         * @param showOperation 是否显示操作
         * @param source 来源
         * @return 新的实例
         */
        fun newInstance(
            tabType: Int,
            showOperation: Boolean,
            showEmptyViewBtn: Boolean,
            source: String = "",
            showFirstLoading: Boolean = true,
            shareSourceType: String
        ): BelvetiaShareSearchResultFragment {
            // Each value goes under the key that initArgs reads; for example, showOperation goes
            // under intent_page_status and becomes mShowOperation. shareSourceType has no default
            // and comes last, so a caller that skips source or showFirstLoading must pass it by
            // name.
            val args = Bundle()
            args.putInt("intent_tab_type", tabType)
            args.putBoolean("intent_page_status", showOperation)
            args.putString("intent_open_source", source)
            args.putBoolean(KEY_EMPTY_VIEW_BTN, showEmptyViewBtn)
            args.putBoolean(KEY_SHOW_FIRST_LOADING, showFirstLoading)
            args.putString("intent_room_share_source", shareSourceType)

            val fragment = BelvetiaShareSearchResultFragment()
            fragment.arguments = args
            return fragment
        }

    }

}
