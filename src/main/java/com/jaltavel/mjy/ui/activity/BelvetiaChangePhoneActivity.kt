/*
 * Lets the user replace the phone number bound to the account. start asks BelvetiaSetPresenter for
 * setting info, and getSettingInfoSuccess then builds the phone view: it fills change_phone_des
 * with setting.g and wires the send-code and submit buttons. Send-code disables its button, starts
 * a 60-second countdown on BelvetiaZyBaseAgent.HANDLER and asks BelvetiaRegisterPresenter for a
 * code. Submit sends a BindAccount with the entered number and code. Results arrive through
 * onSuccess and onFail because this activity is set as the presenter's net callback.
 */
package com.jaltavel.mjy.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaRegisterPresenter
import com.jaltavel.mjy.mvp.presenter.BelvetiaSetPresenter

import belvetia.app.data.bean.BindAccount
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.SettingInfo

import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.bean.Code
import talnobex.com.zysj.mjy.mvp.bean.User
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRegisterContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaSetContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.jetbrains.anko.backgroundResource

/**
 * Both presenters attach to this one activity, so it implements both contract views plus the net
 * callback used for code requests and binding.
 */
class BelvetiaChangePhoneActivity : BaseActivity(), BelvetiaRegisterContract.View,BelvetiaNetCallback, BelvetiaSetContract.View {

    private val TAG = "更换手机号页"
    /**
     * Seconds left in the resend countdown; it starts at 60 and is reset to 60 only when a
     * countdown ends.
     */
    var allTime = 60
    private val codePresenter by lazy { BelvetiaRegisterPresenter() }
    private val mPresenter by lazy { BelvetiaSetPresenter() }
    /**
     * The last runnable scheduled by countdown, kept so onDestroy can remove it from the shared
     * handler.
     */
    private var countdownTask: Runnable? = null

    override fun initView() {
        codePresenter.attachView(this)
        mPresenter.attachView(this)
        initBackView()
    }

    override fun initData() {
    }

    /**
     * The send-code and submit buttons stay without listeners until this request succeeds and
     * initPhoneView runs.
     */
    override fun start() {
        mPresenter.getSettingInfo(User(CacheData.mUserId))
    }

    private fun initBackView() {
        var tittle = getString(R.string.change_phone_title)
        AppUtil.initBackView(this,tittle,0,false,null)
    }

    private fun initPhoneView(setting: SettingInfo){
        findViewById<TextView>(R.id.change_phone_des)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.change_phone_des)?.apply {
            text = getString(R.string.change_phone_des, setting.g)
        }

        findViewById<EditText>(R.id.phoneVerifyNumInput).hint = getString(R.string.change_phone_input_new)

        findViewById<TextView>(R.id.phoneVerifySubmit).apply {
            backgroundResource = R.drawable.lljytcbl_ui1_radius40_b857f4_bg
        }
        // Reads the input at setup time; sendCode and doSubmit read it again before use, so this
        // value is replaced on every tap.
        phoneNumber = AppUtils.getEditText(findViewById<EditText>(R.id.phoneVerifyNumInput))

        //获取验证码
        findViewById<RelativeLayout>(R.id.phoneVerifySendCode).setOnClickListener {
            sendCode()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //提交
        findViewById<TextView>(R.id.phoneVerifySubmit).setOnClickListener {
            doSubmit()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    override fun getupdateSayHelloSuccess(settingInfo: BelvetiaHttpResult<Any>) {
    }

    override fun getSettingInfoSuccess(setting: SettingInfo) {
        initPhoneView(setting)
    }

    /**
     * Reports setting-request errors as a toast after hiding any loading indicators.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
        showToast(this, this,msg)
    }

    private var phoneNumber = ""

    private fun sendCode() {
        phoneNumber = AppUtils.getEditText(findViewById<EditText>(R.id.phoneVerifyNumInput))
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, this,"请输入手机号")
            return
        }
        val code = Code()
        code.b = phoneNumber
        code.c = "f_mjy_oppo"
        findViewById<RelativeLayout>(R.id.phoneVerifySendCode).apply {
            // Disabled so that repeated taps cannot start overlapping countdowns; only the end of
            // the countdown re-enables it, even if the code request fails.
            isClickable = false
        }
        // The countdown starts before the request is sent, and it runs regardless of the request's
        // outcome.
        countdown()
        codePresenter.setNetCallback(this)
        codePresenter.getTelCode(code)
    }


    private fun doSubmit() {
        phoneNumber = AppUtils.getEditText(findViewById<EditText>(R.id.phoneVerifyNumInput))
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, this,"请输入手机号")
            return
        }
        val code = AppUtils.getEditText(findViewById<EditText>(R.id.phoneVerifyCodeInput))
        if (TextUtils.isEmpty(code)) {
            showToast(this, this,"验证码不能为空")
            return
        }
        codePresenter.setNetCallback(this)
        // Binding goes through the register presenter with this activity as callback, so the
        // result lands in onSuccess or onFail.
        codePresenter.bindAccount(BindAccount(CacheData.mUserId,1,phoneNumber,code,"",""))
    }

    private fun countdown() {
        findViewById<TextView>(R.id.tvPhoneVerifySendCode).apply {
            // Trace: the label shows "60", and each second decrements it: 59s … 1s after 59 ticks.
            // On the next tick allTime is 1, so it resets to 60, shows "重新发送" and re-enables
            // sending, 60 seconds after the tap.
            text = "" + allTime
        }
        // Ticks once per second until the counter reaches 1, then re-enables sending
        val task = object : Runnable {
            override fun run() {
                if (allTime == 1) {
                    allTime = 60
                    findViewById<TextView>(R.id.tvPhoneVerifySendCode).apply {
                        text = "重新发送"
                    }
                    findViewById<RelativeLayout>(R.id.phoneVerifySendCode).apply {
                        isClickable = true
                    }
                    BelvetiaZyBaseAgent.HANDLER.removeCallbacks { run() }
                    return
                }
                allTime--
                findViewById<TextView>(R.id.tvPhoneVerifySendCode).apply {
                    text = "${allTime}s"
                }
                BelvetiaZyBaseAgent.HANDLER.postDelayed(this, 1000)
            }
        }
        // Each call overwrites the reference; the disabled button normally keeps a second
        // countdown from starting while one runs.
        countdownTask = task
        BelvetiaZyBaseAgent.HANDLER.postDelayed(task, 1000)
    }

    /**
     * Failure code 3 opens the changePhoneSameDialog dialog with the server message; any other
     * code shows the message as a toast.
     */
    override fun onFail(code: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
        when (code) {
            3 -> {
                DialogHelper().changePhoneSameDialog(this, msg)
            }
            else -> {
                showToast(this, this,msg)
            }
        }
    }

    override fun hideLoading() {
    }

    /**
     * Only code 2 counts as a completed number change and closes the screen; other success codes
     * leave it as is.
     */
    override fun onSuccess(code: Int, msg: String) {
        when (code) {
            2 -> {
                showToast(this, this,"修改号码成功")
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Removes the pending tick before teardown, so the countdown does not touch views of a
        // destroyed activity.
        countdownTask?.let { BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it) }
        super.onDestroy()
    }

    override fun attachLayoutRes() = R.layout.lljytcbl_activity_phone_verify_layout

}
