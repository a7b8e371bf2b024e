/*
 * Shows a paged list of related users, such as friends, likes, likers or the black list, chosen by
 * an intent extra. onCreate attaches the presenter, then initData picks the relation and title and
 * requests page 1, and initView builds the toolbar and the refresh/list views. The presenter calls
 * back getRelationListSuccess, which replaces or appends to the list shared with the adapter and
 * then updates the empty-state overlay. Pull-to-refresh resets to page 1, and load-more advances
 * currentPage until it reaches totalPage.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.mvp.presenter.BelvetiaRelatinPresenter
import belvetia.app.data.bean.RelationList
import belvetia.app.data.bean.RelationRequest
import belvetia.base.lib.bean.RelationUsers
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import talnobex.com.zysj.mjy.adapter.BelvetiaCloseFriendsAdapter2
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRelationContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import kotlinx.android.synthetic.main.lljytcbl_activity_relation.*

/**
 * 功能描述:亲密好友
 */

class BelvetiaRelationActivityNew : BasePage(),BelvetiaRelationContract.View {
    // The adapter holds this same list, so changes here show up after notifyDataSetChanged.
    private val mRelationUsers = mutableListOf<RelationUsers>()
    private var title = ""

    //1.friend 2.my like 3.like me 4.black list
    private var relation = 1
    private var currentPage = 1
    // Overwritten by each server response; load-more stops once currentPage reaches it.
    private var totalPage = 1

    private val mPresenter by lazy { BelvetiaRelatinPresenter() }

    private val mAdapter by lazy { BelvetiaCloseFriendsAdapter2(mRelationUsers, "亲密列表 ui10") }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_relation)
        mPresenter.attachView(this)
        // initData must run before initView because initTitle fills in the title that initView
        // passes to the back bar.
        initData()
        initView()

    }


    fun initData() {
        initTitle()
        if (BelvetiaNetWorkUtil.isNetworkConnected(this)) {
            requestData()
        } else {
            // With no connection, errorType 0 shows the retry overlay instead of requesting data.
            showErrorView(0)
        }


    }

    fun initView() {
        AppUtil.initBackView(this, title, 0, false, null)
        initViewListener()
    }

    private fun initViewListener() {
        val header = BelvetiaScrollHeaderView(this)
        val footer = BelvetiaScrollFooterView(this)
        smart_refresh?.setRefreshHeader(header, ViewGroup.LayoutParams.MATCH_PARENT, 150)
        smart_refresh?.setRefreshFooter(footer, ViewGroup.LayoutParams.MATCH_PARENT, 150)
        footer.setNoMore(false)
        smart_refresh?.setOnRefreshListener { refreshLayout: RefreshLayout ->
            Log.i("999999999", "刷新中")
            // A refresh only reloads when updateViewTime9(5000) returns true; either way, the
            // refresh indicator is closed after 1000 ms.
            if (AppUtils.updateViewTime9(5 * 1000)) {
                // Resetting to page 1 makes the success callback clear and replace the list
                // instead of appending to it.
                currentPage = 1
                requestData()
            }

            refreshLayout.finishRefresh(1000)

        }
        smart_refresh.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            refreshLayout!!.finishLoadMore(500)
            if (currentPage < totalPage) {
                // For example, currentPage 2 with totalPage 3 requests page 3, while 3 of 3 only
                // marks the footer as having no more data.
                currentPage++
                requestData()
                footer.setNoMore(false)

            } else {
                footer.setNoMore(true)
            }
        }

        rcl_user.setNestedScrollingEnabled(true);
        rcl_user.adapter = mAdapter
        rcl_user.layoutManager = LinearLayoutManager(rcl_user.context, RecyclerView.VERTICAL, false)
        rcl_user.setHasFixedSize(true)
    }

    private fun initTitle() {
        // A missing extra defaults to 2 (my likes); a value outside 1 to 4 leaves the title as "".
        relation = intent.getIntExtra("user_relation_new", 2)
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

    }

    override fun getRelationListSuccess(relationList: RelationList) {
        // Page numbers come from the response, which must not be null here, so the server's
        // currentPage decides between replacing and appending.
        totalPage = relationList.totalPage!!
        currentPage = relationList.currentPage!!
        if (currentPage == 1) {
            mRelationUsers.clear()
            mRelationUsers.addAll(relationList.list)

        } else {
            mRelationUsers.addAll(relationList.list)

        }
        // errorType 1 tells showErrorView that the load succeeded, so only an empty list brings up
        // the overlay.
        showErrorView(1)
        mAdapter!!.notifyDataSetChanged()
    }

    override fun removeBlackListSuccess(position: Int) {

    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        BelvetiaSettingUtil.dealWithError(code, msgCode, this, msg)
    }

    fun requestData() {
        // The request always uses the current user id, the chosen relation and currentPage, so
        // callers set currentPage before calling.
        mPresenter.getRelationList(RelationRequest(CacheData.mUserId, relation, currentPage))
    }

    fun showErrorView(errorType: Int) {
        val imgId: Int
        // Relation 1 uses the friend empty icon; every other relation uses the chat one.
        imgId = if (relation == 1) R.mipmap.lljytcbl_common_empty_friend_ic else R.mipmap.lljytcbl_common_empty_chat_ic
        // errorType 1 is the loaded-but-empty case: a relation-specific message and no button. Any
        // other value is the error case, shown below with a retry button.
        if (errorType == 1) {
            if (mRelationUsers.size <= 0) {
                nullLl?.visibility = View.VISIBLE
                nullBtn?.visibility = View.GONE
                nullIcon?.setImageResource(imgId)
                nullTip?.text = when (relation) {
                    1 -> AppUtils.getString(R.string.close_friend_null)
                    2 -> AppUtils.getString(R.string.me_like_null)
                    3 -> AppUtils.getString(R.string.like_me_null)
                    else -> AppUtils.getString(R.string.content_null)
                }
            } else {
                nullLl?.visibility = View.GONE

            }
            return
        }
        // The error overlay is only shown while no users are loaded; existing rows stay visible
        // and the overlay is hidden.
        if (mRelationUsers.size <= 0) {
            nullLl?.visibility = View.VISIBLE
            nullBtn?.visibility = View.VISIBLE
            nullIcon?.setImageResource(imgId)
            nullTip?.text = AppUtils.getString(R.string.error_null)
            nullBtn.text = AppUtils.getString(R.string.error_btn)
            nullBtn.setOnClickListener {
                // The retry button checks the connection again and only requests data when it is
                // online.
                if (!BelvetiaNetWorkUtil.isNetworkConnected(this)) {
                    ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                } else {
                    requestData()
                }
            }
        } else {
            nullLl?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the sound pool instance returned by getInstance(false, false) when this page is
        // destroyed.
        BelvetiaSoundPoolUtils.getInstance(false,false).release()
    }

}
