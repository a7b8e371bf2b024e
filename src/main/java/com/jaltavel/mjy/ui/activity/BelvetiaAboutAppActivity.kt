/*
 * Presents the about screen: the app name and version, rows that open web pages by numeric code
 * through BelvetiaMFGT, a filing row, a channel-dependent slogan row and an update row. initView
 * wires all of this in one pass. The update row's behaviour is fixed by extras on the launching
 * intent, which checkUpdateInfo reads once. A long press on the icon replaces the version line
 * with diagnostic text.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import com.open.hule.library.entity.AppUpdate
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.open.hule.library.utils.BelvetiaUpdateManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb as BelvetiaSystemUtil
import talnobex.belvetia.chat.app.utils.SpUtils2
import kotlinx.android.synthetic.main.lljytcbl_activity_about_app.*

class BelvetiaAboutAppActivity : BaseActivity() {

    // Back press and the toolbar back action both end in back(), so the closing logic sits in one
    // place.
    override fun onBackPressed() {
        super.onBackPressed()
        back()
    }

    private fun initBackView() {
        AppUtil.initBackView(this, "关于我们", 0, false) {
            back()
        }
    }

    private fun back() {
        finish()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_about_app
    }

    override fun initData() {

    }

    override fun start() {

    }

    override fun initView() {
        initBackView()
        layout_privacy_policy.setOnClickListener {
            BelvetiaMFGT.gotoWebAgentActivity(
                this,
                1
            ) //隐私政策
        }

        layout_user_service.setOnClickListener {
            BelvetiaMFGT.gotoWebAgentActivity(
                this,
                0
            ) //用户服务协议
        }

        layout_app_user_manager.setOnClickListener {
            BelvetiaMFGT.gotoWebAgentActivity(
                this,
                4
            ) //用户权限管理
        }
        about_name.text = BelvetiaSystemUtil.getAppName()
        // The label prefix is dropped only for the UI9 layout type. With versionName 2.3.1, other
        // types show 版本号:2.3.1 and UI9 shows 2.3.1.
        val versionInfo: String?
        versionInfo =
            if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI9) {
                "版本号:" + packageName(this)
            } else {
                packageName(this)
            }
        version_code.text = versionInfo
        // This is read once when the view is built, so the long-press text shows the location
        // stored at that moment, not any later change.
        val location = SpUtils2.getString(BelvetiaSpKey.KEY_LOCATION, "")
        aboutIcon.setOnLongClickListener {
            testStateSwitch()
            version_code.text =
                ("版本号:" + packageName(this)).toString() + "  f_mjy_oppo code: " + BelvetiaSystemUtil.getAppCode() + " \n pkg:" + BelvetiaSystemUtil.getAppPkg() + "_" + location
                .toString() + "\n：" + CacheData.deviceId.toString() + "_from:" + CacheData.deviceFrom
            // Returning false leaves the long press unconsumed, so other long-click handling on
            // the icon still runs.
            false
        }
        checkUpdateInfo()
        layout_app_filing.setOnClickListener {

            BelvetiaMFGT.gotoWebAgentActivity(
                this,
                12
            )
        }
        // The slogan row is shown only for the "a_daltavia_honor" channel.
        if (showSlogan()) {
            llSlogan.visibility = View.VISIBLE
        } else {
            llSlogan.visibility = View.GONE
        }

    }

    private fun showSlogan(): Boolean {
        return BelvetiaConfigValue.CHANNEL == "a_daltavia_honor"
    }

    private fun checkUpdateInfo() {
        val desc = intent.getStringExtra("desc")
        val url = intent.getStringExtra("url")
        // A missing code extra yields -1, which hides the update badge and makes the update row
        // ignore clicks. The same happens for any value other than 0, 1 or 2.
        val code = intent.getIntExtra("code", -1)
        val updateTitle = intent.getStringExtra("title")
        if (code == 1) {
            aboutUsCheckUpdateVersionBg.visibility = View.VISIBLE
        } else {
            aboutUsCheckUpdateVersionBg.visibility = View.GONE

        }

        layout_app_update.setOnClickListener {
            when (code) {
                0 -> {
                    AppUtil.showToast(this, "当前版本已是最新版本")
                }
                1 -> {
                    // Codes 1 and 2 both open the update dialog and differ only in the forceUpdate
                    // flag: 0 for code 1 and 1 for code 2. The badge above appears only for code
                    // 1.
                    startUpdate("$url", 0, "" + desc, "" + updateTitle)
                }
                2 -> {
                    startUpdate("$url", 1, "" + desc, "" + updateTitle)
                }
            }
        }
    }

    private fun startUpdate(
        path: String,
        code: Int,
        desc: String,
        updateTitle: String
    ) {

        // With an empty url no dialog is built, so the click has no visible effect.
        if (!TextUtils.isEmpty(path)) {
            val appUpdate: AppUpdate = AppUpdate.Builder().newVersionUrl(path)
                .isSilentMode(false)
                .newVersionCode(updateTitle)
                .updateInfo(desc)
                .updateResourceId(R.layout.lljytcbl_dialog_update)
                .forceUpdate(code)
                .build()
            BelvetiaUpdateManager().startUpdate(this, appUpdate)
        }
    }

    // Despite the name, this returns the installed versionName. A NameNotFoundException is printed
    // and null is returned.
    fun packageName(context: Context): String? {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo?
        var versionName: String? = null
        try {
            packageInfo = packageManager.getPackageInfo(
                context.packageName, 0
            )
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    private fun testStateSwitch() {
    }

}
