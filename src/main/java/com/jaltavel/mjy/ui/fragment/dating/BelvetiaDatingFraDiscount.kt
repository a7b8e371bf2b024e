/*
 * A fragment that shows a two-column, paged list of discounted dating videos, autoplays one fully
 * visible item at a time, and reports enter and leave events for tracking. initViews wires the
 * list and the refresh layout and starts the first request; the presenter answers through
 * onSuccess, onFail or showNetError, and all three end the refresh or load-more through
 * finishLoad. currentPage and nextPage together decide which page the next request asks for.
 * EventBus events and the placeholder view can restart loading from page 1, and the lifecycle
 * methods pause, resume and release the adapter's playback.
 */
package com.jaltavel.mjy.ui.fragment.dating

import com.jaltavel.mjy.ui.fragment.dating.HomeDatingFragment as BelvetiaHomeDatingFra
import com.jaltavel.mjy.ui.fragment.dating.VideoDiscountActivity as BelvetiaVideoDiscountActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import belvetia.app.chat.widget.PlaceholderView
import talnobex.com.zysj.mjy.adapter.BelvetiaHomeDatingAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDatingVideoView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaDatingVideoPre
import talnobex.com.zysj.mjy.utils.BelvetiaFlagHelper
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.event.DatingClickEvent
import talnobex.belvetia.app.common.event.UpdateDiscountSuccess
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
import org.greenrobot.eventbus.ThreadMode
import java.util.Random

class BelvetiaDatingFraDiscount : BelvetiaBaseSimpleFragment(), BelvetiaDatingVideoView {
    private val TAG = "约会特惠页"
    /**
     * Counts how many times playVideo has re-rolled onto the item that is already playing; it is
     * reset to 0 once a position is chosen.
     */
    private var playCount = 0

    /**当前页码*/
    private var currentPage = 1
    /**
     * The page to fall back to after a failed request; onSuccess sets it to the page after the
     * last one loaded.
     */
    private var nextPage = 1

    /**页面刷新控件 */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return view?.findViewById(R.id.mSmartRefresh)
    }

    /**
     * With no connection the placeholder is set up first, and the list and refresh callbacks are
     * wired either way so a later pull or retry can load.
     */
    override fun initViews(view: View) {
        if (!BelvetiaNetWorkUtil.isNetworkConnected()) {
            netErrorView()
        } else {
            currentPage = 1
            requestData()
        }

        initRl()
        // The first callback handles pull-to-refresh and restarts from page 1; the second handles
        // load-more and reuses currentPage, which onSuccess has already advanced to the next page.
        initRefreshLayout(
            { currentPage = 1
                requestData() },
            {  requestData() }
        )
    }

    /**
     * Only calls checkData(true), so the error placeholder appears only when the list is still
     * empty and loaded items stay on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: BelvetiaNetworkChangeEvent2) {
        netErrorView()
    }

    /**
     * Replaces the whole list and is used only for page 1; the adapter is released first so
     * playback tied to the old items stops.
     */
    private fun initData(list: List<VideoPoolItem>) {
        mAdapter.release()
        mAdapter.setList(list)
        postDelay(150) {
        }
    }

    /**请求当前页的特惠视频数据*/
    fun requestData() {
        // Without a connection no request is sent, but finishLoad still runs so the refresh or
        // load-more indicator does not spin forever.
        if (!BelvetiaNetWorkUtil.isNetworkConnected()) return finishLoad()
        // Asks for currentPage, so after page 2 has loaded (currentPage 3) a load-more asks for
        // page 3.
        datingVideoPre.getVideoPoolList(VideoPoolReq(CacheData.mUserId, 1, currentPage, 20), "特惠视频")
    }


    private val mAdapter by lazy { BelvetiaHomeDatingAdapter(1) }


    private val datingVideoPre by lazy { BelvetiaDatingVideoPre(this) }
    private fun initRl() {
        // 各界面类型暂无差异化处理
        when (BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI9 -> {
            }
            else -> {
            }
        }
        val mRecyclerView: RecyclerView? = view?.findViewById(R.id.mRecyclerView)
        mRecyclerView?.let {
            it.isNestedScrollingEnabled = true
            it.adapter = mAdapter
            it.layoutManager = BelvetiaLayoutManagerUtil.getGridLayoutManager(it.context, 2)
            it.setHasFixedSize(true)
            it.addItemDecoration(
                BelvetiaGridItemSpaceDecoration(
                    2,
                    8.dp2px(),
                    16.dp2px(),
                    16.dp2px()
                )
            )
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {//滑动停止
                            // The grid layout manager is a LinearLayoutManager subclass, so this
                            // cast gives the fully visible range. If the playing item has left
                            // that range a new one is picked; otherwise the current one resumes.
                            val manager: LinearLayoutManager = it.layoutManager as LinearLayoutManager
                            val startPos: Int = manager.findFirstCompletelyVisibleItemPosition()
                            val endPos: Int = manager.findLastCompletelyVisibleItemPosition()
                            val playViewIndex: Int = mAdapter.playIndex
                            if (startPos > playViewIndex || playViewIndex > endPos) {
                                playVideo()
                            } else {
                                mAdapter.resumePlay()
                            }
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {//拖动
                            mAdapter.stopPlay()
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {//惯性滑动，被甩动
                        }
                    }
                }
            })
        }
        // Child clicks start a discounted video call, but only when AppUtils.updateViewTime7(1000)
        // returns true and the current activity is an AppCompatActivity.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            BelvetiaShenCeTrackHelper.dating(item.orderSource, item.orderType, item.orderId, "拨打视频", "约会：特惠", 0L, true, "")
            if (AppUtils.updateViewTime7(1000)) {
                (BelvetiaZyBaseAgent.getActivity() as? AppCompatActivity)?.let { CallManager().callVideoDiscount(it, item.orderId, item.roomId, "约会：特惠") }
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // The click is tracked with a failure flag and a toast when the network is
            // unavailable, and the detail screen is opened only when it is available.
            if (BelvetiaNetWorkUtil.isNetworkAvailable(context)) {
                BelvetiaShenCeTrackHelper.dating(item.orderSource, item.orderType, item.orderId, "跳转视频详情页", "约会：特惠", 0L, true, "")
                if (AppUtils.updateViewTime(1000)) {
                    // Copies the adapter's current items into the companion list before the
                    // activity starts, so the list no longer follows later adapter changes.
                    cacheList.clear()
                    cacheList.addAll(mAdapter.data)
                    val bundle = Bundle()
                    // 传入当前页数给新页面
                    bundle.putInt("key_page", currentPage - 1)
                    // 传入点击的对象所在列表的位置
                    bundle.putInt("key_position", position)
                    // 1 特惠视频
                    bundle.putInt("key_type", 1)
                    activity?.let { it.startActivity(Intent(it, BelvetiaVideoDiscountActivity::class.java).putExtras(bundle)) }
                }
            } else {
                showToast("网络异常，请检查网络配置")
                BelvetiaShenCeTrackHelper.dating(item.orderSource, item.orderType, item.orderId, "跳转视频详情页", "约会：特惠", 0L, false, "网络异常")
            }
        }
    }


    /**
     * Decides from currentPage whether a refresh or a load-more just ended. If items are already
     * shown, it then restores currentPage to nextPage. For example, with nextPage 3, a failed
     * refresh that had set currentPage to 1 puts it back to 3, so the next load-more continues
     * where it left off.
     */
    private fun finishLoad() {
        if (currentPage == 1) getRefreshLayout()?.finishRefresh()
        else getRefreshLayout()?.finishLoadMore()
        if (mAdapter.data.isNotEmpty()) currentPage = nextPage
    }

    /**
     * Picks a random fully visible position. For example, with positions 2 to 5 visible,
     * nextInt(4) + 2 gives a value from 2 to 5.
     */
    internal fun playVideo() {
        try {
            val recyclerView = view?.findViewById<RecyclerView>(R.id.mRecyclerView)
            recyclerView?.let {
                val layoutManager = it.layoutManager as LinearLayoutManager
                val startPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                val endPos = layoutManager.findLastCompletelyVisibleItemPosition()
                val playPosition = Random().nextInt(endPos - startPos + 1) + startPos
                // If the roll hits the item already playing and there is more than one item, it
                // retries up to three times and then accepts whatever it gets.
                if (mAdapter.playIndex == playPosition && mAdapter.data.size > 1 && playCount < 3) {
                    playCount++
                    playVideo()
                } else {
                    playCount = 0
                    // A position that has no view, such as -1 when nothing is fully visible, gives
                    // a null child, and nothing plays.
                    val child = layoutManager.findViewByPosition(playPosition)
                    // The trailing lambda passed to the adapter calls playVideo again, so choosing
                    // the next item goes back through this same selection.
                    child?.let { it1 ->
                        mAdapter.playVideo(
                            it1.findViewById<FrameLayout>(R.id.videoLayout),
                            null,
                            playPosition,
                            false,
                            true,
                            false,
                        ) { playVideo() }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    private fun netErrorView() {
        checkData(true)
    }


    /**
     * The adapter's players and the presenter are released together with the view, so no result
     * arrives at a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter.release()
        datingVideoPre.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mAdapter.onPausePlay()
        startTrack()
    }

    /**
     * If markTrack set the enter mark on resume, the leave event is sent and the mark is cleared.
     * Otherwise a different leave event is sent only when both click flags still point at the
     * discount tab.
     */
    private fun startTrack() {
        if (isMarkTrackEnterTime()) {
            setMarkTrackEnterTime(false)
            BelvetiaShenCeTrackHelper.dating("", 0, 0L, "特惠 点击跳转到其他页面2", "特惠", System.currentTimeMillis(), false, "")
        } else {
            if (BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.HOME_BOTTOM) == BelvetiaFlagHelper.SubFlag.BOTTOM_ENTERTAINMENT
                && BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.ENTERTAINMENT) == BelvetiaFlagHelper.SubFlag.DATING_DISCOUNT
            ) {
                setMarkTrackEnterTime(false)
                BelvetiaShenCeTrackHelper.dating("", 0, 0L, "点击跳转到其他页面3", "特惠", System.currentTimeMillis(), false, "")
            }
        }
    }

    /**
     * Sets the enter mark and the enter time only when the bottom tab is entertainment and its
     * sub-tab is the discount list.
     */
    private fun markTrack() {
        if (BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.HOME_BOTTOM) == BelvetiaFlagHelper.SubFlag.BOTTOM_ENTERTAINMENT
            && BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.ENTERTAINMENT) == BelvetiaFlagHelper.SubFlag.DATING_DISCOUNT
        ) {
            setMarkTrackEnterTime(true)
            BelvetiaShenCeTrackHelper.setDatingEnterTime(System.currentTimeMillis())
        }
    }

    override fun onResume() {
        super.onResume()
        mAdapter.onResumePlay()
        markTrack()
    }

    override fun onStop() {
        super.onStop()

    }

    companion object {
        /**
         * Lives in the companion, so it is shared across instances and outlives this fragment's
         * view.
         */
        val cacheList = ArrayList<VideoPoolItem>()
    }

    /**
     * finishLoad runs before currentPage is overwritten, so it still sees the page that was
     * requested. Page 1 replaces the list and any other page appends. currentPage and nextPage
     * then move to result.current + 1.
     */
    override fun onSuccess(result: VideoPoolList) {
        finishLoad()
        this.currentPage = result.current
        if (this.currentPage == 1) initData(result.list) else mAdapter.addData(result.list)
        checkData(false)
        currentPage++
        nextPage = currentPage
    }

    /**
     * Ends the loading indicator and hands the error code, activity and message to
     * BelvetiaSettingUtil.errorCode.
     */
    override fun onFail(code: Int, msg: String?) {
        finishLoad()
        BelvetiaSettingUtil.errorCode(code, activity, msg)
    }

    override fun showNetError() {
        finishLoad()
    }


    /**
     * Scrolls back to the top and triggers autoRefresh, which runs the refresh callback and
     * reloads from page 1, then calls datingDiscount on the instance returned by getInstance(1).
     * updateDiscountSuccess below does the same three steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingClickEvent(event: DatingClickEvent) {

        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(0)
        getRefreshLayout()?.autoRefresh()
        BelvetiaHomeDatingFra.getInstance(1).datingDiscount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDiscountSuccess(event: UpdateDiscountSuccess) {

        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(0)
        getRefreshLayout()?.autoRefresh()
        BelvetiaHomeDatingFra.getInstance(1).datingDiscount()
    }

    /**
     * An empty list shows either the error placeholder with a retry listener (when isCheckNet is
     * true) or the empty placeholder; a non-empty list always shows the content.
     */
    private fun checkData(isCheckNet: Boolean) {
        if (mAdapter.data.isEmpty()) {
            if (isCheckNet) {
                view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)
                    ?.showError(AppUtils.getString(R.string.error_null))
                view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.setOnPlaceholderListener {
                    // A retry reloads from page 1 only when connected; otherwise it shows a toast
                    // and the error placeholder stays.
                    if (BelvetiaNetWorkUtil.isNetworkConnected()) {
                        currentPage = 1
                        requestData()
                    } else {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                        view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)
                            ?.showError(AppUtils.getString(R.string.error_null))
                    }
                }
            } else {
                view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)
                    ?.showEmpty(0, AppUtils.getString(R.string.home_null), 0)
            }
        } else {
            view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showContent()
        }
    }

    override fun attachLayoutRes(): Int = R.layout.lljytcbl_fragment_dating_hot

    override fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes) {

    }

    override fun getVideoPoolPrice(checkDiscountsVideoPoolRes: CheckDiscountsVideoPoolRes) {

    }

    override fun updateDiscountsVideoPool(type: Int) {

    }
}
