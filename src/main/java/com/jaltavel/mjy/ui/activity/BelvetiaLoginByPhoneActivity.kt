/*
 * Drives phone-number login with an SMS verification code. The layout and some backgrounds depend
 * on InitConfig.UI_TYPE. initView attaches RegisterPresenter, prefills the cached phone number and
 * wires the send-code, login, clear, back and customer-service controls. Sending a code validates
 * an 11-character number, starts a 60-second countdown on a WeakHandler and stores the returned id
 * in idcode. Login runs either from the button or automatically once the code reaches passwordNum
 * characters, and both result callbacks re-enable the login button. EventBus Close and
 * FishLoginPageEvent events finish the page, and onDestroy stops the countdown.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig as InitConfig
import com.jaltavel.mjy.manager.LoginBgScroll
import com.jaltavel.mjy.mvp.presenter.BelvetiaRegisterPresenter as RegisterPresenter
import com.jaltavel.mjy.page.PhoneLoginManager

import belvetia.app.data.bean.PhoneCodeRequest
import belvetia.app.data.bean.PhoneCodeRespond
import belvetia.base.common.track.BelvetiaShenCeTrackHelper as ShenCeTrackHelper

import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback as NetCallback
import talnobex.com.zysj.mjy.callback.EventType
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.Close
import talnobex.com.zysj.mjy.mvp.bean.Code
import talnobex.com.zysj.mjy.mvp.bean.Country
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRegisterContract as RegisterContract
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.KeyboardHelper
import talnobex.com.zysj.mjy.utils.BelvetiaWeakHandler as WeakHandler
import talnobex.com.zysj.mjy.utils.showToast
import com.jaltavel.mjy.ui.activity.BelvetiaLoginByPhoneManager as LoginByPhoneManager
import talnobex.belvetia.app.core.em.BelvetiaAppUiType as AppUiType
import talnobex.belvetia.app.common.event.FishLoginPageEvent
import talnobex.belvetia.app.common.event.PageEvent
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm as EventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil as ServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent as ZyBaseAgent
import org.greenrobot.eventbus.Subscribe

import kotlin.random.Random

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

/**
 * <p>描述 ：手机号登录</p>
 */
class BelvetiaLoginByPhoneActivity : BaseActivity(), RegisterContract.View,WeakHandler.IHandler, View.OnClickListener,NetCallback {

    private val TAG = "BelvetiaLoginByPhoneActivity"
    /**
     * Expected verification-code length, set once in onCreate from AppInit.checkCodeLength() with
     * 0 replaced by 6; the code watcher compares against it to trigger automatic login.
     */
    var passwordNum = 0
        private  set
    /**
     * Set once the send-code button is tapped, and reported to ShenCeTrackHelper.checkCode when
     * the page is left through back navigation.
     */
    private var isClickCode = false
    /**
     * Holds "0" until a send-code request succeeds, which replaces it with the id from
     * PhoneCodeRespond.
     */
    var idcode = "0"
    private val mPresenter2 by lazy {
        RegisterPresenter()
    }


    override fun start() {}


    override fun attachLayoutRes(): Int {
        // UI10 and the default use compiled layouts, while UI11 resolves its layout by resource
        // name at runtime through AppUtils.getLayoutId.
        return when(InitConfig.UI_TYPE) {
            AppUiType.UI10 -> {
                R.layout.lljytcbl_activity_phone_login_layout_j
            }
            AppUiType.UI11 -> {
                AppUtils.getLayoutId("lljytcbl_eleven_phone_login_layout")
            }
            else -> {
                R.layout.lljytcbl_activity_phone_login_layout
            }
        }
    }


    /**
     * Seconds left in the resend countdown, reset to 60 before each send and again when the
     * countdown ends.
     */
    private var mCurrentNum = 60
    private val TIME: Long = 1000
    private val mHandler = WeakHandler(this)

    /**
     * sendConfirmCode posts this to run once per TIME (1000 ms). Starting from 60, the label reads
     * 59, 58 and so on down to 1 as mCurrentNum decrements. On the run where mCurrentNum is 1, the
     * label changes to the resend text, the button becomes clickable again and mCurrentNum returns
     * to 60, about 60 seconds after sending.
     */
    private val mRefreshRunnable: Runnable = object : Runnable {
        override fun run() {
            findViewById<TextView>(R.id.tvSendCode).text = (mCurrentNum - 1).toString() + "s 后重新发送"
            if (mCurrentNum == 1) {
                mCurrentNum = 60
                mHandler.removeCallbacks(this)
                findViewById<TextView>(R.id.tvSendCode).isClickable = true
                findViewById<TextView>(R.id.tvSendCode).text = getString(R.string.send_code_again)

                // UI11 uses a fixed highlight color, and every other UI type takes main_color from
                // resources.
                if(InitConfig.UI_TYPE == AppUiType.UI11) {
                    findViewById<TextView>(R.id.tvSendCode).setTextColor(Color.parseColor("#763DD2"))
                } else {
                    val color = getColor(R.color.main_color)
                    findViewById<TextView>(R.id.tvSendCode).setTextColor(color);
                }
            } else {
                mCurrentNum--
                mHandler.postDelayed(this, TIME)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetLoginBtnUi(true)
        // A zero result means no configured length, so the default of six characters applies.
        passwordNum = AppInit.checkCodeLength()
        if (passwordNum == 0) {
            passwordNum = 6;
        }

        when(InitConfig.UI_TYPE) {
            // UI12, UI13 and UI14 make the top bar containers transparent; other types keep the
            // layout's background.
            AppUiType.UI12, AppUiType.UI13 ,AppUiType.UI14-> {
                findViewById<RelativeLayout>(R.id.topViewContainer).setBackgroundColor(Color.TRANSPARENT)
                findViewById<RelativeLayout>(R.id.topViewBack).setBackgroundColor(Color.TRANSPARENT)
            }
            else -> {}
        }

        if(InitConfig.UI_TYPE == AppUiType.UI13 || InitConfig.UI_TYPE == AppUiType.UI14) {
            // Looked up by resource name, and only for UI13 and UI14.
            val tvNumberOfPeople = findViewById<TextView>(AppUtils.getViewId("tvNumberOfPeople"))
            // The loop is tied to lifecycleScope, so it stops when the activity is destroyed; it
            // shows a random value from 1000 to 9999 and refreshes every 5 seconds.
            lifecycleScope.launch {
                while (isActive) {
                    val randomNumber = Random.nextInt(1000, 10000).toString()
                    tvNumberOfPeople!!.text = randomNumber
                    delay(5 * 1000)
                }
            }
        }

    }


    override fun initView() {
        // The presenter view is attached before any listener can trigger a request.
        mPresenter2.attachView(this)
        LoginBgScroll.stop()
        // loginNumber is cleared on entry and set again only when startLogin passes validation.
        CacheData.loginNumber = ""
        // A cached number is restored with the clear icon shown and the enabled login background
        // set by hand, because the phone watcher is only registered later in initClickView and
        // does not see this setText.
        if (!TextUtils.isEmpty(CacheData.login_phone)) {
            findViewById<EditText>(R.id.login_phone_input).setText(CacheData.login_phone)
            findViewById<ImageView>(R.id.loginPhoneClear).visibility = View.VISIBLE
            findViewById<TextView>(R.id.login_button).setBackgroundResource(R.drawable.lljytcbl_login_button_bg_phone)
        }
        initClickView()
        initPhoneInputKb()
        AppUtils.resetUpdateViewTime()
        onlineCustomer()
    }


    private fun initClickView(){
        // onClick compares against tags 2 and 3, and the lambdas set here become the click
        // listeners of these views.
        findViewById<TextView>(R.id.tvSendCode).tag = 2
        findViewById<TextView>(R.id.login_button).tag = 3
        findViewById<TextView>(R.id.tvSendCode).setOnClickListener { view ->
            isClickCode = true
            ShenCeTrackHelper.checkCode(true)
            sendCode()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<TextView>(R.id.login_button).setOnClickListener { view ->
            startLogin()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        initBackView()
        phoneClear()
        pressLogin()
    }

    private fun sendCode(){
        findViewById<EditText>(R.id.login_code_input).requestFocus()
        // The request starts only when updateViewTime(60000) returns true, and the failure paths
        // here and in sendConfirmCode call resetUpdateViewTime.
        if (AppUtils.updateViewTime(60000)) {
            // Sending waits for InitConfig.isInit, and any result other than 1 shows a failure
            // toast instead.
            InitConfig.isInit { result ->
                if (result == 1) {
                    sendConfirmCode()
                } else {
                    AppUtils.resetUpdateViewTime()
                    showToast(this, this, "验证码发送失败，请重试")
                }
            }
        }
        // Runs whether or not a code was requested, re-enabling the login button and hiding its
        // pressed overlay.
        resetLoginBtnUi(true)
        ServerReportUtil.getInstance().setReportEvent(
            EventReportEm.click_VerificationCodeBT_inLoginPage.eventID
        )
    }


    /**
     *  点击登录
     */
    private fun startLogin(){
        // Button taps pass 0, so the login button stays clickable while the request runs, unlike
        // the automatic path.
        startLogin(0)
        ServerReportUtil.getInstance().setReportEvent(
            EventReportEm.click_PhoneBT_inPhoneLoginPage.eventID
        )
    }


    /**
     *  按压登录事件
     */
     fun pressLogin(){
        // Returning false leaves the touch unconsumed, so the click listener still receives the
        // tap while the overlay follows press and release.
        findViewById<TextView>(R.id.login_button).setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                findViewById<View>(R.id.login_button_press).visibility = View.VISIBLE
            } else if (event.action == MotionEvent.ACTION_UP) {
                findViewById<View>(R.id.login_button_press).visibility = View.GONE
            }
            false
        })
    }

    /**
     * 返回事件
     */
    private fun initBackView() {
        // Only the TOP_VIEW_BACK event type reports the send-code tap state and closes the page.
        AppUtil.initBackView(this, "", 0, false) { type ->
            if (type === EventType.TOP_VIEW_BACK) {
                ShenCeTrackHelper.checkCode(isClickCode)
                finish()
            }
        }
    }

    /**
     * System back reports the same tracking state as the top-bar back button before finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ShenCeTrackHelper.checkCode(isClickCode)
        finish()
    }

    override fun handleMsg(msg: Message?) {}

    override fun initData() {}

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val tag = v?.tag
        if(tag == 2) {
        } else if(tag == 3) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 手机号输入框处理
     */
    private fun phoneClear(){
        // Type 0 applies the watcher's clear-icon and login-button handling to the phone field.
        findViewById<EditText>(R.id.login_phone_input).addTextChangedListener(getTextChangeListener(0))

        // Focusing either field re-enables the login button, so a button disabled by automatic
        // login can be used again.
        findViewById<EditText>(R.id.login_phone_input).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if(hasFocus){
                resetLoginBtnUi(true)
            }
        }

        findViewById<EditText>(R.id.login_code_input).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if(hasFocus){
                resetLoginBtnUi(true)
            }
        }

        findViewById<EditText>(R.id.login_code_input).addTextChangedListener(getTextChangeListener2())

        // Clearing the number keeps focus in the phone field, hides the icon and re-enables the
        // button.
        findViewById<ImageView>(R.id.loginPhoneClear).setOnClickListener { view ->
            findViewById<EditText>(R.id.login_phone_input).setText("")
            findViewById<EditText>(R.id.login_phone_input).requestFocus()
            findViewById<ImageView>(R.id.loginPhoneClear).visibility = View.GONE
            resetLoginBtnUi(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    /**
     * Builds the shared watcher, where type selects the extra per-field behaviour. With 0, it
     * shows or hides the phone clear icon. With 1, it keeps the cursor at the end of the code
     * field and hides the send-code button while the field has text. Any other value adds nothing.
     */
    private fun getTextChangeListener(type: Int): TextWatcher {
        return object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when (type) {
                    0 -> {
                        findViewById<ImageView>(R.id.loginPhoneClear).visibility = View.VISIBLE
                    }
                    1 -> {
                        findViewById<EditText>(R.id.login_code_input).setSelection(s.toString().length)
                    }
                    else -> {

                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Non-empty text reinstalls the press-overlay listener and the enabled background.
                // Empty text removes the touch listener and uses the UI12 drawable looked up by
                // name, or the grey rounded background for other types.
                if (s.toString().length > 0) {
                    pressLogin()
                    findViewById<TextView>(R.id.login_button).setBackgroundResource(R.drawable.lljytcbl_login_button_bg_phone)
                } else {
                    findViewById<TextView>(R.id.login_button).setOnTouchListener(null)

                    val drawableId = if(InitConfig.UI_TYPE == AppUiType.UI12) {
                        AppUtils.getDrawableId("lljytcbl_btn_yuanfen_unchose")
                    } else {
                        R.drawable.lljytcbl_radius40_aeaeb2_bg
                    }
                    findViewById<TextView>(R.id.login_button).setBackgroundResource(drawableId )
                }
                when (type) {
                    0 -> {
                        if (TextUtils.isEmpty(s.toString())) {
                            findViewById<ImageView>(R.id.loginPhoneClear).visibility = View.GONE
                        }
                    }
                    1 -> {
                        if (TextUtils.isEmpty(s.toString())) {
                            findViewById<TextView>(R.id.tvSendCode).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tvSendCode).visibility = View.GONE
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    private fun getTextChangeListener2(): TextWatcher{
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Automatic login fires only on the exact length: with passwordNum 6, typing the
                // sixth character calls startLogin(1), while shorter or longer input does not. UI3
                // skips it when isBackUi3Login is true.
                if (s.length == passwordNum) {
                    if(InitConfig.UI_TYPE == AppUiType.UI3 && InitConfig.isBackUi3Login()) {
                        return
                    }
                    startLogin(1)
                }
            }
        }
    }


    /**
     *  发送验证码
     */
    private fun sendConfirmCode() {
        // These are the same phone checks as in startLogin: empty input, or a trimmed length other
        // than 11, shows a toast and returns before the countdown starts.
        val editText = findViewById<EditText>(R.id.login_phone_input)
        val mobile = AppUtil.getEditText(editText)
        if (TextUtils.isEmpty(mobile)) {
            AppUtils.resetUpdateViewTime()
            showToast(this, this, "请输入电话号码")
            return
        }
        if (mobile.trim().length != 11) {
            AppUtils.resetUpdateViewTime()
            showToast(this, this, "电话号码格式错误")
            return
        }
        val code = Code();
        code.setB(mobile)
        code.setC("f_mjy_oppo")

        // The send button is disabled and shows 60s at once. reset() removes any pending runnable
        // so only one countdown runs, and the first tick is posted one second later.
        mCurrentNum = 60
        findViewById<TextView>(R.id.tvSendCode).isClickable = false
        findViewById<TextView>(R.id.tvSendCode).text = mCurrentNum.toString() + "s 后重新发送"
        findViewById<TextView>(R.id.tvSendCode).setTextColor(getColor(R.color.color_8E8E93))
        mPresenter2.setNetCallback(this)
        reset()
        mHandler.postDelayed(mRefreshRunnable, TIME)

        val shenCeId = ShenCeTrackHelper.getShenCeId()
        val request = PhoneCodeRequest(
            mobile,
            "f_mjy_oppo",
            shenCeId
        )

        // The countdown keeps running when the request fails; only a toast with the server message
        // is shown.
        LoginByPhoneManager().getTelCode(request, object : RequestBack() {


            override fun onFail(msg: String, code: Int, extra: Int) {
                super.onFail(msg, code, extra)
                showToast(this@BelvetiaLoginByPhoneActivity, this@BelvetiaLoginByPhoneActivity, msg)
            }

            override fun onSuccess(obj: Any, msg: String, code: Int, extra: Int) {
                super.onSuccess(obj, msg, code, extra)
                // A successful response is cast to PhoneCodeRespond, and its a field is kept in
                // idcode.
                val respoend = obj as PhoneCodeRespond
                idcode = respoend.a
            }
        })
    }


    /**
     * removeCallbacks on a runnable that is not pending has no effect, so reset can run both
     * before a new countdown and in onDestroy.
     */
    private fun reset(){
        if (mHandler != null && mRefreshRunnable != null) {
            try {
                mHandler.removeCallbacks(mRefreshRunnable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     *  登录
     */
    private fun startLogin(clickAble : Int) {
        // The checks run in order: empty number, number not 11 characters after trimming, then
        // empty code. The first failure shows its toast, resets the view time and stops.
        val editText = findViewById<EditText>(R.id.login_phone_input)
        val mobile = AppUtil.getEditText(editText)
        if (TextUtils.isEmpty(mobile)) {
            AppUtils.resetUpdateViewTime()
            showToast(this, this, "请输入电话号码")
            return
        }
        if (mobile.trim().length != 11) {
            AppUtils.resetUpdateViewTime()
            showToast(this, this, "电话号码格式错误")
            return
        }
        val check = AppUtil.getEditText(findViewById<EditText>(R.id.login_code_input))
        if (TextUtils.isEmpty(check)) {
            AppUtils.resetUpdateViewTime()
            showToast(this, this, "请输入验证码")
            return
        }

        // Only the automatic path (1) disables the button, and both callbacks re-enable it when
        // the request ends.
        if(clickAble == 1) {
            resetLoginBtnUi(false)
        }

        // The pattern is a literal backslash followed by n, not a newline character, so only that
        // two-character sequence is removed.
        val realCheck = check.replace("\\n", "")
        // The number is cached before the request is made and stays cached even if the login then
        // fails.
        CacheData.loginNumber = mobile
        PhoneLoginManager().login(1,
            mobile , realCheck, 0, object : RequestBack() {
                override fun onFail(msg: String?, code: Int, extra: Int) {
                    super.onFail(msg, code, extra)
                    resetLoginBtnUi(true)
                }

                override fun onSuccess(obj: Any?, msg: String?, code: Int, extra: Int) {
                    super.onSuccess(obj, msg, code, extra)
                    resetLoginBtnUi(true)
                }
            })
    }



    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard opened in initView and stops the countdown so its runnable does not
        // run after the page is gone.
        KeyboardHelper.hideKeyBoard(this, findViewById<EditText>(R.id.login_phone_input))
        reset()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPage(event: PageEvent?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            val country = data?.getSerializableExtra("country_info") as Country
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeCurrentView(event: Close) {
        finish()
    }

    /**
     * Callbacks from RegisterPresenter, registered through setNetCallback in sendConfirmCode; both
     * hide the loading dialog, and failures also show the message as a toast.
     */
    override fun onSuccess(code: Int, msg: String?) {
        hideLoading()
        hideLoadingDialog()
    }

    override fun onFail(code: Int, msg: String?) {
        hideLoading()
        hideLoadingDialog()
        showToast(this, this, msg.toString())
    }

    override fun onResume() {
        super.onResume()
        // On every resume, a login page that is still open has its background animation stopped.
        recycleLoginBgAnimation()
    }

    private fun recycleLoginBgAnimation() {
        val loginPage = ZyBaseAgent.getLoginPage()
        if(!AppUtils.isPageFinish(loginPage)) {
            (loginPage as LoginPageNew).stopAnimationBg()
        }
    }

    /**
     *  初始化键盘
     */
    private fun initPhoneInputKb() {
        KeyboardHelper.openKeyBoard(this, findViewById<EditText>(R.id.login_phone_input))
    }

    /**
     *  打开在线客服
     */

    private fun onlineCustomer() {
        val viewById = findViewById<TextView>(R.id.loginCustomer)
        // The customer-service entry is optional in the layouts, so the listener is only set when
        // the view exists.
        if(viewById != null) {
            viewById.setOnClickListener { view ->
                AppUtil.startCustomerWeb()
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }

    /**
     * Both branches hide the pressed overlay, and only the button's clickable state differs.
     */
    private fun resetLoginBtnUi(isClick: Boolean) {
            if(isClick) {
                findViewById<TextView>(R.id.login_button)?.setClickable(true)
                findViewById<View>(R.id.login_button_press)?.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.login_button)?.setClickable(false)
                findViewById<View>(R.id.login_button_press)?.visibility = View.GONE
            }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPage(event: FishLoginPageEvent?) {
        finish()
    }
}
