/*
 * Shows a paged list of users for one relation type, read from the "user_relation" intent extra,
 * and lets the blacklist variant remove entries. onCreate attaches this view to the presenter, and
 * initData sets the relation, title and adapter type before making the first request. initView
 * then builds the back bar, refresh callbacks and RecyclerView. The presenter answers through
 * getRelationListSuccess, removeBlackListSuccess and showError, which change mRelationUsers, the
 * list the adapter draws from. currentPage and totalPage are taken from each response, and the
 * refresh and load-more callbacks read them to choose the next page.
 */
package com.jaltavel.mjy.ui.activity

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
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.mvp.presenter.BelvetiaRelatinPresenter
import belvetia.app.data.bean.AddBlack
import belvetia.app.data.bean.Relation
import belvetia.app.data.bean.RelationList
import belvetia.app.data.bean.RelationRequest
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView
import belvetia.widget.ui.R as WidgetR
import talnobex.com.zysj.mjy.adapter.RelationListAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRelationContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.com.zysj.mjy.utils.ToastUtil

class RelationActivity : BasePage(), BelvetiaRelationContract.View {
    private var title = ""
    /**
     * The adapter is built around this same list, so every change to it is followed by a notify on
     * mAdapter to redraw the rows.
     */
    private val mRelationUsers: MutableList<Relation> = ArrayList()
    /**
     * Values 1 to 4 pick the title in initTitle and the empty-list text in showErrorView. Only 4
     * lets the remove button act. Any other value leaves the title empty.
     */
    private var relation = 1

    //当前显示的页码
    private var currentPage = 1

    //总页数
    private var totalPage = 1
    private val mPresenter: BelvetiaRelatinPresenter by lazy { BelvetiaRelatinPresenter() }
    private val mAdapter: RelationListAdapter by lazy { RelationListAdapter(mRelationUsers) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relation)
        mPresenter.attachView(this)
        // initData runs before initView so that title is already set when initBackView reads it.
        initData()
        initView()
    }

    fun initData() {
        initTitle()
        // Offline, the list is still empty, so showErrorView(0) shows the failure placeholder with
        // its retry button instead of requesting.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(this)) //没有网络
            showErrorView(0)
        else requestData()
    }

    fun initView() {
        mPresenter.attachView(this)
        AppUtil.initBackView(
            this, title!!, 0,
            false, null
        )
        initViewListener()
    }

    private fun initViewListener() {

        val mRefreshHeader = BelvetiaScrollHeaderView(this)
        val mRefreshFooter = BelvetiaScrollFooterView(this)
        val smartRefresh = findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        smartRefresh?.setRefreshHeader(mRefreshHeader, -1, 150)
        smartRefresh?.setRefreshFooter(mRefreshFooter, -1, 150);
        //是否显示没有更多数据
        mRefreshFooter.setNoMore(false)
        // 下拉刷新 ------------------------------------------------------------------
        smartRefresh?.setOnRefreshListener { refreshLayout ->
            Log.i("999999999", "刷新中")
            // The refresh asks for page 1 only when this check passes. Either way the header
            // closes after 1000 ms, without waiting for the response.
            if (AppUtils.updateViewTime9(5000)) {
                currentPage = 1
                requestData()
            }
            refreshLayout.finishRefresh(1000)
        }
        smartRefresh!!.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore(500)
            // For example, with currentPage 2 and totalPage 3, this asks for page 3. currentPage
            // itself moves to 3 only when getRelationListSuccess stores the page the response
            // reports.
            if (currentPage < totalPage) {
                mPresenter.getRelationList(RelationRequest(CacheData.mUserId, relation, currentPage + 1))
                mRefreshFooter.setNoMore(false)
            } else {
                // On the last page, no request is sent and the footer switches to its no-more
                // state.
                mRefreshFooter.setNoMore(true)
            }
        }
        findViewById<RecyclerView>(R.id.rcl_user)!!.apply {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }
        mAdapter.setOnItemChildClickListener(
            { adapter, view, position ->
                when (view.id) {
                    R.id.iv_remove_blacklist -> {
                        // Removal works only in blacklist mode. The position is passed along so
                        // that removeBlackListSuccess drops the same index.
                        if (relation == 4) {
                            mPresenter.removeBlackList(
                                AddBlack(
                                    CacheData.mUserId,
                                    mRelationUsers[position].userId
                                ),
                                position
                            )
                        }

                    }
                    // Tapping a row opens that user's profile.
                    WidgetR.id.layout_item -> BelvetiaMFGT.gotoUserInfoActivity(
                        this,
                        mRelationUsers[position].userId,
                        "亲密好友"
                    )
                }
            })
    }

    private fun initTitle() {
        // With no extra, the activity falls back to relation 1.
        relation = intent.getIntExtra("user_relation", 1)
        when (relation) {
            1 -> {
                title = getString(R.string.tv_friend)
            }
            2 -> {
                title = getString(R.string.my_like)
            }
            3 -> {
                title = getString(R.string.my_like_me)
            }
            4 -> {
                title = getString(R.string.tv_black_list)
            }
        }
        // The adapter is told the relation type, which it can use to lay out each row.
        mAdapter.setRelationType(relation)
    }

    override fun getRelationListSuccess(relationList: RelationList) {
        totalPage = relationList.totalPage
        // The response decides the page. Page 1 replaces the list, as after a pull-to-refresh, and
        // any other page is appended. For example, page 2 with 20 users after a first page of 20
        // gives 40 rows.
        currentPage = relationList.currentPage
        if (currentPage == 1) {
            mRelationUsers.clear()
            mRelationUsers.addAll(relationList.list)
        } else {
            mRelationUsers.addAll(relationList.list)
        }
        // Passing 1 marks a successful load, so the empty placeholder is shown only if the merged
        // list is still empty.
        showErrorView(1)
        mAdapter.notifyDataSetChanged()
    }

    override fun removeBlackListSuccess(position: Int) {
        // The index comes from the click that started the request, so it matches only while the
        // list is unchanged until the callback.
        mRelationUsers.removeAt(position)
        mAdapter.notifyDataSetChanged()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        BelvetiaSettingUtil.dealWithError(code, msgCode, this, msg)
    }

    fun requestData() {
        // This sends currentPage as it stands: 1 after a refresh, and otherwise the last page
        // loaded, as when retrying from the error button.
        mPresenter.getRelationList(RelationRequest(CacheData.mUserId, relation, currentPage))
    }

    /**
     * errorType 1 means the load succeeded, and any other value means it failed. In both cases the
     * placeholder shows only over an empty list, so rows that are already loaded stay visible.
     */
    fun showErrorView(errorType: Int) {
        if (errorType == 1) {
            //加载成功
            if (mRelationUsers.size <= 0) {
                val nullLl = findViewById<LinearLayout>(R.id.nullLl)
                val nullBtn = findViewById<TextView>(R.id.nullBtn)
                val nullIcon = findViewById<ImageView>(R.id.nullIcon)
                val nullTip = findViewById<TextView>(R.id.nullTip)
                nullLl?.visibility = View.VISIBLE
                nullBtn?.visibility = View.GONE
                // The friend icon is used only for relation 1, and every other type uses the chat
                // icon.
                nullIcon?.setImageResource(when (relation) {
                    1 -> R.mipmap.common_empty_friend_ic
                    else -> R.mipmap.common_empty_chat_ic
                })
                // Relation 4 and any unknown value fall through to the generic empty text.
                nullTip?.text = when (relation) {
                    1 -> {
                        AppUtils.getString(R.string.close_friend_null)
                    }
                    2 -> {
                        AppUtils.getString(R.string.me_like_null)
                    }
                    3 -> {
                        AppUtils.getString(R.string.like_me_null)
                    }
                    else -> {
                        AppUtils.getString(R.string.content_null)
                    }
                }
            } else {
                findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.GONE
            }
        } else {
            //加载失败
            if (mRelationUsers.size <= 0) {
                val nullLl = findViewById<LinearLayout>(R.id.nullLl)
                val nullBtn = findViewById<TextView>(R.id.nullBtn)
                val nullIcon = findViewById<ImageView>(R.id.nullIcon)
                val nullTip = findViewById<TextView>(R.id.nullTip)
                nullLl?.visibility = View.VISIBLE
                nullBtn?.visibility = View.VISIBLE

                nullIcon?.setImageResource(when (relation) {
                    1 -> R.mipmap.common_empty_friend_ic
                    else -> R.mipmap.common_empty_chat_ic
                })
                nullTip?.text = AppUtils.getString(R.string.error_null)
                nullBtn!!.text = AppUtils.getString(R.string.error_btn)
                // The retry checks the network again, so tapping while still offline only shows a
                // toast and sends no request.
                nullBtn.setOnClickListener {
                    if (!BelvetiaNetWorkUtil.isNetworkConnected(this)) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                    } else requestData()
                }
            } else {
                findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.GONE
            }
        }
    }

}
