/*
 * Shows a two-column grid of video pool items and fetches it page by page, 20 items per request,
 * through the presenter, which calls back into onSuccess, onFail or showNetError. Pull-to-refresh
 * asks for page 1, and load-more asks for nextPage. The loadingMore flag decides which spinner
 * finishLoad stops. A successful page replaces or extends the list, and then a random fully
 * visible item is picked for autoplay, which the scroll listener resumes or picks again later.
 * Tapping an item either starts a discount video call or copies the list into the shared cacheList
 * and opens the discount video activity.
 */
package com.jaltavel.mjy.ui.fragment.dating

import com.jaltavel.mjy.ui.fragment.dating.VideoDiscountActivity as BelvetiaVideoDiscountActivity

import android.os.Bundle
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.CallManager
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import belvetia.common.core.base.BelvetiaBaseSimpleFragment
import belvetia.app.data.bean.CheckDiscountsVideoPoolRes
import belvetia.app.data.bean.GetDiscountsVideoPoolStatusRes
import belvetia.app.data.bean.VideoPoolItem
import belvetia.app.data.bean.VideoPoolList
import belvetia.app.data.bean.VideoPoolReq
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.adapter.BelvetiaHomeDatingAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDatingVideoView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaDatingVideoPre
import talnobex.com.zysj.mjy.utils.BelvetiaFlagHelper
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.bfbcdeba.deaabaab.extras.dp2px
import talnobex.belvetia.lib.common.extras.initRefreshLayout
import talnobex.belvetia.base.common.extras.postDelay
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.lib.common.utils.decorate.BelvetiaGridItemSpaceDecoration
import org.greenrobot.eventbus.Subscribe

import java.util.Random

import kotlinx.android.synthetic.main.fragment_dating_hot.*

import org.greenrobot.eventbus.ThreadMode

class BelvetiaDatingFraHot : BelvetiaBaseSimpleFragment(), BelvetiaDatingVideoView{
    private val TAG: String = "约会活跃页"
    /**
     * Counts consecutive random picks that hit the item already playing; playVideo retries only
     * while this is below 3, which bounds its recursion.
     */
    private var playCount = 0
    private var currentPage = 1
    /**
     * Page after the last one loaded, set in onSuccess and used by load-more.
     */
    private var nextPage = 1
    /**
     * True while a load-more request is pending; finishLoad reads it and clears it.
     */
    private var loadingMore = false

    private val datingVideoPre: BelvetiaDatingVideoPre by lazy {
        BelvetiaDatingVideoPre(this)
    }

    internal val mAdapter: BelvetiaHomeDatingAdapter by lazy {
        // The 3 matches the type sent in VideoPoolReq and the key_type extra.
        BelvetiaHomeDatingAdapter(3)
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return mSmartRefresh
    }

    /**
     * Acts only when the list is empty: with isCheckNet it shows an error placeholder whose retry
     * refetches page 1 if connected, or else toasts and keeps the error; without it, it shows the
     * empty placeholder. A non-empty list always shows content.
     */
    private fun checkData(isCheckNet:Boolean) {
        if (mAdapter.data.isEmpty()) {
            if (isCheckNet){
                mPlaceholderView?.showError(AppUtils.getString(R.string.error_null))
                mPlaceholderView?.setOnPlaceholderListener {
                    if (BelvetiaNetWorkUtil.isNetworkConnected()) {
                        currentPage = 1
                        requestData()
                    } else {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                        mPlaceholderView?.showError(AppUtils.getString(R.string.error_null))
                    }
                }
            }else{
                mPlaceholderView?.showEmpty(msg = AppUtils.getString(R.string.home_null), topMargin = 0)
            }
            return
        }
        mPlaceholderView?.showContent()
    }

    override fun initViews(view: View) {
        if (BelvetiaNetWorkUtil.isNetworkConnected()){
            currentPage = 1
            requestData()
        }else{
            netErrorView()
        }

        initRl()
        initRefreshLayout(this, onRefreshListener = {
            loadingMore = false
            currentPage = 1
            requestData()
        }, onLoadMoreListener = {
            loadingMore = true
            currentPage = nextPage
            requestData()
        })
    }

    /**
     * Every network change shows the error placeholder, but checkData does so only while the list
     * is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: BelvetiaNetworkChangeEvent2) {
        netErrorView()
    }

    /**
     * Releases the old players before replacing the rows; the 150 ms delay lets the new rows lay
     * out so playVideo can read their visible positions.
     */
    private fun initData(list:MutableList<VideoPoolItem>) {
        mAdapter.release()
        mAdapter.setList(list)
        postDelay(150){
            playVideo()
        }

    }
    /**
     * Offline requests still stop the spinner so the refresh UI does not hang.
     */
    fun requestData() {
        //需要判断网络是否已经连接，没连接不要请求
        if(!BelvetiaNetWorkUtil.isNetworkConnected()){
            finishLoad()
            return
        }
        datingVideoPre.getVideoPoolList(VideoPoolReq(CacheData.mUserId,3,currentPage,20),"活跃视频")
    }

    private fun initRl() {
        // 各界面类型目前使用同一套列表设置
        when (BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI9 -> {}
            else -> {}
        }
        mRecyclerView?.run {
            setNestedScrollingEnabled(true)
            setAdapter(mAdapter)
            // playVideo and the scroll listener cast this manager to LinearLayoutManager, so any
            // replacement must remain one.
            setLayoutManager(BelvetiaLayoutManagerUtil.getGridLayoutManager(context,2))
            setHasFixedSize(true)

            //设置模块分割线
            val dp16 = 16.dp2px()
            addItemDecoration(
                BelvetiaGridItemSpaceDecoration(
                    2,
                    8.dp2px(),
                    dp16,
                    dp16
                )
            )

            addOnScrollListener(DatingHotScrollListener(this,this@BelvetiaDatingFraHot))
        }

        // The child click is tracked first, then throttled to one per 1000 ms before the call
        // starts.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val bean = mAdapter.getItem(position)
            BelvetiaShenCeTrackHelper.dating(bean.b,bean.e,bean.a,"拨打视频","约会：活跃",0,true,"")

            //跳转到视频通话界面,传递id即可
            if (AppUtils.updateViewTime13(1000)) {
                (BelvetiaZyBaseAgent.getActivity() as? AppCompatActivity)?.let {
                    CallManager().callVideoDiscount(
                        it,bean.a,-1,"约会：活跃"
                    )
                }
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter.getItem(position)
            // Offline taps show a toast and are tracked with a failure flag instead of opening the
            // player.
            if(BelvetiaNetWorkUtil.isNetworkAvailable(getContext())){
                BelvetiaShenCeTrackHelper.dating(bean.b,bean.e,bean.a,"拨打视频","约会：活跃",0,true,"")
                if (AppUtils.updateViewTime(1000)) {
                    // The shared static list hands the loaded items to
                    // BelvetiaVideoDiscountActivity. It is cleared first so no earlier copy
                    // remains.
                    cacheList.clear()
                    cacheList.addAll(mAdapter.data)
                    val bundle = Bundle()
                    // onSuccess has already advanced currentPage, so subtracting one gives the
                    // last page loaded: after page 2 arrives, currentPage is 3 and 2 is passed.
                    bundle.putInt("key_page",currentPage - 1)
                    bundle.putInt("key_position",position)
                    bundle.putInt("key_type",3)
                    activity?.let {
                        it.startActivity(Intent(it, BelvetiaVideoDiscountActivity::class.java).putExtras(bundle))
                    }
                }
            }else{
                showToast(this,"网络异常，请检查网络配置")
                BelvetiaShenCeTrackHelper.dating(bean.b,bean.e,bean.a,"拨打视频","约会：活跃",0,false,"网络异常",)
            }

        }
    }

    /**
     * Finishes the refresh spinner, or the load-more spinner when the current request came from
     * load-more.
     */
    private fun finishLoad(){
        // A refresh stops the refresh spinner; a load-more stops its own spinner and clears the
        // flag for the next request.
        if (!loadingMore){
            getRefreshLayout()?.finishRefresh()
        }else{
            loadingMore = false
            getRefreshLayout()?.finishLoadMore()
        }
    }

    private fun netErrorView() {
        checkData(true)
    }

    /**
     * Releases the adapter's players and detaches the presenter together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter.release()
        datingVideoPre.onDestroy()
    }

    /**
     * Pausing stops playback and may send the leave event.
     */
    override fun onPause() {
        super.onPause()
        mAdapter.onPausePlay()
        startTrack()
    }

    /**
     * Resuming restarts playback and may record the enter time.
     */
    override fun onResume() {
        super.onResume()
        mAdapter.onResumePlay()
        markTrack()
    }

    /**
     * Sends the leave event either when an enter time was marked or when the home flags still
     * select this tab; both paths clear the mark.
     */
    private fun startTrack() {
        if (isMarkTrackEnterTime()){
            setMarkTrackEnterTime(false)
            BelvetiaShenCeTrackHelper.dating("",0,0,"活跃 点击跳转到其他页面2","活跃",System.currentTimeMillis(),false,"")
        }else if (BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.HOME_BOTTOM) == BelvetiaFlagHelper.SubFlag.BOTTOM_ENTERTAINMENT
            && BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.ENTERTAINMENT) == BelvetiaFlagHelper.SubFlag.DATING_ACTIVE) {//约会状态
            setMarkTrackEnterTime(false)
            BelvetiaShenCeTrackHelper.dating("",0,0,"活跃 点击跳转到其他页面3","活跃",System.currentTimeMillis(),false,"")
        }
    }

    /**
     * Marks entry only when the bottom tab is entertainment and its sub-tab is the active dating
     * page.
     */
    private fun markTrack() {
        if (BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.HOME_BOTTOM) == BelvetiaFlagHelper.SubFlag.BOTTOM_ENTERTAINMENT
            && BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.ENTERTAINMENT) == BelvetiaFlagHelper.SubFlag.DATING_ACTIVE) {//约会状态
            setMarkTrackEnterTime(true)
            BelvetiaShenCeTrackHelper.setDatingEnterTime(System.currentTimeMillis())
        }
    }

    /**
     * Picks a random index among the completely visible positions; for example, with first 2 and
     * last 5, nextInt(4) + 2 yields 2 to 5. Each clip's completion callback calls this again,
     * which chains playback. A failed cast or a non-positive nextInt bound is caught and printed.
     */
    fun playVideo(){
        try {
            mRecyclerView?.let { recyclerView ->
                //1.随机取出一个可见条目
                val layout = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layout.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemPosition = layout.findLastCompletelyVisibleItemPosition()
                val index = Random().nextInt(lastVisibleItemPosition - firstVisibleItemPosition + 1) + firstVisibleItemPosition
                //3.播放随机条目相应视频
                if (mAdapter.playIndex == index && mAdapter.data.size>1 && playCount<3){

                    //重复了
                    playCount++
                    playVideo()
                    return
                }
                playCount = 0
                val playIndex = index
                val view = layout.findViewByPosition(playIndex)
                //为空说明当前View回收了，不播放
                if (view != null) {
                    //2.查找随机条目播放器控件,重置播放状态
                    mAdapter.playVideo(view.findViewById(R.id.videoLayout), null, playIndex, false, false, false){
                        playVideo()
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getVideoPoolPrice(checkDiscountsVideoPoolRes: CheckDiscountsVideoPoolRes) {

    }
    /**
     * The page number comes from the response, not from the request. For example, if c is 2, the
     * items are appended, and currentPage and nextPage both become 3. Page 1 replaces the list and
     * restarts autoplay.
     */
    override fun onSuccess(result: VideoPoolList) {
        finishLoad()
        currentPage = result.c
        if (currentPage == 1) {
            initData(result.a)
        } else {
            mAdapter.addData(result.a)
        }
        checkData(false)
        currentPage++
        nextPage = currentPage

    }

    /**
     * Stops the spinner and hands the error code to the shared handler.
     */
    override fun onFail(code: Int, msg: String?) {
        finishLoad()
        BelvetiaSettingUtil.errorCode(code,activity,msg)
    }

    override fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes) {

    }

    override fun showNetError() {
        finishLoad()
    }

    override fun updateDiscountsVideoPool(type: Int) {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_dating_hot
    }

    companion object {
        /**
         * Shared by all instances and filled on each item tap, so the opened activity reads the
         * list as it was at that moment.
         */
        val cacheList = ArrayList<VideoPoolItem>()
    }
}
