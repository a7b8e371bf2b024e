/*
 * Shows a camera preview through the TRTCCloud shared instance and lets the user tune three beauty
 * values (level, whiteness, ruddy) with a single seek bar. Each value is stored in CacheData and
 * pushed to the beauty manager through AppUtil.getBeautyFloat. The three tabs switch which value
 * the bar edits by setting beautyType. The preview starts in initView and onResume and stops in
 * onPause; recycleBeauty stops it, drops the instance and finishes. EventBus messages can reset
 * all values to 100 or reopen the preview after a delay.
 */
package com.jaltavel.mjy.ui.activity

import android.widget.SeekBar

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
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

class BelvetiaBeautyActivityTencent : BaseActivity() {

    /**
     * Selects the value the seek bar edits: 1 level, 2 whiteness, 3 ruddy. Only this class can
     * change it.
     */
    var beautyType = 1
        private set
    private val TAG = "BeautyActivityTencent_"
    /**
     * Becomes null after recycleBeauty; initTRTCCloud fetches the shared instance again when it is
     * null.
     */
    private var trtCloud: TRTCCloud? = null

    override fun initData() {
        if (trtCloud==null) {
            trtCloud = TRTCCloud.sharedInstance(this)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_beauty_layout_two_tencent
    }

    override fun initView() {
        // The back view's callback runs recycleBeauty, so leaving this way also stops the preview.
        AppUtil.initBackView(this,"美颜设置", 0, true) { recycleBeauty() }
        // Pushes all three cached values to the engine before a tab is chosen, so whiteness and
        // ruddy apply even though only tab 1 is shown.
        setBeautyManager()
        beautyType = 1
        // Writes the cached level back unchanged and moves the bar to it. For example, a cached
        // level of 40 puts the bar at 40.
        beautySetting(1, CacheData.beautyLevel)
        beauty_tencet_process.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for user drags and also for setProgress calls from code, so every bar change
            // is stored under the current beautyType.
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                beautySetting(beautyType, p1)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                SensorsDataAutoTrackHelper.trackViewOnClick(p0)
            }

        })
        beauty_reset_man.setOnClickListener {
            // Opens the reset dialog. The reset itself runs in beautyRest when a Beauty event
            // arrives.
            dialogHelper.showBeauty_CZ(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        lin_my.setOnClickListener {// 美颜选择
            // beautyType must change before setProgress, because the progress callback saves the
            // bar value under beautyType.
            beautyType = 1
            beauty_tencet_process.setProgress(CacheData.beautyLevel)
            // The selected tab gets the image ending in 2 and text colour color_6E3AF9. The other
            // tabs get the plain image and white text.
            beauty_bg1.imageResource = R.mipmap.lljytcbl_beauty_ic_mp2
            beauty_bg2.imageResource = R.mipmap.lljytcbl_beauty_ic_mb
            beauty_bg3.imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            beauty_text1.textColor = resources.getColor(R.color.color_6E3AF9)
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        lin_mb.setOnClickListener {
            beautyType = 2
            beauty_tencet_process.setProgress(CacheData.beautyWhite)
            beauty_bg1.imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            beauty_bg2.imageResource = R.mipmap.lljytcbl_beauty_ic_mb2
            beauty_bg3.imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text2.textColor = resources.getColor(R.color.color_6E3AF9)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        lin_hr.setOnClickListener {
            beautyType = 3
            beauty_tencet_process.setProgress(CacheData.beautyRuddy)
            beauty_bg1.imageResource = R.mipmap.lljytcbl_beauty_ic_mp
            beauty_bg2.imageResource = R.mipmap.lljytcbl_beauty_ic_mb
            beauty_bg3.imageResource = R.mipmap.lljytcbl_beauty_ic_mp2
            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_6E3AF9)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Starts the local preview into pusher_tx_cloud_view.
        initTRTCCloud()
    }

    // typet: 1 美颜, 2 美白, 3 红润
    private fun beautySetting(typet: Int, intt: Int) {
        // Any typet other than 1, 2 or 3 changes nothing.
        when (typet) {
            1 -> {
                CacheData.beautyLevel = intt
                beauty_tencet_process.setProgress(intt)
                // The 0–100 bar value is converted by AppUtil.getBeautyFloat before the engine
                // receives it as a Float.
                trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(intt).toFloat())
            }
            2 -> {
                CacheData.beautyWhite = intt
                beauty_tencet_process.setProgress(intt)
                trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(intt).toFloat())
            }
            3 -> {
                CacheData.beautyRuddy = intt
                beauty_tencet_process.setProgress(intt)
                trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(intt).toFloat())
            }
        }
    }

    private val dialogHelper by lazy {
        DialogHelper()
    }

    /**
     * Runs on the main thread because it moves the seek bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(p: Beauty) {
        // 进行美颜重置
        beautyRest()
    }

    private fun beautyRest() {
        // Sets all three values to 100 first. setBeautyManager then applies them, and
        // beautySetting moves the bar for the current tab.
        CacheData.beautyLevel = 100
        CacheData.beautyWhite = 100
        CacheData.beautyRuddy = 100

        setBeautyManager()
        beautySetting(beautyType, 100)
    }

    private fun setBeautyManager() {
        val shouyanByAB = CacheData.beautyLevel
        val meibaiByab = CacheData.beautyWhite
        val fenrunByab = CacheData.beautyRuddy

        trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(shouyanByAB).toFloat())
        trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(meibaiByab).toFloat())
        trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(fenrunByab).toFloat())
    }

    override fun start() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        recycleBeauty()

    }

    /**
     * Logs the teardown of the beauty settings.
     */
    private fun recycleBeauty() {
        BelvetiaLogUtil.logLogic(TAG,"腾讯美颜设置销毁")
        // The null check makes teardown run once. A later call, such as back after the back view,
        // only logs.
        if (trtCloud != null) {
            trtCloud?.stopLocalPreview()
            trtCloud = null
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        initTRTCCloud()
    }

    /**
     * Stops the preview while the activity is not visible. onResume restarts it.
     */
    override fun onPause() {
        super.onPause()
        trtCloud?.stopLocalPreview()
    }

    private fun initTRTCCloud() {
        // Both branches start the preview. The else branch first gets the shared instance again
        // after recycleBeauty cleared it.
        if (trtCloud != null) {
            trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
        } else {
            trtCloud = TRTCCloud.sharedInstance(this)
            trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(p: String) {
        // Only "postBeautyOpenPreview" is handled; any other string is ignored.
        when (p) {
            "postBeautyOpenPreview" -> {
                BelvetiaZyBaseAgent.HANDLER.postDelayed({
                    // Skips the restart if the activity began finishing during the 1000 ms delay.
                    if (!isFinishing && !isDestroyed) {
                        initTRTCCloud()
                    }
                },1000)
            }
            else -> {

            }
        }
    }
}
