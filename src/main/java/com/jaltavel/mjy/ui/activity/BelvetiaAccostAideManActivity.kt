/*
 * Loads a quick-accost list for the current user and shows it in an auto-turning banner, or shows
 * a no-data tip when the list is empty. The adapter is bound to mRecommendLists, which the success
 * callback refills in place. An invisible indicator reports the current page into mPosition. The
 * item click handlers read that field to choose which user's profile to open or whom to
 * video-call.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Color
import android.view.View
import com.to.aboomy.pager2banner.IndicatorView
import com.youth.banner.itemdecoration.MarginDecoration
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.CallManager
import com.jaltavel.mjy.ui.view.MyIndicatorView
import belvetia.app.data.bean.QuickAccostUserManBean
import belvetia.app.data.bean.QuickAccostUserManResult
import belvetia.app.data.bean.Test
import talnobex.com.zysj.mjy.adapter.BelvetiaAccostAideManAdapter
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import kotlinx.android.synthetic.main.lljytcbl_activity_accost__aide_man.*

class BelvetiaAccostAideManActivity : BaseActivity() {

    private val TAG = "搭讪助手男号："

    // This list is shared by reference with the adapter. It is cleared and refilled rather than
    // replaced, so the adapter keeps seeing the same list.
    private var mRecommendLists: MutableList<QuickAccostUserManBean> = ArrayList()

    private val mAdapter: BelvetiaAccostAideManAdapter by lazy {
        BelvetiaAccostAideManAdapter(mRecommendLists)
    }

    //当前为第几页
    private var mPosition = 0

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_accost__aide_man
    }

    override fun initData() {
        getRecommendLists()
    }

    override fun initView() {
        AppUtil.initBackView(this, "上线通知", 0, true) {
            finish()
        }
        initAideManView()
    }

    override fun start() {
    }

    private fun getRecommendLists() {
        // The request carries only the cached user id. A failure just shows the server message as
        // a toast and leaves the views as laid out.
        RequestManager.getAccostAideManList(this,Test(CacheData.mUserId),
            object : RequestBack() {
                override fun onFail(msg: String, code: Int, msgCode: Int) {
                    AppUtil.showToast(this@BelvetiaAccostAideManActivity,msg)
                }

                override fun onSuccess(result: Any, msg: String, code: Int, msgCode: Int) {
                    val quickAccostUserManResult = result as QuickAccostUserManResult
                    if (quickAccostUserManResult.userList.size <= 0) {
                        //没有数据，背景展示没有数据提示，隐藏轮播
                        accostAideManBanner.visibility = View.GONE
                        accostHaveDataTip.visibility = View.GONE
                        accostNoDataTip.visibility = View.VISIBLE
                    } else {
                        accostAideManBanner.visibility = View.VISIBLE
                        accostHaveDataTip.visibility = View.VISIBLE
                        accostNoDataTip.visibility = View.GONE
                        // Clearing before addAll makes a repeated load replace the items instead
                        // of appending to them.
                        mRecommendLists.clear()
                        mRecommendLists.addAll(quickAccostUserManResult.userList)
                        mAdapter.notifyDataSetChanged()
                    }
                }

            })
    }

    private fun  initAideManView() {
        //轮播图设置
        val callback = MsgCallback { result: Int ->
            //当前为第几张
            mPosition=result

        }
        // Both colours are transparent, so nothing is drawn. The indicator is kept here for its
        // callback, which stores the reported page index in mPosition.
        val indicatorView: IndicatorView =
            MyIndicatorView(this, callback)
                .setIndicatorColor(Color.TRANSPARENT)
                .setIndicatorSelectorColor(Color.TRANSPARENT)
        accostAideManBanner.apply {
            setAdapter(mAdapter)
            setAutoTurningTime(8000L)
            setIndicator(indicatorView)
            setAutoPlay(true)
            setPageMargin(40, 16)
            addItemDecoration(MarginDecoration(16))
        }
            //点击事件
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
              // Both handlers index by mPosition rather than by the lambda's position argument, so
              // the target is the page the indicator last reported.
              R.id.accostAideManItem->{jumpToPersonPage()}
                R.id.accostAideManToVideo->{jumpToVideoPage()}
            }
        }
    }
        private fun jumpToPersonPage(){
            // This relies on mPosition being within mRecommendLists. Items that can be clicked
            // exist only after a non-empty load has filled the list.
            BelvetiaMFGT.gotoUserInfoActivity(this, (mRecommendLists.get(mPosition) as QuickAccostUserManBean).userId, "搭讪助手")
        }
         private fun jumpToVideoPage(){
            //点击视频通话
             AppUtil.trackEvent(this, "click_VideoCallBT_OnlineNotification_Male")
             // The tracking event is sent before the call starts. The selected user's id and the
             // source label 搭讪助手 are passed to CallManager.
             CallManager().callVideo(
                 this, (mRecommendLists.get(mPosition) as QuickAccostUserManBean).userId, "搭讪助手"
            )
        }
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
