/*
 * Shows the cached user's guard records as a paged, pull-to-refresh list and opens a chat with a
 * record's user when its row is tapped. requestData sends the cached user id and currentPage to
 * the presenter, which replies through getGuardListSuccess or showError. getGuardListSuccess
 * either replaces or extends mGuardList, the list the adapter wraps, and then redraws it. The
 * refresh and load-more listeners set currentPage before each request, and each response then
 * overwrites currentPage and totalPage with the server's values. showErrorView switches one shared
 * panel between an empty-state view and a retry view, and it only shows the panel while no records
 * are loaded.
 */
package com.jaltavel.mjy.ui.fragment

import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.mvp.presenter.BelvetiaRankPresenter

import belvetia.im.sdk.init.BelvetiaIMNAgent
import belvetia.app.data.bean.CallRecordList
import belvetia.app.data.bean.GuardRecordInfo
import belvetia.app.data.bean.GuardRecordList
import belvetia.app.data.bean.GuardRequest
import belvetia.app.data.bean.MyLoveList
import belvetia.common.core.bean.visiterList
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView

import talnobex.com.zysj.mjy.adapter.BelvetiaGuardianAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRankContract
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.lljytcbl_fragment_guard.*

import org.greenrobot.eventbus.ThreadMode

class BelvetiaGuardFragment : BaseFragment(), BelvetiaRankContract.View {

    private val TAG = "守护列表："
    /**
     * The adapter holds this same list, so it is changed in place and then notified, and it is
     * never reassigned.
     */
    private val mGuardList: ArrayList<GuardRecordInfo> = ArrayList<GuardRecordInfo>()
    /**
     * This is the 1-based page for the next request, and the response replaces it.
     */
    private var currentPage = 1
    /**
     * It starts at 1, so load-more makes no request before the first response arrives.
     */
    private var totalPage = 1
    private val mPresenter: BelvetiaRankPresenter by lazy {
        BelvetiaRankPresenter()
    }

    private val mAdapter: BelvetiaGuardianAdapter by lazy {
        BelvetiaGuardianAdapter(mGuardList)
    }

    companion object {
        /**
         * Puts cid into the arguments bundle, and no code in this file reads it back.
         */
        fun getInstance(cid: Int): BelvetiaGuardFragment {
            val belvetiaGuardFragment = BelvetiaGuardFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            belvetiaGuardFragment.arguments = bundle
            return belvetiaGuardFragment
        }
    }

    override fun attachLayoutRes(): Int {
        printName("BelvetiaGuardFragment")
        return R.layout.lljytcbl_fragment_guard
    }

    override fun initView() {
        // The view must be attached before requestData, because the presenter reports its results
        // to this view.
        mPresenter.attachView(this)
        // When offline at start, the list is still empty, so this shows the retry panel instead of
        // sending a request.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getApplication())) {
            showErrorView(0)
        } else {
            requestData()
        }
        initRl()
        initRefreshLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(messageEvent: BelvetiaNetworkChangeEvent2) {
        // On reconnect this requests currentPage as it stands, which is not necessarily page 1.
        if (messageEvent.isConnected) {
            requestData()

        } else {
            showErrorView(0)
        }
    }

    override fun lazyLoad() {
    }

    private fun initRl() {
        guardianRecycler.setNestedScrollingEnabled(true)
        guardianRecycler.adapter = mAdapter
        guardianRecycler.layoutManager = LinearLayoutManager(guardianRecycler.context, RecyclerView.VERTICAL, false)
        guardianRecycler.setHasFixedSize(true)

        // This check keeps a second 30-pixel spacing decoration from being added if initRl runs
        // again on the same RecyclerView.
        if (guardianRecycler.itemDecorationCount == 0) {
            guardianRecycler.addItemDecoration(
                    BelvetiaSpaceItemDecoration(0, 30)
            )
        }
        // The adapter wraps mGuardList, so the click position indexes it directly.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.guardLayout) {
                jumpToChatPage(position)
            }
        }
    }

    private fun initRefreshLayout() {
        val header = BelvetiaScrollHeaderView(activity)
        val footer = BelvetiaScrollFooterView(activity)
        guardianFresh.setRefreshHeader(header, ViewGroup.LayoutParams.MATCH_PARENT, 150)
        guardianFresh.setRefreshFooter(footer, ViewGroup.LayoutParams.MATCH_PARENT, 200)
        footer.setNoMore(false)
        guardianFresh.setOnRefreshListener { refreshLayout ->
            currentPage = 1
            requestData()
            // The header closes after 1000 ms whether or not the response has arrived.
            refreshLayout.finishRefresh(1000)
        }
        guardianFresh.setOnLoadMoreListener { refreshLayout ->
            if (currentPage < totalPage) {
                currentPage++
                requestData()
                footer.setNoMore(false)
            } else {
                footer.setNoMore(true)
            }
            refreshLayout.finishLoadMore(500)
        }
    }

    /**
     * The server's currentPage decides the update: page 1 replaces the list and any other page
     * appends to it, so totalPage 4 with currentPage 2 leaves two more load-mores.
     */
    override fun getGuardListSuccess(list: GuardRecordList) {
        totalPage = list.totalPage
        currentPage = list.currentPage
        if (currentPage == 1) {
            mGuardList.clear()
            mGuardList.addAll(list.records)
        } else {
            mGuardList.addAll(list.records)
        }
        showErrorView(1)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Errors go to the shared handler, and the panel and the page counters stay unchanged.
     */
    override fun showError(errorMsg: Int, errorCode: Int, errorResponse: String) {
       BelvetiaSettingUtil.dealWithError(errorMsg, errorCode, BelvetiaZyBaseAgent.getActivity(), errorResponse)
    }


    private fun jumpToChatPage(position: Int) {
        val item = mGuardList[position] as GuardRecordInfo
        // Opens a chat using the record's user id as a string, its name and icon, and a fixed
        // source label.
        BelvetiaIMNAgent.startChatActivity(
            BelvetiaZyBaseAgent.getActivity(),
            item.userId.toString(), item.name, item.icon, "守护页面"
        )
    }

    fun requestData() {
        // Callers must set currentPage before calling this.
        mPresenter.getGuardList(GuardRequest(CacheData.mUserId, currentPage))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The visitor, call-record and love-list callbacks are left empty, because this fragment only
     * requests the guard list.
     */
    override fun getvisiterListSuccess(rankList: visiterList) {

    }

    override fun getCallRecordListSuccess(list: CallRecordList) {
    }

    override fun myLoveListPageSuccess(list: MyLoveList) {
    }

    /**
     * 类型
     * 0 初始加载失败 1.加载完成
     */
    private fun showErrorView(type: Int) {
        // Type 1 means the load has finished, and every other value, including 0, takes the
        // failure branch.
        if (type == 1) {
            if (mGuardList.size <= 0) {
                // The empty text depends on CacheData.mSex: 0 picks guard_me_null and any other
                // value picks me_guard_null.
                nullTip?.text = if (CacheData.mSex == 0) AppUtils.getString(R.string.guard_me_null) else AppUtils.getString(R.string.me_guard_null)
                nullIcon?.setImageResource(R.mipmap.lljytcbl_common_empty_friend_ic)
                nullLl.visible()
                nullBtn.visible()
                // The button sends the CHAT bottom-tab event and then finishes the host activity.
                nullBtn?.setOnClickListener {
                    AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.CHAT)
                    activity?.finish()
                }
            } else {
                nullLl.gone()
            }
        } else {
            // The retry panel only appears when nothing is loaded yet, so rows from an earlier
            // load stay on screen after a later failure.
            if (mGuardList.size <= 0) {
                nullLl.visible()
                nullTip?.text = getString(R.string.error_null)
                nullIcon?.setImageResource(R.mipmap.lljytcbl_common_empty_friend_ic)
                nullBtn?.text = getString(R.string.error_btn)
                nullBtn?.setOnClickListener {
                    // Connectivity is checked again on each tap, and a toast is shown instead of a
                    // request while offline.
                    if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getActivity())) {
                        ToastUtil.showToast(getString(R.string.no_network_toast))
                    } else {
                        requestData()
                    }
                }
            } else {
                nullLl.gone()
            }
        }
    }

}
