/*
 * Shows a vertically paged, full-screen list of video pool items and plays the item that is fully
 * visible when scrolling stops. The first list comes from a cached list chosen by the "key_type"
 * extra. Refresh and load-more go through requestData, which either asks the presenter for a page
 * of 20 items or reshuffles the current list. The presenter answers through onSuccess, onFail or
 * showError, and each of them calls finishLoad before adjusting page. The adapter owns playback:
 * it is released before each new list and on destroy, paused on pause or on a call event, and
 * resumed on resume.
 */
package com.jaltavel.mjy.ui.fragment.dating

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.CallManager

import belvetia.im.sdk.init.BelvetiaIMNAgent
import belvetia.lib.common.base.BelvetiaBaseSimpleActivity
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.CheckDiscountsVideoPoolRes
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.GetDiscountsVideoPoolStatusRes
import belvetia.app.data.bean.VideoPoolItem
import belvetia.app.data.bean.VideoPoolList
import belvetia.app.data.bean.VideoPoolReq
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.adapter.BelvetiaVideoDiscountAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDatingVideoView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaDatingVideoPre
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.ui.fragment.dating.BelvetiaScrollStateChangedHelper
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.app.common.event.CallVideoEvent
import talnobex.belvetia.lib.common.extras.initRefreshLayout
import talnobex.belvetia.base.common.extras.postDelay
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaSpUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import org.greenrobot.eventbus.Subscribe

import java.util.Collections

import kotlinx.android.synthetic.main.lljytcbl_activity_video_discount_details.*

import org.greenrobot.eventbus.ThreadMode

/**
 * 视频秀抖音模式的详情页
 */
class VideoDiscountActivity: BelvetiaBaseSimpleActivity(), BelvetiaDatingVideoView, BelvetiaScrollStateChangedHelper.ScrollStateChangedListener {

    /**
     * Index to scroll to when a list is set; it comes from "key_position" and is reset to 0 on
     * refresh, so a reload starts at the top.
     */
    private var defaultPosition = 0
    /**
     * Selects the list: 1, 2 and 3 take the cached list of BelvetiaDatingFraDiscount,
     * BelvetiaDatingFraHigh and BelvetiaDatingFraHot, and the value is also sent in each request.
     */
    private var requestType: Int = 0
    /**
     * Page being requested; load-more increments it, and it is decremented again when the request
     * can't start, fails or returns no items.
     */
    private var page = 1
    /**
     * First page number, from "key_page"; while page equals it, a result replaces the list instead
     * of being appended.
     */
    private var defaultPage = 1
    /**
     * Set when requestData starts a timed first-page reload, so finishLoad closes the load-more
     * indicator for that request, then clears it.
     */
    private var isCheckTime = false
    /**
     * Time of the last timed server reload; starting at 0 makes the first such check exceed the
     * interval.
     */
    private var loadDataTime: Long = 0
    private val scrollStateChangedHelper = BelvetiaScrollStateChangedHelper(this)
    /**
     * Lazy so requestType is already read from the intent; initRecyclerView, which runs after that
     * assignment, is the first to touch the adapter.
     */
    private val mAdapter by lazy { BelvetiaVideoDiscountAdapter(requestType)}
    private val datingVideoPre by lazy { BelvetiaDatingVideoPre(this) }

    override fun attachLayoutRes() = R.layout.lljytcbl_activity_video_discount_details

    /**
     * Sets the sound icon from the stored "key_discount_video_sound" flag; it runs again after the
     * adapter switches sound, so the icon matches.
     */
    private fun initSwitchSound(){
        val needOpen = BelvetiaSpUtils.getBoolean("key_discount_video_sound")
        soundIv?.setImageResource(
                if (needOpen) {
                    R.mipmap.lljytcbl_user_video_cover_music_bg
                } else {
                    R.mipmap.lljytcbl_user_video_cover_music_off_bg
                }
        )
    }

    override fun getRefreshLayout(): SmartRefreshLayout? = mSmartRefresh


    /**
     * Order matters: the extras must be read before initRecyclerView creates the adapter, and the
     * RecyclerView must be set up before initData fills it.
     */
    override fun initViews() {
        StatusBarUtils.setStatusBarHeight(stateBar)
        defaultPage = intent.getIntExtra("key_page", 1)
        defaultPosition = intent.getIntExtra("key_position", 0)
        requestType = intent.getIntExtra("key_type", 0)
        page = defaultPage
        // The first lambda goes back to the first page and the top position; the second advances
        // page before requesting.
        initRefreshLayout({
            page  = defaultPage
            defaultPosition = 0
            requestData()
        }, {
            page++
            requestData()
        })
        getRefreshLayout()?.setEnableRefresh(false)
        getRefreshLayout()?.setRefreshHeader(ClassicsHeader(this))
        backIv?.setOnClickListener {
            finish()
        }
        soundIv?.setOnClickListener {
            mAdapter.switchSound()
            initSwitchSound()
        }
        initSwitchSound()
        initRecyclerView()
        // Any type other than 1, 2 or 3 leaves the list empty until a request is made.
        when(requestType) {
            1 -> {
                initData(BelvetiaDatingFraDiscount.cacheList)
            }

            2 -> {
                initData(BelvetiaDatingFraHigh.cacheList)
            }

            3 -> {
                initData(BelvetiaDatingFraHot.cacheList)
            }
        }
    }

    private fun initRecyclerView() {
        // PagerSnapHelper makes each fling settle on one item, so playVideo can pick the single
        // fully visible one.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(mRecyclerView)
        mRecyclerView?.let {
            it.layoutManager = BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(it.context)
            it.adapter = mAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The helper turns raw scroll states into the start, scrolling and stop
                    // callbacks below.
                    scrollStateChangedHelper.onScrollStateChanged(recyclerView, newState)
                }
            })

        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            when(view.id) {
                R.id.avatarIv -> {
                    toUserInfo(item.userId)
                }
                R.id.callLayout -> {
                    toCall(item.userId, item.price)
                }
                R.id.chatTv -> {
                    toChat(item)
                }
                R.id.likeTv -> {
                    toLike(item, position)
                }
            }
        }
    }

    /**
     * Returns null when the row at position is not laid out, for example after it scrolled off
     * screen.
     */
    internal fun getAdapterView(position: Int): View? {
        return (mRecyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(position)
    }


    private fun toCall(userId: Long, needHuaFei: Int) {

        // Only the discount list (type 1) passes the item price; every other type sends -1.
        val type = when (requestType) {
            1 -> needHuaFei
            else -> -1
        }
        CallManager().callVideoDiscount(this, userId, type, "滑动视频页")
    }

    private fun toChat(it: VideoPoolItem) {
        // Users whose CacheData.mSex is 0 get a toast instead of a chat.
        if (CacheData.mSex == 0) {
            showToast(this, AppUtils.getString(R.string.video_no_chat_tip))
            return
        }
        BelvetiaIMNAgent.startChatActivity(this,
                it.userId.toString(),
                it.nickName,
                it.avatar, "视频详情：滑动视频")
    }

    private fun toUserInfo(userId: Long) {
        // For CacheData.mSex 0 the tap does nothing.
        if (CacheData.mSex == 0) {
            return
        }
        BelvetiaMFGT.gotoUserInfoActivity(this@VideoDiscountActivity,
                userId, "视频秀抖音模式滑动")
    }

    /**
     * Follows when the item is not followed (with a tracking event), otherwise cancels the follow;
     * both paths report to the same callback.
     */
    private fun requestLike(it: VideoPoolItem, callBack: RequestBack) {
        if (it.isFollowed) {
            RequestManager.cancelFollow(this, CancelFollow(CacheData.mUserId, it.userId), null, callBack)
        } else {
            val like = Follow(CacheData.mUserId, arrayListOf(it.userId))
            BelvetiaShenCeTrackHelper.follow("滑动视频页")
            RequestManager.follow(this, like, null, callBack)
        }
    }
    private fun toLike(it: VideoPoolItem, position: Int) {
        if (CacheData.mSex == 0) {
            showToast(this@VideoDiscountActivity, AppUtils.getString(R.string.video_no_like_tip))
            return
        }
        // updateViewTime10(1000) gates repeated taps; the row is updated only after the request
        // succeeds.
        if (AppUtils.updateViewTime10(1000)) requestLike(it, object : RequestBack() {
            override fun onSuccess(o: Any?, msg: String?, code: Int, flag: Int) {
                super.onSuccess(o, msg, code, flag)
                it.updateStatus()
                // The row is looked up again by position because it may have been recycled during
                // the request; a null view skips the icon update.
                val adapterView = getAdapterView(position)
                val likeTv = adapterView?.findViewById<TextView>(R.id.likeTv)
                val icon = (if (it.isFollowed) R.mipmap.lljytcbl_user_video_cover_un_follow_bg else R.mipmap.lljytcbl_user_video_cover_follow_bg)
                likeTv?.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.getLocalDrawable(icon), null, null)
            }
        })
    }
    private fun requestData() {
        // On the first page, elapsed seconds decide: with loadDataTime 0 the elapsed value is
        // huge, so the server is asked; a second call 60 s later gives 60, which is not over 180,
        // so the list is reshuffled.
        if (page == defaultPage) {
            // Reload the first page from the server at most every 3 minutes; otherwise reshuffle the current list
            val time = (System.currentTimeMillis() - loadDataTime) / 1000
            if (time > 180) {
                loadDataTime = System.currentTimeMillis()
                if (!BelvetiaNetWorkUtil.isNetworkConnected()) {
                    finishLoad()
                    return
                }
                isCheckTime = true
                datingVideoPre.getVideoPoolList(VideoPoolReq(CacheData.mUserId, requestType, page, 20), "视频秀_非当前页3分钟请求_ $requestType")
            } else {
                // Shuffles the adapter data in place, then resets it through initData, which
                // releases players and scrolls to defaultPosition.
                Collections.shuffle(mAdapter.data)
                finishLoad()
                initData(mAdapter.data)
            }
        } else {
            if (!BelvetiaNetWorkUtil.isNetworkConnected()) {
                finishLoad()
                // Undoes the load-more increment so the next attempt asks for the same page.
                page--
                return
            }
            datingVideoPre.getVideoPoolList(VideoPoolReq(CacheData.mUserId, requestType, page, 20), "视频秀_当前页请求_= $requestType")
        }
    }

    override fun getVideoPoolPrice(checkDiscountsVideoPoolRes: CheckDiscountsVideoPoolRes) {

    }

    override fun updateDiscountsVideoPool(type: Int) {

    }

    override fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes) {

    }

    override fun onSuccess(result: VideoPoolList) {
        finishLoad()
        // A first-page result replaces the list; later pages are appended.
        if (page == defaultPage) {
            initData(result.list)
        } else {
            mAdapter.addData(result.list)
            // An empty page means no more items; rolling back makes the next load-more ask for the
            // same page again.
            if (result.list.isEmpty()){
                page--
            }
        }
    }

    override fun onFail(code: Int, msg: String?) {
        finishLoad()
        // Only later pages are rolled back; a failed first-page request leaves page unchanged.
        if (page != defaultPage) {
            page--
        }
    }

    /**
     * Playback switches only when scrolling stops, not while it is in progress.
     */
    override fun onScrollStateChangedStopScroll(recyclerView: RecyclerView, newState: Int) {
        playVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter.release()
        datingVideoPre.onDestroy()
    }

    /**
     * Players are released before the data is replaced.
     */
    private fun initData(list: List<VideoPoolItem>) {
        mAdapter.release()
        mAdapter.setList(list)
        try {
            // The scroll is posted so it runs after the new list is laid out.
            mRecyclerView?.post {
                mRecyclerView?.scrollToPosition(defaultPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Playback waits 150 ms, after the posted scroll, so the target row is laid out.
        postDelay(150) {
            playVideo()
        }
    }

    override fun onScrollStateChangedScrolling(recyclerView: RecyclerView, newState: Int) {

    }

    override fun onScrollStateChangedStartScroll(recyclerView: RecyclerView, newState: Int) {

    }

    override fun showError() {
        finishLoad()
    }
    /**
     * Closes the indicator the request opened: load-more for later pages and timed first-page
     * reloads, refresh otherwise.
     */
    private fun finishLoad() {
        if (page == defaultPage) {
            if (isCheckTime) {
                getRefreshLayout()?.finishLoadMore()
                isCheckTime = false
            } else {
                getRefreshLayout()?.finishRefresh()
            }
        } else {
            getRefreshLayout()?.finishLoadMore()
        }
    }

    /**
     * Plays the first completely visible row unless the adapter is already playing that index;
     * sound is muted when the stored flag is false. Exceptions are printed and ignored.
     */
    private fun playVideo() {
        try {
            val layoutManager = mRecyclerView?.let { it.layoutManager as LinearLayoutManager }
            if (layoutManager != null) {
                val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (mAdapter.playIndex == firstCompletelyVisibleItemPosition) {
                    return
                }
                val childView = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition)
                if (childView != null) {
                    val needOpen = BelvetiaSpUtils.getBoolean("key_discount_video_sound")
                    mAdapter.playVideo(childView.findViewById(R.id.videoLayout),
                            childView.findViewById(R.id.playIv),
                            firstCompletelyVisibleItemPosition, false, !needOpen)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun callVideoEvent(event: CallVideoEvent) {
        // Only events with isCall set stop playback; others are ignored.
        if (event.isCall) {
            mAdapter.stopPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes what onPause stopped when the screen returns.
        mAdapter.resumePlay()
    }

    override fun onPause() {
        super.onPause()
        mAdapter.stopPlay()
    }



}
