/*
 * Shows recommended live rooms in a two-column grid, fed by a list ViewModel that the base list
 * fragment reaches through getListViewModel, getRecycleView and getRefreshLayout. initView wires
 * the loading-dialog observer, the grid and the item click handler. initData subscribes to the
 * refresh, load-more and error/empty LiveData, and lazyLoad requests the first page. Refresh
 * results replace the adapter contents, load-more results are appended, and error codes become an
 * empty view or a retryable error view. Tapping an item opens its live room through the app module
 * router and records a tracking event.
 */
package belvetia.module.live.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseListFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.module.live.R
import belvetia.feature.live.bean.BelvetiaGetLiveRoomListBean
import com.therouter.TheRouter
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.common.core.widget.loading.BelvetiaShapeLoadingDialog
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.cefebaba.aedaadbb.adapter.BelvetiaHomeLiveRecommendAdapter
import talnobex.belvetia.cefebaba.aedaadbb.databinding.LljytcblLiveFragmentHomeLiveTabBinding as LiveFragmentHomeLiveTabBinding
import talnobex.belvetia.cefebaba.aedaadbb.viewmodel.BelvetiaHomeLiveRecommendViewModel

/**
 * 直播 Tab 下的推荐列表 Fragment
 */
class BelvetiaHomeLiveRecommendFragment : BelvetiaBaseListFragment() {

    /**
     * Assigned only in onCreateContentView, so getRecycleView, getRefreshLayout, initRecycle and
     * executeAutoRefresh must not run before it.
     */
    private lateinit var binding: LiveFragmentHomeLiveTabBinding

    /**
     * Cleared on the first LOADING status, so only the first load shows the dialog; any later
     * non-LOADING status still hides it.
     */
    private var isInit = true //是否第一次打开页面

    private val viewModel by viewModels<BelvetiaHomeLiveRecommendViewModel>()
    private val adapter = BelvetiaHomeLiveRecommendAdapter()

    //App 模块提供的 Router 接口
    private val appModuleRouter by lazy { TheRouter.get(BelvetiaIAppService::class.java) }

    /**
     * 页面加载 Loading 样式的 Dialog
     */
    private val loadingDialog: BelvetiaShapeLoadingDialog by lazy {
        // Created on first use through requireContext, so the first showLoading or hideLoading
        // call must happen while the fragment is attached.
        BelvetiaShapeLoadingDialog.Builder(this.requireContext())
            .create()
    }

    override fun getListViewModel(): BelvetiaHomeLiveRecommendViewModel {
        return viewModel
    }

    override fun getRecycleView(): RecyclerView {
        return binding.recyclerView
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return binding.refreshLayout
    }

    override fun onCreateContentView(): Any {
        binding = LiveFragmentHomeLiveTabBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        initPageState()
        initRecycle()
        registerViewClick()
    }

    /**
     * 配置 RecycleView 相关配置
     */
    private fun initRecycle() {
        //两列网格布局，viewType 为 1 的 Item 占满一行
        adapter.setGridSpanSizeLookup { _, viewType, position ->
            when (viewType) {
                // Returning 2 out of 2 columns makes a type-1 item fill its row; for example, one
                // type-1 item followed by two type-0 items uses two rows, the second holding the
                // pair side by side.
                1 -> 2
                0 -> 1
                else -> 1
            }
        }
        // The span count of 2 must match the span of 2 returned above, or type-1 items would no
        // longer fill a whole row.
        val layoutManager = GridLayoutManager(context, 2)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        observePageListChange()
        observeLiveDataChange()
    }

    override fun lazyLoad() {
        loadPageData(true)
    }

    /**
     * 请求接口，加载页面数据
     */
    private fun loadPageData(isRefresh: Boolean) {
        viewModel.requestPageData(isRefresh)
    }

    /**
     * 注册页面相关的点击事件
     */
    private fun registerViewClick() {
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                //处理整个 Item 条目布局的点击事件
                R.id.clItemHomeLiveRecommend -> {
                    // The room opens only when this returns true for the 1000 value passed in;
                    // otherwise the tap is ignored.
                    if (AppUtils.updateViewTime(1000)) {
                        activity?.let {
                            // The item is cast to LiveRoom for its roomId, so every item in this
                            // adapter must be a LiveRoom. If the router is null, navigation is
                            // skipped but the tracking call below still runs.
                            appModuleRouter?.startLiveActivity(
                                it,
                                (adapter.getItem(position) as BelvetiaGetLiveRoomListBean.LiveRoom).roomId,
                                2
                            )

                            BelvetiaShenCeTrackHelper.jumpToLiveRoom("直播列表跳转：推荐")
                        }
                    }
                }
            }
        }
    }

    /**
     * 观察页面状态改变
     */
    private fun initPageState() {
        // Observing with the fragment as lifecycle owner keeps the dialog logic from running after
        // the fragment is destroyed.
        viewModel.mLiveData4PageStatus.observe(this) { status: BelvetiaPageStatusEnum? ->
            if (status == BelvetiaPageStatusEnum.LOADING) {
                if (isInit) {
                    loadingDialog.showLoading()
                    isInit = false
                }
            } else {
                loadingDialog.hideLoading()
            }
        }
    }

    /**
     * 观察 LiveData 变化
     */
    private fun observeLiveDataChange() {
        viewModel.mLiveData4HttpResult.observe(this) { result: Any? ->

        }
    }

    /**
     * 观察页面 RV 的组件数据
     */
    private fun observePageListChange() {
        // Replaces the whole list, so a refresh also discards rooms added by earlier load-more
        // pages.
        viewModel.mLiveData4Refresh.observe(this) { data: Any? ->
            adapter.setNewInstance(data as MutableList<BelvetiaGetLiveRoomListBean.LiveRoom>?)
        }

        // Appends the next page after the existing items without touching earlier rows.
        viewModel.mLiveData4LoadMore.observe(this) { data: Any ->
            adapter.addData(data as MutableList<BelvetiaGetLiveRoomListBean.LiveRoom>)
        }

        // The pair carries the status code first and an optional message second.
        viewModel.mLiveData4DataErrorOrEmpty.observe(this) { pair: Pair<Int, String?> ->
            handleErrorOrEmptyView(pair.first, pair.second)
        }
    }

    /**
     * 处理页面异常或空页面逻辑
     */
    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String?) {
        // Code 1001 means no data and shows the empty icon and tip text. Any other code, such as
        // 500, shows the error view with that code and its message, or an empty string when the
        // message is null.
        val errorEmptyView = if (1001 == errorCode) {
            //空页面
            getCommonEmptyView().apply {
                BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(
                    this, getEmptyViewIconResId(), getEmptyViewTipsMsg()
                )
            }
        } else {
            //异常页面
            getCommonErrorView().apply {
                BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                    this, errorCode, errorMsg ?: ""
                ) { errorViewErrorCode: Int ->
                    //重试按钮的点击逻辑
                    onRetryButtonClick(errorViewErrorCode)
                }
            }
        }

        // The adapter displays this view in place of the list whenever it has no items.
        adapter.setEmptyView(errorEmptyView)
    }

    private fun getEmptyViewIconResId(): Int {
        return R.mipmap.common_empty_home_ic
    }

    private fun getEmptyViewTipsMsg(): String {
        return "还没有人开播哦，去找人聊聊天吧"
    }

    /**
     * 点击异常界面上的重试按钮逻辑
     */
    private fun onRetryButtonClick(errorCode: Int) {
        // The error code is ignored, so every retry reloads the first page as a refresh.
        loadPageData(true)
    }

    override fun executeAutoRefresh() {
        super.executeAutoRefresh()
        // Runs after the base class work and starts the refresh layout's auto-refresh on the same
        // layout that getRefreshLayout returns.
        binding.refreshLayout.autoRefresh()
    }

    companion object {
        /**
         * Takes no arguments, so every instance starts with the same empty state.
         */
        fun newInstance(): BelvetiaHomeLiveRecommendFragment {
            return BelvetiaHomeLiveRecommendFragment()
        }
    }

}
