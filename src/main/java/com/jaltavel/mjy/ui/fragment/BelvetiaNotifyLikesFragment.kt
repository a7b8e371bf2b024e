/*
 * Shows a paged list of like notifications for the current user, loading pages through
 * RequestManager.dynamicInteractNotify into notifyMsg, the list the adapter is built with. Loads
 * start from onResume, pull-to-refresh, load-more, the network-change event and the error view's
 * retry callback, and all of them go through requestData. currentPage is both the page sent and,
 * after each non-empty response, the next page to ask for, while totalPage limits load-more. Page
 * 1 replaces the list's contents, and later pages are merged in through
 * BelvetiaDynamicNotifyManager.getDedList.
 */
package com.jaltavel.mjy.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.manager.BelvetiaDynamicNotifyManager
import belvetia.app.data.bean.DynamicNotifyMsg
import belvetia.app.data.bean.DynamicNotifyMsgList
import belvetia.app.data.bean.DynamicNotifyReq
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import talnobex.com.zysj.mjy.adapter.BelvetiaDynamicNotifyAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 点赞通知
 */
class BelvetiaNotifyLikesFragment : BaseFragment() {

    private val TAG = "互动通知_点赞_"

    /**
     * Handed to the adapter when it is first built; requestData clears and refills it for page 1
     * and reassigns it to the merged result for later pages.
     */
    private var notifyMsg: MutableList<DynamicNotifyMsg> = mutableListOf()
    /**
     * After a successful non-empty response it holds the next page to request, e.g. server page 2
     * becomes 3.
     */
    private var currentPage = 1    // 从1开始
    /**
     * Last page number, taken from the response's c field; load-more sends a request only while
     * currentPage <= totalPage.
     */
    private var totalPage = 1
    private val mAdapter: BelvetiaDynamicNotifyAdapter by lazy {
        BelvetiaDynamicNotifyAdapter(notifyMsg, 0)
    }

    companion object {
        /**
         * Stores cid in the arguments; this class itself never reads it back.
         */
        fun getInstance(cid: Int): BelvetiaNotifyLikesFragment {
            val fragment = BelvetiaNotifyLikesFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        printName("BelvetiaNotifyLikesFragment")
        return R.layout.lljytcbl_fragment_dynamic_notify
    }

    override fun initView() {
        initRl()
        initRefreshLayout()
    }

    override fun lazyLoad() {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, and reloads from page 1.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getApplication())) {
            netErrorView()
        } else {
            currentPage = 1
            requestData()
        }
        BelvetiaDynamicNotifyManager.hideInputView(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: BelvetiaNetworkChangeEvent2) {
        val isConnected = event.isConnected
        // Reconnecting reloads the page held in currentPage, not page 1 as onResume does.
        if (isConnected) {    // 网络良好
            requestData()
        } else {
            netErrorView()
        }
    }

    private fun initRl() {
        val rl_like = requireView().findViewById<RecyclerView>(R.id.dynamicNotifyRl)
        rl_like.isNestedScrollingEnabled = true
        rl_like.adapter = mAdapter
        rl_like.layoutManager = LinearLayoutManager(rl_like.context, LinearLayoutManager.VERTICAL, false)
        rl_like.setHasFixedSize(true)

        // Opens the detail for the tapped position, looked up in notifyMsg.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            BelvetiaDynamicNotifyManager.jumpToDynamicDetailAt(
                activity, notifyMsg, position
            )
        }
    }

    private fun initRefreshLayout() {
        val header = BelvetiaScrollHeaderView(activity)
        val footer = BelvetiaScrollFooterView(activity)
        // Header and footer take width -1 with heights 150 and 200.
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh).setRefreshHeader(header, -1, 150)
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh).setRefreshFooter(footer, -1, 200)
        footer.setNoMore(false)
        // A refresh reloads only when AppUtils.updateViewTime14(5000) returns true; the header is
        // closed after 500 ms either way.
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh).setOnRefreshListener { refreshLayout: RefreshLayout ->
            if (AppUtils.updateViewTime14(5000)) {
                currentPage = 1  // 下拉刷新时 currentPage 重置为1
                requestData()
            }
            refreshLayout.finishRefresh(500)
        }
        // Example: after page 3 of 3 loads, currentPage is 4 > totalPage 3, so no request is sent
        // and the footer shows no more data.
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh).setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            if (currentPage <= totalPage) {
                requestData()
                footer.setNoMore(false)
            } else {
                footer.setNoMore(true)
            }
            refreshLayout.finishLoadMore(500)
        }
    }

    private fun requestData() {
        // The request carries the cached user id, a fixed 1 and the page number.
        RequestManager.dynamicInteractNotify(DynamicNotifyReq(
            CacheData.mUserId, 1, currentPage
        ), object : RequestBack() {
            override fun onSuccess(data: Any?, message: String?, code: Int, extra: Int) {
                super.onSuccess(data, message, code, extra)
                if (data != null) {
                    val notifyMsgList = data as DynamicNotifyMsgList?
                    totalPage = notifyMsgList!!.c
                    currentPage = notifyMsgList.b
                    val list = notifyMsgList.a
                    // An empty page changes neither the list nor currentPage, so the same page is
                    // asked for next time; on page 1 the old items stay.
                    if (list != null && list.isNotEmpty()) {
                        if (currentPage == 1) {   // 刷新了。
                            notifyMsg.clear()
                            notifyMsg.addAll(list)

                            // Clears m on the manager's pkgInfo only after a non-empty page 1;
                            // nothing happens if pkgInfo is null.
                            BelvetiaDynamicNotifyManager.pkgInfo?.m = 0
                        } else {    // 非刷新装载了
                            notifyMsg = BelvetiaDynamicNotifyManager.getDedList(notifyMsg, list)!!
                        }
                        currentPage += 1
                    }
                }
                // Runs after every success, empty or not, passing type 1 and the current list.
                BelvetiaDynamicNotifyManager.showErrorView(activity, 1,
                    notifyMsg, 0, null)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun netErrorView() {
        // The callback retries with the current page only for type 1; other types are ignored.
        BelvetiaDynamicNotifyManager.showErrorView(activity, 0, notifyMsg,  0) { reFreshType ->  // 刷新
            if (reFreshType == 1) {
                requestData()
            }
        }
    }

}
