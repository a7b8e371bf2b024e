/*
 * Shows one tab's paged user list in a RecyclerView with pull-to-refresh and load-more near the
 * end, plays a video preview in an item when scrolling settles, and runs an animation on a random
 * fully visible item. Requests go out through loadPageData to mViewModel, and results come back on
 * its LiveData: refresh, load-more, error or empty, and page status. observePageListChange and
 * initPageState feed these into the adapter, the adapter's empty view and the loading dialog. On
 * the nearby tab each refresh first uploads the location. Missing location permission or a
 * disabled location service shows as an error view whose retry asks for permission or opens system
 * settings, and onResume reloads after the user returns from settings. initView must call initArgs
 * before the lazily built adapter and layout manager are first touched, because both capture
 * mViewModel.tabId when they are created.
 */
package belvetia.feature.fate.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseListFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppInitService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.feature.fate.dialog.BelvetiaFatePositionPermissionsDialogFragment
import belvetia.feature.fate.R
import belvetia.bfbcdeba.deaabaab.view.FixedTextureVideoView2
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.common.ui.widget.interf.BelvetiaISocialActionView
import talnobex.belvetia.common.core.widget.loading.BelvetiaShapeLoadingDialog
import talnobex.belvetia.bcebfffc.fcafaaed.adapter.FateUserAdapter
import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateFragmentFateUserListBinding as FateFragmentFateUserListBinding
import talnobex.belvetia.bcebfffc.fcafaaed.manager.FateHomeLayoutManager
import talnobex.belvetia.module.fate.viewmodel.BelvetiaAMapLocationViewModel
import talnobex.belvetia.fate.home.viewmodel.BelvetiaFateHomeViewModel
import talnobex.belvetia.feature.fate.viewmodel.BelvetiaFateUserListViewModel
import talnobex.belvetia.chat.base.manager.BelvetiaVideoPlayManagerCccecbdb as BelvetiaVideoPlayManager
import belvetia.module.fate.pins.bean.BelvetiaFateUserBean
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil
import talnobex.belvetia.support.toolkit.utils.decorate.BelvetiaInnerSpacingItemDecoration
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaPermissionsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaSystemServiceUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalBannerHelper
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * 首页用户列表
 */
class BelvetiaFateHomeUserListFragment : BelvetiaBaseListFragment() {

    /**
     * Assigned in onCreateContentView. The public methods refreshViewVisible and scrollToTop check
     * isInitialized because they can be called before the view exists.
     */
    private lateinit var mBinding: FateFragmentFateUserListBinding
    /**
     * Set only when a retry sends the user to the system location settings. onResume clears it and
     * reloads once if the service is now on.
     */
    private var isClickRequestLocationService: Boolean = false
    /**
     * Stays true until the first LOADING status that arrives while the fragment is resumed, so the
     * loading dialog pops up at most once from page status.
     */
    private var isInit: Boolean = true

    /**
     * The item view whose animation is currently running. It is stopped before another item
     * starts, so only one animates at a time.
     */
    private var socialActionView: BelvetiaISocialActionView? = null
    /**
     * Read from the "intent_page_data" argument and defaults to false when that argument is
     * missing.
     */
    private var mShowBanner = false
    /**
     * Size of the video view, measured on the first playback. Zero means not measured yet. After
     * that, every later playback reuses this one size for all items.
     */
    private var videoViewW: Int = 0
    private var videoViewH: Int = 0
    private val mViewModel: BelvetiaFateUserListViewModel by viewModels()
    /**
     * Shared with the parent fragment, and requireParentFragment throws if this fragment is not
     * nested. It is only used to ask the parent to update the nearby tab.
     */
    private val homeViewModel: BelvetiaFateHomeViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })
    private val locationViewModel: BelvetiaAMapLocationViewModel by viewModels(
        ownerProducer = { this }
    )

    /**
     * Built on first access with the tabId current at that moment. NONE mode means it must only be
     * touched from the main thread.
     */
    private val userAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FateUserAdapter(requireActivity(), mViewModel.tabId).createAdapter()
    }

    // 主页
    internal val appModuleRouter: BelvetiaIAppService? by lazy {
        // Nullable, so each call goes through ?. and is silently skipped when no service is
        // resolved.
        ARouter.getInstance().navigation(BelvetiaIAppService::class.java)
    }

    // 初始化模块
    private val appInitRouter: BelvetiaIAppInitService? by lazy {
        ARouter.getInstance().navigation(BelvetiaIAppInitService::class.java)
    }

    /**
     * Shown by initPageState and uploadLocationLoadData. Hidden on any non-loading status and
     * whenever an error or empty view is built.
     */
    private val loadingDialog: BelvetiaShapeLoadingDialog by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaShapeLoadingDialog.Builder(requireContext())
            .create()
    }

    private val videoPlayHelper: BelvetiaVideoPlayManager by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaVideoPlayManager()
    }

    /**
     * Player and cover-image pairs that are currently playing. startPlayVideo clears it before
     * adding, so it holds at most one pair.
     */
    private val playViewList: MutableList<Pair<FixedTextureVideoView2, ImageView>> by lazy(LazyThreadSafetyMode.NONE) {
        mutableListOf()
    }

    /**
     * Rebuilt each time scrolling stops. It holds adapter positions of items that are entirely
     * inside the list bounds and whose bean has accost set.
     */
    private val fullyVisibleItemList: MutableList<Int> by lazy(LazyThreadSafetyMode.NONE) {
        mutableListOf()
    }

    /**
     * Supplies the layout manager, the item decoration and the banner insert position for this
     * tab.
     */
    private val fateLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        FateHomeLayoutManager(context, mViewModel.tabId)
    }

    /**
     * Wires the scroll listener that drives the back-to-top button, load-more, the item animation
     * and video playback. Then it installs the layout manager, decoration, adapter and item click
     * handling.
     */
    private fun initRecycle() {
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Holds the dy of the latest onScrolled call. onScrollStateChanged reads it as the
            // direction of the scroll that just ended.
            private var lastY = 0
            private var scrollUpDistance = 0
            private var scrollDownDistance = 0
            val scrollThreshold: Int = 200   // 滑动阈值，根据需求调整
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                this.lastY = dy

                when {
                    dy < 0 -> {  // 向上滑动
                        // Example: scrolls of dy -80, -70 and -60 add up to 210, which passes the
                        // 200 threshold, so the back-to-top button shows once more than two pages
                        // are loaded.
                        scrollUpDistance += -dy  // 累计向上滑动距离
                        scrollDownDistance = 0   // 向下滑动距离重置
                        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        if (layoutManager != null) {
                            val firstCompletelyVisibleItemPosition =
                                layoutManager.findFirstCompletelyVisibleItemPosition()
                            // Null when item 0 is off screen, in which case the offset falls back
                            // to 0.
                            val itemView = layoutManager.findViewByPosition(0)
                            val offset = itemView?.top ?: 0

                            // At the very top the button is hidden and both counters reset. The
                            // early return skips the threshold check so the button cannot reappear
                            // there.
                            if (firstCompletelyVisibleItemPosition == 0 && offset >= 0) {
                                refreshViewVisible(false)
                                scrollUpDistance = 0
                                scrollDownDistance = 0
                                return
                            }
                        }

                        // 如果向上滑动距离大于阈值且页数大于2，显示 "回到顶部"
                        if (scrollUpDistance >= scrollThreshold && mViewModel.mCurrPage > 2) {
                            refreshViewVisible(true)
                        }
                    }

                    dy > 0 -> {  // 向下滑动
                        scrollDownDistance += dy  // 累计向下滑动距离
                        scrollUpDistance = 0      // 向上滑动距离重置

                        // A grid manager is also a LinearLayoutManager, so this cast succeeds for
                        // both the list and grid layouts.
                        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                            ?: return
                        val totalItemCount = layoutManager.itemCount
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                        // 控制加载更多
                        if (!mViewModel.isLoadingData && mViewModel.canLoadMore) {
                            // Example: 40 items with the last visible at position 30 leaves 9
                            // remaining, which is at most 10, so the next page loads. The
                            // isLoadingData check keeps repeated scroll events from firing a
                            // second request while one is in flight.
                            val remainingCount = totalItemCount - lastVisibleItem - 1
                            if (remainingCount <= 10) {
                                loadPageData(false)
                            }
                        }

                        if (scrollDownDistance >= scrollThreshold) {
                            refreshViewVisible(false)
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the settle into idle counts, so the animation and video run once per scroll
                // rather than on every frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // -1 means no item is laid out, as with an empty list.
                if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) return
                // 完全可见的 item
                fullyVisibleItemList.clear()
                // 完全可见的 item 列表
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val itemView = layoutManager.findViewByPosition(i)
                    // Fully visible means the item's top is at least 0 and its bottom is no lower
                    // than the RecyclerView's height.
                    if (itemView == null || itemView.top < 0 || itemView.bottom > recyclerView.height) {
                        continue
                    }
                    val userBean = userAdapter.getItemOrNull(i)
                    if (userBean != null && userBean.accost) fullyVisibleItemList.add(i)
                }

                // Runs before the checks below, so the animation still plays when those checks
                // skip video playback.
                showSocialActionAnimation()
                // Video playback is skipped when the user sex value is 0.
                if (BelvetiaAppAccountHelper.getUserSex() == 0) {
                    return
                }

                // Tab 3 never plays video.
                if (mViewModel.tabId == 3) {
                    return
                }

                // 是否是向上滑动
                if (lastY < 0) {
                    val itemView =
                        layoutManager.findViewByPosition(firstVisibleItemPosition) ?: return
                    // The visible part of the first item is its bottom edge clamped to its height.
                    // Example: height 300 and bottom 180 gives 180, which is at least 150, so it
                    // plays.
                    val visibleHeight =
                        itemView.bottom.coerceIn(0, itemView.height)
                    // 如果第一个 Item 可见部分超过 50%
                    if (visibleHeight >= itemView.height / 2) {
                        // 播放第一个 Item 视频，如果有的话
                        val result = tryPlayVideoAt(firstVisibleItemPosition)
                        // When the first item has no playable video, the one below it is tried
                        // instead.
                        if (!result) {
                            // 播放第二个 Item 视频，如果有的话
                            tryPlayVideoAt(firstVisibleItemPosition + 1)
                        }
                    }
                } else if (lastY > 0) {
                    val itemView =
                        layoutManager.findViewByPosition(lastVisibleItemPosition) ?: return
                    // Example: a list 1000 high with the item's top at 850 and height 300 gives
                    // 150 visible, which reaches the half mark of 150, so it plays.
                    val visibleHeight =
                        (recyclerView.height - itemView.top).coerceIn(0, itemView.height)
                    // 如果最后一个 Item 从下面进入屏幕超过 50%
                    if (visibleHeight >= itemView.height / 2) {
                        // 播放最后一个 Item 视频，如果有的话
                        val result = tryPlayVideoAt(lastVisibleItemPosition)
                        // When the last item has no playable video, the one above it is tried
                        // instead.
                        if (!result) {
                            // 播放倒数第二个 Item 视频，如果有的话
                            tryPlayVideoAt(lastVisibleItemPosition - 1)
                        }
                    }
                }
            }
        })

        // 刷新不做任何变动
        mBinding.recyclerView.setHasFixedSize(true)
        // Item 动画 取消
        mBinding.recyclerView.itemAnimator?.let {
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
            it.changeDuration = 0
            it.addDuration = 0
            it.moveDuration = 0
            it.removeDuration = 0
        }
        // The animator is removed altogether, so list updates are applied without any item
        // animation.
        mBinding.recyclerView.itemAnimator = null

        // first is the layout manager and second the decoration. Either cast throws if the
        // provider returns other types.
        val provider = fateLayoutManager.createLayoutManager()
        val layoutManager = provider.first as LinearLayoutManager
        val customItemDecoration = provider.second as BelvetiaInnerSpacingItemDecoration
        mBinding.recyclerView.addItemDecoration(customItemDecoration)
        mBinding.recyclerView.layoutManager = layoutManager
        mBinding.recyclerView.adapter = userAdapter.apply {
            // In grid mode, position 2 takes the full row and every other item takes one column.
            // Example: with spanCount 2, the item at index 2 fills the row's width.
            if (layoutManager is GridLayoutManager) {
                setGridSpanSizeLookup { _, position, _ ->
                    if (position == 2) {
                        (layoutManager as GridLayoutManager).spanCount
                    } else {
                        1
                    }
                }
            }
        }

        // Live users open the live screen only when live is enabled. Everyone else, including live
        // users when live is disabled, opens the personal home page with the id as a string.
        userAdapter.setOnItemClickListener { _, _, position ->
            val userBean = userAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            // 直播
            if (appInitRouter?.isOpenLive() == true && userBean.isLive) {
                appModuleRouter?.gotoLiveActivity(requireActivity(), userBean.userId, 2)
                return@setOnItemClickListener
            }
            appModuleRouter?.startPersonaHomeActivity(
                requireActivity(),
                userBean.userId.toString(),
                ""
            )
        }
    }

    /**
     * 筛选过滤
     */
    fun filterOnlineUserList(ageRangeList: List<Int>?) {
        // Does nothing while the activity is not running. Otherwise it stores the age filter in
        // the view model and restarts from the first page.
        if (!AppUtils.isActivityRunning(activity)) return
        mViewModel.updateAgeFilterList(ageRangeList)
        loadPageData(isRefresh = true)
    }

    /**
     * 加载分页数据
     */
    fun loadPageData(isRefresh: Boolean) {
        if (!AppUtils.isActivityRunning(activity)) {
            return
        }
        // isRefresh true reloads from the first page. false asks for the next page.
        mViewModel.loadData(isRefresh)
    }

    /**
     * 错误页面 空页面
     */
    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String) {
        // Picks the view by error code: -100 gives the location prompt, 1001 the plain empty view,
        // and any other code a generic error with retry. Code 24 gets its own button and tip text.
        loadingDialog.hideLoading()
        val view = when (errorCode) {
            POSITIONING_PERMISSION_NOT_ENABLED_CODE -> {
                // If permission is already granted, the remaining problem must be the location
                // service, so the service text is shown. Otherwise the permission text is shown.
                val msg = if (XXPermissions.isGrantedPermission(
                        BelvetiaArmsUtils.getContext(),
                        PermissionLists.getAccessFineLocationPermission()
                    )
                ) Constants.locationServiceDes
                else Constants.locationPermissionDes
                val errorView = this.getCommonErrorView()
                BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                    errorView,
                    errorCode = errorCode,
                    errorMsg = errorMsg,
                    retryBtnText = "立即开启定位",
                    errorIconRes = R.mipmap.common_empty_location_ic,
                    errorTipsText = msg,
                    guidePercent = 0.3f,
                    onRetry = { id ->
                        if (!BelvetiaPermissionsUtils.isGrantedPermission(
                                PermissionLists.getAccessFineLocationPermission()
                            )
                        ) {
                            // Permission is checked before the service. If both are fine, the
                            // retry does nothing.
                            requestPermission()
                        } else if (!BelvetiaSystemServiceUtils.isEnabledLocationService()) {
                            // 未开启定位服务
                            // 跳转至系统手动打开定位服务的界面
                            isClickRequestLocationService = true
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            // Adds the new-task flag to the settings intent.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }
                    }
                )
                errorView
            }

            // Code 1001 shows the plain empty view without a retry button.
            1001 -> {
                val emptyView = this.getCommonEmptyView()
                BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(
                    errorView = emptyView,
                    emptyIconRes = R.mipmap.common_empty_friend_ic,
                    emptyTipsText = "空空如也~"
                )
                emptyView
            }
            // 其他错误
            else -> {
                val errorView = this.getCommonErrorView()
                // The retry hides the error view and reloads from the first page. For code 24 only
                // the button and tip text change, and the retry action stays the same.
                BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                    errorView = errorView,
                    errorCode = errorCode,
                    errorMsg = errorMsg,
                    retryBtnText = if (errorCode == 24) "去认证" else "点击重试",
                    errorTipsText = if (errorCode == 24) {
                        "为了更好地为您匹配推荐\n" +
                                "请先到“我的”-“设置”-“我要认证”页面进行认证哦"
                    } else {
                        errorMsg
                    },
                    guidePercent = 0.3f,
                    onRetry = {
                        errorView.visibility = View.GONE
                        loadPageData(isRefresh = true)
                    }
                )
                errorView
            }
        }

        // Hands the chosen view to the adapter as its empty view.
        userAdapter.setEmptyView(view)
    }

    private fun requestPermission() {
        // With no context the request is skipped and the error view stays up.
        val context = context
        val permission = PermissionLists.getAccessFineLocationPermission()
        if (context != null) {
            XXPermissions.with(context).permission(permission)
                .request(object : OnPermissionCallback {
                    override fun onResult(
                        grantedList: MutableList<IPermission>,
                        deniedList: MutableList<IPermission>
                    ) {
                        // Data reloads only when nothing was denied. A denial leaves the error
                        // view in place; a permanent one offers the settings.
                        if (deniedList.isEmpty()) {
                            uploadLocationLoadData()
                        } else if (activity != null && XXPermissions.isDoNotAskAgainPermissions(requireActivity(), deniedList)) {
                            BelvetiaFatePositionPermissionsDialogFragment.newInstance()
                                .setOnConfirmClickListener {
                                    XXPermissions.startPermissionActivity(requireActivity(), deniedList) { _, denied ->
                                        if (denied.isEmpty()) uploadLocationLoadData()
                                    }
                                }
                                .show(childFragmentManager, "BelvetiaFatePositionPermissionsDialogFragment")
                        }
                    }
                })
        }
    }

    /**
     * These three overrides give the base list fragment the view model, the RecyclerView and the
     * refresh layout it works with.
     */
    override fun getListViewModel(): BelvetiaFateUserListViewModel = mViewModel

    override fun getRecycleView(): RecyclerView {
        return mBinding.recyclerView
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return mBinding.refreshLayout
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateContentView(): Any {
        // The binding root becomes the fragment's content view.
        mBinding = FateFragmentFateUserListBinding.inflate(layoutInflater).apply {
            mBinding = this
        }
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        // Must run first, because it sets the tab in the view model that initRefresh, the lazy
        // layout manager and the lazy adapter all read.
        initArgs()

        initRefresh()

        initPageState()

        initRecycle()

        observeLiveDataChange()

        observePageListChange()

        registerViewClick()

    }

    override fun initData() {
    }

    private fun initArgs() {
        arguments?.let {
            // A missing tab type defaults to 1.
            val tabType = it.getInt("intent_tab_type", 1)
            mShowBanner = it.getBoolean("intent_page_data", false)
            mViewModel.initTabInfo(tabType)
        }
    }

    private fun initRefresh() {
        if (mViewModel.isNearbyTab()) {
            // On the nearby tab, load-more stays off until a location is known.
            mBinding.refreshLayout.setEnableLoadMore(mViewModel.hasLocation)
        }
        mBinding.refreshLayout.layoutParams.run {
            // Forces the refresh layout to the screen width in pixels.
            width = BelvetiaSystemUtil.getWidthPx(context)
            mBinding.refreshLayout.layoutParams = this
        }
    }

    private fun startPlayVideo(
        videoView: FixedTextureVideoView2,
        videoImage: ImageView,
        videoUrl: String
    ) {
        // Stops any earlier player first, so only one video plays at a time.
        stopPlayVideo()
        playViewList.add(Pair(videoView, videoImage))

        // With the size already cached, playback starts at once.
        if (videoViewW != 0 && videoViewH != 0) {
            videoPlayHelper.startPlayVideo(
                videoView,
                videoImage,
                videoUrl,
                videoViewW,
                videoViewH,
                false
            )
        } else {

            // The view is made visible and playback is posted so the view has been measured. The
            // measured size is cached for later items.
            videoView.visibility = View.VISIBLE
            // 获取宽高
            videoView.post {
                videoViewW = videoView.width
                videoViewH = videoView.height
                videoPlayHelper.startPlayVideo(
                    videoView,
                    videoImage,
                    videoUrl,
                    videoViewW,
                    videoViewH,
                    false
                )
            }
        }
    }

    /**
     * 关闭播放视频 释放资源
     */
    private fun stopPlayVideo() {
        // Stops each player, hides it and shows its cover image again.
        playViewList.forEach {
            it.first.stopPlayback()
            it.first.visibility = View.GONE
            it.second.visibility = View.VISIBLE
        }
        playViewList.clear()
    }

    /**
     * "回到顶部" 按钮显示或隐藏
     */
    fun refreshViewVisible(show: Boolean) {
        if (::mBinding.isInitialized) {
            mBinding.tvRefresh.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * 在随机一个完全可见的 Item 上播放搭讪动画
     */
    private fun showSocialActionAnimation() {
        // Stopped even when nothing new will play, so leaving no fully visible item also ends the
        // old animation.
        socialActionView?.stopSvgaAnimation()
        if (fullyVisibleItemList.isEmpty()) return
        // A random fully visible position is chosen. The method returns without animating if that
        // item has no view of the expected type.
        val actionView = userAdapter.getViewByPosition(
            fullyVisibleItemList.random(Random),
            R.id.socialActionView
        ) as? BelvetiaISocialActionView ?: return
        socialActionView = actionView
        actionView.showSvgaAnimation()
    }

    /**
     * 尝试播放视频
     */
    private fun tryPlayVideoAt(pos: Int): Boolean {
        // 判断 Item 数据是否有效
        val itemBean = userAdapter.getItemOrNull(pos) ?: return false
        // The videoCover field is used as the URL passed to the player.
        val videoCoverUrl = itemBean.videoCover
        if (videoCoverUrl.isNullOrEmpty()) return false
        // 找到 Item 下的视频播放器和视频封面
        val thumIv = userAdapter.getViewByPosition(pos, R.id.ivAvatar) as? ImageView
            ?: return false
        var videoView: FixedTextureVideoView2? = null
        (userAdapter.getViewByPosition(pos, R.id.fateVideoCover) as? View)
            ?.let { if (it is FixedTextureVideoView2) videoView = it }

        // Returning false lets the caller try the neighbouring item.
        if (videoView == null) return false
        // 播放视频
        startPlayVideo(videoView!!, thumIv, videoCoverUrl)
        return true
    }

    override fun lazyLoad() {
        // The first load goes through the location path, so the nearby tab uploads its location
        // before fetching.
        uploadLocationLoadData()
    }

    override fun onResume() {
        super.onResume()
        // The flag is consumed on the first resume, so a later resume does not trigger a reload.
        if (isClickRequestLocationService) {
            isClickRequestLocationService = false
            if (BelvetiaSystemServiceUtils.isEnabledLocationService()) {
                uploadLocationLoadData()
            }
        }
    }

    /**
     * 上传位置信息，加载数据
     */
    private fun uploadLocationLoadData() {
        if (mViewModel.isNearbyTab()) {
            // Runs in lifecycleScope, so it is cancelled with the fragment. The dialog shows
            // first, then the location is uploaded, then the list refreshes from the first page.
            lifecycleScope.launch {
                loadingDialog.showLoading()
                locationViewModel.uploadLocation()
                loadPageData(isRefresh = true)
            }
        } else {
            loadPageData(isRefresh = true)
        }
    }

    private fun registerViewClick() {
        // 点击 "回到顶部"
        mBinding.tvRefresh.click {
            // Besides scrolling to the top, the button also reloads the first page.
            it.visibility = View.GONE
            scrollToTop()
            loadPageData(isRefresh = true)
        }
    }

    private fun initPageState() {
        // Observed with the fragment itself as owner, not the view lifecycle.
        mViewModel.mLiveData4PageStatus.observe(this) { status ->
            when (status) {
                BelvetiaPageStatusEnum.LOADING -> {
                    // The dialog shows only on the first LOADING of the page in view (a page
                    // beside it is started but not resumed). Later loads show no dialog, but
                    // any non-loading status still hides it.
                    if (isInit && isResumed) {
                        isInit = false
                        loadingDialog.showLoading()
                    }
                }

                else -> {
                    // Any status other than LOADING hides the dialog, even if page status never
                    // showed it.
                    loadingDialog.hideLoading()
                }
            }
        }
    }

    /**
     * 观察 页面数据变更
     */
    private fun observePageListChange() {
        // 下拉刷新数据变更
        mViewModel.mLiveData4Refresh.observe(viewLifecycleOwner) { list ->
            val currList = (list as? List<BelvetiaFateUserBean>)?.toMutableList()

            // 广告 banner
            val banners = BelvetiaGlobalBannerHelper.bannerListFlow.value?.homePageBanner
            // A banner row is added only when there are users and banners. It is a copy of the
            // first user bean carrying the banner list and itemType 2. Example: with 20 users and
            // a banner position of 2, it goes in at index 2, making 21 rows. With only 2 users and
            // position 2, it is appended at the end instead.
            if (!currList.isNullOrEmpty() && !banners.isNullOrEmpty()) {
                val bannerData = currList.first().copy(bannerList = banners, itemType = 2)
                val index = fateLayoutManager.getBannerPos()
                if (currList.size > index) {
                    currList.add(index, bannerData)
                } else {
                    currList.add(bannerData)
                }
            }

            // May ask the parent to refresh the nearby tab, before the new list is set.
            updateNearbyTab()
            // Replaces the whole adapter list, banner included.
            userAdapter.setList(currList)
        }
        // 上拉加载数据变更
        mViewModel.mLiveData4LoadMore.observe(viewLifecycleOwner) { list ->
            userAdapter.addData(list as List<BelvetiaFateUserBean>)
        }
        // 出错或空页面数据变更
        mViewModel.mLiveData4DataErrorOrEmpty.observe(viewLifecycleOwner) { data ->
            handleErrorOrEmptyView(data.first, data.second)
        }
    }

    /**
     * 处理附近筛选切换
     */
    private fun updateNearbyTab() {
        // Only acts on the nearby tab and only when the adapter holds no rows.
        if (!mViewModel.isNearbyTab() || userAdapter.data.isNotEmpty()) return
        // 数据为空的情况下，主动请求
        homeViewModel.requestUpdateNearbyTab()
    }

    fun scrollToTop() {
        if (::mBinding.isInitialized)
            mBinding.recyclerView.scrollToPosition(0)
    }

    private fun observeLiveDataChange() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops playback and restores covers when the view goes away.
        stopPlayVideo()
    }

    companion object {

        /**
         * Error code for a location that is not ready. It selects the location prompt in
         * handleErrorOrEmptyView.
         */
        const val POSITIONING_PERMISSION_NOT_ENABLED_CODE = -100

        fun newInstance(
            type: Int, startTab: Boolean
        ): BelvetiaFateHomeUserListFragment {
            // type becomes the tab type, and startTab is stored under "intent_page_data", which
            // initArgs reads back into mShowBanner.
            return BelvetiaFateHomeUserListFragment().apply {
                arguments = Bundle().apply {
                    putInt("intent_tab_type", type)
                    putBoolean("intent_page_data", startTab)
                }
            }
        }
    }
}
