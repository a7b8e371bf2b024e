/*
 * Runs a quick-match waiting screen: initView starts background music and a 30-second countdown,
 * reads the "type" extra into calltype, and asks DongchematchPresenter to start a match for
 * CacheData.mUserId. The presenter answers through the DongchematchContract.View callbacks. A
 * start result stores its b value in CacheData.order_matchid and shows its a value as a per-minute
 * coin price. A cancel result or an error toasts and closes the screen. The countdown ending, the
 * back button and a DongchematcheveEvent also close it; releasePlay stops the timer and frees the
 * player, and onDestroy calls it again.
 */
package com.jaltavel.mjy.ui.activity

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.widget.TextView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.DongchematchPresenter

import belvetia.app.data.bean.Test
import belvetia.module.core.bean.myVideoCoverList
import belvetia.app.common.bean.refreshHello
import belvetia.module.core.bean.startmatch
import belvetia.common.network.bean.startmatchRequest

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.DongchematcheveEvent
import talnobex.com.zysj.mjy.mvp.contract.DongchematchContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT as BelvetiaMFGTUtil
import talnobex.com.zysj.mjy.utils.showToast
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * 速配页面
 */
class BelvetiaCallMatchActivity  : BaseActivity(),DongchematchContract.View {

    var content = this

    private var calltype=0//1语音速配，其他为视频速配

    /**
     * Built on first use in initView; MediaPlayer.create returns null when the sound cannot be
     * prepared, which is why each call on it goes through ?.
     */
    private val mPlayer by lazy {
        MediaPlayer.create(this, R.raw.match_musicbg)
    }

    /**
     * Only onFinish acts: if releasePlay has not cancelled the timer within 30000 ms, the user
     * gets a toast and the screen closes.
     */
    private val timer = object : CountDownTimer((30 * 1000).toLong(), 1000) {

        override fun onTick(l: Long) {

        }

        override fun onFinish() {
            this@BelvetiaCallMatchActivity.showToast(this@BelvetiaCallMatchActivity, "啊哦，暂时未能速配到有缘人，稍后再试哦")
            // The player is not released here; releasePlay runs from onDestroy after finish
            // completes.
            finish()
        }
    }

    private val mPresenter by lazy { DongchematchPresenter() }


    override fun attachLayoutRes(): Int = R.layout.lljytcbl_activity_call_match

    override fun initData() {
        // Attaching the view lets the presenter deliver its success and error callbacks to this
        // activity.
        mPresenter.attachView(this)
    }

    override fun initView() {
        mPlayer?.start()
        timer.start()

        // A missing extra gives 0, which is treated as a video match everywhere calltype is
        // checked.
        calltype = intent.getIntExtra("type", 0)

        mPresenter.getstartQuickMatch(startmatchRequest( //调用速配接口
                CacheData.mUserId,
                calltype
        ))


        findViewById<TextView>(R.id.match_back).setOnClickListener {
            finish()
            // finish only schedules teardown, so releasePlay still runs here, and onDestroy calls
            // it once more.
            releasePlay()
        }
        findViewById<TextView>(R.id.call_match_stop).setOnClickListener {
            AppUtil.trackEvent(this, "click_StopMacth")
            // The stop button only sends the cancel request; the screen closes in
            // getcancelQuickMatchSuccess or showError.
            mPresenter.getcancelQuickMatch(Test(CacheData.mUserId))

        }
    }

    override fun start() {

    }

    override fun getdelVideoCoverSuccess(userInfo: refreshHello) {
    }

    override fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList) {
    }

    override fun getuploadVideoCoverSuccess(userInfo: refreshHello) {
    }

    override fun getuseVideoCoverSuccess(userInfo: refreshHello) {
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlay()
    }

    override fun getstartQuickMatchSuccess(userInfo: startmatch) {
       // The b value is kept in CacheData.order_matchid before the price text is updated.
       CacheData.order_matchid= userInfo.b
       if (calltype==1){

           findViewById<TextView>(R.id.call_match_text)
                   .setText("今日缘分 ${userInfo.a}金币/分钟")
       }else{
           findViewById<TextView>(R.id.call_match_text)
                   .setText("今日缘分 ${userInfo.a}金币/分钟")
       }
    }

    /**
     * Shared teardown for every exit path, called from the buttons, callbacks, event handler and
     * onDestroy.
     */
    private fun releasePlay() {
        timer.cancel()
        mPlayer?.release()
    }

    override fun getcancelQuickMatchSuccess(userInfo: refreshHello) {
        if(calltype==1){
            showToast(this, "已退出语音速配")
        }else{
            showToast(this, "已退出视频速配")
        }
        finish()
        releasePlay()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // msgCode 5 first opens another screen through gotoEtcActivity with the "语音速配" label;
        // every error then closes this screen and toasts the server message.
        if(msgCode==5){
            BelvetiaMFGTUtil.gotoEtcActivity("语音速配")
        }
        finish()
         showToast(this, msg)
    }

    /**
     * Delivered on the main thread, so finish and releasePlay run there; nothing in the event is
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun laidianlins(event: DongchematcheveEvent){


            finish()
            releasePlay()
    }

    override fun sureExitRoom(source: String) {

    }
}
