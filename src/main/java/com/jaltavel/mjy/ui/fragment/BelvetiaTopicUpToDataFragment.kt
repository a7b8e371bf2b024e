/*
 * Shows a topic's posts in a paged vertical list with pull-to-refresh and load-more. The topic id
 * comes from the "cid" argument set by getInstance. initView binds the adapter and listeners, then
 * lazyLoad checks connectivity before loadData requests the page held in currentPage. Responses
 * fill the shared data list, which both the adapter and the video scroll helper hold: page 1
 * replaces it and later pages append to it. showErrorView shows or hides the empty/error panel
 * depending on whether that list is empty.
 */
package com.jaltavel.mjy.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.manager.BelvetiaDynamicVideoScrollHelper

import belvetia.app.data.bean.DynamicMineRequest
import belvetia.app.data.bean.PersonaDynamicRespondList
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import com.scwang.smart.refresh.layout.api.RefreshLayout
import talnobex.com.zysj.mjy.adapter.DynamicTabAdapter
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import io.reactivex.disposables.CompositeDisposable

class BelvetiaTopicUpToDataFragment : BaseFragment() {
    private val TAG = "话题详情页"

    companion object {
        /**
         * initView reads "cid" through arguments!!, so an instance created without this factory
         * throws there.
         */
        fun getInstance(cid: Int): BelvetiaTopicUpToDataFragment {
            val instance = BelvetiaTopicUpToDataFragment()
            val args = Bundle()
            args.putInt("cid", cid)
            instance.arguments = args
            return instance
        }
    }

    private var topic_id = 0
    /**
     * Because the delegate is lazy, it can use data (declared below) and requireView(). It is
     * first reached in initView, after the view exists. It holds the same list that loadData
     * mutates, so notifyDataSetChanged is enough to show new rows.
     */
    private val mAdapter: DynamicTabAdapter by lazy {
        DynamicTabAdapter(
            activity,
            view,
            requireView().findViewById<RecyclerView>(R.id.topic_updata_Rl),
            data,
            4,
            0
        )
    }
    private val data: MutableList<Any> = ArrayList()
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }
    /**
     * Both counters start at 1, so load-more requests nothing until a response sets a larger
     * totalPage.
     */
    private var currentPage = 1
    private var totalPage = 1
    /**
     * Holds every request subscription so that onDestroyView can dispose all of them at once.
     */
    private val loads = CompositeDisposable()

    /**
     * Built over the same data list as the adapter, so it sees every refresh and append.
     */
    private val dynamicVideoHelper: BelvetiaDynamicVideoScrollHelper by lazy {
        BelvetiaDynamicVideoScrollHelper(data, 168, 677)
    }
    override fun attachLayoutRes(): Int {
        printName("BelvetiaTopicUpToDataFragment")
        return R.layout.lljytcbl_topic_uptodata_fragment
    }

    override fun initView() {
        topic_id = arguments!!.getInt("cid")
        Log.e("fata_b", "话题id " + topic_id)
        val topic_updata_Rls = requireView().findViewById<RecyclerView>(R.id.topic_updata_Rl)
        topic_updata_Rls.adapter = mAdapter
        topic_updata_Rls.layoutManager =
            LinearLayoutManager(topic_updata_Rls.context, LinearLayoutManager.VERTICAL, false)
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.topic_updata_Refresh)
            .setOnRefreshListener { refreshLayout: RefreshLayout ->
                currentPage = 1
                // Resetting to page 1 makes the response replace the list instead of appending.
                // The spinner closes after 500 ms whether or not the request has finished.
                lazyLoad()
                refreshLayout.finishRefresh(500)
            }
        //上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.topic_updata_Refresh)
            .setOnLoadMoreListener { refreshLayout: RefreshLayout ->
                if (currentPage < totalPage) {
                    // The page only advances when online. Offline, lazyLoad shows the error view
                    // and the counter stays put. For example, with currentPage 2 and totalPage 3,
                    // an online swipe requests page 3.
                    if (BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getApplication())) currentPage++
                    lazyLoad()
                }
                // Called even when no page remains, so the load-more spinner never stays open.
                refreshLayout.finishLoadMore(500)
            }

        // Hooks the helper to the list so that video playback follows scrolling.
        dynamicVideoHelper.playVideo(requireView().findViewById<RecyclerView>(R.id.topic_updata_Rl))

    }

    override fun onResume() {
        super.onResume()
    }

    override fun lazyLoad() {
        // Offline, no request is sent; rows already loaded stay visible.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getApplication())) {
            showErrorView(0)
        }else{
            loadData()
        }


    }

    private fun loadData() {
        // The page sent is whatever currentPage holds at this moment, as set by refresh, load-more
        // or the last response.
        val mRequestBody = DynamicMineRequest(
            CacheData.mUserId, currentPage, 2, topic_id, 2
        )
        loads.add(apiService.getdynamicPlaza(mRequestBody)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ listResult ->
                if (listResult.code == 0) {
                    val ary = listResult.data as PersonaDynamicRespondList
                    // The server's page values overwrite the local ones, so later load-more checks
                    // use what was actually returned.
                    totalPage = ary.c
                    currentPage = ary.b
                    // After a refresh, page 1 clears and refills the list; any later page is
                    // appended to the end.
                    if (currentPage == 1) {
                        data.clear()
                        data.addAll(ary.a)
                    } else {
                        data.addAll(ary.a)
                    }
                    // Type 1 decides the empty panel only from whether the list now has rows.
                    showErrorView(1)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // On a non-zero code, the list stays as it was and the page counter steps back.
                    if (currentPage > 1) currentPage--
                    context?.showToast(activity!!, listResult.msg)
                }
            }, { e ->
                if (currentPage > 1) currentPage--
                Log.e(TAG, "loadData failed", e)
            }))
    }

    /**
     * @param errorType 1 表示数据已加载完成，其他值表示网络未连接
     */
    private fun showErrorView(errorType: Int) {
        // Type 1 with no rows shows the topic-empty message and hides the retry button.
        if (errorType == 1) {
            if (data.size > 0) {
                view?.findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.GONE
            } else {
                view?.findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.nullTip)?.text =
                    AppUtils.getString(R.string.topic_details_null)
                view?.findViewById<ImageView>(R.id.nullIcon)?.setImageResource(
                    R.mipmap.lljytcbl_common_empty_records_ic
                )
                view?.findViewById<TextView>(R.id.nullBtn)?.visibility = View.GONE
            }
        } else {
            // Any other type shows the network-error message and a retry button, but only when no
            // rows are loaded.
            if (data.size > 0) {
                view?.findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.GONE
            } else {
                view?.findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.nullTip)?.text =
                    AppUtils.getString(R.string.error_null)
                view?.findViewById<ImageView>(R.id.nullIcon)?.setImageResource(
                    R.mipmap.lljytcbl_common_empty_records_ic
                )
                view?.findViewById<TextView>(R.id.nullBtn)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.nullBtn)
                    ?.setText(AppUtils.getString(R.string.error_btn))
                // Retry checks connectivity again: offline, it shows only a toast; online, it
                // reloads the current page through lazyLoad.
                view?.findViewById<TextView>(R.id.nullBtn)?.setOnClickListener { v: View ->
                    if (!BelvetiaNetWorkUtil.isNetworkConnected(
                            BelvetiaZyBaseAgent.getApplication()
                        )
                    ) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                    } else {
                        lazyLoad()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is released here, in onDestroy, and not in onDestroyView.
        dynamicVideoHelper.onDestroy()
    }

    override fun onDestroyView() {
        // Disposes pending requests before the view goes, so their callbacks no longer run against
        // it.
        loads.clear()
        super.onDestroyView()
    }
}
