/*
 * Shows the user's paged call history in a RecyclerView with pull-to-refresh and load-more. Each
 * page is requested through BelvetiaRankPresenter with CacheData.mUserId and currentPage.
 * getCallRecordListSuccess takes the page counters from the response, replaces the list on page 1
 * and appends otherwise, then updates the empty layout through showErrorView. Tapping a row opens
 * chat, and the row's video button starts a video call through CallManager and logs a
 * gender-specific event. A DongchecalltologEvent sets a flag so the next onResume shows a refusal
 * dialog once.
 */
package com.jaltavel.mjy.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.CallManager
import com.jaltavel.mjy.mvp.presenter.BelvetiaRankPresenter

import belvetia.app.data.bean.CallRecord
import belvetia.app.data.bean.CallRecordList
import belvetia.app.data.bean.GuardRecordList
import belvetia.app.data.bean.HomeFollow
import belvetia.app.data.bean.MyLoveList
import belvetia.common.core.bean.visiterList

import talnobex.com.zysj.mjy.adapter.BelvetiaCallRecordsListAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.DongchecalltologEvent
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRankContract
import talnobex.com.zysj.mjy.ui.view.BelvetiaYuJDialog
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode


/**
 * 历史通话记录列表
 */
class BelvetiaCallRecordsActivity : BaseActivity(), BelvetiaRankContract.View {
    private val TAG = "通话记录页："
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private val mCallRecordsList: MutableList<CallRecord> = ArrayList()
    /**
     * Page counter starting at 1; both counters are overwritten from each successful response.
     */
    private var currentPage = 1
    private var totalPage = 1
    private var mPosition = 0
    /**
     * Set by the EventBus handler and cleared in onResume, so one event produces one dialog.
     */
    private var showRefusedTwiceDialog = false;

    private val mPresenter by lazy {
        BelvetiaRankPresenter()
    }
    private val mAdapter by lazy {
        BelvetiaCallRecordsListAdapter(mCallRecordsList)
    }


    override fun attachLayoutRes(): Int = R.layout.lljytcbl_activity_call_records2

    override fun initData() {
        mPresenter.attachView(this)
        // Offline at start, the list is still empty, so the network error layout shows.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(this)) showErrorView(0)
    }

    override fun initView() {
        AppUtil.initBackView(this, "通话记录", 0, true) {
            finish()
        }
        initViewListener()
    }

    override fun start() {
        requestData()
    }

    private fun initViewListener() {
        // Hidden at setup and shown only when load-more reaches the last page.
        findViewById<TextView>(R.id.call_records_no_more).visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.call_records_refresh).let {
            it.setOnRefreshListener {
                // A refresh only re-requests page 1 when AppUtils.updateViewTime15(5000) returns
                // true; the spinner closes after 1 s either way.
                if (AppUtils.updateViewTime15(5000)){
                    currentPage = 1
                    requestData()
                }
                it.finishRefresh(1000)
            }
            it.setOnLoadMoreListener {
                // The load-more animation ends after 500 ms whatever the request does.
                it.finishLoadMore(500)
                // With totalPage 3, currentPage 2 moves to 3 and loads it; at 3 the "no more" text
                // shows and nothing is requested.
                if (currentPage < totalPage) {
                    currentPage += 1
                    requestData()
                } else {
                    findViewById<TextView>(R.id.call_records_no_more).visibility = View.VISIBLE
                }
            }
        }
        findViewById<RecyclerView>(R.id.call_records_rl).run {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mPosition = position
            // Each tap first records mPosition, and the page opens only when
            // AppUtils.updateViewTime(1000) returns true.
            if (AppUtils.updateViewTime(1000)) jumpToChatPage(position)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            mPosition = position
                when (view.id) {
                R.id.call_records_video -> if (AppUtils.updateViewTime(1000))  jumpToVoiceOrVideoPage(position)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (showRefusedTwiceDialog){
            // Cleared before the dialog is built so later resumes do not show it again.
            showRefusedTwiceDialog=false
            val refuseDialog = BelvetiaYuJDialog(this, R.layout.lljytcbl_dialg_refuse_view)
            refuseDialog!!.setOnClick(R.id.btn_surec) { view ->
                refuseDialog.dismiss() }
            refuseDialog!!.show()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Opengift_(event: DongchecalltologEvent) {
        showRefusedTwiceDialog=true
    }

    override fun getGuardListSuccess(guardRecordList: GuardRecordList) {
    }

    override fun getCallRecordListSuccess(callRecordList: CallRecordList) {
        // The response's c and b replace totalPage and currentPage, so load-more follows the page
        // the server returned.
        totalPage = callRecordList.c
        currentPage = callRecordList.b
        // Page 1 comes from a first load, a refresh or a network return, so the old rows are
        // dropped; later pages append.
        if (currentPage == 1) {
            mCallRecordsList.clear()
            mCallRecordsList.addAll(callRecordList.a)
        } else {
            mCallRecordsList.addAll(callRecordList.a)
        }
        showErrorView(1)
        mAdapter.notifyDataSetChanged()

    }

    private fun jumpToChatPage(position: Int) {
        val info = mCallRecordsList.get(position)
        if (info == null) return
        AppUtil.startChatActivity(info.b, info.c, info.d, "通话记录")
    }

    private fun jumpToVoiceOrVideoPage(position: Int) {
        // The row's b is passed to CallManager together with the "通话记录" source label.
        CallManager().callVideo(this, mCallRecordsList[position].b, "通话记录")
        // mSex 0 logs the female event; any other value logs the male one.
        if (CacheData.mSex ==0) {
            AppUtil.trackEvent(this, "click_VedioCall_Female_InCallRecordsPage")
        } else {
            AppUtil.trackEvent(this, "click_VedioCall_Male_InCallRecordsPage")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Every load goes through here, and callers set currentPage first to choose the page.
     */
    fun requestData() {
        mPresenter.getCallRecordList(HomeFollow(CacheData.mUserId, currentPage))
    }

    override fun myLoveListPageSuccess(loveList: MyLoveList) {
    }

    override fun onNetChange(isAvailable: Boolean) {
        super.onNetChange(isAvailable)
        // When the network returns, the list is loaded again from page 1. When it drops, the error
        // layout shows only if the list is empty.
        if (isAvailable) {
            currentPage = 1
            requestData()
        } else showErrorView(0)
    }

    override fun getvisiterListSuccess(rankList: visiterList) {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Rolls back the page advanced by load-more so it is asked for again: a failed page 3
        // leaves currentPage at 2, and the next load-more requests 3.
        if (currentPage > 1) currentPage -= 1
        showErrorView(0)
    }

    /**
     * errorType=1表示数据已加载，列表为空时显示空布局
     * 其他值表示网络出错
     */
    private fun showErrorView(errorType: Int) {
        // Type 1 follows a successful load: an empty list shows the empty-records tip with a
        // button that opens HomePage, otherwise the layout hides.
        if (errorType == 1) {
            if (mCallRecordsList.size <= 0) {
                findViewById<TextView>(R.id.nullTip).setText(getString(R.string.call_records_null))
                findViewById<ImageView>(R.id.nullIcon).setImageResource(R.mipmap.lljytcbl_common_empty_records_ic)
                findViewById<LinearLayout>(R.id.nullLl).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nullBtn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nullBtn).setOnClickListener {
                    AppUtils.startActivity(this, HomePage::class.java, true)
                }
            } else {
                findViewById<LinearLayout>(R.id.nullLl).visibility = View.GONE
            }
        } else {
            // For error types the layout shows only when there are no rows, so a failure keeps
            // already loaded records visible.
            if (mCallRecordsList.size > 0) {
                findViewById<LinearLayout>(R.id.nullLl).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.nullLl).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nullTip).setText(getString(R.string.error_null))
                findViewById<ImageView>(R.id.nullIcon).setImageResource(R.mipmap.lljytcbl_common_empty_records_ic)
                findViewById<TextView>(R.id.nullBtn).setText(getString(R.string.error_btn))
                findViewById<TextView>(R.id.nullBtn).setOnClickListener {
                    // The retry button checks connectivity first and toasts instead of requesting
                    // when offline.
                    if (!BelvetiaNetWorkUtil.isNetworkConnected(this)) {
                        ToastUtil.showToast(getString(R.string.no_network_toast))
                    } else {
                        requestData()
                    }
                }
            }
        }
    }
}
