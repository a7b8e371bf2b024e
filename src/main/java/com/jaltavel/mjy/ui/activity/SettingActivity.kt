/*
 * Builds the settings screen: initView wires each row to a page, a web page or a system screen,
 * shows or hides rows from cached config, and starts a version check. The check's result is stored
 * in mInfo, which turns on the update marker and is later handed to the about page as extras, so
 * that page only gets version data once a check has succeeded. BelvetiaChangeNetHelper is started
 * in onResume and finished on both back paths, while an EventDomainState event on the main thread
 * shows or hides the change-network row. The gender cached in CacheData.mSex picks the beauty
 * activity and decides whether click events are tracked.
 */
package com.jaltavel.mjy.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaChangeNetHelper
import com.jaltavel.mjy.manager.BelvetiaLoginOutManager
import com.jaltavel.mjy.mvp.presenter.BelvetiaFindPresenter
import com.jaltavel.mjy.page.BelvetiaNotifyMsgPage
import com.jaltavel.mjy.page.BelvetiaYoungModelPage

import belvetia.app.data.bean.VersionCheck
import belvetia.app.data.bean.VersionInfo

import com.m7.imkfsdk.utils.permission.PermissionXUtil as BelvetiaPermissionXUtil
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.bean.User
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.app.common.event.EventDomainState
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper
import com.jaltavel.mjy.ui.activity.BelvetiaBeautyActivityManTencentBccccabb as BelvetiaBeautyActivityManTencent
import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.activity_setting.*

import org.greenrobot.eventbus.ThreadMode

class SettingActivity : BaseActivity() {

    private val TAG: String = "SettingActivity"
    /**
     * Last version-check result; null until onSuccess runs, and it stays null if the request
     * fails.
     */
    private var mInfo: VersionInfo? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {

    }

    override fun initView() {
        // Cleared before checkUpdate, so the about row never sends a result from an earlier check
        // while the new one is pending.
        mInfo = null
        initAccountView()
        initBackView()
        initClickListener()
        BelvetiaMMKVUtils.getString("sp_country", "CN")
        aboutUsVersion.text = "当前版本:" + BelvetiaSystemUtil.getAppVer()
        checkUpdate()
        initState()
        initNotifyMsg()
        initYoungModel()
    }

    private fun initState() {//个人隐私
        initHello()
    }

    private fun initHello() {
        //个人隐私
        layout_private.setOnClickListener {
            startActivity(Intent(this, BelvetiaPrivateSetActivity::class.java))
        }
    }

    private fun checkUpdate() {
        // Sends the app version, cached user id, device model and OS release; the reply comes back
        // through the RequestBack callbacks below.
        BelvetiaFindPresenter().checkVersion(this, VersionCheck(
            "f_mjy_oppo",
            BelvetiaSystemUtil.getAppVer(),
            CacheData.mUserId,
            "com.jaltavel.mjy",
            Build.MODEL,
            Build.VERSION.RELEASE,
            "3.5.0"
        ), object : RequestBack() {
            // Only delegates, so on failure mInfo stays null and the update marker stays hidden.
            override fun onFail(msg: String?, code: Int, type: Int) {
                super.onFail(msg, code, type)
            }

            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                // The unchecked cast expects a VersionInfo and throws on any other type, null
                // included.
                val info = data as VersionInfo
                mInfo = info
                // A code of 0 leaves the marker hidden; any other value, for example 1, makes it
                // visible.
                if (info.code != 0) {
                    aboutUsToast.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initBackView() {
        // The back arrow finishes the helper first and then the activity, which matches
        // onBackPressed so the helper is stopped whichever way the user leaves.
        AppUtil.initBackView(this, "设置", 0, false) {
            BelvetiaChangeNetHelper.finish()
            finish()
        }
    }

    private fun initClickListener() {
        //常用设置
        CommonUse.setOnClickListener {
            startActivity(Intent(this, BelvetiaFateAngelSetActivity::class.java))
        }
        btn_login_out.setOnClickListener {
            DialogHelper().loginOutRetentionDialog(this) {
                BelvetiaLoginOutManager.loginOut(this, 1, "退出账号")
            }
        }
        layout_about_app.setOnClickListener {
            val maps = HashMap<String, Any>()
            // When no result is stored yet, maps stays empty and the about page opens with no
            // code, desc, url or title extras.
            mInfo?.let {
                maps["code"] = it.code
                maps["desc"] = it.desc
                maps["url"] = it.url
                maps["title"] = it.title
            }
            AppUtils.startActivity(
                this,
                BelvetiaAboutAppActivity::class.java,
                maps,
                false
            )
        }
        layout_help_and_feedback.setOnClickListener {
            BelvetiaMFGT.gotoHelpActivity(this)
        }
        layout_black_list.setOnClickListener {
            BelvetiaMFGT.gotoRelationActivity(this, 4, true)
        }
        bind_phone_ll.setOnClickListener {
            AppUtils.startActivity(
                this,
                BelvetiaAccountManagerActivity::class.java,
                false
            )
        }
        // Opens the system app-details screen for this package. The URI is built as "package:"
        // followed by packageName, and FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
        layout_cache.setOnClickListener {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }
        layout_price_set.setOnClickListener {
            BelvetiaMFGT.gotoVisualSettingActivity(this)
            // Navigation always happens, but the event is tracked only when mSex is 1.
            if (CacheData.mSex == 1) {
                AppUtil.trackEvent(this, "click_ChargeSetting_InMyPage_Male")
            }
        }
        layout_beauty_set.setOnClickListener {
            openBeautySetting()
        }
        layout_verify.setOnClickListener {
            if (CacheData.mSex == 1) {
                AppUtil.trackEvent(this, "click_Certification_InMyPage")
            }
            //跳转实名认证
            AppUtils.startActivity(this, null, "VerifyCentrePage")
        }

        useListLayout.setOnClickListener {
            //个人信息
            val personalStr = BelvetiaGlobalHtmlHelper.personalInfoUrl
            // A null or empty URL makes the click do nothing, with no message shown.
            if (!personalStr.isNullOrEmpty()) {
                AppUtils.jumpToMyWebPage(this, personalStr, "", false)
            }
        }

        useShareLayout.setOnClickListener {
            //信息共享
            val infoStr = BelvetiaGlobalHtmlHelper.infoSharingUrl
            if (!infoStr.isNullOrEmpty()) {
                AppUtils.jumpToMyWebPage(this, infoStr, "", false)
            }
        }

    }

    override fun start() {
        val user = User()
        user.setUserId(CacheData.mUserId)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from child pages. Both exits call
        // BelvetiaChangeNetHelper.finish().
        initChangeNet()
    }

    private fun openBeautySetting() {
        val sp = getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE)
        val boolean = sp.getBoolean("iswindow", false)
        // A running video call blocks the beauty page and shows a toast before any camera
        // permission is requested.
        if (Constants.videoCalling) {
            AppUtil.showToast(this, "正在通话中，请稍后重试")
            return
        }
        // The page opens from the callback passed to the CAMERA check. mSex 0 opens
        // BelvetiaBeautyActivityTencent, and any other value, such as 1, opens the Man variant.
        BelvetiaPermissionXUtil.check(this, {
            if (CacheData.mSex == 0) {
                AppUtils.startActivity(this, BelvetiaBeautyActivityTencent::class.java, false)
            } else {
                AppUtils.startActivity(
                    this,
                    BelvetiaBeautyActivityManTencent::class.java, false
                )
            }
        }, Manifest.permission.CAMERA)

    }

    private fun initAccountView() {
        // In limited-phone mode the phone-binding row is swapped for the reset button, and that
        // button only gets its listener on this branch.
        if (BelvetiaConfigValue.isLimitPhone()) {
            bind_phone_ll.visibility = View.GONE
            btn_reset.visibility = View.VISIBLE
            btn_reset.setOnClickListener {
                val resetUrl = Constants.resetUrl
                // An empty reset URL leaves the button visible but makes a tap do nothing.
                if (!TextUtils.isEmpty(resetUrl)) {
                    AppUtil.jumpToMyWebPage(this, resetUrl, "注销", false)
                }
            }
        } else {
            bind_phone_ll.visibility = View.VISIBLE
            btn_reset.visibility = View.GONE
        }
    }

    private fun initNotifyMsg() {
        notifyMsgLayout.setOnClickListener {
            startActivity(Intent(this, BelvetiaNotifyMsgPage::class.java))
        }
    }

    private fun initYoungModel() {
        // The listener below is set either way, but it can only fire when the row is visible.
        if (BelvetiaCacheData3.youngSetting) {
            youngModelLayout.visibility = View.VISIBLE
        } else {
            youngModelLayout.visibility = View.GONE
        }

        youngModelLayout.setOnClickListener {
            startActivity(Intent(this, BelvetiaYoungModelPage::class.java))
        }
    }

    private fun initChangeNet() {
        // Paired with the BelvetiaChangeNetHelper.finish calls on the two exit paths.
        BelvetiaChangeNetHelper.init()
    }

    /**
     * 返回处理
     */
    override fun onBackPressed() {
        // The activity is finished first and the helper second, which is the reverse of the
        // back-arrow order.
        super.onBackPressed()
        BelvetiaChangeNetHelper.finish()
    }


    /**
     * Delivered on the main thread so the view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventDomain(event: EventDomainState) {
        // A usable domain hides the change-network row. Otherwise the row is shown and its
        // listener is set again, replacing the one from any earlier event.
        if (event.isUseful) {
            layout_changeNet_set.gone()
        } else {
            layout_changeNet_set.visible()
            layout_changeNet_set.setOnClickListener {
                AppUtils.startActivity(this, BelvetiaChangeNetPage::class.java, false)
            }
        }
    }

}
