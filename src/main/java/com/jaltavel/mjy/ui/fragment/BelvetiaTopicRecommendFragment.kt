/*
 * Shows a paged, pull-to-refresh list of posts for one topic id fetched from the API. getInstance
 * stores the id in the arguments, and initView reads it, wires the RecyclerView, the refresh and
 * load-more listeners, and starts the video scroll helper. lazyLoad checks connectivity before
 * loadData, whose response updates the page counters and the shared data list that both the
 * adapter and the video helper read. showErrorView then shows or hides the empty/error panel
 * depending on whether that list is empty.
 */
package com.jaltavel.mjy.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.manager.BelvetiaDynamicVideoScrollHelper

import belvetia.app.data.bean.DynamicMineRequest
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.adapter.DynamicTabAdapter
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.lljytcbl_topic_recommend_fragment.*

class BelvetiaTopicRecommendFragment : BaseFragment() {
    companion object {
        /**
         * The id is stored under "cid", the key initView reads back, so the fragment must be
         * created through this factory.
         */
        fun getInstance(cid: Int): BelvetiaTopicRecommendFragment {
            val topicRecommendFragment = BelvetiaTopicRecommendFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            topicRecommendFragment.arguments = bundle
            return topicRecommendFragment
        }
    }

    private var topic_id = 0
    private val TAG = "话题详情页"
    // Shared by reference with the adapter and the video helper, so it is only mutated in place
    // and never reassigned.
    private val data: MutableList<Any> = ArrayList()
    // Lazy because it needs the view and the RecyclerView, which exist only once initView first
    // touches it.
    private val mAdapter: DynamicTabAdapter by lazy {
        DynamicTabAdapter(activity, view, topic_recommend_Rl, data, 4, 0)
    }

    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    // Both counters start at 1 and are overwritten by each successful response.
    private var currentPage = 1
    private var totalPage = 1
    // Holds every request subscription so onDestroy can drop them all at once.
    private val loads = CompositeDisposable()

    private val dynamicVideoHelper by lazy { BelvetiaDynamicVideoScrollHelper(data, 168, 677) }

    override fun attachLayoutRes(): Int {
        printName("BelvetiaTopicRecommendFragment")
        return R.layout.lljytcbl_topic_recommend_fragment
    }

    override fun initView() {
        // The !! throws if the fragment was built without arguments.
        topic_id = arguments!!.getInt("cid")
        topic_recommend_Rl.adapter = mAdapter
        topic_recommend_Rl.layoutManager = LinearLayoutManager(topic_recommend_Rl.context, LinearLayoutManager.VERTICAL, false)
        topic_recommend_Refresh.setOnRefreshListener {
            // Resetting to page 1 makes the next response replace the list instead of appending to
            // it.
            currentPage = 1
            lazyLoad()
            // The indicator closes after 500 ms whether or not the request has finished.
            it.finishRefresh(500)
        }
        topic_recommend_Refresh.setOnLoadMoreListener {
            // With currentPage 2 and totalPage 3 while online, page 3 is requested; offline the
            // counter stays put, so a later attempt asks for the same page.
            if (currentPage < totalPage) {
                if (BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getApplication())) currentPage++
                lazyLoad()
            }
            it.finishLoadMore(500)
        }

        dynamicVideoHelper.playVideo(topic_recommend_Rl)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun lazyLoad() {
        if (BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getApplication())) {
            loadData()
        } else {
            showErrorView(0)
        }
    }

    private fun loadData() {
        // retryWhen resubscribes on failure according to BelvetiaRetryWithDelay; only errors that
        // get past it reach the error callback.
        loads.add(apiService.getdynamicPlaza(DynamicMineRequest(CacheData.mUserId, currentPage, 2, topic_id, 1))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                if (it.code == 0) {
                    // The server's page values replace the local ones, so load-more bounds follow
                    // the response; a returned page of 1 replaces the list, any other page
                    // appends.
                    totalPage = it.data.c
                    currentPage = it.data.b
                    if (currentPage == 1) {
                        data.clear()
                        data.addAll(it.data.a)
                    } else {
                        data.addAll(it.data.a)
                    }
                    // Runs after the list update so its empty check sees the new data.
                    showErrorView(1)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // Skipped once the fragment is detached and has no context.
                    if (context != null) {
                        showToast(context!!, activity!!, it.msg)
                    }
                }
            }, { showErrorView(0) }))
    }

    // type 1: data loaded; any other value: network error
    private fun showErrorView(type: Int) {
        // An empty result shows a tip without a button, and an error shows a retry button; a
        // non-empty list hides the panel either way, so a failed load-more keeps the items already
        // shown.
        when (type) {
            1 -> {
                if (data.size<=0) {
                    nullLl?.visibility=View.VISIBLE
                    nullTip?.text=AppUtils.getString(R.string.topic_details_null)
                    nullIcon?.setImageResource(R.mipmap.lljytcbl_common_empty_records_ic)
                    nullBtn?.visibility=View.GONE
                }else{
                    nullLl?.visibility=View.GONE
                }
            }
            else -> {
                if (data.size<=0) {
                    nullLl?.visibility=View.VISIBLE
                    nullTip?.text=AppUtils.getString(R.string.error_null)
                    nullIcon?.setImageResource(R.mipmap.lljytcbl_common_empty_records_ic)
                    nullBtn?.visibility=View.VISIBLE
                    nullBtn?.text=AppUtils.getString(R.string.error_btn)
                    nullBtn?.setOnClickListener {
                        // The retry button checks the network again before reloading.
                        if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getApplication())) {
                            ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                        }else{
                            lazyLoad()
                        }
                    }
                }else{
                    nullLl?.visibility=View.GONE
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing pending requests stops their callbacks from touching views after destroy.
        loads.clear()
        dynamicVideoHelper.onDestroy()
        BelvetiaSoundPoolUtils.getInstance(false,true).release()
    }
}
