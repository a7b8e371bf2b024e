/*
 * Splash advertisement screen that shows a background image and a skip label, then leaves for the
 * home page when a countdown ends. onCreate runs the init config, reads the ad jump URL and starts
 * a one-second runnable on a shared handler. Each tick lowers downCount, updates the label, and
 * navigates once the count drops below zero. The skip button only forces the count negative, so
 * the next tick does the navigation. Tapping the image, when a URL exists, cancels the countdown
 * and opens the web page instead.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BelvetiaMyBaseActivity2
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.page.BelvetiaAdvertisePageManager
import com.jaltavel.mjy.web.MyWebPage

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.web.CommonWeb
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaAdvertiseActivity : BelvetiaMyBaseActivity2() {

    private val TAG: String = "InitAdvActivity"


    private var advJumpUrl: String = ""
    /**
     * Seconds left. The label starts at 5s and reads 0s after five ticks; the sixth tick takes the
     * count to -1 and navigates, so the screen stays about six seconds.
     */
    private var downCount = 5
    private var downCountTask: Runnable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setTransBg(this)
        setContentView(R.layout.activity_splash_qixi)

        BelvetiaInitConfig.init(this, CacheData.isLogin)

        initData()
        initView()

    }


    private fun initData() {
        advJumpUrl = CacheData.advertiseJumpUrl
        initTaskRunnable()
    }

    private fun initView() {
        loadGlideBg()
        jumpNextClick()
        jumpAdvertiseWebViewPage()
    }

    private fun loadGlideBg() {
        val advertisePageManager = BelvetiaAdvertisePageManager()
        advertisePageManager.loadBgIv(this)
    }

    private fun jumpNextClick() {
        try {
            findViewById<TextView>(R.id.splash_jump_time).apply {
                setOnClickListener {
                    // Setting -1 does not navigate here: the next tick lowers it to -2, which is
                    // below zero, so the jump happens within a second.
                    downCount = -1
                    // Turned off so repeated taps cannot fire the tracking event again.
                    findViewById<TextView>(R.id.splash_jump_time).isClickable = false
                    AppUtil.trackEvent("click_SplashScreen_JumpBT")
                    SensorsDataAutoTrackHelper.trackViewOnClick(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun jumpToLoginPage() {
        AppUtil.startHome(this)
    }

    private fun jumpAdvertiseWebViewPage() {
        // Without a jump URL the image is not clickable, so only the countdown or skip can leave
        // the screen.
        if (TextUtils.isEmpty(advJumpUrl)) {
            findViewById<ImageView>(R.id.splash_img_bg).isClickable = false
            return
        }
        findViewById<ImageView>(R.id.splash_img_bg).isClickable = true
        findViewById<ImageView>(R.id.splash_img_bg).setOnClickListener {
            findViewById<ImageView>(R.id.splash_img_bg).isClickable = false
            AppUtil.trackEvent(this, "click_SplashScreen")
            // The countdown is cancelled first so it cannot also open the home page after the web
            // page starts.
            removeTask()
            val map = HashMap<String, String>()
            map[CommonWeb.WEB_TITLE] = "活动"
            map[CommonWeb.WEB_URL] = advJumpUrl
            if (CacheData.isLogin) {
                // Records under "splashAdvertise" whether the user was logged in when the ad was
                // tapped.
                map["splashAdvertise"] = "Home"
            } else {
                map["splashAdvertise"] = "Login"
            }
            AppUtils.startActivity(this, MyWebPage::class.java, map, true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Empty on purpose to disable back; the screen is left only by the countdown, skip, or the ad
     * tap.
     */
    override fun onBackPressed() {
    }

    private fun initTaskRunnable() {
        // Clears any earlier runnable so a second call cannot leave two countdowns posting to the
        // handler.
        removeTask()
        findViewById<TextView>(R.id.splash_jump_time).text = "跳过${downCount}s"
        downCountTask = object : Runnable {
            override fun run() {
                downCount -= 1
                if (downCount < 0) {
                    removeTask()
                    jumpToLoginPage()
                } else {
                    findViewById<TextView>(R.id.splash_jump_time).text = "跳过${downCount}s"
                    // The null check stops reposting when removeTask has already cleared the task.
                    if (downCountTask != null) {
                        BelvetiaZyBaseAgent.HANDLER.postDelayed(downCountTask!!, 1000)
                    }
                }
            }

        }
        // The handler is shared and static, so onDestroy must remove the runnable or it would keep
        // ticking against a destroyed activity.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(downCountTask!!, 1000)

    }

    private fun removeTask() {
        if (downCountTask != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(downCountTask!!)
            downCountTask = null
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        removeTask()
    }

}
