/*
 * Searches for users by the typed text and shows the results in a paged list. The search icon, a
 * delayed runnable scheduled by the text watcher, and the load-more listener all send requests
 * through the presenter. The presenter answers through getSearchUserListSuccess or showError. The
 * activity attaches itself as the presenter's view in initView. All of these paths share
 * currentPage, totalPage and searchUsers. Because the adapter holds searchUsers itself, every
 * change to that list is followed by notifyDataSetChanged.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaSearchPresenter
import belvetia.app.data.bean.HomeSearch
import belvetia.app.data.bean.HomeSearchItem
import belvetia.app.data.bean.HomeSearchList
import talnobex.com.zysj.mjy.adapter.BelvetiaHomeSearchAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaSearchContract
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaWeakHandler
import talnobex.belvetia.chat.app.utils.AppUtils
import kotlinx.android.synthetic.main.lljytcbl_activity_search.*

/**
 * 描述: 搜索
 **/

class SearchActivity : BaseActivity(), BelvetiaSearchContract.View, BelvetiaWeakHandler.IHandler {

    // Handler used only to delay the automatic search; its messages arrive in handleMsg, which
    // ignores them.
    private val mHandler = BelvetiaWeakHandler(this)
    private var currentPage: Int = 1
    // Page count from the last successful response; load-more requests only while currentPage is
    // below it, so before any result nothing extra is fetched.
    private var totalPage: Int = 1
    private var searchUsers: MutableList<HomeSearchItem> = mutableListOf()
    // Bound to the same list object as searchUsers, so that list is always changed in place and
    // never reassigned.
    private val mAdapter by lazy { BelvetiaHomeSearchAdapter(searchUsers) }
    private val mPresenter by lazy{ BelvetiaSearchPresenter() }

    override fun initView() {
        mPresenter.attachView(this)
        btn_cancel.setOnClickListener {
            finish()
        }

        iv_clear_search.setOnClickListener {
            et_search_content.text.clear()
        }

        searchIcon.setOnClickListener {
            // Resetting to page 1 makes the success callback replace the list instead of appending
            // to it.
            currentPage = 1
            mPresenter.getSearchUserList(
                HomeSearch(
                    CacheData.mUserId,
                    et_search_content.text.toString(),
                    currentPage,
                    "f_mjy_oppo"
                )
            )
        }

        et_search_content.addTextChangedListener(mEditListener)
        smart_refresh.setOnLoadMoreListener {
            // Ends the loading indicator after 500 ms whether or not another page is requested.
            it.finishLoadMore(500)
            // Example: with totalPage 3 and currentPage 3 nothing is sent; at currentPage 2 it
            // moves to 3 and fetches that page for the current text.
            if (currentPage < totalPage) {
                currentPage++
                mPresenter.getSearchUserList(
                    HomeSearch(
                        CacheData.mUserId,
                        et_search_content.text.toString(),
                        currentPage,
                        "f_mjy_oppo"
                    )
                )
            }
        }

        rcl_search_user.run {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
        }

        // The position indexes searchUsers directly, which matches the adapter because both share
        // the list.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            BelvetiaMFGT.gotoUserInfoActivity(this, searchUsers[position].userId, "搜索")
        }
    }

    private val mEditListener = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            // Cancels any pending automatic search, so only the last qualifying edit within one
            // second sends a request.
            mHandler.removeCallbacks(mStartVideoRunnable)
            // Empty input clears the results and shows the default view with the input hint,
            // without sending a request.
            if (TextUtils.isEmpty(sequence?.toString())) {
                iv_clear_search.visibility = View.GONE
                searchUsers.clear()
                mAdapter.notifyDataSetChanged()
                layout_default_view.visibility = View.VISIBLE
                rcl_search_user.visibility = View.GONE
                tv_hint.text = getString(R.string.input_user_id_or_nick_to_search)
            } else {
                // Search automatically once the input is as long as a user id
                if (sequence?.toString()!!.length == AppUtils.getUserIdStr().length) {
                    // Only text exactly as long as AppUtils.getUserIdStr() is searched
                    // automatically after one second; other lengths wait for the search icon.
                    iv_clear_search.visibility = View.VISIBLE
                    mHandler.postDelayed(mStartVideoRunnable, 1000)
                }
            }
        }

    }

    private var mStartVideoRunnable: Runnable = Runnable {
        Log.i("请求列表", "search")
        currentPage = 1
        mPresenter.getSearchUserList(
            HomeSearch(
                CacheData.mUserId,
                et_search_content.text.toString(),
                currentPage,
                "f_mjy_oppo"
            )
        )
    }

    override fun initData() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_search
    }

    override fun handleMsg(msg: Message) {}

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Undoes the increment made by load-more so that page can be requested again; page 1 is
        // never decremented.
        if (currentPage > 1) {
            currentPage--
        }
    }

    override fun start() {

    }

    override fun onDestroy() {
        super.onDestroy()
        et_search_content.removeTextChangedListener(mEditListener)
        // Drops a pending search so the runnable cannot fire after the activity is destroyed.
        mHandler.removeCallbacks(mStartVideoRunnable)
    }

    override fun getSearchUserListSuccess(searchList: HomeSearchList) {
        totalPage = searchList.totalPage
        // The first page replaces earlier results; later pages are appended.
        if (currentPage == 1) {
            searchUsers.clear()
        }
        searchUsers.addAll(searchList.list)

        // An empty result shows the no-result hint in the default view instead of the list.
        if (searchUsers.size > 0) {
            layout_default_view.visibility = View.GONE
            rcl_search_user.visibility = View.VISIBLE
        } else {
            tv_hint.text = getString(R.string.no_user_about_info_go_hot_see)
            layout_default_view.visibility = View.VISIBLE
            rcl_search_user.visibility = View.GONE
        }

        mAdapter.notifyDataSetChanged()
    }

}
