package com.jaltavel.mjy.manager

import android.content.Context
import android.os.Handler
import android.os.Looper

import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb
import talnobex.com.zysj.mjy.utils.AppInit

/**
 * The package's fixed settings (UI type, login options, third-party ids) and the start-up state:
 * whether the agreement dialog still has to be shown and whether the app init has answered.
 */
object BelvetiaInitConfig {

    fun interface InitBack {
        fun onBack(status: Int)
    }

    @JvmField
    var UI_TYPE: BelvetiaAppUiType = BelvetiaAppUiType.UI1

    /** FLAG_SECURE on the video pages. */
    @JvmField
    var VIDEO_PAGE_FORBID = false

    @JvmField
    var mBaseUrl: String? = null

    @JvmStatic
    var changeNetDomain: String = ""

    /** Base url of the app's server, ending with '/'. */
    @JvmStatic
    val server: String
        get() = BelvetiaGlobalAppConfigManager.getBaseHttpUrl()

    private val handler = Handler(Looper.getMainLooper())

    /** Called first in App.onCreate: the stored channel is loaded; the network base url comes from the stored request domain. */
    @JvmStatic
    fun initBaseInfo() {
        mBaseUrl = null
        changeNetDomain = ""
        BelvetiaConfigValue.getCHANNEL()
        // the build's own values: package, version, and the develop code the requests carry (as HomePageModel.switchConfig)
        BelvetiaConfigValue.PKG_NAME = BelvetiaSystemUtilAeebcbcb.getAppPkg()
        BelvetiaConfigValue.versionName = BelvetiaSystemUtilAeebcbcb.getAppVer()
        BelvetiaConfigValue.developCode = "3.5.0"
    }

    /** Starts the app init (login/checkServer, login/initApp) unless it already answered. */
    @JvmStatic
    fun init(context: Context?, isLogin: Boolean) {
        AppInit.init()
    }

    /**
     * Answers 1 once the app init has answered, 0 if it has not within 10 seconds.
     */
    @JvmStatic
    fun isInit(back: InitBack) {
        if (AppInit.isInit) {
            back.onBack(1)
            return
        }
        AppInit.init()
        waitInit(back, 0)
    }

    private fun waitInit(back: InitBack, tries: Int) {
        handler.postDelayed({
            when {
                AppInit.isInit -> back.onBack(1)
                tries >= 50 -> back.onBack(0)
                else -> waitInit(back, tries + 1)
            }
        }, 200)
    }

    /** The agreement dialog shows until the user has agreed once. */
    @JvmStatic
    fun showAgreeDialog(): Boolean = !BelvetiaCacheData3.isShowStartAgreement

    /** 0 female only, 1 male only, 2 the user chooses. */
    @JvmStatic
    fun getPkgGender(context: Context?): Int = 2

    @JvmStatic
    fun getWxAppId(): String = "wx0000000000000000"

    @JvmStatic
    fun getReYunAppId(): String = ""

    @JvmStatic
    fun isBackUi3Login(): Boolean = false

    @JvmStatic
    fun isActiveRegisterTogether(): Boolean = false

    @JvmStatic
    fun isRemoveExchangeContact(): Boolean = false

    @JvmStatic
    fun isRemoveExchangeContactOnVip(): Boolean = false

    @JvmStatic
    fun showLocationRemind(): Boolean = false

    @JvmStatic
    fun showOpenLocationRemind(): Boolean = false

    @JvmStatic
    fun isUnAvailableShowWellComeDialog(): Boolean = false

    @JvmStatic
    fun showWellComeDialog(): Boolean = true

    @JvmStatic
    fun isPromote(): Boolean = false

    @JvmStatic
    fun showInviteInput(): Boolean = true

    @JvmStatic
    fun isNewUploadRecharge(): Boolean = true

    @JvmStatic
    fun isNewShare(): Boolean = true

    @JvmStatic
    fun isLoginOut(): Boolean = true

    @JvmStatic
    fun isChangeOnePermission(): Boolean = false

    /** The app-store build asks for no permission at login. */
    @JvmStatic
    fun isAppStorePermission(): Boolean = false

    /** Leaves the location permissions out of the login request. */
    @JvmStatic
    fun removeRepeatPermission(): Boolean = false

    @JvmStatic
    fun hideWxLogin(): Boolean = false

    @JvmStatic
    fun showCustomerInLogin(): Boolean = true
}
