/*
 * Shows a paged list of comment notifications for the current user and lets the user open the
 * related post or reply to a comment. onResume, network-change events and the refresh layout all
 * call requestData, which asks RequestManager for type 2 at currentPage. Page 1 replaces the list
 * and later pages are merged. The manager then decides whether the error view shows, and the
 * adapter is redrawn. A tap on a reply button stores the row in mPos, which initInputView and its
 * send callback later read to pick the dynamicId and commentId.
 */
package com.jaltavel.mjy.ui.fragment

import android.os.Bundle
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.manager.BelvetiaCommentInputManager
import com.jaltavel.mjy.manager.BelvetiaDynamicNotifyManager

import belvetia.app.data.bean.DynamicCommentRequest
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
import talnobex.belvetia.chat.app.utils.BelvetiaSoftKeyBoardHelper
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class BelvetiaNotifyCommentFragment : BaseFragment() {
    private val TAG = "互动通知_评论_"
    private var notifyMsg: MutableList<DynamicNotifyMsg> = mutableListOf()
    /**
     * Index of the next page to request. requestData overwrites it with the server's value and
     * then moves it one page ahead after any non-empty page.
     */
    private var currentPage = 1
    /**
     * Last page count reported by the server. It starts at 1 so the first load-more is allowed
     * before any response arrives.
     */
    private var totalPage = 1
    private val mAdapter: BelvetiaDynamicNotifyAdapter by lazy {
        BelvetiaDynamicNotifyAdapter(notifyMsg, 1)
    }
    /**
     * Row of the last tapped reply button. The reply callback reads it when the send fires, not
     * when the input opened.
     */
    private var mPos = 0

    /**
     * Created on the first reply, reused while the input stays open, and closed and cleared after
     * a successful reply.
     */
    var keyboardHelper: BelvetiaSoftKeyBoardHelper? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_dynamic_notify
    }

    /**
     * Empty, because loading is driven by onResume and network events.
     */
    override fun lazyLoad() {

    }

    override fun initView() {
        initRl()
        initRefreshLayout()

    }

    override fun onResume() {
        super.onResume()
        if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getApplication())) {
            netErrorView()
        } else {
            // Paging restarts at page 1 so the list is refilled from the newest notifications.
            currentPage = 1
            requestData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * Unlike onResume, reconnecting does not reset currentPage, so the request uses whatever page
     * the counter holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: BelvetiaNetworkChangeEvent2) {
        if (event.isConnected) {
            requestData()
        } else {
            netErrorView()
        }
    }

    private fun initRl() {
        var dynamicNotifyRl = requireView().findViewById<RecyclerView>(R.id.dynamicNotifyRl)
        dynamicNotifyRl.isNestedScrollingEnabled = true
        dynamicNotifyRl.adapter = mAdapter
        dynamicNotifyRl.layoutManager = LinearLayoutManager(
            dynamicNotifyRl.context,
            RecyclerView.VERTICAL,
            false
        )
        dynamicNotifyRl.setHasFixedSize(true)
        // Opens the post behind the tapped row, passing the whole list and the position.
        mAdapter.setOnItemClickListener { _, _, position ->
            BelvetiaDynamicNotifyManager.jumpToDynamicDetailAt(
                activity,
                notifyMsg,
                position
            )

        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            mPos = position
            if (view.id == R.id.notifyReplay) {
                // A deleted post blocks the reply before the comment checks run.
                if (notifyMsg[mPos].isDynamicDeleted) {
                    ToastUtil.showToast("该动态已被删除")
                    return@setOnItemChildClickListener
                }
                // Replying is only possible while the comment itself still exists
                if (notifyMsg[mPos].isReply && !notifyMsg[mPos].isCommentDeleted) {
                    if (AppUtils.updateViewTime(1000)) {
                        initInputView()
                    } else {
                        ToastUtil.showToast("点击太快了，休息一下吧")
                    }
                } else if (!notifyMsg[mPos].isReply && !notifyMsg[mPos].isCommentDeleted) {
                    if (AppUtils.updateViewTime(1000)) {
                        initInputView()
                    } else {
                        ToastUtil.showToast("点击太快了，休息一下吧")
                    }
                } else {
                    ToastUtil.showToast("该评论已被删除，无法回复")
                }
            }
        }
    }

    private fun initRefreshLayout() {
        val header: BelvetiaScrollHeaderView = BelvetiaScrollHeaderView(activity)
        val footer: BelvetiaScrollFooterView = BelvetiaScrollFooterView(activity)
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh)
            .setRefreshHeader(header, -1, 150)
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh)
            .setRefreshFooter(footer, -1, 200)
        // Starts in the "more available" state. The load-more listener switches it once the pages
        // run out.
        footer.setNoMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh)
            .setOnRefreshListener { refreshLayout: RefreshLayout ->

                if (AppUtils.updateViewTime13(5000)) {
                    currentPage = 1
                    requestData()
                }

                refreshLayout.finishRefresh(500)
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh)
            .setOnLoadMoreListener { refreshLayout: RefreshLayout ->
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
        // The request carries the cached user id, type 2 and the page counter, which refresh and
        // onResume have already reset to 1.
        val mDynamicNotifyReq = DynamicNotifyReq(CacheData.mUserId, 2, currentPage)
        RequestManager.dynamicInteractNotify(mDynamicNotifyReq, object : RequestBack() {
            override fun onSuccess(result: Any?, msg: String?, code: Int, allCount: Int) {
                super.onSuccess(result, msg, code, allCount)
                result?.let {
                    // Any non-null result is cast directly to DynamicNotifyMsgList.
                    val response = result as DynamicNotifyMsgList
                    totalPage = response.totalPage
                    currentPage = response.currentPage

                    response.list?.let {
                        if (it.isNotEmpty()) {
                            // The first page replaces the list and zeroes the manager's comment
                            // notification count.
                            if (currentPage == 1) {
                                notifyMsg.clear()
                                notifyMsg.addAll(it)
                                BelvetiaDynamicNotifyManager.pkgInfo?.commentNotifyCount = 0
                            } else {
                                // Later pages are combined by getDedList, whose result replaces
                                // notifyMsg. The !! throws if it returns null.
                                notifyMsg =
                                    BelvetiaDynamicNotifyManager.getDedList(notifyMsg, it)!!

                            }
                            // An empty page leaves currentPage at the server's value, so the next
                            // load-more asks for the same page again.
                            currentPage++
                        }
                    }
                }
                // Runs on every success, even with a null result, in mode 1 with the current list
                // and no retry callback.
                BelvetiaDynamicNotifyManager.showErrorView(
                    activity,
                    1,
                    notifyMsg,
                    1,
                    null
                )
                mAdapter.notifyDataSetChanged()

            }
        })
    }

    private fun netErrorView() {
        // Mode 0 shows the offline state. The callback retries the request when it is invoked with
        // 1.
        BelvetiaDynamicNotifyManager.showErrorView(activity, 0, notifyMsg, 1) {
            if (it == 1) {
                requestData()
            }
        }
    }

    companion object {
        /**
         * Stores cid in the arguments, but nothing in this fragment reads it.
         */
        fun getInstance(cid: Int): BelvetiaNotifyCommentFragment {
            val sf = BelvetiaNotifyCommentFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            sf.arguments = bundle
            return sf
        }
    }

    private fun initInputView() {
        // The input field belongs to the host activity. The !! throws if that layout lacks
        // dynamicCommentInput.
        val mEditText = activity?.findViewById<EditText>(R.id.dynamicCommentInput)!!

        // A new input manager is built on every open, while the keyboard helper is shared.
        var mCommentInputManager = BelvetiaCommentInputManager()
        if (keyboardHelper == null) {
            keyboardHelper = BelvetiaSoftKeyBoardHelper()
        }
        // Anchors the input to the tapped row's notifyLine view and passes the post and comment
        // ids of notifyMsg[mPos].
        mCommentInputManager.init(
            activity,
            view,
            requireView().findViewById<RecyclerView>(R.id.dynamicNotifyRl),
            mAdapter.getViewByPosition(mPos, R.id.notifyLine),
            0,
            0,
            "期待你的回复...",
            notifyMsg[mPos].dynamicId,
            notifyMsg[mPos].commentId,
            true, 7, keyboardHelper
        )
        mCommentInputManager.setCallback { _, type ->
            if (type == 1) {
                val input = AppUtils.getEditText(mEditText)
                val request =
                    DynamicCommentRequest(CacheData.mUserId, notifyMsg[mPos].dynamicId, notifyMsg[mPos].commentId, input)
                RequestManager.commitComment(request, object : RequestBack() {
                    override fun onSuccess(result: Any?, msg: String?, code: Int, allCount: Int) {
                        super.onSuccess(result, msg, code, allCount)
                        ToastUtil.showToast("回复成功")
                        // Closing the helper and setting it to null makes the next reply build a
                        // fresh helper before the input view is hidden.
                        if (keyboardHelper != null) {
                            keyboardHelper!!.close()
                            keyboardHelper = null
                        }
                        BelvetiaDynamicNotifyManager.hideInputView(activity)
                    }
                })
            }
        }
    }
}
