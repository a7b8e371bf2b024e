/*
 * Shows chat rooms in a three-column grid and fills the adapter from the view model's live data.
 * It reloads the first page on retry and on two event-bus events. newInstance packs the tab type,
 * settlement flag and source into arguments, which initView reads back. initData then passes them
 * to the view model and starts observing. The refresh observer reworks each page before showing
 * it: when the show-top flag is set, it turns the first three rooms into one-column items, and it
 * splices in a banner item. Errors or empty results clear the list and install an empty or error
 * view, while page-status changes show or hide one shared loading dialog.
 */
package belvetia.feature.chatroom.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseListFragment
import belvetia.core.common.bean.BelvetiaChatRoomRoomListBean
import belvetia.feature.chatroom.R
import belvetia.feature.chatroom.event.BelvetiaChatRoomCloseEvent
import belvetia.feature.chatroom.event.BelvetiaChatRoomRefreshRoomListEvent
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.common.core.widget.loading.BelvetiaShapeLoadingDialog
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalBannerHelper
import talnobex.belvetia.ffbebece.adcffbeb.adapter.BelvetiaChatRoomRoomListAdapter
import talnobex.belvetia.feature.chatroom.databinding.BelvetiaChatroomFragmentChatRoomRoomListBinding
import talnobex.belvetia.chat.room.viewmodel.BelvetiaChatRoomRoomListViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间列表
 */
class BelvetiaChatRoomRoomListFragment :
    BelvetiaBaseListFragment() {
    private lateinit var mBinding: BelvetiaChatroomFragmentChatRoomRoomListBinding
    /**
     * These defaults stay in place when arguments are missing, because initArgs passes each field
     * back as the fallback value.
     */
    private var mFromSettlement = false
    private var mType = 0
    private var mSource = ""

    private val mViewModel by viewModels<BelvetiaChatRoomRoomListViewModel>()
    private val mAdapter: BelvetiaChatRoomRoomListAdapter by lazy {
        BelvetiaChatRoomRoomListAdapter()
    }

    /**
     * Created on the first loading status, so the fragment must already be attached or
     * requireContext throws.
     */
    private val loadingDialog by lazy {
        BelvetiaShapeLoadingDialog.Builder(requireContext()).create()
    }

    companion object {

        fun newInstance(
            type: Int, fromSettlement: Boolean = false, source: String = ""
        ): BelvetiaChatRoomRoomListFragment {
            val fragment = BelvetiaChatRoomRoomListFragment()
            val bundle = Bundle()
            // These three keys must match the ones read in initArgs, or the values fall back to
            // the field defaults.
            bundle.putInt("intent_tab_type", type)
            bundle.putBoolean("intent_enter_source", fromSettlement)
            bundle.putString("intent_open_source", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * [ViewModel]
     */
    override fun getListViewModel(): BelvetiaChatRoomRoomListViewModel? {
        return mViewModel
    }

    /**
     * 获取该页面所持有的RecyclerView控件
     */
    override fun getRecycleView(): RecyclerView {
        return mBinding.recyclerView
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return mBinding.refreshLayout
    }

    override fun onCreateContentView(): Any {
        mBinding = BelvetiaChatroomFragmentChatRoomRoomListBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Arguments are read first so mType and mFromSettlement hold the caller's values before
        // anything uses them.
        initArgs()
        initPageState()
        initRecycle()
        registerViewClick()
    }

    private fun initArgs() {
        arguments?.apply {
            mType = getInt("intent_tab_type", mType)
            mFromSettlement = getBoolean("intent_enter_source", mFromSettlement)
            mSource = getString("intent_open_source", mSource)
        }
    }

    private fun initRecycle() {
        mBinding.recyclerView.adapter = mAdapter
        val layoutManager = GridLayoutManager(context, 3)
        mBinding.recyclerView.layoutManager = layoutManager
        // Item view type 4 takes one of three columns, so three such items share a row; every
        // other type fills the whole row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions at or past the adapter's item count get one column rather than being
                // passed to getItemViewType.
                if (position >= mAdapter.itemCount) return 1
                return when (mAdapter.getItemViewType(position)) {
                    4 -> 1

                    else -> 3
                }
            }
        }
    }

    /**
     * 初始化业务数据
     */
    override fun initData() {
        mViewModel.initTabType(mType, mFromSettlement)
        observePageListChange()
    }

    /**
     * 懒加载
     */
    override fun lazyLoad() {
        loadPageData(true, "lazyLoad")
    }

    private fun loadPageData(isRefresh: Boolean, source: String) {
        mViewModel.requestPageData(isRefresh)
    }

    private fun registerViewClick() {
        mAdapter.setOnItemClickListener { _, _, position ->
            activity?.apply {
                // The item is looked up at click time, so it reflects the list currently in the
                // adapter, banner rows included.
                val bean: BelvetiaChatRoomRoomListBean = mAdapter.getItem(position)
                ChatRoomPinsRouter.launchChatRoomActivity(
                    this, bean.roomId, 1, "房间列表"
                )
            }
        }


    }


    /**
     * 处理页面数加载框状态
     */
    private fun initPageState() {
        // Any status other than LOADING hides the dialog, so every finished request must report a
        // non-loading status.
        mViewModel.mLiveData4PageStatus.observe(this) { status ->
            if (status == BelvetiaPageStatusEnum.LOADING) {
                loadingDialog.showLoading()
            } else {
                loadingDialog.hideLoading()
            }
        }
    }

    private fun observePageListChange() {
        mViewModel.mLiveData4Refresh.observe(this) { value -> val data = value as List<BelvetiaChatRoomRoomListBean>?
            val musicAdData = data?.toMutableList()
            val bannerData = BelvetiaGlobalBannerHelper.bannerListFlow.value?.chatRoomListBanner
            val showTop = mViewModel.mLiveData4ShowTop.value == true
            // Only indices 0 to 2 are replaced, and only when show-top is true; each becomes a
            // copy with itemType 4.
            musicAdData?.forEachIndexed { index, roomListBean ->
                if (index < 3) {
                    if (showTop) {
                        musicAdData[index] = roomListBean.copy(itemType = 4)
                    }
                }
            }
            // A banner needs both rooms and banner data; the banner item is a copy of the first
            // room with the banner list and itemType 2.
            if (!musicAdData.isNullOrEmpty() && !bannerData.isNullOrEmpty()) {
                val bannerItem = musicAdData[0].copy(chatRoomListBanner = bannerData, itemType = 2)
                //显示置顶时banner插入位置后移
                val insertLocation = if (showTop) 6 else 4
                if (musicAdData.size > insertLocation) {
                    musicAdData.add(insertLocation, bannerItem)
                } else {
                    musicAdData.add(bannerItem)
                }
            }
            mAdapter.setList(musicAdData)

        }
        //加载更多
        mViewModel.mLiveData4LoadMore.observe(this) { data ->
            mAdapter.addData(data as List<BelvetiaChatRoomRoomListBean>)
        }
        //错误或空数据
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) { pair: Pair<Int, String> ->
            //清空列表数据
            mAdapter.setNewInstance(null)
            handleErrorOrEmptyView(pair.first, pair.second)
        }
    }

    /**
     * 设置空数据加载框或者错误加载框
     */
    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String) {
        val inflate: ConstraintLayout
        // Code 1001 picks the empty view with a fixed icon and tip; any other code picks the error
        // view, whose retry reloads the first page.
        if (1001 == errorCode) {
            inflate = getCommonEmptyView()
            BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(
                inflate, getEmptyViewIconResId(), getEmptyViewTipsMsg()
            )
        } else {
            inflate = getCommonErrorView()
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(inflate, errorCode,
                errorMsg,
                onRetry = {
                    onRetryButtonClick(it)
                })
        }
        mAdapter.setEmptyView(inflate)
    }

    /**
     * 获取空数据页面位图资源标识
     */
    private fun getEmptyViewIconResId(): Int {
        return R.mipmap.belvetia_common_empty_home_ic
    }

    /**
     * 错误页面按钮点击
     */
    private fun onRetryButtonClick(errorCode: Int) {
        // The error code is ignored; retry always refreshes from the first page.
        loadPageData(true, "onRetryButtonClick")

    }

    /**
     * 可以使用EventBus
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * EventBus接收消息的方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRoomListEvent(event: BelvetiaChatRoomRefreshRoomListEvent) {
        //房间列表
        loadPageData(true, "onRefreshRoomListEvent")
    }


    /**
     * EventBus接收消息的方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseRoomEvent(event: BelvetiaChatRoomCloseEvent) {
        //房间列表
        loadPageData(true, "onCloseRoomEvent")
    }


    /**
     * 空数据提示信息
     */
    private fun getEmptyViewTipsMsg(): String {
        return "暂无开播房间，去找人聊聊天吧~"
    }


}
