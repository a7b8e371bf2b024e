/*
 * Lets the user adjust three beauty-filter levels on a live local camera preview from the shared
 * TRTC instance: beauty level, whiteness and ruddiness. beautyType records the chosen tab. It
 * decides which cached level the single seek bar shows and which beauty-manager setter
 * beautySetting calls. Every change is written to CacheData. Reset requests and delayed preview
 * restarts arrive as EventBus events on the main thread. The preview starts in initView and
 * onResume, and stops on pause, on back, or from the back view, which also finishes the activity.
 */
package com.jaltavel.mjy.ui.activity

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.utils.MSeekBar

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.belvetia.app.common.event.Beauty
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

import org.greenrobot.eventbus.ThreadMode

class BelvetiaBeautyActivityManHuoShan : BaseActivity() {


    /**
     * Tab selector for the seek bar: 1 is beauty level, 2 is whiteness, 3 is ruddiness. Any other
     * value makes beautySetting do nothing, and the private setter keeps changes inside this
     * class.
     */
    var beautyType = 1
        private set
    private val dialogHelper by lazy { DialogHelper() }

    private val TAG = "BeautyActivityManHuoShan_"

    /**
     * Lazily fetched shared TRTC instance; its nullable type is why every call on it uses safe
     * calls.
     */
    private val trtCloud: TRTCCloud? by lazy { TRTCCloud.sharedInstance(this) }

    override fun initView() {
        AppUtil.initBackView(this, "美颜设置", 0, false) {
            recycleBeauty()
        }
        trtCloud?.setLocalVideoProcessListener(0, 0, null)
        // Pushes all three cached levels first, then beautySetting re-applies type 1 and moves the
        // seek bar to the cached beauty level.
        setBeautyManager()
        beautyType = 1
        beautySetting(beautyType, CacheData.beautyLevelMan)
        // Every progress change, whether from the user or from code, goes through beautySetting
        // for the current tab. beautySetting sets the same progress again, which does not fire a
        // further change, so there is no loop.
        findViewById<MSeekBar>(R.id.beauty_tencet_process).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                beautySetting(beautyType, progress)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                SensorsDataAutoTrackHelper.trackViewOnClick(p0)
            }

        })

        //重置
        findViewById<TextView>(R.id.beauty_reset_man).setOnClickListener { view ->
            dialogHelper.showBeauty_CZ(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


        // Tab 1 moves the seek bar to the cached beauty level and shows the "2" icon variant only
        // on the first tab; the other tabs get plain icons and all labels stay white.
        findViewById<LinearLayout>(R.id.lin_my).setOnClickListener { view ->
            beautyType = 1
            findViewById<MSeekBar>(R.id.beauty_tencet_process).progress = CacheData.beautyLevelMan
            findViewById<ImageView>(R.id.beauty_bg1).imageResource = R.mipmap.lljytcbl_beauty_ic_mp2
            findViewById<ImageView>(R.id.beauty_bg2).imageResource = R.mipmap.lljytcbl_beauty_ic_mb
            findViewById<ImageView>(R.id.beauty_bg3).imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            findViewById<TextView>(R.id.beauty_text1).textColor = resources.getColor(R.color.color_white)
            findViewById<TextView>(R.id.beauty_text2).textColor = resources.getColor(R.color.color_white)
            findViewById<TextView>(R.id.beauty_text3).textColor = resources.getColor(R.color.color_white)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Tab 2 follows the same pattern, with whiteness and the second icon highlighted.
        findViewById<LinearLayout>(R.id.lin_mb).setOnClickListener { view ->
            beautyType = 2
            findViewById<MSeekBar>(R.id.beauty_tencet_process).progress = CacheData.beautyWhiteMan
            findViewById<ImageView>(R.id.beauty_bg1).imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            findViewById<ImageView>(R.id.beauty_bg2).imageResource = R.mipmap.lljytcbl_beauty_ic_mb2
            findViewById<ImageView>(R.id.beauty_bg3).imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            findViewById<TextView>(R.id.beauty_text1).textColor = resources.getColor(R.color.color_white)
            findViewById<TextView>(R.id.beauty_text2).textColor = resources.getColor(R.color.color_white)
            findViewById<TextView>(R.id.beauty_text3).textColor = resources.getColor(R.color.color_white)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Tab 3 follows the same pattern, with ruddiness and the third icon highlighted.
        findViewById<LinearLayout>(R.id.lin_hr).setOnClickListener { view ->
            beautyType = 3
            findViewById<MSeekBar>(R.id.beauty_tencet_process).progress = CacheData.beautyRuddyMan
            findViewById<ImageView>(R.id.beauty_bg1).imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            findViewById<ImageView>(R.id.beauty_bg2).imageResource = R.mipmap.lljytcbl_beauty_ic_mb
            findViewById<ImageView>(R.id.beauty_bg3).imageResource = R.mipmap.lljytcbl_beauty_ic_mp2
            findViewById<TextView>(R.id.beauty_text1).textColor = resources.getColor(R.color.color_white)
            findViewById<TextView>(R.id.beauty_text2).textColor = resources.getColor(R.color.color_white)
            findViewById<TextView>(R.id.beauty_text3).textColor = resources.getColor(R.color.color_white)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The first argument asks TRTC for the front camera; the preview renders into this view.
        trtCloud?.startLocalPreview(true, findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view))
    }

    /**
     * Stores the value in the CacheData field for the type, syncs the seek bar, and hands
     * AppUtil.getBeautyFloat(beauty) as a Float to the matching setter. For example, type 2 with
     * 70 sets beautyWhiteMan to 70 and calls setWhitenessLevel with getBeautyFloat(70).
     */
    private fun beautySetting(type: Int, beauty: Int){
        when(type){
            1->{
                CacheData.beautyLevelMan = beauty
                findViewById<MSeekBar>(R.id.beauty_tencet_process).progress = beauty
                trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(beauty).toFloat())

            }
            2->{
                CacheData.beautyWhiteMan = beauty
                findViewById<MSeekBar>(R.id.beauty_tencet_process).progress = beauty
                trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(beauty).toFloat())

            }
            3->{
                CacheData.beautyRuddyMan = beauty
                findViewById<MSeekBar>(R.id.beauty_tencet_process).progress = beauty
                trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(beauty).toFloat())

            }
        }
    }

    /**
     * Any Beauty event resets all levels; it runs on the main thread because the reset touches the
     * seek bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty){
        beautyRest()
    }

    /**
     * Sets all three cached levels to 50 and applies them. beautySetting then moves the seek bar
     * to 50 for whichever tab is current and re-applies that level once more.
     */
    private fun beautyRest(){
        CacheData.beautyLevelMan = 50
        CacheData.beautyWhiteMan = 50
        CacheData.beautyRuddyMan = 50
        setBeautyManager()
        beautySetting(beautyType, 50)
    }

    private fun setBeautyManager(){

        val beauty: Int = CacheData.beautyLevelMan
        val white: Int = CacheData.beautyWhiteMan
        val ruddy: Int = CacheData.beautyRuddyMan
        trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(beauty).toFloat())
        trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(white).toFloat())
        trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(ruddy).toFloat())

    }


    /**
     * super.onBackPressed already finishes the activity; recycleBeauty then stops the preview and
     * calls finish again.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        recycleBeauty()
    }

    private fun recycleBeauty(){
        trtCloud?.stopLocalPreview()
        finish()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_beauty_layout_two_huoshan
    }

    override fun initData() {

    }

    override fun start() {

    }

    /**
     * Restarts the preview that onPause stopped.
     */
    override fun onResume() {
        super.onResume()
        trtCloud?.startLocalPreview(true, findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view))
    }

    /**
     * Restarts the preview when run; BeautyPreview schedules it 1000 ms later.
     */
    private val previewRunnable = Runnable {
        trtCloud?.startLocalPreview(true, findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view))
    }

    override fun onPause() {
        super.onPause()
        // Drops any pending delayed restart so the camera is not started again after the screen
        // has paused.
        BelvetiaZyBaseAgent.HANDLER.removeCallbacks(previewRunnable)
        trtCloud?.stopLocalPreview()
    }

    /**
     * Only the string "postBeautyOpenPreview" schedules a restart; other strings are ignored.
     * Repeated events queue the runnable again, and removeCallbacks in onPause clears every queued
     * copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(key: String){
        when(key){
            "postBeautyOpenPreview"->{
                BelvetiaZyBaseAgent.HANDLER.postDelayed(previewRunnable, 1000)
            }
        }
    }
}
