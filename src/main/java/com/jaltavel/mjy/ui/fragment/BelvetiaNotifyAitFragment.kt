/*
 * Shows a paged list of interaction notifications in a pull-to-refresh RecyclerView, loaded
 * through RequestManager.dynamicInteractNotify with type 3 for the cached user. Resume,
 * network-change events, pull-to-refresh, load-more and the offline retry callback all funnel into
 * requestData. That method reads and updates the shared currentPage and totalPage fields: page 1
 * replaces the list, and later pages are merged through the manager's getDedList. When there is no
 * network, the manager's error view is shown instead.
 */
package com.jaltavel.mjy.ui.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.manager.BelvetiaDynamicNotifyManager
import belvetia.app.data.bean.DynamicNotifyMsg
import belvetia.app.data.bean.DynamicNotifyMsgList
import belvetia.app.data.bean.DynamicNotifyReq
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView
import talnobex.com.zysj.mjy.adapter.BelvetiaDynamicNotifyAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.Subscribe
import kotlinx.android.synthetic.main.fragment_dynamic_notify.*
import org.greenrobot.eventbus.ThreadMode

class BelvetiaNotifyAitFragment : BaseFragment() {

    private val TAG = "互动通知_@我_"

    /**
     * Handed to the adapter when it is first created and to the manager's jump and error-view
     * calls; a merged later page reassigns this field rather than mutating it.
     */
    private var notifyMsg = mutableListOf<DynamicNotifyMsg>()
    /**
     * The next page to request: it is taken from the response and then incremented after a
     * non-empty page, so a response for page 2 leaves it at 3.
     */
    private var currentPage = 1
    /**
     * Comes from the last response; load-more only requests while currentPage is not above it.
     */
    private var totalPage = 1
    private val mAdapter by lazy { BelvetiaDynamicNotifyAdapter(notifyMsg, 2) }

    companion object {
        /**
         * The cid argument is stored in the bundle, but nothing in this class reads it.
         */
        fun getInstance(cid: Int): BelvetiaNotifyAitFragment {
            val fragment = BelvetiaNotifyAitFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        printName("BelvetiaNotifyAitFragment")
        return R.layout.fragment_dynamic_notify
    }

    override fun initView() {
        initRl()
        initRefreshLayout()
    }

    override fun lazyLoad() {
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so returning to the screen reloads from page 1 or shows the
        // offline view.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getApplication())) {
            netErrorView()
        } else {
            currentPage = 1
            requestData()
        }
        BelvetiaDynamicNotifyManager.hideInputView(activity)
    }

    /**
     * Unlike onResume, a reconnect does not reset currentPage, so it requests whatever page is
     * next.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: BelvetiaNetworkChangeEvent2) {
        if (event.isConnected) {
            requestData()
        } else {
            // 无网络
            netErrorView()
        }
    }

    private fun initRl() {
        dynamicNotifyRl.apply {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            mAdapter.setOnItemClickListener { adapter, view, position ->
                BelvetiaDynamicNotifyManager.jumpToDynamicDetailAt(activity, notifyMsg, position)
            }
        }
    }

    /**
     * 初始化刷新和加载
     */
    private fun initRefreshLayout() {
        val header = BelvetiaScrollHeaderView(activity)
        val footer = BelvetiaScrollFooterView(activity)
        dynamicNotifyRefresh.setRefreshHeader(header, ViewGroup.LayoutParams.MATCH_PARENT, 150)
        dynamicNotifyRefresh.setRefreshFooter(footer, ViewGroup.LayoutParams.MATCH_PARENT, 200)
        footer.setNoMore(false) //每次进来重置一下底部视图状态标志
        //设置刷新监听
        dynamicNotifyRefresh.setOnRefreshListener {
            // A refresh only re-requests page 1 when updateViewTime12(5000) returns true.
            // finishRefresh is called either way, so the indicator closes even when the request is
            // skipped.
            if (AppUtils.updateViewTime12(5000)) {
                currentPage = 1
                requestData()
            }
            it.finishRefresh(500)
        }
        dynamicNotifyRefresh.setOnLoadMoreListener {
            // For example, after page 3 of 3 loads, currentPage becomes 4. The next load-more then
            // only marks the footer as having no more items and does not send a request.
            if (currentPage <= totalPage) {
                requestData()
                footer.setNoMore(false)
            } else {
                footer.setNoMore(true)
            }
            it.finishLoadMore(500)
        }
    }

    private fun requestData() {
        val req = DynamicNotifyReq(CacheData.mUserId, 3, currentPage)
        RequestManager.dynamicInteractNotify(req, object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, extra: Int) {
                super.onSuccess(data, msg, code, extra)
                // A null body or an empty list leaves both the page counters and the list
                // unchanged, but the error view and the adapter are still refreshed below.
                if (data != null) {
                    val msgBean = data as DynamicNotifyMsgList
                    totalPage = msgBean.totalPage
                    currentPage = msgBean.currentPage
                    val list = msgBean.list
                    if (list != null && list.isNotEmpty()) {
                        // Page 1 replaces the whole list and sets the manager's pkgInfo
                        // notifyCount to 0 when pkgInfo exists.
                        if (currentPage == 1) {
                            notifyMsg.clear()
                            notifyMsg.addAll(list)
                            BelvetiaDynamicNotifyManager.pkgInfo?.notifyCount = 0
                        } else {
                            val msg = BelvetiaDynamicNotifyManager.getDedList(notifyMsg, list)
                            // The !! throws if getDedList returns null.
                            notifyMsg = msg!!
                        }
                        currentPage += 1
                    }
                }
                // This runs after every successful callback, whatever the data, and is followed by
                // a full adapter refresh.
                BelvetiaDynamicNotifyManager.showErrorView(activity, 1, notifyMsg, 2, null)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 无网络
     */
    private fun netErrorView() {
        // The retry callback only requests again when the reported state is 1.
        BelvetiaDynamicNotifyManager.showErrorView(activity, 0, notifyMsg, 2) { state ->
            if (state == 1) {
                requestData()
            }
        }
    }

}
