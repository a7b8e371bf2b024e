/*
 * Shows the account page: the current user's bound phone number plus an optional right-hand "注销"
 * action in the top bar. initView attaches the presenter and builds the bar, and start asks the
 * presenter for the user's settings. The success callback fills the phone row and points its click
 * at either the bind flow or the change-phone flow. A BindPhone event marks the cached settings as
 * bound and renders them again without a new request. Each onResume fetches the logout page URL
 * that the right-hand action opens.
 */
package com.jaltavel.mjy.ui.activity

import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaLoginManger
import com.jaltavel.mjy.mvp.presenter.BelvetiaSetPresenter

import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.HtmlInfo
import belvetia.app.data.bean.SettingInfo

import talnobex.com.zysj.mjy.callback.EventType
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BindPhone
import talnobex.com.zysj.mjy.mvp.bean.User
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaSetContract
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class BelvetiaAccountManagerActivity : BaseActivity(), BelvetiaSetContract.View {
    private val TAG: String = "AccountManagerActivity账户管理--"
    private val mPresenter: BelvetiaSetPresenter by lazy { BelvetiaSetPresenter() }

    /**
     * Last settings received from the presenter, kept so adminUpdate can render again; it stays
     * null until the first success, so BindPhone events arriving before then change nothing.
     */
    private var mSettingInfo: SettingInfo? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_account_manager
    }

    override fun initData() {
    }

    override fun initView() {
        mPresenter.attachView(this)
        initRest()
    }

    private fun initRest() {
        // The right-hand label is shown in two cases: the phone limit is on while
        // CacheData.isCheckServer is set, or BelvetiaInitConfig.isLoginOut() is true. Otherwise it
        // is empty.
        if (BelvetiaConfigValue.isLimitPhone() && CacheData.isCheckServer) {
            initBackView("注销")
        } else if (BelvetiaInitConfig.isLoginOut()) {
            initBackView("注销")
        } else {
            initBackView("")
        }
    }

    private fun initBackView(txtStr: String) {
        // Any event type other than the right icon, such as the back button, closes the page.
        AppUtil.initBackView(this, "账户管理", 0, true, txtStr) { type ->
            if (type == EventType.TOP_VIEW_RIGHT_ICON) {
                // resetAccountUrl is filled asynchronously by requestHtmlInfo, so a tap before the
                // response arrives, or after a failed request, does nothing.
                if (!TextUtils.isEmpty(resetAccountUrl)) {
                    AppUtil.jumpToMyWebPage(this, resetAccountUrl, "注销", false)
                }
            } else {
                finish()
            }

        }
    }

    override fun start() {
        mPresenter.getSettingInfo(User(CacheData.mUserId))
    }

    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        mSettingInfo = settingInfo
        // Any bindStatus other than 1, including 0, is treated as unbound and gets the "not bound"
        // text and the bind flow.
        if (settingInfo.bindStatus == 1) {//绑定
            findViewById<TextView>(R.id.account_phone)?.apply {
                text = settingInfo.phone
            }
            findViewById<FrameLayout>(R.id.account_phone_ll)?.apply {
                // setOnClickListener replaces the previous listener, so rendering again after a
                // BindPhone event switches the row from the bind flow to the change-phone flow.
                setOnClickListener {
                    jumpToChangePhonePage()
                    SensorsDataAutoTrackHelper.trackViewOnClick(this)
                }
            }
        } else {
            findViewById<TextView>(R.id.account_phone)?.apply {
                text = getString(R.string.tv_no_bind)
            }
            findViewById<FrameLayout>(R.id.account_phone_ll)?.apply {
                setOnClickListener {
                    jumpToBindPhonePage()
                    SensorsDataAutoTrackHelper.trackViewOnClick(this)
                }
            }
        }
    }

    override fun getupdateSayHelloSuccess(settingInfo: BelvetiaHttpResult<Any>) {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        BelvetiaSettingUtil.dealWithError(code, msgCode, this, msg)

    }

    /**
     * Runs on the main thread because it touches views through getSettingInfoSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adminUpdate(event: BindPhone) {
        // Only the local flag is changed; the phone text shown afterwards is whatever phone value
        // the earlier response carried.
        mSettingInfo?.bindStatus = 1
        mSettingInfo?.let { getSettingInfoSuccess(it) }

    }

    private fun jumpToBindPhonePage() {
        BelvetiaLoginManger.startActivity(
            this,
            1,
            false,
            false,
            "BelvetiaAccountManagerActivityDdebdaac"
        )
    }

    private var resetAccountUrl: String = ""
    private fun requestHtmlInfo() {
        // Only onSuccess is overridden, so on failure resetAccountUrl keeps its previous value,
        // which is an empty string on the first visit.
        RequestManager.getHtmlUrl(CacheData.mUserId, object : RequestBack() {
            override fun onSuccess(`object`:Any, msg:String , code:Int, subCode:Int) {
                super.onSuccess(`object`, msg, code, subCode)
                val info = `object` as HtmlInfo
                resetAccountUrl = info.logoutH5
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume rather than once, so the URL is fetched again each time the
        // user comes back to this page.
        requestHtmlInfo()
    }


    private fun jumpToChangePhonePage() {
        AppUtils.startActivity(
            this,
            BelvetiaAccountChangeActivity::class.java,
            false
        )
    }


}
