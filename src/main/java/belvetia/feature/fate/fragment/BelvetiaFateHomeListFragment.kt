/*
 * Builds the home tab page: a top banner, a top menu, and a tab bar over a ViewPager2 of per-tab
 * list fragments, plus a filter button and a family-rank button. The view model supplies the menu
 * through LiveData and the tab list through homeTableFlow. initTabView turns the tab list into
 * tabs and fragments and records the default, nearby and family tab indexes in the view model.
 * Selecting a tab stores currTabIndex, and every visibility decision reads it afterwards through
 * isFamilyTab and isNearbyTab. Refreshing, filtering and scrolling go only to the current page,
 * and only when it is a BelvetiaFateHomeUserListFragment.
 */
package belvetia.feature.fate.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.feature.fate.R
import belvetia.feature.fate.dialog.BelvetiaFateSiftDialogFragment
import belvetia.chat.room.helper.BelvetiaTvNotifyHelper
import belvetia.app.data.bean.HomeTabObject
import belvetia.app.data.bean.HomeTopInfo
import belvetia.app.data.bean.banner
import com.therouter.TheRouter
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.badabcfd.dbbfecad.helper.BelvetiaCommonTabLayoutHelper
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateFragmentFateHomeBinding as FateFragmentFateHomeBinding
import talnobex.belvetia.module.fate.helper.HomeTopMenuUiHelperImpl
import talnobex.belvetia.fate.home.viewmodel.BelvetiaFateHomeViewModel
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper
import kotlinx.coroutines.launch
import kotlin.math.abs

@Keep
class BelvetiaFateHomeListFragment : BaseFragment() {

    /**
     * Holds the opening source from the arguments; initArgs fills it and falls back to the empty
     * default when the key is absent.
     */
    private var mSource = ""
    /**
     * Scoped to this fragment, so the filter list, the current tab index and the stored tab
     * indexes survive while the fragment exists.
     */
    private val mViewModel: BelvetiaFateHomeViewModel by viewModels()

    //tab数据列表
    private val tabList = mutableListOf<HomeTabObject>()

    //tab对应fragment列表
    private val fragmentList: ArrayList<Fragment> = ArrayList()

    /**
     * Resolved lazily through TheRouter; every caller uses ?., so a null service turns menu,
     * banner and rank jumps into no-ops.
     */
    internal val appModuleRouter by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    //配置首页样式
    private val menuStyleHelper by lazy(LazyThreadSafetyMode.NONE) {
        // Each HomeTopInfo field goes to a differently named parameter: jumpType to newJumpUrl,
        // jumpPage to jumpUrl, routeType to jumpType, and jumpUrl to pageTitle. Null strings
        // become "".
        HomeTopMenuUiHelperImpl(onItemMenuClickLister = { homeTopInfo ->
            BelvetiaLogUtil.d("XXX", "handleHomeTopMenuJump jumpUrlData:0")
            appModuleRouter?.handleHomeTopMenuJump(
                requireActivity(),
                newJumpUrl = homeTopInfo.jumpType ?: "",    /**跳转类型*/
                jumpUrl = homeTopInfo.jumpPage ?: "",    /**跳转入口*/
                jumpType = homeTopInfo.routeType,    /**跳转路由*/
                pageTitle = homeTopInfo.jumpUrl ?: ""    /**跳转链接*/
            )
        })
    }

    /**
     * Assigned in onCreateContentView; homeTabClickRefresh checks isInitialized because it can be
     * called from outside before the view exists.
     */
    internal lateinit var mBinding: FateFragmentFateHomeBinding

    //注册点击事件
    private fun registerViewClick() {
        // A userSex of 0 hides the filter entry from the start; updateSiftTextView applies the
        // same rule on every tab change.
        if (BelvetiaAppAccountHelper.userSex == 0) mBinding.tvSift.visibility = View.GONE
        else mBinding.tvSift.visibility = View.VISIBLE

        // The dialog opens preselected with the stored age filter. On confirm, the chosen items
        // are reduced to ids, applied to the current list page, saved and reflected in the button
        // text.
        mBinding.tvSift.click {
            BelvetiaFateSiftDialogFragment.newInstance()
                .setFilterIdList(mViewModel.ageFilterList)
                .setOnConfirmClickListener {
                    // When the current page is not a user list fragment, the confirmed selection
                    // is dropped and is not saved to the view model.
                    currentFragment?.let { fragment ->
                        val filterList = it.map { item -> item.id }
                        fragment.filterOnlineUserList(filterList)
                        mViewModel.ageFilterList = filterList
                        updateSiftTextView()
                    }
                }
                .show(childFragmentManager, "FateFilterDialogFragment")
        }

        familyRankClick()
    }

    //更新筛选文本
    internal fun updateSiftTextView() {
        // The checks run in order: sex 0, then family tab, then nearby tab. The first two return
        // early, so the text is updated only for other tabs.
        val sex = BelvetiaAppAccountHelper.userSex
        if (sex == 0) {
            mBinding.tvSift.visibility = View.GONE
            return
        }

        // The family check comes before the nearby check, so a family tab never reaches the text
        // update below.
        if (mViewModel.isFamilyTab()) {
            // 家族tab隐藏筛选组件
            mBinding.tvSift.visibility = View.GONE
            return
        }
        // Restyles the button for ordinary tabs. An empty or null filter shows the grey default
        // label, and any saved ids show the "filtered" label in the main colour. The drawable is
        // tinted to match.
        if (!mViewModel.isNearbyTab()) {
            mBinding.tvSift.visibility = View.VISIBLE
            val filterList = mViewModel.ageFilterList

            val textColor =
                if (filterList.isNullOrEmpty()) Color.parseColor("#8E8E93") else BelvetiaArmsUtils.getColor(
                    R.color.main_color
                )
            val primaryTipText = if (filterList.isNullOrEmpty()) "缘分筛选" else "已筛选"

            mBinding.tvSift.apply {
                text = primaryTipText
                setTextColor(textColor)
                updateDrawableTint(textColor)
            }
        }

        // For a nearby tab this hides the button; any other tab reaching here shows it.
        if (mViewModel.isNearbyTab()) {
            // 附近tab
            mBinding.tvSift.visibility = View.GONE
        } else {
            // 非附近和家族tab
            mBinding.tvSift.visibility = View.VISIBLE
        }
    }

    //获取当前fragment
    internal val currentFragment: BelvetiaFateHomeUserListFragment?
        get() {
            // This is null when currTabIndex is out of range or the page is not a
            // BelvetiaFateHomeUserListFragment. Callers then skip filtering, refreshing and
            // scrolling.
            return fragmentList.getOrNull(mViewModel.currTabIndex) as? BelvetiaFateHomeUserListFragment
        }

    companion object {
        @JvmStatic
        @Keep
        fun newInstance(source: String): BelvetiaFateHomeListFragment {
            // The source is stored under "intent_open_source", the same key initArgs reads back.
            val fragment = BelvetiaFateHomeListFragment()
            val bundle = Bundle()
            bundle.putString("intent_open_source", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Inflates the binding before initView runs, so every later step can use mBinding.
     */
    override fun onCreateContentView(): Any {
        mBinding = FateFragmentFateHomeBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * initArgs runs first so mSource is set before anything else. The observers are attached
     * before initData's requests can deliver results.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initPageState()
        initRefreshView()
        observeLiveDataChange()
        registerViewClick()
        initAppBar()
        BelvetiaTvNotifyHelper(
            this,
            topTvWallViewGroup = mBinding.flTopTvWall,
            tvWallViewGroup = mBinding.flTvWall
        ).startTraining()

        // 设置招募奖励视图回调
        initRecruitBonusViewCallback()
    }

    private fun initArgs() {
        arguments?.apply {
            // Passing mSource as the default keeps the result non-null: it returns the stored
            // string, or "" when the key is missing.
            getString("intent_open_source", mSource).also { mSource = it }
        }
    }

    /**
     * A pull reloads the menu, the current list page and, on the family tab, the recruit bonus
     * data.
     */
    private fun initRefreshView() {
        mBinding.refreshLayout.apply {
            setOnRefreshListener {
                doRefreshAction()
                // Called with a fixed 1200 right after starting the requests, so the end of the
                // indicator does not wait for any load result.
                finishRefresh(1200)
            }
        }
    }

    /**
     * The tab list itself is not requested again here; only the menu and the current page's data
     * are reloaded.
     */
    private fun doRefreshAction() {
        mViewModel.requestHomeTopMenuList()
        //刷新当前列表
        this.currentFragment?.loadPageData(true)
        
        //如果是家族tab，刷新招募奖励数据
        if (mViewModel.isFamilyTab()) {
            mBinding.familyRecruitBonusView?.refresh()
        }
    }

    /**
     * Returns quietly when the fragment is not resumed or its view is not yet inflated.
     */
    fun homeTabClickRefresh() {
        if (!isResumed) {
            return
        }
        // 防止刷新时view未初始化
        if (!::mBinding.isInitialized) {
            return
        }

        // Runs only when the current page is a user list page. It expands the app bar without
        // animation, triggers the pull refresh, scrolls the list to the top and calls
        // refreshViewVisible(false).
        this.currentFragment?.let { fragment ->
            mBinding.appbar.setExpanded(true, false)
            mBinding.refreshLayout.autoRefresh()
            fragment.scrollToTop()
            fragment.refreshViewVisible(false)
        }
    }

    /**
     * The tab list result comes back through homeTableFlow into initTabView; the menu comes back
     * through mLiveData4tHomeMenu.
     */
    override fun initData() {
        mViewModel.requestHomeTopMenuList()
        mViewModel.requestHomeTableList()
    }

    /**
     * Page status drives the whole status view. Error or empty data carries a (code, message) pair
     * that configures the error view's retry.
     */
    private fun initPageState() {
        mViewModel.mLiveData4PageStatus.observe(this) {
            mBinding.pageStatusView.showViewByStatus(it)
        }
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            handleErrorView(it.first, it.second)
        }
    }

    /**
     * A null menu response becomes an empty list, which hides both the banner (null banner) and
     * the menu container.
     */
    private fun observeLiveDataChange() {
        mViewModel.mLiveData4tHomeMenu.observe(this) { response ->
            val data = response?.menuList ?: ArrayList()
            // The banner is set up before the menu.
            initTopBannerImage(response?.banner, data.isNotEmpty())
            initTopMenu(data)
        }


        // Each non-null tab list emission rebuilds all tabs and fragments from scratch.
        lifecycleScope.launch {
            mViewModel.homeTableFlow.collect { data ->
                data?.list?.let { initTabView(it) }
            }
        }

        // Renames the tab whose tabType matches the update, in both tabList and the tab's custom
        // title view.
        lifecycleScope.launch {
            mViewModel.updateNearbyTabFlow.collect { data ->
                if (data == null) return@collect
                val tabType = data.tabType
                val title = data.title

                // indexOfFirst gives -1 when no tab has this type.
                val tabIndex = tabList.indexOfFirst { it.tabType == tabType }
                // getTabAt(-1) is null, so a missing tab type returns here before tabList[-1]
                // could be read.
                val tab = mBinding.tabLayout.getTabAt(tabIndex) ?: return@collect
                tabList[tabIndex].title = title
                tab.customView?.findViewById<TextView>(R.id.tvTabTitle)?.text = title
            }
        }

    }

    //家族tab才会显示家族榜单功能，其他情况隐藏
    private fun familyRankClick() {
        // Runs at init, after default-tab selection and on every tab selection, so the button
        // follows the current tab.
        if (!mViewModel.isFamilyTab()) {
            mBinding.ivFamilyRank.visibility = View.GONE
            return
        }
        mBinding.ivFamilyRank.visibility = View.VISIBLE
        // The listener is set only while on the family tab. The URL is read at click time.
        mBinding.ivFamilyRank.click {
            val familyRankUrl = BelvetiaGlobalHtmlHelper.getFamilyRankUrl()
            // An empty rank URL makes the click do nothing.
            if (familyRankUrl.isEmpty()) return@click
            appModuleRouter?.startMyWebPageActivity(
                requireActivity(), familyRankUrl, "家族榜单"
            )
        }
    }

    /**
     * 初始化顶部Banner
     */
    private fun initTopBannerImage(
        banner: banner?,
        hasMenu: Boolean,
    ) {
        // A null banner hides the banner frame, but leaves viewSafeBarSpace visible if an earlier
        // response showed it.
        if (banner != null) {
            val imgUrl = banner.img ?: ""
            // Any URL containing "svga" plays as an animation in the SVGA view. Everything else,
            // including "", goes to the image loader. Only one of the two views is visible.
            if (imgUrl.contains("svga")) {
                AppUtils.playGiftAnimation(
                    context,
                    mBinding.svgaTopBanner,
                    imgUrl
                )
                mBinding.svgaTopBanner.visibility = View.VISIBLE
                mBinding.ivTopBanner.visibility = View.GONE
            } else {
                BelvetiaImageLoaderUtils.loadIcon(
                    mBinding.ivTopBanner,
                    imgUrl
                )
                mBinding.svgaTopBanner.visibility = View.GONE
                mBinding.ivTopBanner.visibility = View.VISIBLE
            }
            //顶部图片
            mBinding.flTopBanner.setOnClickListener {
                // The banner's page, url ("" when null) and jumpType go to the router; the click
                // is then reported to the analytics helper.
                appModuleRouter?.handleBannerJumpPage(
                    banner.page,
                    banner.url ?: "",
                    banner.jumpType
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // The spacer is shown only together with the banner; initAppBar sets its height.
            mBinding.viewSafeBarSpace.visibility = View.VISIBLE
            mBinding.flTopBanner.visibility = View.VISIBLE
        } else {
            mBinding.flTopBanner.visibility = View.GONE
        }
    }


    /**
     * 初始化顶部菜单
     */
    private fun initTopMenu(homeTopMenus: List<HomeTopInfo>) {
        // An empty menu hides the whole container. Otherwise the helper lays out the menu items
        // and page indicators.
        if (homeTopMenus.isNotEmpty()) {
            mBinding.llMenuContainer.visibility = View.VISIBLE
            // Receives a mutable copy, so the helper cannot change the caller's list.
            menuStyleHelper.handleMenuStyle(
                mBinding.rvMenu,
                mBinding.indicatorsContainer,
                homeTopMenus.toMutableList()
            )
        } else {
            mBinding.llMenuContainer.visibility = View.GONE
        }
    }

    /**
     * 更新招募奖励和运营活动布局的可见性
     */
    private fun updateRecruitBonusAndOperationsLayout() {
        // On the family tab the recruit view shows only when isShowFromApi is true, and the
        // operations layout is always hidden. On any other tab it is the reverse.
        if (mViewModel.isFamilyTab()) {
            // 如果是家族tab，根据招募数据显示招募奖励视图，运营活动布局隐藏
            mBinding.familyRecruitBonusView.apply {
                // isShowFromApi is read at call time, which is why onDataUpdated calls this method
                // again once the data arrives.
                visibility = if (isShowFromApi) View.VISIBLE else View.GONE
            }
            mBinding.operationsLayout.visibility = View.GONE
        } else {
            // 非家族tab，招募布局隐藏，显示运营活动布局
            mBinding.familyRecruitBonusView.visibility = View.GONE
            mBinding.operationsLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化Tab
     */
    private fun initTabView(list: List<HomeTabObject>) {
        // Both lists are cleared and refilled in step, so their sizes match and position n in each
        // refers to the same tab.
        tabList.clear()
        fragmentList.clear()

        // For example, types [1, 2, 7] give nearby index 1 and family index 2. A tab with
        // defaultFlag 1 sets currTabIndex, and the last such tab wins. With none, currTabIndex
        // keeps its previous value.
        list.forEachIndexed { index, tab ->
            tabList.add(tab)
            // tabType decides which fragment class the page uses and which view model index gets
            // recorded.
            val tabId = tab.tabType
            // 家族tab使用单独的fragment，其余使用用户列表fragment
            val fragment = if (tabId == 7) {
                // Tab type 7 gets the family hot fragment; every other type gets a user list
                // fragment.
                BelvetiaFateHomeFamilyHotFragment.newInstance(tabId, tab.tabParam)
            } else {
                BelvetiaFateHomeUserListFragment.newInstance(tabId, tab.tabParam)
            }
            
            fragmentList.add(fragment)
            
            // Type 2 is recorded as the nearby tab and type 7 as the family tab, and isNearbyTab
            // and isFamilyTab read these later.
            if (tabId == 2) {
                //记录附近tab位置
                mViewModel.setNearbyTabIndex(index)
            }
            if (tabId == 7) {
                mViewModel.setIsFamilyTabIndex(index)
            }
            // A tab with defaultFlag 1 becomes the current tab here, before the adapter or
            // mediator is built.
            if (tab.defaultFlag == 1) {
                mViewModel.currTabIndex = index
            }
        }

        // The adapter hands out the prebuilt instances from fragmentList instead of creating new
        // ones, and its count comes from tabList.
        mBinding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabList.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }

        mBinding.viewPager2.isUserInputEnabled = true
        // The mediator builds a custom view for each tab and draws the default tab as active from
        // the start.
        TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager2
        ) { tab, position ->
            val isDefaultTab = position == mViewModel.currTabIndex
            // The title comes from tabList, the same list the nearby-title update changes in
            // place.
            tab.customView = BelvetiaCommonTabLayoutHelper.getTabCustomView(
                tabList[position].title, isDefaultTab
            )
            BelvetiaCommonTabLayoutHelper.onTabStatusChange(tab.customView, isDefaultTab)
        }.attach()

        // Each selection stores the index first, because the sift, rank and recruit updates that
        // follow read it through isFamilyTab and isNearbyTab.
        mBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // This must come first; the visibility updates below are correct only once
                // currTabIndex holds the new position.
                mViewModel.currTabIndex = tab.position
                BelvetiaCommonTabLayoutHelper.onTabStatusChange(tab.customView, true)
                // tab 选中逻辑处理
                updateSiftTextView()
                familyRankClick()
                
                // 更新招募奖励和运营活动布局的可见性
                updateRecruitBonusAndOperationsLayout()
                
                // 如果是家族tab，刷新招募奖励视图
                if (mViewModel.isFamilyTab()) {
                    mBinding.familyRecruitBonusView?.refreshOnTabSwitch()
                }
                // 埋点相关
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                BelvetiaCommonTabLayoutHelper.onTabStatusChange(tab.customView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })


        //延迟选中默认tab并更新相关布局
        mBinding.tabLayout.postDelayed({
            // Runs 50 ms later, after the mediator has filled the tabs. If the default tab is
            // already selected, select() gives only a reselect (which does nothing here), so the
            // layout updates are repeated explicitly below.
            val defaultTab = mBinding.tabLayout.getTabAt(mViewModel.currTabIndex)
            defaultTab?.select()
            updateRecruitBonusAndOperationsLayout()
            // 如果是家族tab，刷新招募奖励视图
            if (mViewModel.isFamilyTab()) {
                mBinding.familyRecruitBonusView?.refreshOnTabSwitch()
            }
            familyRankClick()
            
            //初始化家族tab时不显示缘分筛选
            if (mViewModel.isFamilyTab()) {
                mBinding.tvSift.visibility = View.GONE
            }
        }, 50)
    }

    private fun initAppBar() {
        // The offset is converted to Float before dividing by totalScrollRange, so percentage
        // scales from 0.5 while expanded to 1.5 at full collapse. With a 4dp
        // item, the spacer is 0 while expanded and 4 * 4.5 = 18dp when collapsed.
        val itemHeight = AppUtils.dip2px(4f).toFloat()
        // One LayoutParams object is captured and changed on every offset. Assigning it back to
        // the view makes the new height take effect.
        val itemParams = mBinding.viewSafeBarSpace.layoutParams
        // The spacer switches on once the scrolled share passes 0.3 (percentage above 0.8). For
        // example, a share of 0.31 gives 0.81, so the height is 3.81 × itemHeight. Below the
        // threshold the height is 0.
        mBinding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            // 计算偏移比例
            val percentage = abs(offset).toFloat() / appBarLayout.totalScrollRange + 0.5f
            // 根据偏移比例调整itemSpace的高度
            itemParams.height = (if (percentage > 0.8f) (itemHeight * (3 + percentage)) else 0f).toInt()
            // Changing height alone does not relayout the view, so the params are assigned again.
            mBinding.viewSafeBarSpace.layoutParams = itemParams // 应用更新的布局参数
        })
    }

    //处理内容区域错误显示
    private fun handleErrorView(errorCode: Int, errorMsg: String) {
        // Does nothing when the status view has no error view. Otherwise, retry is wired to
        // onRetryButtonClick.
        mBinding.pageStatusView.errorView?.apply {
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(this,
                errorCode,
                errorMsg,
                onRetry = {
                    onRetryButtonClick(it)
                })
        }

    }

    /**
     * The error code is ignored; any retry only asks for the tab list again.
     */
    private fun onRetryButtonClick(errorCode: Int) {
        mViewModel.requestHomeTableList()
    }
    
    /**
     * 初始化招募奖励视图回调
     */
    private fun initRecruitBonusViewCallback() {
        // Recomputes the layout only while the family tab is current; data arriving for another
        // tab leaves the layout as it is.
        mBinding.familyRecruitBonusView?.onDataUpdated = {
            // 数据更新后，家族tab下更新布局
            if (mViewModel.isFamilyTab()) {
                updateRecruitBonusAndOperationsLayout()
            }
        }
    }

    override fun lazyLoad() {

    }
}
