/*
 * Shows a vertical, pull-to-refresh list of topics fetched with RequestManager.topicList, and
 * opens a topic's detail page when a row is tapped. onCreate first loads data, or shows the
 * offline state, and then sets up the RecyclerView and SmartRefreshLayout. The first load, the
 * retry button, pull-to-refresh and the network-restored callback all lead into requestData.
 * Fetched topics live in mTopicList, and showErrorView uses its size to decide whether the shared
 * empty/error panel covers the list.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import belvetia.app.data.bean.TopicSquareData
import belvetia.app.data.bean.TopicSquareList
import belvetia.app.common.view.BelvetiaScrollHeaderView
import talnobex.com.zysj.mjy.adapter.BelvetiaTopicSquareAdapter
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil

/**
 * title：话题广场列表页
 */
class BelvetiaDynamicTopicSquareActivity : BasePage() {
    private val TAG = "话题广场列表页_"
    /**
     * Cleared and refilled in place by requestData, never reassigned; the item click handler
     * indexes it by adapter position.
     */
    private var mTopicList : MutableList<TopicSquareData> = ArrayList()
    /**
     * Lazy, so the response callback can call notifyDataSetChanged even if it fires before
     * initTopicSquareRl attaches the adapter.
     */
    private val mAdapter: BelvetiaTopicSquareAdapter by lazy { BelvetiaTopicSquareAdapter(mTopicList) }

    override fun onNetChange(b: Boolean?) {
        onNetChangeAvailable(b!!)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_square)

        initData()
        initView()
    }

    //初始化数据
    fun initData() {
        // When offline the list is still empty, so showErrorView(0) shows the network-error panel
        // with its retry button and sends no request.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(this)) {
            showErrorView(0)
        } else {
            requestData()
        }
    }

    //初始化View
    fun initView() {
        AppUtil.initBackView(this, "话题广场", 0, false, null)

        initTopicSquareRl()

        initRefreshLayout()
    }

    //断网刷新回调
    fun onNetChangeAvailable(isAvailable: Boolean) {
        if (isAvailable) {
            requestData()
        } else {
            showErrorView(0)
        }
    }

    //errorType 1：接口返回后的空数据状态，其他：网络异常状态
    private fun showErrorView(errorType: Int) {
        if (errorType == 1) {
            if (mTopicList.size <= 0) {
                findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.nullTip)?.text = AppUtils.getString(R.string.topic_square_null)
                findViewById<ImageView>(R.id.nullIcon)?.setImageResource(R.mipmap.common_empty_home_ic)
                findViewById<TextView>(R.id.nullBtn)?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.GONE
            }
        } else {
            if (mTopicList.size <= 0) {
                findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.nullTip)?.text = getString(R.string.error_null)
                findViewById<ImageView>(R.id.nullIcon)?.setImageResource(R.mipmap.common_empty_friend_ic)
                findViewById<TextView>(R.id.nullBtn)?.text = getString(R.string.error_btn)
                // Retry checks connectivity again first; if still offline it only shows a toast,
                // and the panel stays visible.
                findViewById<TextView>(R.id.nullBtn)?.setOnClickListener {
                    if (!BelvetiaNetWorkUtil.isNetworkConnected(this)) {
                        ToastUtil.showToast(getString(R.string.no_network_toast))
                    } else {
                        requestData()
                    }
                }
            } else {
                findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.GONE
            }
        }
    }

    //初始化列表
    private fun initTopicSquareRl() {
        val topicSquareRl = findViewById<RecyclerView>(R.id.topicSquareRl)
        topicSquareRl.isNestedScrollingEnabled = true
        topicSquareRl.adapter = mAdapter
        topicSquareRl.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        topicSquareRl.setHasFixedSize(true)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            BelvetiaMFGT.gotoTopicDetailsAt(this, mTopicList[position])
        }
    }

    //下拉刷新
    private fun initRefreshLayout() {
        val header = BelvetiaScrollHeaderView(this)
        findViewById<SmartRefreshLayout>(R.id.topicSquareRefresh).setRefreshHeader(header, RecyclerView.LayoutParams.MATCH_PARENT, 150)
        findViewById<SmartRefreshLayout>(R.id.topicSquareRefresh).setOnRefreshListener {
            // AppUtils.updateViewTime7(5000) throttles refresh requests; when it returns false no
            // request is sent, but the header still closes after 500 ms.
            if (AppUtils.updateViewTime7(5000)) {
                requestData()
            }
            it.finishRefresh(500)
        }
    }

    //请求话题广场列表接口
    private fun requestData() {
        RequestManager.topicList(0, object : RequestBack() {
            override fun onSuccess(o: Any?, s: String?, i: Int, i1: Int) {
                super.onSuccess(o, s, i, i1)
                // A null or empty mList keeps the previous topics instead of clearing them;
                // showErrorView(1) then shows the empty panel only if no topics were ever loaded.
                val data = (o as TopicSquareList).mList
                if (data != null && data.isNotEmpty()) {
                    mTopicList.clear()
                    mTopicList.addAll(data)
                }
                showErrorView(1)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

}
