/*
 * Shows a two-column grid of live rooms whose data comes from BelvetiaHomeLiveLikeViewModel and
 * whose paging and refresh plumbing lives in BelvetiaBaseListFragment, reached through the three
 * overrides. The base class is expected to call onCreateContentView before anything touches
 * binding, then initView and initData; lazyLoad starts the first refresh request. The view model's
 * LiveData streams drive the screen: page status toggles the loading dialog, refresh results
 * replace the adapter's list, load-more results append to it, and an error-code/message pair
 * installs either an empty view or an error view with a retry button. Tapping an item opens its
 * live room through the app router service.
 */
package belvetia.module.live.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseListFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.module.live.R
import com.therouter.TheRouter
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.common.core.widget.loading.BelvetiaShapeLoadingDialog
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.cefebaba.aedaadbb.adapter.BelvetiaHomeLiveRecommendAdapter
import talnobex.belvetia.cefebaba.aedaadbb.databinding.LljytcblLiveFragmentHomeLiveTabBinding as LiveFragmentHomeLiveTabBinding
import talnobex.belvetia.cefebaba.aedaadbb.viewmodel.BelvetiaHomeLiveLikeViewModel
import belvetia.feature.live.bean.BelvetiaGetLiveRoomListBean

class BelvetiaHomeLiveLikeFragment : BelvetiaBaseListFragment() {

    /**
     * Assigned in onCreateContentView; getRecycleView and getRefreshLayout throw if called before
     * that.
     */
    private lateinit var binding: LiveFragmentHomeLiveTabBinding
    /**
     * Stays true only until the first LOADING status is seen, so later loads show no dialog.
     */
    private var isInit = true

    private val viewModel: BelvetiaHomeLiveLikeViewModel by viewModels()
    override fun getListViewModel(): BelvetiaHomeLiveLikeViewModel
        = viewModel
    override fun getRecycleView(): RecyclerView
        = binding.recyclerView
    override fun getRefreshLayout(): SmartRefreshLayout
        = binding.refreshLayout

    private val adapter = BelvetiaHomeLiveRecommendAdapter()

    companion object {
        fun newInstance(): BelvetiaHomeLiveLikeFragment {
            return BelvetiaHomeLiveLikeFragment()
        }
    }

    /**
     * Inflating here is what makes binding usable in every later callback.
     */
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

    private fun initRecycle() {
        // Two items per row; the variable name notwithstanding, this is a grid.
        val linearLayoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        observePageListChange()
        observeLiveDataChange()
    }


    override fun lazyLoad() {
        loadPageData(true)
    }


    private fun loadPageData(isRefresh: Boolean) {
        viewModel.requestPageData(isRefresh)
    }


    /**
     * Resolved once on first click; if no service is registered the value is null and the tap only
     * records the tracking event.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    private fun registerViewClick() {
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // The click is acted on only when AppUtils.updateViewTime(1000) returns true, and
                // only while the fragment has an activity.
                R.id.clItemHomeLiveRecommend -> if (AppUtils.updateViewTime(1000)) {
                    activity?.let {
                        appModuleRouter?.startLiveActivity(it, adapter.getItem(position).roomId, 2)
                        BelvetiaShenCeTrackHelper.jumpToLiveRoom("直播列表跳转：关注")
                    }
                }
            }

        }
    }

    private fun initPageState() {
        // Any status other than LOADING hides the dialog, so success, error and empty all dismiss
        // it.
        viewModel.mLiveData4PageStatus.observe(this) {
            if (it == BelvetiaPageStatusEnum.LOADING) {
                // the loading dialog is only shown for the first load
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
        viewModel.mLiveData4HttpResult.observe(this) { }
    }

    private fun observePageListChange() {
        // A refresh result replaces the whole list, and the cast lets a null list through.
        viewModel.mLiveData4Refresh.observe(this) { listData ->
            adapter.setNewInstance(listData as MutableList<BelvetiaGetLiveRoomListBean.LiveRoom>?)
        }

        // A load-more result is appended after the rows already shown, and the cast requires a
        // non-null list.
        viewModel.mLiveData4LoadMore.observe(this) { listData ->
            adapter.addData(listData as MutableList<BelvetiaGetLiveRoomListBean.LiveRoom>)
        }

        viewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            // The pair carries the error code first and the message second.
            this.handleErrorOrEmptyView(it.first, it.second)
        }
    }

    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String) {
        val localErrorEmptyView: ConstraintLayout

        // 1001 means there is no data: show the empty view instead of the error view
        if (1001 == errorCode) {

            localErrorEmptyView = getCommonEmptyView()
            BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(
                localErrorEmptyView,
                getEmptyViewIconResId(),
                getEmptyViewTipsMsg()
            )
        } else {
            localErrorEmptyView = getCommonErrorView()
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                localErrorEmptyView,
                errorCode,
                errorMsg
            ) { errorCode -> this.onRetryButtonClick(errorCode) }
        }
        // The same adapter slot holds either view, so the latest error or empty event decides
        // which one is shown.
        adapter.setEmptyView(localErrorEmptyView)
    }


    private fun getEmptyViewIconResId() = R.mipmap.common_empty_home_ic

    /**
     * The error code is ignored; every retry reloads from the first page as a refresh.
     */
    private fun onRetryButtonClick(errorCode: Int) {
        loadPageData(true)
    }


    override fun executeAutoRefresh() {
        super.executeAutoRefresh()
        // After the base logic runs, this starts SmartRefreshLayout's refresh animation and its
        // refresh callback.
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Built on first access, which needs the fragment to be attached because requireContext throws
     * otherwise.
     */
    private val loadingDialog: BelvetiaShapeLoadingDialog by lazy {
        BelvetiaShapeLoadingDialog.Builder(requireContext()).create()
    }

    private fun getEmptyViewTipsMsg(): String {
        return "还没有人开播哦，去找人聊聊天吧"
    }
}
