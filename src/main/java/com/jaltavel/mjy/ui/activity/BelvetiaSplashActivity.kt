/*
 * Splash screen that decides where the app goes at launch. On first use it shows an agreement
 * dialog, and accepting it stores a flag so later launches skip the dialog. startLogin initialises
 * SDKs and may finish early. It opens the home screen directly for matching notification launches.
 * Otherwise initShowAdvPage chooses between the splash ad page and the login page, using a cached
 * ad URL and expiry time. handleLocalAccountInf copies the cached profile into the shared account
 * bean before the home or ad page opens.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.jaltavel.mjy.base.BelvetiaMyBaseActivity2
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaInitSdkPlat
import com.jaltavel.mjy.manager.BelvetiaLoginAgreementDialog
import com.jaltavel.mjy.manager.BelvetiaStartAppManager

import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaDeviceHelper
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

/**
 *
 * 开屏页
 *
 */
class BelvetiaSplashActivity : BelvetiaMyBaseActivity2() {
    private val TAG = "启动页："

    override fun onStart() {
        super.onStart()
        val decorView = window.decorView
// Hide both the navigation bar and the status bar.
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // Applied on every onStart so the system bars are hidden again whenever the activity
        // returns to the foreground.
        decorView.systemUiVisibility = uiOptions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //移除window背景
        window.setBackgroundDrawable(null)

        super.onCreate(savedInstanceState)

        AppUtil.initPagePath()

        // True once the agreement has been accepted; such launches skip the dialog and go straight
        // to startLogin.
        val isShowStartAgreement = BelvetiaCacheData3.isShowStartAgreement

        if (isShowStartAgreement) {
            BelvetiaInitSdkPlat.initShenCe()
            startLogin()
            return
        }

        BelvetiaLoginAgreementDialog().show(
            this,
            "同意并进入",
            "不使用并退出"
        ) {
            // On acceptance the analytics SDK and AppInit run and the flag is saved before login
            // starts; declining records an exit event and finishes the splash.
            if (it) {
                BelvetiaInitSdkPlat.initShenCe()
                AppInit.init()
                BelvetiaCacheData3.isShowStartAgreement = true

                startLogin()
                BelvetiaInitSdkPlat.initTouTiaoGuiYin()
            } else {
                BelvetiaShenCeTrackHelper.AP_exit("不同意协议弹窗退出")
                finish()
            }
        }
    }

    private fun startLogin() {
        BelvetiaInitSdkPlat.init(this, 0)

        // ReYun is initialised here only when BelvetiaInitConfig reports that activation and
        // registration are not done together.
        if (!BelvetiaInitConfig.isActiveRegisterTogether()) {
            BelvetiaDeviceHelper.initReYun()
        }

        val answerFinish = Constants.answerFinish
        // Without the answer flag the splash just finishes and opens no other page.
        if (!answerFinish) {
            BelvetiaLogUtil.logLogic(TAG, "开屏页 !Constants.answerFinish")
            finish()
            return
        }

        if (AppUtils.isFromNotify(intent) && BelvetiaCacheDataUtils.loginState) {
            val myselfId = intent.getLongExtra("myselfId", 0)
            val fromUserId = intent.getStringExtra("userId")
            val groupId = intent.getStringExtra("groupId")
            // Jumps straight home only for a notification launch while logged in that is not from
            // the notify_tips sender and either targets the current account (myselfId defaults to
            // 0) or carries a group ID; other launches fall through to the normal flow.
            if (fromUserId != "notify_tips" && (BelvetiaAppAccountHelper.userId == myselfId || !groupId.isNullOrEmpty())) {
                handleLocalAccountInf("通知跳转")
                AppUtil.startHomeActivity(this, intent)
                return
            }
        }
        BelvetiaLogUtil.logLogic(TAG, "开屏页 next")

        BelvetiaStartAppManager.getInstance().init("splash").run {
            initShowAdvPage()
        }
    }

    private fun initShowAdvPage() {
        val advExceptionTime = CacheData.advertiseExpirationTime
        val bannerUrl = BelvetiaCacheData3.splashUrl
        BelvetiaLogUtil.logLogic(TAG, "当前开屏的链接：$bannerUrl")
        // The ad page opens only when both a splash URL and an expiry time are cached and
        // comparisonDate reports the ad as unexpired; otherwise the login activity starts.
        if (!TextUtils.isEmpty(bannerUrl) && !TextUtils.isEmpty(advExceptionTime) && comparisonDate(
                advExceptionTime
            )
        ) {
            handleLocalAccountInf("闪屏广告")
            AppUtils.startActivity(this, BelvetiaAdvertiseActivity::class.java, true)
        } else
            AppUtil.startLoginActivity(this, null, true, 9)
    }

    //判断当前时间与广告过期时间比较
    private fun comparisonDate(advExceptionTime: String): Boolean {
        try {
            var flag = false
            //判断当前是否大于过期日期
            //当前毫秒数
            var currDate = System.currentTimeMillis()

            // A 10-digit expiry is taken as seconds, so current milliseconds are divided by 1000;
            // any other length is compared against milliseconds.
            if (!TextUtils.isEmpty(advExceptionTime) && advExceptionTime.length == 10) {
                currDate /= 1000
            }
            //如果过期时间大于等于当前时间，才展示广告
            if (advExceptionTime.compareTo(currDate.toString()) >= 0) {
                flag = true
            }
            return flag
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 有账号信息时，同步本地账号信息
     */
    private fun handleLocalAccountInf(str: String) {
        val userId = CacheData.mUserId
        // Nothing is synced without a positive cached user ID; otherwise the cached token and
        // profile go into the account bean, and the account state manager gets the caller's source
        // label.
        if (userId > 0) {
            //同步账号信息
            val accountInfoBean = BelvetiaAppAccountHelper.getAccountInfoBean()
            accountInfoBean.userId = userId
            accountInfoBean.token = CacheData.mToken
            accountInfoBean.userName = CacheData.mNick
            accountInfoBean.userAvatar = CacheData.mAvatar
            accountInfoBean.sexType = CacheData.mSex
            accountInfoBean.signature = CacheData.mSig
            accountInfoBean.ossServerPath = CacheData.mOssPath

            BelvetiaGlobalAppConfigManager.getAppConfig().accountStateManager?.onUserLogin(str)
        }
    }

    /**
     * Left empty so the back key cannot close the splash.
     */
    override fun onBackPressed() {
        //开屏页不响应返回键
    }

}
