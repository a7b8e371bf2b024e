/*
 * Shows one tab of a paged list of share targets, configured by the Bundle that newInstance builds
 * and initArgs reads back. The fragment-scoped BelvetiaShareViewModel loads pages and publishes
 * refresh, load-more, error/empty, removal and share results through LiveData, which the observers
 * here apply to the adapter. initView must read the arguments before observers and the list are
 * set up, and initData observes before calling initRelation so no early result is missed. Loaded
 * rows are also copied into a map on an activity-scoped view model, where other fragments of the
 * same activity can reach them.
 */
package belvetia.business.mine.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import belvetia.business.mine.R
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
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum

class BelvetiaMineShareItemFragment : BelvetiaBaseListFragment() {

    companion object {

        const val KEY_EMPTY_VIEW_BTN = "showEmptyViewBtn"

        const val KEY_SHOW_FIRST_LOADING = "showFirstLoading"

        fun newInstance(
            relation: Int,
            showOperation: Boolean,
            showEmptyViewBtn: Boolean,
            source: String = "",
            showFirstLoading: Boolean = true,
            shareSourceType: String
        ): BelvetiaMineShareItemFragment {
            // The argument keys written here must match the ones initArgs reads; a key mismatch
            // silently leaves the field at its default.
            val mineShareItemFragment = BelvetiaMineShareItemFragment()
            val args = Bundle()
            args.putInt("intent_tab_type", relation)
            args.putBoolean("intent_page_status", showOperation)
            args.putString("intent_open_source", source)
            args.putBoolean(KEY_EMPTY_VIEW_BTN, showEmptyViewBtn)
            args.putBoolean(KEY_SHOW_FIRST_LOADING, showFirstLoading)
            args.putString("intent_room_share_source", shareSourceType)
            mineShareItemFragment.arguments = args
            return mineShareItemFragment
        }
    }

    /**
     * Assigned in onCreateContentView; getRecycleView or getRefreshLayout called before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: LljytcblMineFragmentShareSubBinding

    private val mViewModel by viewModels<BelvetiaShareViewModel>()

    /**
     * Scoped to the host activity, so every tab fragment of that activity shares this instance,
     * including its userDataMap.
     */
    private val activityViewModel by activityViewModels<BelvetiaShareOperationViewModel>() //Activity共享viewModel

    /**
     * mRelation  1：好友 2：聊天 5:亲密度
     * */
    private var mRelation = 1

    private var mShowEmptyViewBtn = false

    private var mShowOperation = false

    private var mSource = ""

    private var mShareSourceType = ""

    private var mShowFirstLoading = true

    /**
     * Cleared on the first LOADING status, so the dialog can appear at most once per fragment
     * instance.
     */
    private var isInit = true

    private val mAdapter by lazy {
        BelvetiaShareListAdapter()
    }

    private val appModuleRouter by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    /**
     * Built on first use through requireContext, so it must first be touched while the fragment is
     * attached.
     */
    private val loadingDialog by lazy {
        BelvetiaShapeLoadingDialog.Builder(requireContext()).create()
    }

    override fun getListViewModel() = mViewModel

    override fun getRecycleView() = mBinding.recyclerView

    override fun getRefreshLayout() = mBinding.refreshLayout

    override fun onCreateContentView() = LljytcblMineFragmentShareSubBinding
        .inflate(layoutInflater)
        .also { mBinding = it }
        .root

    /**
     * 是否开启eventBus事件消息
     * */
    override fun useEventBus(): Boolean {
        return mRelation == 5
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        initArgs()
        initPageState()
        initRecycle()
        registerViewClick()
    }

    /**
     * Each getter falls back to the field's current value, so a missing key keeps the default
     * declared above.
     */
    private fun initArgs() {
        arguments?.let {
            mRelation = it.getInt("intent_tab_type", mRelation)
            mShowOperation =
                it.getBoolean("intent_page_status", mShowOperation)
            mShowEmptyViewBtn = it.getBoolean(KEY_EMPTY_VIEW_BTN, mShowEmptyViewBtn)
            mShowFirstLoading = it.getBoolean(KEY_SHOW_FIRST_LOADING, mShowFirstLoading)
            mSource = it.getString("intent_open_source", mSource)
            mShareSourceType =
                it.getString("intent_room_share_source", mShareSourceType)
        }
    }

    private fun initRecycle() {
        mBinding.recyclerView.apply {
            animation = null
            adapter = mAdapter
        }
        // clickPosition is stored on the row before sending, so the row object handed to the view
        // model carries its list index.
        mAdapter.setOnItemMenuClickLister { itemData, position, childPosition ->
            itemData.clickPosition = position
            mViewModel.sendShareInfo(4, "VOICE_ROOM", AppUtils.longToStr(itemData.a), itemData, "语聊房")
        }
    }

    override fun initData() {
        observePageListChange()
        observeLiveDataChange()
        mViewModel.initRelation(mRelation)
    }

    override fun lazyLoad() {
        loadPageData(true)
    }

    private fun loadPageData(isRefresh: Boolean) {
        mViewModel.requestPageData(isRefresh)
    }

    private fun initPageState() {
        // Any status other than LOADING hides the dialog. For example, with mShowFirstLoading
        // true, the first LOADING shows it and the next content or error status hides it; a later
        // pull-to-refresh shows nothing.
        mViewModel.mLiveData4PageStatus.observe(this) {
            if (it == BelvetiaPageStatusEnum.LOADING) {
                if (mShowFirstLoading&&isInit) loadingDialog.showLoading()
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
            // Only successful intimacy removals go on to the shared removal handler.
            if (it.second) {
                handleRemoveDataResult(it)
            }
        }
    }

    private fun observePageListChange() {
        // A refresh replaces the adapter's whole list, while load-more below appends; both add the
        // rows to the shared map.
        mViewModel.mLiveData4Refresh.observe(this) {
            @Suppress("UNCHECKED_CAST")
            val list = it as MutableList<invitePanelListBean>?
            mAdapter.setNewInstance(list)
            cacheData(list)
        }
        mViewModel.mLiveData4LoadMore.observe(this) {
            @Suppress("UNCHECKED_CAST")
            val list = it as MutableList<invitePanelListBean>
            mAdapter.addData(list)
            cacheData(list)
        }
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            handleErrorOrEmptyView(it.first, it.second)
        }

        mViewModel.mShareDataResult.observe(this) {
            startChatActivity(it)
        }
        // Observed with this fragment's lifecycle, so search results are forwarded only while this
        // tab is active; the handling itself stays in the activity view model.
        activityViewModel.mSearchResult.observe(this){
            activityViewModel.forEachResult(it)
        }
    }

    /**
     * Rows are keyed by the string form of a, so a duplicate key overwrites the earlier entry.
     * Null or empty lists add nothing.
     */
    private fun cacheData(list: MutableList<invitePanelListBean>?) {
        if (!list.isNullOrEmpty()) {
            for (i in list) {
                activityViewModel.userDataMap[AppUtils.longToStr(i.a)] = i
            }
        }
    }

    private fun startChatActivity(itemData: invitePanelListBean) {
        // The row is looked up by its a value when the share result arrives, so rows removed or
        // replaced in between do not shift the target. A row no longer in the list is skipped.
        val position = mAdapter.data.indexOfFirst { it.a == itemData.a }
        if (position < 0) return
        val mListAtPosition = mAdapter.data[position]
        mListAtPosition.setShare(true)
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Code 1001 is handled as "no data": with the button enabled it shows an error view whose
     * button sends a bottom-tab event for NEARBY. Without the button it shows the plain empty
     * view. Any other code shows an error view whose retry reloads the first page. For example,
     * relation 2, code 1001 and no button give the empty view with the chat icon and chat tip.
     */
    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String?) {
        val errorView: ConstraintLayout
        if (1001 == errorCode) {
            if (mShowEmptyViewBtn) {
                errorView = getCommonErrorView()
                BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                    errorView,
                    errorCode,
                    errorMsg ?: "",
                    AppUtils.getString(R.string.flirt_btn),
                    emptyViewIconResId,
                    emptyViewTipsMsg
                ) {
                    AppUtils.sendBottomTabEvent(
                        BelvetiaHomePageIndex.NEARBY
                    )
                }
            } else {
                errorView = getCommonEmptyView()
                BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(
                    errorView,
                    emptyViewIconResId,
                    emptyViewTipsMsg
                )
            }
        } else {
            errorView = getCommonErrorView()
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                errorView,
                errorCode,
                errorMsg ?: ""
            ) {
                onRetryButtonClick(it)
            }
        }
        mAdapter.setEmptyView(errorView)
    }

    /**
     * first is the adapter position to remove. Afterwards the remaining data goes back to the view
     * model so it can report the empty state once the last row is gone.
     */
    private fun handleRemoveDataResult(result: Pair<Int, Boolean>) {
        if (result.second) {
            mAdapter.removeAt(result.first)
            mViewModel.checkDataEmpty(mAdapter.data)
        }
    }

    /**
     * Relations 2, 3 and 5 share the chat icon; any unlisted relation gets the home icon and the
     * generic tip below.
     */
    private val emptyViewIconResId: Int
        get() = when (mRelation) {
            1 -> R.mipmap.lljytcbl_common_empty_friend_ic
            2 -> R.mipmap.lljytcbl_common_empty_chat_ic
            3 -> R.mipmap.lljytcbl_common_empty_chat_ic
            5 -> R.mipmap.lljytcbl_common_empty_chat_ic
            else -> R.mipmap.lljytcbl_common_empty_home_ic
        }

    private val emptyViewTipsMsg: String
        get() = when (mRelation) {
            1 -> "互相喜欢才会成为好友哦~"
            2 -> "多聊天发现喜欢的人哦~"
            3 -> "还没有人喜欢你哦，\n多聊天提升用户注意力哦~"
            5 -> "亲密度＞30℃的密友才会显示到这里哦~"
            else -> "暂无数据~"
        }

    private fun onRetryButtonClick(errorCode: Int) {
        loadPageData(true)
    }

    private fun registerViewClick() {
    }

    /**
     * Besides the base behaviour, this starts the refresh layout's own refresh.
     */
    override fun executeAutoRefresh() {
        super.executeAutoRefresh()
        mBinding.refreshLayout.autoRefresh()
    }
}
