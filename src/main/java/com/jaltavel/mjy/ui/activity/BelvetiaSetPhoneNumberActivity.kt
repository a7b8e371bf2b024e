/*
 * Lets the user enter a phone number, request an SMS code, and submit both to bind the number as a
 * contact. sendCode validates the input, locks the send button and runs a 60-second countdown on a
 * shared handler while codePresenter requests the code. doSubmit validates the number and code and
 * passes them to mPresenter. On success the number is written to CacheData and the page finishes,
 * so the contact page shows the number when it resumes; failure callbacks toast the message they
 * carry.
 */
package com.jaltavel.mjy.ui.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaDailyRewardPresenter
import com.jaltavel.mjy.mvp.presenter.BelvetiaRegisterPresenter
import belvetia.app.data.bean.ChangeContactData
import belvetia.app.data.bean.TaskInfoResponds
import belvetia.app.common.bean.refreshHello2
import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.bean.Code
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDailyRewardContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRegisterContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaSetPhoneNumberActivity : BaseActivity(), BelvetiaRegisterContract.View,
    BelvetiaNetCallback, BelvetiaDailyRewardContract.View {

    //TAG
    private val TAG = "设置手机号页"
    private val codePresenter by lazy { BelvetiaRegisterPresenter() }

    /**
     * Seconds left on the resend countdown; it is reset to 60 when the countdown ends, so the next
     * send starts over.
     */
    var allTime = 60

    /**
     * A single Runnable instance, so that postDelayed and removeCallbacks refer to the same object
     * and a pending tick can be cancelled.
     */
    private val tickRunnable = Runnable { countdownTick() }

    //手机号码
    private var phoneNumber: String = ""
    private val mPresenter by lazy { BelvetiaDailyRewardPresenter() }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_phone_verify_layout
    }

    override fun initData() {}

    override fun start() {}

    /**
     * Both presenters are attached to this view here, before any click can call them.
     */
    override fun initView() {
        codePresenter.attachView(this)
        mPresenter.attachView(this)
        initBackView()
        initPhoneView()
    }

    /**
     * 初始化顶部区域
     * */
    private fun initBackView() {
        AppUtil.initBackView(this, "手机号", 0, false, null)
    }

    /**
     * 初始化输入区域
     * */
    private fun initPhoneView() {
        findViewById<EditText>(R.id.phoneVerifyNumInput).hint = "请输入手机号"
        findViewById<TextView>(R.id.phoneVerifySubmit).setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg)
        phoneNumber = AppUtils.getEditText(findViewById<EditText>(R.id.phoneVerifyNumInput))
        findViewById<RelativeLayout>(R.id.phoneVerifySendCode).setOnClickListener { view ->
            sendCode()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The tracking event is recorded on every tap, even when doSubmit returns early because of
        // empty input.
        findViewById<TextView>(R.id.phoneVerifySubmit).setOnClickListener { view ->
            doSubmit()
            //埋点
            if (CacheData.mSex == 0) {
                //女
                AppUtil.trackEvent(this, "click_SubmitPhoneNum_InSetContactDetails_Female")
            } else {
                //男
                AppUtil.trackEvent(this, "click_SubmitPhoneNum_InSetContactDetails_Male")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /*
  发送验证码
   */
    private fun sendCode() {
        // Read again on each tap, because the value read in initPhoneView is stale once the user
        // has typed.
        phoneNumber = AppUtils.getEditText(findViewById<EditText>(R.id.phoneVerifyNumInput))
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, "请输入手机号")
            return
        }
        val code = Code()
        code.b = phoneNumber
        code.c = "f_mjy_oppo"
        //点击后禁止获取
        findViewById<RelativeLayout>(R.id.phoneVerifySendCode).isClickable = false
        //开始短信验证码的倒计时  点击获取验证码立马开始倒计时
        countdown()
        // Passes this activity as the BelvetiaNetCallback, whose onSuccess and onFail clear
        // loading indicators.
        codePresenter.setNetCallback(this)
        codePresenter.getTelCode(code)
    }

    /**
     * 提交信息
     * */
    private fun doSubmit() {
        phoneNumber = AppUtils.getEditText(findViewById<EditText>(R.id.phoneVerifyNumInput))
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, "请输入手机号")
            return
        }
        val verifyCode = AppUtils.getEditText(findViewById<EditText>(R.id.phoneVerifyCodeInput))
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(this, "验证码不能为空")
            return
        }
        //提交联系方式
        mPresenter.setContactDetails(
            this,
            ChangeContactData(CacheData.mUserId, phoneNumber, verifyCode)
        )
    }

    /*
     * 倒计时60设置
     * */
    private fun countdown() {
        // Shows the starting value at once; the first tick follows one second later.
        findViewById<TextView>(R.id.tvPhoneVerifySendCode).text = "" + allTime
        BelvetiaZyBaseAgent.HANDLER.postDelayed(tickRunnable, 1000)
    }

    /*
       倒计时的操作
     */
    private fun countdownTick() {
        // The handler outlives this page, so a tick that fires after finishing returns without
        // touching any views.
        if (isFinishing || isDestroyed) return
        // Trace: starting from 60, each tick decrements and shows 59s, 58s … 1s. The tick that
        // finds 1 resets the value to 60, shows the resend text and posts nothing further, so the
        // lock lasts about 60 seconds.
        if (allTime == 1) {
            allTime = 60
            findViewById<TextView>(R.id.tvPhoneVerifySendCode).text = "重新发送"
            //恢复可点击
            findViewById<RelativeLayout>(R.id.phoneVerifySendCode).isClickable = true
            //通过Runnable对象移除
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(tickRunnable)
            return
        }
        allTime--
        findViewById<TextView>(R.id.tvPhoneVerifySendCode).text = "${allTime}s"
        BelvetiaZyBaseAgent.HANDLER.postDelayed(tickRunnable, 1000)
    }

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {

    }

    /**
     * finish() is called before tracking, but this method still runs to its end; the event name
     * depends on mSex in the same way as on the submit click.
     */
    override fun setContactDetailsSuccess(code: Int, msg: String) {
        showToast(this, "手机号绑定成功")
        //更新手机号码
        CacheData.setPhoneNumber = phoneNumber
        finish()
        //埋点
        if (CacheData.mSex == 0) {
            //女
            AppUtil.trackEvent(this, "click_SuccessPhoneNum_InSetContactDetails_Female")
        } else {
            //男
            AppUtil.trackEvent(
                this, "click_SuccessSubmitPhoneNum_InSetContactDetails_Male"
            )
        }
    }

    override fun uploadUserAuthDataSuccess(
        code: Int, msg: String, dataRes: refreshHello2
    ) {
    }

    override fun hideLoading() {
    }

    /**
     * showError and onFail both clear the loading indicators and show the received message
     * unchanged.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
        showToast(this, msg)
    }

    override fun onFail(code: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
        showToast(this, msg)
    }

    override fun onSuccess(code: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Removes any pending tick from the shared handler so that it does not run for a destroyed
        // activity.
        BelvetiaZyBaseAgent.HANDLER.removeCallbacks(tickRunnable)
        super.onDestroy()
    }
}
