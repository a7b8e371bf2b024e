/*
 * Shows a paged two-column grid of video pool items fetched through a presenter, with
 * pull-to-refresh and load-more. Each request goes out through requestData, and the presenter
 * answers through onSuccess, onFail or showNetError, all of which call finishLoad to stop the
 * active indicator. onSuccess replaces or appends items and then advances the page counters.
 * Tapping an item copies the adapter data into the shared companion list and opens the video
 * discount activity, while a child click starts a video call. When fromTag is 1, onResume and
 * onPause write enter and leave tracking events based on the tab click flags.
 */
package com.jaltavel.mjy.ui.fragment.dating

import com.jaltavel.mjy.ui.fragment.dating.VideoDiscountActivity as BelvetiaVideoDiscountActivity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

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
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.lib.common.utils.decorate.BelvetiaGridItemSpaceDecoration
import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.lljytcbl_fragment_dating_hot.*

import org.greenrobot.eventbus.ThreadMode

class BelvetiaDatingFraHigh(private val fromTag: Int) : BelvetiaBaseSimpleFragment(),
    BelvetiaDatingVideoView {
    /**
     * Page number sent with the next request; after a success it is the server's page plus one, so
     * loading page 1 leaves it at 2.
     */
    private var currentPage = 1
    /**
     * Copy of currentPage taken after each success, which finishLoad uses to restore currentPage
     * when a refresh does not complete.
     */
    private var nextPage = 1
    private val mAdapter by lazy { BelvetiaHomeDatingAdapter(2) }
    private val TAG = "约会高颜页"
    override fun attachLayoutRes(): Int {
        // A fromTag of 0 selects the home variant of the layout, and any other value selects the
        // standalone one.
        return if (fromTag == 0) {
            R.layout.lljytcbl_fragment_dating_hot_home
        } else {
            R.layout.lljytcbl_fragment_dating_hot
        }
    }

    override fun getRefreshLayout(): SmartRefreshLayout? =
        mSmartRefresh

    override fun initViews(view: View) {
        // An offline start leaves the adapter empty, so netErrorView shows the error placeholder
        // with a retry listener.
        if (BelvetiaNetWorkUtil.isNetworkConnected()) {
            currentPage = 1
            requestData()
        } else {
            netErrorView()
        }

        initRl()

        // Refresh resets to page 1 before requesting, while load-more requests whatever
        // currentPage already holds, because onSuccess has advanced it.
        initRefreshLayout(
            { currentPage = 1;requestData() },
            { requestData() }
        )
    }

    /**
     * Only visible while the list is empty, since checkData shows the content whenever items
     * exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: BelvetiaNetworkChangeEvent2) {
        netErrorView()
    }

    private val datingVideoPre: BelvetiaDatingVideoPre by lazy {
        BelvetiaDatingVideoPre(this)
    }

    /**
     * Static, so every instance of this fragment shares one list, and each item tap overwrites it.
     */
    companion object {
        // Items handed over to the video detail page
        val cacheList = ArrayList<VideoPoolItem>()
    }

    /**
     * Used only for page 1: the adapter is released before its items are replaced wholesale.
     */
    private fun initData(list: List<VideoPoolItem>) {
        mAdapter.run {
            release()
            setList(list)
        }
    }

    fun requestData() {
        // Offline, the request is skipped but finishLoad still stops the spinner, so a pull never
        // stays stuck.
        if (!BelvetiaNetWorkUtil.isNetworkConnected()) {
            finishLoad()
            return
        }
        // Requests pool type 2 at currentPage with a page size of 20.
        datingVideoPre.getVideoPoolList(
            VideoPoolReq(
                CacheData.mUserId,
                2, currentPage, 20
            ), "高颜视频"
        )
    }

    private fun initRl() {
        when (BelvetiaInitConfig.UI_TYPE) {
            // Both branches are empty, so the UI type does not change the setup.
            BelvetiaAppUiType.UI9 -> {}
            else -> {}
        }

        mRecyclerView?.run {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager =
                BelvetiaLayoutManagerUtil.getGridLayoutManager(context, 2)
            setHasFixedSize(true)
            addItemDecoration(
                BelvetiaGridItemSpaceDecoration(
                    2,
                    dp2px(8),
                    dp2px(16),
                    dp2px(16)
                )
            )
        }
        // The child click is throttled by updateViewTime14(1000) and runs only when the current
        // activity is an AppCompatActivity.
        mAdapter.setOnItemChildClickListener { _, _, i ->
            val item = mAdapter.getItem(i) as VideoPoolItem
            if (AppUtils.updateViewTime14(1000)) {
                (BelvetiaZyBaseAgent.getActivity() as? AppCompatActivity)?.let {
                    CallManager().callVideoDiscount(
                        it,
                        item.userId, -1, "约会：高颜"
                    )
                }
            }
        }
        mAdapter.setOnItemClickListener { _, _, i ->
            val item = mAdapter.getItem(i) as VideoPoolItem
            if (BelvetiaNetWorkUtil.isNetworkAvailable(context)) {
                BelvetiaShenCeTrackHelper.dating(
                    item.nickname,
                    item.level, item.userId, "跳转视频详情页", "约会：高颜", 0, true, ""
                )
                if (AppUtils.updateViewTime(1000)) {
                    // The list is filled before the activity starts, so the detail page can read
                    // the same items that key_position indexes into.
                    cacheList.clear()
                    cacheList.addAll(mAdapter.data)
                    val bundle = Bundle()
                    // currentPage already points one past the last loaded page, so subtracting 1
                    // gives that page; after loading pages 1 and 2, currentPage is 3 and key_page
                    // is 2.
                    bundle.putInt("key_page", currentPage - 1)
                    bundle.putInt("key_position", i)
                    bundle.putInt("key_type", 2)
                    activity?.startActivity(
                        Intent(
                            activity, BelvetiaVideoDiscountActivity::class.java
                        ).putExtras(bundle)
                    )
                }
            } else {
                // Offline, the tap shows a toast and logs the same tracking event with a false
                // result and a reason.
                showToast(this, "网络异常，请检查网络配置")
                BelvetiaShenCeTrackHelper.dating(
                    item.nickname,
                    item.level,
                    item.userId,
                    "跳转视频详情页",
                    "约会：高颜",
                    0,
                    false,
                    "网络异常"
                )
            }
        }
    }

    private fun finishLoad() {
        // A currentPage of 1 means a refresh was running; any other value means a load-more was.
        if (currentPage == 1) refreshLayout?.finishRefresh()
        else refreshLayout?.finishLoadMore()
        // If a refresh fails after loading pages 1 and 2, currentPage is 1 and nextPage is 3;
        // restoring 3 makes the next load-more continue after the items already shown.
        if (mAdapter.data.isNotEmpty()) currentPage = nextPage
    }

    private fun netErrorView() {
        checkData(true)
    }

    // Shows the error or empty placeholder while the list is empty, otherwise the content
    private fun checkData(isCheckNet: Boolean) {
        if (mAdapter.data.isEmpty()) {
            // netErrorView passes true to show the error with a retry, and onSuccess passes false
            // so an empty result shows the empty message instead.
            if (isCheckNet) {
                mPlaceholderView?.showError(AppUtils.getString(R.string.error_null))
                // Retry requests page 1 only when connected; otherwise it toasts and keeps the
                // error shown.
                mPlaceholderView?.setOnPlaceholderListener {
                    if (BelvetiaNetWorkUtil.isNetworkConnected()) {
                        currentPage = 1;requestData()
                    } else {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                        mPlaceholderView?.showError(
                            AppUtils.getString(R.string.error_null)
                        )
                    }
                }
            } else {
                mPlaceholderView?.showEmpty(
                    msg = AppUtils.getString(R.string.home_null),
                    type = 0
                )
            }
        } else {
            mPlaceholderView?.showContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter and the presenter together with the view.
        mAdapter.release()
        datingVideoPre.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Enter and leave tracking runs only for fromTag 1.
        if (fromTag == 1) {
            startTrack()
        }
    }

    override fun onResume() {
        super.onResume()
        if (fromTag == 1) {
            markTrack()
        }
    }

    private fun startTrack() {
        // A mark set in onResume is consumed here and logged with the leave time; otherwise an
        // event is logged only if the flags still point at the dating beauty tab.
        if (isMarkTrackEnterTime()) {
            setMarkTrackEnterTime(false)
            BelvetiaShenCeTrackHelper.dating(
                "", 0, 0,
                "高颜 点击跳转到其他页面2", "高颜",
                System.currentTimeMillis(), false, ""
            )
        } else {
            if (BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.HOME_BOTTOM) == BelvetiaFlagHelper.SubFlag.BOTTOM_ENTERTAINMENT && BelvetiaFlagHelper.getClickFlag(
                    BelvetiaFlagHelper.ParentFlag.ENTERTAINMENT
                ) == BelvetiaFlagHelper.SubFlag.DATING_BEAUTY
            ) {
                setMarkTrackEnterTime(false)
                BelvetiaShenCeTrackHelper.dating(
                    "", 0, 0,
                    "高颜 点击跳转到其他页面3", "高颜",
                    System.currentTimeMillis(), false, ""
                )
            }
        }
    }

    private fun markTrack() {
        // Marks entry only when the bottom tab is entertainment and the entertainment sub-tab is
        // dating beauty.
        if (BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.HOME_BOTTOM) == BelvetiaFlagHelper.SubFlag.BOTTOM_ENTERTAINMENT && BelvetiaFlagHelper.getClickFlag(
                BelvetiaFlagHelper.ParentFlag.ENTERTAINMENT
            ) == BelvetiaFlagHelper.SubFlag.DATING_BEAUTY
        ) {
            setMarkTrackEnterTime(true)
            BelvetiaShenCeTrackHelper.setDatingEnterTime(System.currentTimeMillis())
        }
    }

    /**
     * finishLoad runs before currentPage is overwritten, so the indicator it stops matches the
     * page that was requested.
     */
    override fun onSuccess(result: VideoPoolList) {
        finishLoad()
        currentPage = result.page
        if (currentPage == 1) initData(result.list)
        else mAdapter.addData(result.list)
        checkData(false)
        // Advancing and copying here makes the next load-more ask for result.page plus one.
        currentPage++
        nextPage = currentPage

    }

    /**
     * These three presenter callbacks are not used by this page.
     */
    override fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes) {

    }

    override fun getVideoPoolPrice(checkDiscountsVideoPoolRes: CheckDiscountsVideoPoolRes) {

    }

    override fun updateDiscountsVideoPool(type: Int) {

    }

    /**
     * The error code and message go to BelvetiaSettingUtil together with the possibly null
     * activity.
     */
    override fun onFail(code: Int, msg: String?) {
        finishLoad()
        BelvetiaSettingUtil.errorCode(code, activity, msg)
    }

    /**
     * Only stops the loading indicator and shows no placeholder.
     */
    override fun showNetError() {
        finishLoad()
    }

}
