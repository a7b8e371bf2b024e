/*
 * Shows the energy-station feed as a vertical list inside a pull-to-refresh layout, filled from
 * ENERGY entrance data. When the view is created it attaches the presenter, asks the entrance
 * helper to push the ENERGY entrance data and sets up the refresh layout. Results arrive later as
 * EventBannerInfo on the main thread, and loadData copies them into the shared dataList behind the
 * adapter. Pull-down refresh asks the helper for an update, limited by AppUtils.updateViewTime10.
 * checkDataResult then shows or hides an empty view, whose retry button requests the data again.
 */
package com.jaltavel.mjy.ui.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.mvp.presenter.HomePresenter
import com.jaltavel.mjy.utils.BelvetiaRefreshFooter

import belvetia.common.core.base.BelvetiaBaseSimpleFragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import talnobex.com.zysj.mjy.adapter.BelvetiaDynamicEnergyAdapter
import belvetia.app.data.bean.banner
import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2
import talnobex.belvetia.app.common.base.IView
import talnobex.belvetia.app.common.event.EventBannerInfo
import talnobex.belvetia.app.common.event.NetworkChangeEvent
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation
import talnobex.belvetia.chat.app.utils.BelvetiaEntranceIconHelper
import talnobex.belvetia.chat.app.utils.BelvetiaEntrancePresenter
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb as BelvetiaSystemUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * 能量站动态流
 */
class BelvetiaDynamicEnergyFragment : BelvetiaBaseSimpleFragment(),IView {

    private var refresh = false
    private var currentPage = 1
    /**
     * Load-more compares currentPage with this value; with both at 1, 1 <= 1 keeps the footer in
     * its has-more state.
     */
    private var totalPage = 1
    private var isFirst = true
    /**
     * The cast below is unchecked because generics are erased, so the adapter works on this same
     * list instance and only sees what loadData puts here.
     */
    private val dataList = mutableListOf<Any>()
    /**
     * Lazy, so the adapter is first built inside loadData when it is attached to the RecyclerView.
     */
    private val mAdapter by lazy {
        BelvetiaDynamicEnergyAdapter(dataList as MutableList<banner>)
    }

    private val mPresenter by lazy {
        HomePresenter()
    }

    /**
     * Set by load-more once currentPage passes totalPage; MyFooter reads it to replace its title
     * with the no-more text.
     */
    private var isNoMore = false


    private val bannerPresenter by lazy {
        BelvetiaEntrancePresenter()
    }
    /**
     * The helper sends its requests through bannerPresenter, which onDestroy releases.
     */
    private val bannerHelper by lazy {
        BelvetiaEntranceIconHelper(bannerPresenter)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_fragment_dynamic_square
    }

    override fun initViews(view: View) {
        // The presenter is attached before the first request; tag 0 skips the click-interval
        // check, so the initial push always runs when an application is present.
        mPresenter.attachView(this)
        getDynamicEnergyList(0)
        //刷新
        initRefreshLayout()
        if(!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getActivity())){
            showErrorView(0)
        }
    }



    private fun initRefreshLayout() {
        // The setNoMore calls in the load-more listener go to this object, while the footer
        // installed on the layout is MyFooter.
        val myfooter = BelvetiaRefreshFooter(context)
        myfooter.setNoMore(false)
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh).setOnRefreshListener {refreshLayout->
            currentPage = 1
            refresh = true
            // Tag 1 passes through the interval check, so repeated pulls inside the window only
            // replay the animation; finishRefresh(1000) ends it after one second whether or not
            // data has arrived.
            getDynamicEnergyList(1)
            refreshLayout.finishRefresh(1000)
        }
        //上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh).setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore(500)
            refresh = false
            // Example: currentPage 1 and totalPage 1 keep the has-more state; only currentPage 2
            // against totalPage 1 sets isNoMore.
            if (currentPage <= totalPage){
                myfooter.setNoMore(false)
            }else{
                isNoMore = true
                myfooter.setNoMore(true)
            }
        }
        myfooter.setNoMore(false)
        //设置自定义 Header
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh).setRefreshHeader(MyHeader(context), -1, 150)
        //设置 Footer 为 经典样式
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicPersonaRefresh).setRefreshFooter(MyFooter(context))
    }


    /**
     * Nested rather than inner because it reads only ClassicsHeader state, not the fragment.
     */
    private class MyHeader(context: Context?) : ClassicsHeader(context){
        /**
         * The returned value is the number of milliseconds the finished text stays visible before
         * the header retracts.
         */
        override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
            super.onFinish(layout, success)
            when(success){
                true -> mTitleText.text = "刷新完成"
                else -> mTitleText.text = "刷新失败"
            }
            // mLastTime is the header's last-update time, shown as month-day hour:minute.
            val date = BelvetiaSystemUtil.getDate(mLastTime.time, "MM-dd HH:mm")
            mLastUpdateText.text = "上次更新 $date"
            return 500
        }

        override fun onStateChanged(refreshLayout: RefreshLayout,
                                    oldState: RefreshState,
                                    newState: RefreshState) {
            super.onStateChanged(refreshLayout, oldState, newState)
            val date = BelvetiaSystemUtil.getDate(mLastTime.time, "MM-dd HH:mm")
            mLastUpdateText.text = "上次更新 $date"
            // States not listed keep the text set by super.onStateChanged.
            when (newState) {
                RefreshState.PullDownToRefresh -> mTitleText.text = "下拉可以刷新"
                RefreshState.Refreshing, RefreshState.RefreshReleased -> mTitleText.text = "正在刷新..."
                RefreshState.ReleaseToRefresh -> mTitleText.text = "释放立即刷新"
                RefreshState.ReleaseToTwoLevel -> mTitleText.text = "释放进入二楼"
                RefreshState.Loading -> mTitleText.text = "正在加载..."
                RefreshState.LoadFinish -> mTitleText.text = "刷新完成"
                else -> {}
            }
        }

    }


    /**
     * Declared inner so it can read the fragment's isNoMore flag.
     */
    inner class MyFooter(context: Context?) : ClassicsFooter(context){

        override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
            super.onFinish(layout, success)
            when(success){
                true -> mTitleText.text = "加载完成"
                else -> mTitleText.text = "加载失败"
            }
            // The no-more text replaces the success or failure label set just above.
            if (isNoMore){
                mTitleText.text = "没有更多数据了"
            }
            return 500
        }

        override fun onStateChanged(refreshLayout: RefreshLayout,
                                    oldState: RefreshState,
                                    newState: RefreshState) {
            super.onStateChanged(refreshLayout, oldState, newState)
            // Returning early stops the state labels below from replacing the no-more text.
            if (isNoMore){
                mTitleText.text = "没有更多数据了"
                return
            }
            when(newState){
                RefreshState.PullUpToLoad -> mTitleText.text = "上拉加载更多"
                RefreshState.LoadReleased, RefreshState.Loading -> mTitleText.text = "正在加载..."
                RefreshState.ReleaseToLoad -> mTitleText.text = "释放立即加载"
                RefreshState.Refreshing -> mTitleText.text = "正在刷新..."
                RefreshState.LoadFinish -> mTitleText.text = "加载完成"
                else -> {}
            }

        }

        /**
         * Returning true reports that this footer handles the no-more state itself.
         */
        override fun setNoMoreData(noMoreData: Boolean): Boolean {
            super.setNoMoreData(noMoreData)
            if (noMoreData){
                mTitleText.text = "没有更多数据了"
            }else{
                mTitleText.text = "上拉加载更多"
            }
            return true
        }

    }


    override fun checkDataResult() {
        super.checkDataResult()
        view?.apply {
            // Because apply is inline, this return leaves checkDataResult when the layout has no
            // empty container.
            val emptyView = findViewById<View>(R.id.emptyContainer)?:return
            val emptyIcon = emptyView.findViewById<ImageView>(R.id.emptyIcon)
            val emptyTips = emptyView.findViewById<TextView>(R.id.emptyTips)
            val emptyButton = emptyView.findViewById<TextView>(R.id.emptyButton)
            // Any item at all hides the empty view; the network checks below apply only to an
            // empty list.
            if (dataList.size > 0) {
                emptyView.visibility = View.GONE
                return
            }
            // With a network, an empty list means there is no content, so the retry button stays
            // hidden.
            if (BelvetiaNetWorkUtil.isNetworkConnected(context)) {
                emptyButton.visibility = View.GONE
                emptyTips.text = "暂无内容哦"
                emptyView.visibility = View.VISIBLE
                emptyIcon.setImageResource(R.mipmap.lljytcbl_common_empty_home_ic)
            }else{
                emptyIcon.setImageResource(R.mipmap.lljytcbl_common_empty_home_ic)
                emptyView.visibility = View.VISIBLE
                emptyButton.visibility = View.VISIBLE
                emptyTips.text = "加载失败，请点击重试"
                emptyButton.text = "点击重试"
                // The retry shows a loading text, then pushes entrance data again after 500 ms
                // with tag 0, so the interval check cannot drop it; the click is also reported to
                // Sensors analytics.
                emptyButton.setOnClickListener {view->
                    emptyTips.text = "努力加载中..."
                    BelvetiaZyBaseAgent.HANDLER.postDelayed({
                        getDynamicEnergyList(0)
                    },500)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    public override fun useEventBus(): Boolean {
        return true
    }

    /**
     * clickTag 0：推送入口事件；1：刷新入口数据（受点击间隔限制）
     */
    private fun getDynamicEnergyList(clickTag:Int) {
        // Without an application instance no request is made.
        if (BelvetiaZyBaseAgent.getApplication() == null) return
        // The && short-circuits, so only tag 1 consults updateViewTime10; when it returns false
        // the request is dropped.
        if (clickTag == 1 && !AppUtils.updateViewTime10(5000)) {
            return
        }
        // Tag 0 pushes the entrance event and tag 1 updates the data; any other tag does nothing.
        when (clickTag) {
            0 -> {
                bannerHelper.pushEntranceEvent(BelvetiaBannerLocation.ENERGY)
            }
            1 -> {
                bannerHelper.updateData(BelvetiaBannerLocation.ENERGY)
            }
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun receiveBannerInfo(event: EventBannerInfo) {
        // Banner events for other locations are ignored because several screens share this event
        // type.
        if (event.type != BelvetiaBannerLocation.ENERGY) return
        loadData(event.info)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onNetworkChangeEvent2(event: BelvetiaNetworkChangeEvent2) {
        // Reconnecting pushes the entrance data again without the interval check.
        if (event.isConnected) {
            getDynamicEnergyList(0)
        } else {
            showErrorView(0)
        }
    }

    /**
     * Replaces the whole list; a null or empty input leaves it empty, and checkDataResult then
     * shows the empty view.
     */
    private fun loadData(bannerDataList: List<Any>?) {
        dataList.clear()
        mAdapter.notifyItemRangeChanged(0, 0)
        if(bannerDataList!=null&&bannerDataList.size>0){
            dataList.addAll(bannerDataList)
        }
        // The RecyclerView gets its adapter and layout manager only on the first delivery, so
        // nothing is attached before data arrives.
        if (isFirst) {
            requireView().findViewById<RecyclerView>(R.id.dynamicPersonaRecycler).apply {
                this.isNestedScrollingEnabled = true
                this.adapter = mAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                setHasFixedSize(true)
            }
            isFirst = false
        }
        showErrorView(1)
        // A full notify is used because the whole list was replaced.
        mAdapter.notifyDataSetChanged()
        checkDataResult()
    }


    private fun showErrorView(errorType: Int) {

    }
    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy rather than onDestroyView, so the lazy helper keeps the same
        // presenter for the fragment's whole life.
        bannerPresenter.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun autoCheckDataResult(netEvent: NetworkChangeEvent) {
    }

    companion object

}
