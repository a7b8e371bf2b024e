/*
 * Lets the user tune three TRTC beauty parameters (smoothing level, whiteness, ruddiness) with one
 * seek bar, and stores each value in CacheData. beautyType picks which parameter the bar edits. A
 * tab click swaps the bar to that parameter's cached value, which fires onProgressChanged and so
 * beautySetting. The local camera preview starts in initView and onResume and stops in onPause and
 * on exit. EventBus events reset all three values to 50 or restart the preview after a delay.
 */
package com.jaltavel.mjy.ui.activity

import android.widget.SeekBar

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

import kotlinx.android.synthetic.main.lljytcbl_beauty_layout_two_yingke.*

import org.greenrobot.eventbus.ThreadMode

class BelvetiaBeautyActivityManYingKe : BaseActivity() {
    /**
     * 1 is smoothing level, 2 is whiteness and 3 is ruddiness, as routed in beautySetting; any
     * other value makes beautySetting do nothing.
     */
    private var beautyType = 1
    private val TAG = "BeautyActivityManYingKe_"
    private val dialogHelper by lazy {
        DialogHelper()
    }
    /**
     * The SDK singleton is fetched on first use, which is the setBeautyManager call in initView.
     */
    private val trtCloud by lazy {
        TRTCCloud.sharedInstance(this)
    }
    fun getBeautyType(): Int {
        return beautyType
    }

    override fun initData() {
    }

    override fun start() {
    }


    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_beauty_layout_two_yingke
    }

    override fun initView() {
        AppUtil.initBackView(this, "美颜设置", 0, false) {
            recycleBeauty()
        }
        //美颜
        setBeautyManager()
        beautyType = 1
        // Applies the cached level and moves the bar to it, because beautySetting also writes
        // progress.
        beautySetting(beautyType,CacheData.beautyLevelMan)
        beauty_tencet_process.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // This runs for user drags and for progress set in code; beautySetting writes back
                // the same value, which SeekBar ignores, so it does not recurse.
                beautySetting(beautyType,progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        beauty_reset_man.setOnClickListener {
            // The reset itself is done in beautyRest, reached through a Beauty event.
            dialogHelper.showBeauty_CZ(this)
        }
        lin_my.setOnClickListener {
            // beautyType must change before progress, since the progress change triggers
            // onProgressChanged, which routes by beautyType; in the other order the new value
            // would be saved under the previous parameter.
            beautyType = 1
            beauty_tencet_process.progress = CacheData.beautyLevelMan
            // The icon with the "2" suffix marks the selected tab; all three labels stay white.
            beauty_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp2)
            beauty_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            beauty_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            beauty_text1.setTextColor(resources.getColor(R.color.color_white))
            beauty_text2.setTextColor(resources.getColor(R.color.color_white))
            beauty_text3.setTextColor(resources.getColor(R.color.color_white))
        }
        lin_mb.setOnClickListener {
            beautyType = 2
            beauty_tencet_process.progress = CacheData.beautyWhiteMan
            beauty_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            beauty_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb2)
            beauty_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            beauty_text1.setTextColor(resources.getColor(R.color.color_white))
            beauty_text2.setTextColor(resources.getColor(R.color.color_white))
            beauty_text3.setTextColor(resources.getColor(R.color.color_white))
        }
        lin_hr.setOnClickListener {
            beautyType = 3
            beauty_tencet_process.progress = CacheData.beautyRuddyMan
            beauty_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            beauty_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            beauty_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp2)
            beauty_text1.setTextColor(resources.getColor(R.color.color_white))
            beauty_text2.setTextColor(resources.getColor(R.color.color_white))
            beauty_text3.setTextColor(resources.getColor(R.color.color_white))
        }
        trtCloud?.startLocalPreview(true, pusher_tx_cloud_view) //开启本地视频的预览
    }

    /**
     * Saves the value, syncs the bar and pushes it to the SDK for one parameter; for example, type
     * 2 with progress 30 sets beautyWhiteMan to 30 and calls setWhitenessLevel with
     * getBeautyFloat(30).
     */
    private fun beautySetting(beautyType:Int,progress:Int){
        when (beautyType) {
            1 -> {
                CacheData.beautyLevelMan = progress
                beauty_tencet_process.progress = progress
                trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(progress).toFloat())
            }
            2 -> {
                CacheData.beautyWhiteMan = progress
                beauty_tencet_process.progress = progress
                trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(progress).toFloat())
            }
            3 -> {
                CacheData.beautyRuddyMan = progress
                beauty_tencet_process.progress = progress
                trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(progress).toFloat())
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
        beautyRest()
    }

    /**
     * Resets all three caches and pushes them to the SDK, then reapplies 50 for the current type
     * so the bar also shows 50.
     */
    private fun beautyRest(){
        CacheData.beautyLevelMan = 50
        CacheData.beautyWhiteMan = 50
        CacheData.beautyRuddyMan = 50
        setBeautyManager()
        beautySetting(beautyType,50)
    }

    /**
     * Pushes all three cached values, whereas beautySetting touches only one.
     */
    private fun setBeautyManager() {
        val level = CacheData.beautyLevelMan
        val white = CacheData.beautyWhiteMan
        val ruddy = CacheData.beautyRuddyMan

        //美颜
        trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(level).toFloat())
        //美白
        trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(white).toFloat())
        //红润
        trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(ruddy).toFloat())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        recycleBeauty()
    }

    /**
     * Logs, stops the preview and closes the screen; the back-arrow callback and onBackPressed
     * both reach here.
     */
    private fun recycleBeauty() {
        BelvetiaLogUtil.logLogic(TAG,"腾讯美颜设置销毁")
        trtCloud?.stopLocalPreview()
        finish()
    }

    override fun onResume() {
        super.onResume()
        trtCloud?.startLocalPreview(true, pusher_tx_cloud_view) //开启本地视频的预览
    }

    /**
     * Kept in a field so onPause can cancel a pending delayed start.
     */
    private val previewRunnable = Runnable {
        trtCloud?.startLocalPreview(true, pusher_tx_cloud_view) //开启本地视频的预览
    }

    override fun onPause() {
        super.onPause()
        // Cancels a queued restart so the preview does not come back while the screen is paused.
        BelvetiaZyBaseAgent.HANDLER.removeCallbacks(previewRunnable)
        trtCloud?.stopLocalPreview()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(event: String) {
        // Only "postBeautyOpenPreview" has an effect; every other string is ignored.
        when (event) {
            "postBeautyOpenPreview" -> {
                // Starts the preview after 1000 ms.
                BelvetiaZyBaseAgent.HANDLER.postDelayed(previewRunnable, 1000)
            }
        }
    }

}
