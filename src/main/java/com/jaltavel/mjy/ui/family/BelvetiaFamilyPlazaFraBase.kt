/*
 * Abstract fragment that shows a paged list of family plaza entries with pull-to-refresh,
 * load-more, a placeholder for empty or error states and a floating refresh button. A list
 * presenter owns the data and paging and reports back through the view callbacks updateData,
 * checkData, finishLoad and updateRefreshIcon. The adapter shares that presenter and a home
 * presenter. Subclasses must set lineCount and layoutId before the adapter or presenter is first
 * touched, because both lazies read these values only once. Resume and pause report the visit and
 * the stay length to the tracking helper.
 */
package com.jaltavel.mjy.ui.family

import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import belvetia.common.core.base.BelvetiaBaseSimpleFragment
import belvetia.app.data.bean.FamilyPlazaInfo
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import com.jaltavel.mjy.R

import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.lib.common.extras.initRefreshLayout
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.family_sq_fra_layout.*

import org.greenrobot.eventbus.ThreadMode
import com.jaltavel.mjy.ui.family.FamilyPlazaAdapter as BelvetiaFamilyPlazaAdapter

/**
 * @work 家族广场基类
 */
abstract class BelvetiaFamilyPlazaFraBase(
    tabId: Int,
    private val mSource: String,
    private val mCurrentPage: String?
) : BelvetiaBaseSimpleFragment(), BelvetiaFamilyPlazaFraView {
    //列数
    var lineCount: Int = 0
        /**
         * The custom JVM name keeps this setter from clashing with the explicit setLineCount(Int),
         * which would compile to the same signature.
         */
        @JvmName("lineCountValue") set
    fun setLineCount(count: Int) { lineCount = count }

    //ItemId
    var layoutId: Int = 0
        @JvmName("layoutIdValue") set
    fun setLayoutId(id: Int) { layoutId = id }
    private val tag = "家族广场基类_$tabId"

    //家族广场列表适配器
    private val mAdapter by lazy {
        // Built on first access, so it captures lineCount and layoutId as they are at that moment.
        // Later changes do not reach it.
        BelvetiaFamilyPlazaAdapter(
            this.lineCount,
            this.layoutId,
            tabId,
            mFamilyPlazaFraPre,
            mFamilyHomePresenter
        )
    }

    //家族广场列表逻辑实现
    private val mFamilyPlazaFraPre by lazy {
        // Receives this fragment as its view, so its callbacks land in the overrides below.
        BelvetiaFamilyPlazaFraPre(this, this.lineCount, tabId)
    }

    //家族广场主页逻辑实现
    private val mFamilyHomePresenter by lazy {
        BelvetiaFamilyHomePresenter()
    }
    /**
     * Set in onResume and read in onPause to measure the stay.
     */
    private var enterTime: Long = 0

    override fun initViews(view: View) {
        initView()
    }

    /**
     * 初始化视图
     */
    open fun initView() {
        // When offline, nothing is requested. An empty list then shows the error placeholder with
        // a tap-to-retry.
        if (!BelvetiaNetWorkUtil.isNetworkConnected()) {
            toCheckData(true)
        } else {
            loadBannerData()
        }
        mRecyclerView?.let {
            //设置适配器
            it.adapter = mAdapter
            //设置布局管理器
            it.layoutManager =
                BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(it.context)
            it.setHasFixedSize(true)
            //设置滑动监听
            mFamilyPlazaFraPre.initOnScrollListener(mRecyclerView)
        }
        //下拉刷新和上拉加载更多
        initRefreshLayout({
            // Pull-down goes through the overridable loadBannerData, so a subclass that changes it
            // also changes what a refresh does.
            loadBannerData()
        }, {
            mFamilyPlazaFraPre.loadMoreData()
        })
        mClickRefresh?.setOnClickListener {
            // Scrolls to the top and starts a refresh. The dy of 1 below takes the hiding branch
            // of updateRefreshIcon.
            autoRefresh()
            updateRefreshIcon(mRecyclerView, 0, 1)
        }

    }

    /**
     * 更新列表数据
     */
    override fun updateData(dataList: MutableList<Any>, isLoadMore: Boolean) {
        if (!isLoadMore){
            // On a non-load-more update, existing rows are removed with a range notice before the
            // new list is set. Any element that is not FamilyPlazaInfo is dropped.
            val count = mAdapter.data.size
            if (count > 0) {
                mAdapter.data.clear()
                mAdapter.notifyItemRangeRemoved(0, count)
            }
            mAdapter.setList(dataList.filterIsInstance<FamilyPlazaInfo>())
        } else { //上拉加载更多
            mAdapter.addData(dataList.filterIsInstance<FamilyPlazaInfo>())
        }
    }

    /**
     * 加载轮播数据
     */
    open fun loadBannerData() {
        mFamilyPlazaFraPre.loadBannerData()
    }

    /**
     * 刷新控件状态
     */
    override fun updateRefreshIcon(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // At the top the button is always hidden. Elsewhere it shows only past page 2 while
        // scrolling toward the top. For example, currentPage 3 with dy -12 shows it, while any dy
        // of 0 or more hides it.
        if (!recyclerView.canScrollVertically(-1)) {
            mClickRefresh?.isVisible = false
            return
        }
        if (mFamilyPlazaFraPre.currentPage > 2 && dy < 0) {
            mClickRefresh?.isVisible = true
        }
        if (dy >= 0) { //Y轴方向，手指滑动 dy>0: 手往上滑动 <0:手往下滑动
            mClickRefresh?.isVisible = false
        }
    }

    /**
     * 刷新状态
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return mSmartRefresh
    }

    open fun autoRefresh() {
        mRecyclerView?.scrollToPosition(0)
        mSmartRefresh?.autoRefresh()
    }

    /**
     * 检测当前列表数据
     * 是否为空
     * @param isCheckNet 是否检测网络
     */
    override fun checkData(isCheckNet: Boolean) {
        toCheckData(isCheckNet)
    }

    /**
     * An empty list shows the error placeholder when isCheckNet is true and the empty message
     * otherwise. The retry tap refreshes only when online. Otherwise it toasts and keeps the
     * error. A non-empty list shows the content.
     */
    private fun toCheckData(isCheckNet: Boolean) {
        with(mFamilyPlazaFraPre) {
            if (listData.isEmpty()) {
                if (isCheckNet) {
                    mPlaceholderView?.showError(AppUtils.getString(R.string.error_null))
                    mPlaceholderView?.setOnPlaceholderListener {
                        if (BelvetiaNetWorkUtil.isNetworkConnected()) {
                            refreshData()
                        } else {
                            ToastUtil.showToast(
                                AppUtils.getString(R.string.no_network_toast)
                            )
                            mPlaceholderView?.showError(AppUtils.getString(R.string.error_null))
                        }
                    }
                } else {
                    mPlaceholderView?.showEmpty(noText = AppUtils.getString(R.string.family_plaza_null))
                }
            } else {
                mPlaceholderView?.showContent()
            }
        }
    }

    /**
     * 网络状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: BelvetiaNetworkChangeEvent2) {
        // Any network change re-runs the check with isCheckNet true. An empty list then waits for
        // the placeholder tap rather than reloading.
        toCheckData(true)
    }

    /**
     * 关闭加载
     */
    override fun finishLoad() {
        // Both are closed because the caller does not track which of the two was running.
        getRefreshLayout()?.finishRefresh()
        getRefreshLayout()?.finishLoadMore()
    }

    override fun showNetError() {
        super.showNetError()
        finishLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mFamilyPlazaFraPre.onDestroy()
        finishLoad()
        // Clears the adapter's banner reference so it does not outlive this view.
        mAdapter.bannerView = null
        mFamilyHomePresenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Whole seconds, truncated: 4,900 ms gives 4.
        val leaveTime = ((System.currentTimeMillis() - enterTime) / 1000)
        with(BelvetiaShenCeTrackHelper) {
            familySquare(mSource, leaveTime, mCurrentPage)
            mainFunction("浏览家族列表页面")
        }
    }

    override fun onResume() {
        super.onResume()
        enterTime = System.currentTimeMillis()
        with(BelvetiaShenCeTrackHelper) {
            // Entry is reported with a duration of 0. The real duration goes out in onPause.
            familySquare(mSource, 0, mCurrentPage)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.family_sq_fra_layout
    }


}
