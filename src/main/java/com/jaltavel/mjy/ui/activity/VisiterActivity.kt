/*
 * Shows a paged list of users who visited the current user, with pull-to-refresh, load-more and a
 * tap that opens a visitor's profile. initView attaches the presenter, and start calls requestData
 * to ask for currentPage. getvisiterListSuccess replaces the list on page 1 and appends on later
 * pages, then shows or hides the empty layout. currentPage and totalPage are shared by the scroll
 * listeners, the network callbacks and the presenter results.
 */
package com.jaltavel.mjy.ui.activity

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaRankPresenter as RankPresenter

import belvetia.app.data.bean.CallRecordList
import belvetia.app.data.bean.GuardRecordList
import belvetia.app.data.bean.HomeFollow
import belvetia.app.data.bean.MyLoveList
import belvetia.base.common.bean.visiter
import belvetia.common.core.bean.visiterList

import talnobex.com.zysj.mjy.adapter.BelvetiaRelationListAdapter2 as RelationListAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.app.common.event.NetworkChangeEvent
import talnobex.com.zysj.mjy.event.RequestPkgInfoSuccessEvent
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRankContract as RankContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.PageNavigator
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil as NetWorkUtil
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils as SoundPoolUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.lljytcbl_activity_visiter.*

import org.greenrobot.eventbus.ThreadMode

class VisiterActivity :BaseActivity(), RankContract.View {

    /**
     * mAdapter is built from this same list instance, so results must change it in place and then
     * notify the adapter; assigning a new list here would leave the adapter showing the old one.
     */
    private var mRelationUsers :MutableList<visiter> = mutableListOf()
    private val mPresenter by lazy { RankPresenter()}
    private var relation = 1
    private var currentPage = 1
    /**
     * Starts at 1, so load-more requests nothing until the first response sets the real page
     * count.
     */
    private var totalPage = 1
    private val mAdapter by lazy { RelationListAdapter(mRelationUsers) }
    override fun initData() {
        if(!NetWorkUtil.isNetworkConnected(this)){
            showErrorView(0)
        }
    }

    override fun initView() {
        AppUtil.initBackView(this,"谁看过我", 0, false, null)
        mPresenter.attachView(this)
        initViewListener()
        // Clears the stored visitor count, then posts RequestPkgInfoSuccessEvent on the default
        // EventBus.
        CacheData.whoLookMeNum = 0
        EventBus.getDefault().post(RequestPkgInfoSuccessEvent())
    }

    override fun start() {
        requestData()
    }

    override fun attachLayoutRes(): Int = R.layout.lljytcbl_activity_visiter


    override fun onNetChange(isAvailable: Boolean) {
        if(isAvailable){
            // Resetting to page 1 makes the next response clear the list and reload it, rather
            // than append to it.
            currentPage = 1
            requestData()
        } else showErrorView(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent) {
        onNetChange(event.isConnected())
    }

    /**
     * Type 1 is the no-visitors state, whose button opens the nearby tab; any other value is the
     * error state, whose button retries. Either layout appears only while the list is empty, so
     * items already loaded stay visible.
     */
    private fun showErrorView(errorType:Int){
        when(errorType){
            //错误布局 null 空
            1->{
                if(mRelationUsers.size<=0){
                    nullLl?.visibility = View.VISIBLE
                    nullTip?.text = getString(R.string.who_see_me_null)
                    nullIcon?.setImageResource(R.mipmap.lljytcbl_common_empty_records_ic)
                    nullBtn?.text = getString(R.string.flirt_btn)
                    nullBtn?.setOnClickListener(View.OnClickListener { v ->
                        PageNavigator.gotoNearbyTabFra(this)
                        
                    })
                }else{
                    nullLl?.visibility = View.GONE
                }
            }
            //错误布局
            else ->{
            if(mRelationUsers.size<=0){
                nullLl?.visibility = View.VISIBLE
                nullTip?.text = getString(R.string.error_null)
                nullIcon?.setImageResource(R.mipmap.lljytcbl_common_empty_records_ic)
                nullBtn?.text = getString(R.string.error_btn)
                nullBtn?.setOnClickListener(View.OnClickListener { v ->
                    if(!NetWorkUtil.isNetworkConnected(this)){
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                        return@OnClickListener
                    }else{
                        requestData()
                    }

                })
            }else{
                nullLl?.visibility = View.GONE
            }
            }
        }
    }

    private fun initViewListener() {
        visitersmart_refresh.setOnRefreshListener{refreshLayout ->
            Log.i("999999999","刷新中")
            // A refresh request is sent only when updateViewTime8(5000) returns true, but
            // finishRefresh runs either way, so the spinner always stops.
            if(AppUtils.updateViewTime8(5000)){
                currentPage = 1
                requestData()
            }
            refreshLayout.finishRefresh(1000)
        }

        visitersmart_refresh.setOnLoadMoreListener{refreshLayout ->
            refreshLayout.finishLoadMore(500)
            // For example, with totalPage 3 and currentPage 3, no request is sent and the
            // load-more indicator simply closes.
            if(currentPage<totalPage){
                currentPage++
                requestData()
            }
        }
        visiter_user.apply {
            setNestedScrollingEnabled(true)
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
        }

        // position indexes mRelationUsers directly, which works because the adapter displays this
        // same list.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            PageNavigator.gotoUserInfoActivity(this@VisiterActivity, mRelationUsers[position].userId, "最近访客")
        }
    }

    override fun myLoveListPageSuccess(loveList: MyLoveList) {}

    override fun getvisiterListSuccess(rankList: visiterList) {
        // Page numbers come from the response, so a reply for page 2 sets currentPage to 2 and its
        // rows are appended.
        totalPage = rankList.totalPage
        currentPage = rankList.currentPage
        if(currentPage == 1){
            mRelationUsers.clear()
            mRelationUsers.addAll(rankList.list)
        }else{
            mRelationUsers.addAll(rankList.list)
        }
        // Runs after the list update, so an empty first page shows the no-visitors layout.
        showErrorView(1)
        mAdapter.notifyDataSetChanged()
    }


    override fun getCallRecordListSuccess(callLogList: CallRecordList) {}

    override fun getGuardListSuccess(guardRecordList: GuardRecordList) {}

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Undoes the load-more increment. For example, if page 3 fails, currentPage goes back to
        // 2, so the next load-more asks for page 3 again. A failure on page 1 leaves it at 1.
        if(currentPage > 1) currentPage--
        showErrorView(0)
    }


    override fun onDestroy() {
        super.onDestroy()
        SoundPoolUtils.getInstance(false, false).release()
    }


    fun requestData() {
        // Sends the cached user id with currentPage; the result arrives in getvisiterListSuccess
        // or showError.
        mPresenter.getvisiterList(HomeFollow(CacheData.mUserId,currentPage))
    }
}
