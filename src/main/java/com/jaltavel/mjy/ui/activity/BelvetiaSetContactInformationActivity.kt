/*
 * Shows the user's cached phone number and WeChat ID as tappable rows that open their edit pages,
 * and sets the hint lines beneath them from the user's sex and a remote config flag. initView runs
 * the phone-row check, the header and both contact areas in turn, and onResume runs it again, so a
 * value saved on an edit page appears when the user comes back here. All displayed data is read
 * from CacheData at that moment; the page keeps no state of its own.
 */
package com.jaltavel.mjy.ui.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue

open class BelvetiaSetContactInformationActivity : BaseActivity() {
    //TAG
    private val TAG = "设置联系方式页"

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_set_contact_information
    }

    override fun initData() {}

    override fun start() {}

    /**
     * Runs again on every onResume, so the steps in this class overwrite text, visibility and
     * click listeners rather than adding to them.
     */
    override fun initView() {
        initPhone()
        initBackView()
        initSetContactInformationView()
    }

    /**
     * 初始化顶部区域
     * */
    private fun initBackView() {
        AppUtil.initBackView(this, "设置联系方式", 0, true, null)
    }

    /**
     * 初始化联系方式区域
     * */
    private fun initSetContactInformationView() {
        setContactInformationTopView()
        setContactInformationBottomView()
    }

    /**
     * 设置微信和手机号
     * */
    private fun setContactInformationTopView() {
        // Both values are read fresh on each call, so a number that BelvetiaSetPhoneNumberActivity
        // writes to CacheData.setPhoneNumber on success shows here on the next resume.
        val phoneNumber = CacheData.setPhoneNumber
        val wechatId = CacheData.setWeChatId
        //手机号
        if (!phoneNumber.isNullOrBlank()) {
            findViewById<TextView>(R.id.tv_set_phone_number).text = phoneNumber
        } else {
            findViewById<TextView>(R.id.tv_set_phone_number).text = "未设置"
        }
        //微信
        if (!wechatId.isNullOrBlank()) {
            findViewById<TextView>(R.id.tv_set_wechat_id).text = wechatId
        } else {
            findViewById<TextView>(R.id.tv_set_wechat_id).text = "未设置"
        }
        findViewById<TextView>(R.id.tv_set_phone_number).setOnClickListener { view -> //跳转设置手机号码界面
            jumpToSetPhoneNumberPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<TextView>(R.id.tv_set_wechat_id).setOnClickListener { view -> //跳转设置微信号码界面
            jumpToSetWeChatIDPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 根据性别设置底部提示
     * */
    private fun setContactInformationBottomView() {
        // Only mSex == 0 takes the first branch, and any other value gets the second one. In the
        // first branch with the flag on, only tip3 shows, using set_contact_woman_tip3; with the
        // flag off, all three tips show and tip3 uses set_contact_woman_tip2.
        if (CacheData.mSex == 0) {//女
            if (BelvetiaInitConfig.isRemoveExchangeContactOnVip()) {
                //隐藏tip1
                findViewById<TextView>(R.id.set_contact_tip1).visibility = View.GONE //gone
                //隐藏tip2
                findViewById<TextView>(R.id.set_contact_tip2).visibility = View.GONE //gone
                //修改tip3文案
                findViewById<TextView>(R.id.set_contact_tip3).text = getString(R.string.set_contact_woman_tip3)
            } else {
                //显示tip1
                findViewById<TextView>(R.id.set_contact_tip1).visibility = View.VISIBLE
                //显示tip2
                findViewById<TextView>(R.id.set_contact_tip2).visibility = View.VISIBLE
                //修改tip3文案
                findViewById<TextView>(R.id.set_contact_tip3).text = getString(R.string.set_contact_woman_tip2)
            }
            //显示tip3
            findViewById<TextView>(R.id.set_contact_tip3).visibility = View.VISIBLE
            //修改tip1文案
            findViewById<TextView>(R.id.set_contact_tip1).text = getString(R.string.set_contact_woman_tip1)
            //高品质特权文案可点击
            findViewById<TextView>(R.id.set_contact_tip2).setOnClickListener { view ->
                //跳转至高品质特权界面
                jumpToHighQualityPrivilegeWomanPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        } else {//男
            //隐藏tip2
            findViewById<TextView>(R.id.set_contact_tip2).visibility = View.GONE //gone
            //隐藏tip3
            findViewById<TextView>(R.id.set_contact_tip3).visibility = View.GONE //gone
            // Here the flag only picks tip1's text: set_contact_man_tip_2 when it is on,
            // set_contact_man_tip when it is off.
            if (BelvetiaInitConfig.isRemoveExchangeContactOnVip()) {
                //修改tip1文案
                findViewById<TextView>(R.id.set_contact_tip1).text = getString(R.string.set_contact_man_tip_2)
            } else {
                //修改tip1文案
                findViewById<TextView>(R.id.set_contact_tip1).text = getString(R.string.set_contact_man_tip)
            }
        }
    }

    /**
     * 跳转设置手机号码界面
     * */
    private fun jumpToSetPhoneNumberPage() {
        AppUtils.startActivity(this, BelvetiaSetPhoneNumberActivity::class.java, false)
    }

    /**
     * 跳转设置微信号码界面
     * */
    private fun jumpToSetWeChatIDPage() {
        AppUtils.startActivity(this, BelvetiaSetWeChatIDActivity::class.java, false)
    }

    /**
     * 跳转至高品质特权女性用户界面
     * */
    private fun jumpToHighQualityPrivilegeWomanPage() {
        AppUtil.jumpToGoddessWebView(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initPhone() {
        // The phone row is hidden only when both conditions hold. Nothing here sets it back to
        // visible, so once hidden it stays hidden for the life of this page.
        if (BelvetiaConfigValue.isLimitPhone()) {
            if (CacheData.isCheckServer) {
                findViewById<FrameLayout>(R.id.connectPhoneParent).visibility = View.GONE
            }
        }
    }
}
