/*
 * Plays a local video whose path comes from the intent and, when the isVideoShow extra is true,
 * lets the user delete the video or set it as their video cover through DongchematchPresenter.
 * onCreate calls initView, which attaches the presenter first, then reads the extras, shows or
 * hides the action views, starts playback and wires the buttons. Presenter results come back
 * through the DongchematchContract.View callbacks: a delete success closes the page, and a
 * set-cover success disables the set button. Playback pauses in onStop, resumes in onRestart and
 * is torn down in onDestroy.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import talnobex.com.zysj.mjy.utils.BelvetiaVideoPlayManager
import com.jaltavel.mjy.mvp.presenter.DongchematchPresenter
import com.jaltavel.mjy.ui.view.FixedTextureVideoView

import belvetia.app.data.bean.RequestUserInfo
import belvetia.module.core.bean.myVideoCoverList
import belvetia.app.common.bean.refreshHello
import belvetia.module.core.bean.startmatch

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.DongchematchContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.ImageUtil

class BelvetiaVideoPlayActivity2 : BasePage(), DongchematchContract.View {
    private val TAG = "VideoPlayActivity"
    /**
     * videoHeight and videoWidth come from the bitmap ImageUtil builds from the video path, and
     * stay 0 when that call returns null.
     */
    private var videoHeight: Int = 0
    private var videoWidth: Int = 0
    private var isVideoShow = false
    /**
     * Read from the intent with default 0; it picks the status label and whether the set button is
     * enabled.
     */
    private var videoType: Int = 0
    /**
     * Sent with CacheData.mUserId in every delete and set-cover request; it is 0 when the extra is
     * missing.
     */
    var videoId: Long = 0


    /**
     * Must run after isVideoShow is read from the intent, otherwise it sees the default false and
     * hides all three views.
     */
    private fun initUi() {
        if (isVideoShow) {
            findViewById<ImageView>(R.id.video_play_del).visible()
            findViewById<ImageView>(R.id.video_play_set).visible()
            findViewById<TextView>(R.id.video_text).visible()
        } else {
            findViewById<ImageView>(R.id.video_play_del).gone()
            findViewById<ImageView>(R.id.video_play_set).gone()
            findViewById<TextView>(R.id.video_text).gone()
        }
    }

    private fun initVideoShow() {
        // When the action views are hidden, no click listeners or status label are set up at all.
        if (!isVideoShow) return
        findViewById<ImageView>(R.id.video_play_del).setOnClickListener { view ->
            AppUtil.trackEvent(this, "click_DeleteBT_VideoCoverPage")
            // Only the exitLiveRoom callback sends the delete request; openLiveRed is empty, so
            // that path leaves the video untouched.
            DialogHelper().showCloseDialog(this, "确定要删除这段视频吗?", "取消", "确定", object : BelvetiaLiveRoomListener {
                override fun openLiveRed() {

                }

                override fun exitLiveRoom() {
                    dongchematchPresenter.getdelVideoCover(RequestUserInfo(CacheData.mUserId, videoId))
                }
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<ImageView>(R.id.video_play_set).setOnClickListener { view ->
            AppUtil.trackEvent(this, "click_SetVideoCoverBT")
            dongchematchPresenter.getuseVideoCover(RequestUserInfo(CacheData.mUserId, videoId))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Example: videoType 0 shows the label in red, 2 shows it in dark grey, and 1 or any other
        // value hides it even though initUi made it visible.
        when (videoType) {
            0 -> {
                findViewById<TextView>(R.id.video_text).visible()
                findViewById<TextView>(R.id.video_text).text = "审核中"
                findViewById<TextView>(R.id.video_text).setTextColor(Color.parseColor("#FF0000"))
            }
            2 -> {
                findViewById<TextView>(R.id.video_text).visible()
                findViewById<TextView>(R.id.video_text).text = "使用中"
                findViewById<TextView>(R.id.video_text).setTextColor(Color.parseColor("#333333"))
            }
            else -> {
                //其他
                findViewById<TextView>(R.id.video_text).gone()
            }
        }
        // Only type 1 enables the set button with the set2 image; every other type, including 2,
        // disables it with set1, the same state getuseVideoCoverSuccess leaves behind.
        if (videoType == 1) {
            findViewById<ImageView>(R.id.video_play_set).isEnabled = true
            findViewById<ImageView>(R.id.video_play_set).setImageResource(R.mipmap.lljytcbl_video_set2)
        } else {
            findViewById<ImageView>(R.id.video_play_set).isEnabled = false
            findViewById<ImageView>(R.id.video_play_set).setImageResource(R.mipmap.lljytcbl_video_set1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_video_play2)
        initView()
    }

    private fun initBackView() {
        findViewById<ImageView>(R.id.video_play_back).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // This runs first in initView, so the presenter is attached before any click handler can
        // use it.
        dongchematchPresenter.attachView(this)
    }

    /**
     * The extras must be read before initUi and initVideoShow, because both branch on isVideoShow
     * and videoType.
     */
    fun initView() {
        initBackView()
        videoId = intent.getLongExtra("videoId", 0)
        videoType = intent.getIntExtra("videoType", 0)
        val videoPath = intent.getStringExtra("videoPath")
        isVideoShow = intent.getBooleanExtra("isVideoShow", false)
        initUi()
        val bitmapFormPath = ImageUtil.getBitmapFormPath(videoPath)
        if (bitmapFormPath != null) {
            videoWidth = bitmapFormPath.width
            videoHeight = bitmapFormPath.height
        }
        // A new BelvetiaVideoPlayManager is created here, and videoPath is passed even when the
        // extra is missing and it is null.
        BelvetiaVideoPlayManager().playVideo(this, findViewById<FixedTextureVideoView>(R.id.mVideoView), videoPath)
        initVideoShow()
    }


    /**
     * Created on first access, which is the attachView call in initBackView; the click handlers
     * then reuse the same instance.
     */
    val dongchematchPresenter: DongchematchPresenter by lazy { DongchematchPresenter() }


    override fun onStop() {
        super.onStop()
        findViewById<FixedTextureVideoView>(R.id.mVideoView)?.pause()
    }

    /**
     * Pairs with the pause in onStop, so playback resumes only after the activity has been
     * stopped, not after a plain pause.
     */
    override fun onRestart() {
        super.onRestart()
        findViewById<FixedTextureVideoView>(R.id.mVideoView)?.start()
    }

    override fun getstartQuickMatchSuccess(userInfo: startmatch) {

    }

    override fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList) {
    }

    override fun getdelVideoCoverSuccess(userInfo: refreshHello) {
        // The message shown is the one from the response, and the page then closes because the
        // video is gone.
        showToast(this, userInfo.msg)
        finish()
    }

    override fun getuseVideoCoverSuccess(userInfo: refreshHello) {
        showToast(this, "使用视频封面成功")
        findViewById<ImageView>(R.id.video_play_set).setImageResource(R.mipmap.lljytcbl_video_set1)
        findViewById<ImageView>(R.id.video_play_set).isEnabled = false
    }

    override fun getuploadVideoCoverSuccess(userInfo: refreshHello) {

    }

    override fun getcancelQuickMatchSuccess(userInfo: refreshHello) {

    }

    override fun sureExitRoom(source: String) {

    }

    /**
     * Every presenter error becomes a toast of msg; code and msgCode are ignored.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        showToast(this, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception during teardown is printed rather than thrown, so onDestroy still
        // finishes; the listeners are cleared after playback stops.
        try {
            findViewById<FixedTextureVideoView>(R.id.mVideoView)?.apply {
                stopPlayback()
                setOnCompletionListener(null)
                setOnPreparedListener(null)
                suspend()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
