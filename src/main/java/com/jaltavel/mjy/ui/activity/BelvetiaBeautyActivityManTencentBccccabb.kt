/*
 * Drives a screen where one SeekBar adjusts three beauty filters on the TRTC local camera preview:
 * beauty level, whiteness and ruddiness. The beautyType field picks which filter the bar edits.
 * Each tab click switches the type and loads that filter's stored value from CacheData. Each
 * progress change saves the value back and pushes it to the TRTCCloud beauty manager. The preview
 * starts in onResume, stops in onPause, and can restart one second after a string event; a Beauty
 * event resets all three values to 50.
 */
package com.jaltavel.mjy.ui.activity

import android.widget.SeekBar

import com.tencent.liteav.beauty.TXBeautyManager
import com.tencent.trtc.TRTCCloud
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.belvetia.app.common.event.Beauty
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

import kotlinx.android.synthetic.main.lljytcbl_beauty_layout_two_tencent.*

import org.greenrobot.eventbus.ThreadMode

class BelvetiaBeautyActivityManTencentBccccabb : BaseActivity() {

    private val TAG = "BeautyActivityManTencent_"

    /**
     * Shared TRTCCloud instance. recycleBeauty clears it to null, and initData or initTRTCCloud
     * fetch it again, so every use goes through safe calls.
     */
    private var trtCloud : TRTCCloud ?= null
    override fun start() {

    }

    /**
     * Fetches the shared instance only when none is held, so an existing reference is kept.
     */
    override fun initData() {
        if (trtCloud == null) {
            trtCloud = TRTCCloud.sharedInstance(this)
        }
    }

    override fun initView() {

        AppUtil.initBackView(this, "美颜设置", 0, true) { recycleBeauty() }
        // Applies all three cached values to the engine, then beautySetting selects the beauty
        // level tab and moves the bar to CacheData.beautyLevelMan.
        setBeautyManager()
        beautyType = 1
        beautySetting(beautyType, CacheData.beautyLevelMan)
        /*美颜等级*/
        beauty_tencet_process.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for programmatic progress changes as well as drags, so the tab handlers'
            // progress assignments also pass through beautySetting with the newly chosen type.
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {//当进度改变时会回调该方法
                beautySetting(beautyType, i)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) { //当开始拖动时会回调该方法

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) { //停止拖动时会回调该方法
            }
        })

        // Opens the reset dialog; the values themselves are reset only in Beauty_cz when a Beauty
        // event arrives.
        beauty_reset_man.setOnClickListener {
            dialogHelper.showBeauty_CZ(this)
        }
        // beautyType must be set before progress, because moving the bar calls onProgressChanged,
        // which writes into whichever setting beautyType names. If the stored value equals the
        // current progress, no callback fires and nothing is reapplied.
        lin_my.setOnClickListener {
            beautyType = 1
            beauty_tencet_process.progress = CacheData.beautyLevelMan
            beauty_bg2.imageResource = R.mipmap.lljytcbl_beauty_ic_mb
            beauty_bg1.imageResource = R.mipmap.lljytcbl_beauty_ic_mp2
            beauty_bg3.imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
        }
        // Same pattern for whiteness: type 2 loads CacheData.beautyWhiteMan and highlights the
        // second icon.
        lin_mb.setOnClickListener {
            beautyType = 2
            beauty_tencet_process.progress = CacheData.beautyWhiteMan
            beauty_bg2.imageResource = R.mipmap.lljytcbl_beauty_ic_mb2
            beauty_bg1.imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            beauty_bg3.imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
        }
        // Type 3 loads CacheData.beautyRuddyMan and highlights the third icon.
        lin_hr.setOnClickListener {
            beautyType = 3
            beauty_tencet_process.progress = CacheData.beautyRuddyMan
            beauty_bg2.imageResource = R.mipmap.lljytcbl_beauty_ic_mb
            beauty_bg1.imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            beauty_bg3.imageResource = R.mipmap.lljytcbl_beauty_ic_mp2
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
        }

        // Starts the camera preview once the views are bound; onResume starts it again.
        initTRTCCloud()

    }

    // 美颜类型：1-美颜，2-美白，3-红润
    var beautyType = 1
        private set
    /**
     * Stores process in the CacheData field for the given type, moves the bar and passes
     * AppUtil.getBeautyFloat(process) to the matching setter. For example, type 3 with 70 stores
     * beautyRuddyMan = 70 and calls setRuddyLevel. Types other than 1 to 3 do nothing. With a null
     * trtCloud the value is still stored, but no engine call is made.
     */
    private fun beautySetting(beautytype: Int, process: Int) {
        when (beautytype) {
            1 -> {
                CacheData.beautyLevelMan = process
                beauty_tencet_process.progress = process
                var beauty: TXBeautyManager? = trtCloud?.beautyManager
                beauty?.setBeautyLevel(AppUtil.getBeautyFloat(process))
            }
            2 -> {
                CacheData.beautyWhiteMan = process
                beauty_tencet_process.progress = process
                var beauty: TXBeautyManager? = trtCloud?.beautyManager
                beauty?.setWhitenessLevel(AppUtil.getBeautyFloat(process))
            }
            3 -> {
                CacheData.beautyRuddyMan = process
                beauty_tencet_process.progress = process
                var beauty: TXBeautyManager? = trtCloud?.beautyManager
                beauty?.setRuddyLevel(AppUtil.getBeautyFloat(process))
            }
        }
    }

    /**
     * Created on the first reset click.
     */
    private val dialogHelper by lazy {
        DialogHelper()
    }

    /**
     * Runs on the main thread because the reset touches the SeekBar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
        beautyRest()
    }

    /**
     * Sets all three stored values to 50 and applies them, then re-syncs the bar for the current
     * tab; with beautyType 2 the bar shows 50 and whiteness is applied again.
     */
    private fun beautyRest() {//美颜重置
        CacheData.beautyLevelMan = 50
        CacheData.beautyWhiteMan = 50
        CacheData.beautyRuddyMan = 50
        setBeautyManager()
        beautySetting(beautyType, 50)
    }

    /**
     * Pushes all three cached values regardless of the selected tab, so the preview shows every
     * filter at once.
     */
    private fun setBeautyManager() {
        val beautyVal1: Int = CacheData.beautyLevelMan
        val beautyVal2: Int = CacheData.beautyWhiteMan
        val beautyVal3: Int = CacheData.beautyRuddyMan
        var beauty: TXBeautyManager? = trtCloud?.beautyManager
        beauty?.setBeautyLevel(AppUtil.getBeautyFloat(beautyVal1))
        beauty = trtCloud?.beautyManager
        beauty?.setWhitenessLevel(AppUtil.getBeautyFloat(beautyVal2))
        beauty = trtCloud?.beautyManager
        beauty?.setRuddyLevel(AppUtil.getBeautyFloat(beautyVal3))

    }

    /**
     * super.onBackPressed finishes the activity before recycleBeauty stops the preview.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        recycleBeauty()
    }

    /**
     * 销毁
     */
    private fun recycleBeauty() {
        // Stops the preview, drops the engine reference and finishes; when trtCloud is already
        // null it only logs. The back view calls this too.
        BelvetiaLogUtil.logLogic(TAG,"腾讯美颜设置销毁")
        if (trtCloud != null) {
            trtCloud?.stopLocalPreview()
            trtCloud = null
            finish()
        }
    }

    /**
     * Kept as one instance so removeCallbacks can cancel the delayed post from BeautyPreview.
     */
    private val openPreviewRunnable = Runnable { initTRTCCloud() }

    /**
     * Cancels a pending restart so the camera is not reopened while paused, then stops the
     * preview.
     */
    override fun onPause() {
        super.onPause()
        BelvetiaZyBaseAgent.HANDLER.removeCallbacks(openPreviewRunnable)
        trtCloud?.stopLocalPreview()
    }

    /**
     * Removes the runnable so it cannot run after the activity is destroyed.
     */
    override fun onDestroy() {
        BelvetiaZyBaseAgent.HANDLER.removeCallbacks(openPreviewRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        initTRTCCloud()
    }

    /**
     * Starts the front-camera preview in pusher_tx_cloud_view, fetching the shared instance first
     * if recycleBeauty cleared it.
     */
    private fun initTRTCCloud() {
        if (trtCloud != null) {
            trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
        } else {
            trtCloud = TRTCCloud.sharedInstance(this)
            trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
        }
    }

    /**
     * Handles only "postBeautyOpenPreview", which restarts the preview after 1000 ms; other String
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(event: String) {
        when (event) {
            "postBeautyOpenPreview" -> {
                BelvetiaZyBaseAgent.HANDLER.postDelayed(openPreviewRunnable, 1000)
            }
        }
    }


    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_beauty_layout_two_tencent
    }


}
