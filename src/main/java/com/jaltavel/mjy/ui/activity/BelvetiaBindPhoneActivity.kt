/*
 * Screen that makes the user bind a phone number before going on. The user enters a phone number,
 * asks for an SMS code through the presenter and then submits number and code. The presenter
 * reports back through the onSuccess, onFail and showError callbacks, since this activity
 * registers itself as the net callback before each request. A one-second countdown on the shared
 * handler keeps the get-code button disabled between requests. Leaving by back press or the title
 * bar's back button calls the logout manager instead of returning, and destroying the screen
 * notifies BelvetiaBindPhoneHelper.
 */
package com.jaltavel.mjy.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaBindPhoneHelper
import com.jaltavel.mjy.manager.BelvetiaLoginOutManager
import com.jaltavel.mjy.mvp.presenter.BelvetiaRegisterPresenter
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.app.data.bean.BindAccount
import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.databinding.LljytcblActivityBindPhoneLayoutBinding
import talnobex.com.zysj.mjy.mvp.bean.Code
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRegisterContract
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils

class BelvetiaBindPhoneActivity : BaseActivity(), BelvetiaRegisterContract.View, BelvetiaNetCallback {

    private lateinit var binding: LljytcblActivityBindPhoneLayoutBinding

    /**
     * Pending countdown tick on the shared handler, or null when no countdown runs; onDestroy and
     * countdown() remove it through this reference.
     */
    private var countdownRunnable: Runnable? = null

    /**
     * Seconds left in the resend countdown; it drops by one each tick and is put back to 60 when
     * the countdown ends.
     */
    private var allTime = 60

    /**
     * Number read by the last send or submit; onSuccess copies it into CacheData, so it must be
     * the one that was submitted.
     */
    private var phoneNumber = ""


    private val codePresenter by lazy { BelvetiaRegisterPresenter() }

    override fun onCreateContentView(): View {
        binding = LljytcblActivityBindPhoneLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        // The view is attached before any listener can trigger a request through the presenter.
        codePresenter.attachView(this)
        StatusBarUtils.setTitleBarTranslucent(binding.titleBar)

        binding.titleBar.setOnBackClickListener {
            // Back from the title bar leaves through the logout manager, the same path as
            // onBackPressed.
            BelvetiaLoginOutManager.loginOut(this, 3, "强制绑定手机号")
        }
        binding.bindGetCodeBtn.setOnClickListener { sendCode() }
        binding.bindGetCodeBtn.setTextColor(getColor(R.color.main_color))
        binding.bindSubmitBtn.setOnClickListener { doSubmit() }
        // Returning false lets the normal click still reach doSubmit; this listener only shows or
        // hides the pressed overlay, and only while the button is clickable.
        binding.bindSubmitBtn.setOnTouchListener { _, event: MotionEvent? ->
            //触摸事件
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (binding.bindSubmitBtn.isClickable) {
                        binding.bindSubmitBtnPress.visibility = View.VISIBLE
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.bindSubmitBtnPress.visibility = View.GONE
                }
            }
            false
        }

        binding.bindPhoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The clear icon appears as soon as there is text and is hidden again in
                // afterTextChanged once the field is empty.
                if (p0 != null && p0.isNotEmpty()) binding.bindPhoneClear.visibility = View.VISIBLE
            }

            override fun afterTextChanged(p0: Editable?) {
                updateBindButtonState()
                if (p0 === null || p0.isEmpty()) binding.bindPhoneClear.visibility = View.GONE
            }

        })

        binding.bindPhoneClear.setOnClickListener {
            binding.bindPhoneInput.setText("")
            binding.bindPhoneInput.requestFocus()
            binding.bindPhoneClear.visibility = View.GONE
            updateBindButtonState()
        }
        binding.bindCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                updateBindButtonState()
            }

        })
        // Sets the initial disabled look, because both fields start empty.
        updateBindButtonState()


    }

    override fun initData() {
        setupTipTextWithImage(intent.getStringExtra("subtitle"))
    }

    private fun setupTipTextWithImage(subtitle: String? = null) {
        // With no "subtitle" extra the default prompt is used.
        val baseText = subtitle ?: "为了您的交友体验，请绑定手机号\n绑定后将获得金币红包哦"
        // Two spaces are appended: the first is a gap and the second carries the icon. For a
        // 10-character text the span covers index 11 to 12.
        val ssb = SpannableString(baseText + "  ")

        // 设置图标
        val drawable = ContextCompat.getDrawable(this, R.mipmap.lljytcbl_bind_phone_pack_ic)
        drawable?.let {
            val d = it.apply {
                // Drawables with no intrinsic size report -1, so the minimum size is used instead
                // to avoid empty bounds.
                setBounds(
                    0,
                    0,
                    if (intrinsicWidth > 0) intrinsicWidth else minimumWidth,
                    if (intrinsicHeight > 0) intrinsicHeight else minimumHeight
                )
            }
            ssb.setSpan(ImageSpan(d, ImageSpan.ALIGN_BASELINE), baseText.length + 1, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // If the drawable cannot be loaded, the text is shown plain with its two trailing spaces.
        binding.bindPhoneTip.text = ssb
    }

    private fun updateBindButtonState() {
        val phone = AppUtils.getEditText(binding.bindPhoneInput)
        val code = AppUtils.getEditText(binding.bindCodeInput)
        // Submit is enabled only when both fields have text; format checks are left to doSubmit.
        when {
            TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) -> {
                binding.bindSubmitBtn.setBackgroundResource(R.drawable.lljytcbl_radius40_aeaeb2_bg)
                binding.bindSubmitBtn.isClickable = false
                // Hides the pressed overlay in case a field was emptied while the finger was still
                // down.
                binding.bindSubmitBtnPress.visibility = View.GONE
            }
            else -> {
                binding.bindSubmitBtn.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg)
                binding.bindSubmitBtn.isClickable = true
            }
        }
    }


    private fun sendCode() {
        phoneNumber = AppUtils.getEditText(binding.bindPhoneInput)
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, this, "请输入手机号")
            return
        }
        // Exactly 11 characters after trimming; a 10-digit entry gets the format-error toast and
        // no request is sent.
        if (phoneNumber.trim().length != 11) {
            showToast(this, this, "电话号码格式错误")
            return
        }
        val code = Code()
        code.b = phoneNumber
        code.c = "f_mjy_oppo"

        // The button is locked and the countdown started before the request. A failed request does
        // not unlock it early; it stays locked until the countdown ends.
        binding.bindGetCodeBtn.isClickable = false
        countdown()

        codePresenter.setNetCallback(this)
        codePresenter.getTelCode(code)

    }

    private fun doSubmit() {
        phoneNumber = AppUtils.getEditText(binding.bindPhoneInput)
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, this, "请输入手机号")
            return
        }
        if (phoneNumber.trim().length != 11) {
            showToast(this, this, "电话号码格式错误")
            return
        }
        val codeText = AppUtils.getEditText(binding.bindCodeInput)
        if (TextUtils.isEmpty(codeText)) {
            showToast(this, this, "请输入验证码")
            return
        }

        codePresenter.setNetCallback(this)
        // The user id comes from CacheData. A result is reported to onSuccess or onFail.
        codePresenter.bindAccount(BindAccount(CacheData.mUserId, 1, phoneNumber, codeText, "", ""))
    }


    private fun countdown() {
        // Removes any earlier tick so that two runnables never decrement allTime together.
        countdownRunnable?.let { BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it) }

        binding.bindGetCodeBtn.text = "$allTime" + "s重发"
        binding.bindGetCodeBtn.setTextColor(getColor(R.color.color_8E8E93))

        countdownRunnable = object : Runnable {
            override fun run() {
                // Stops touching views once the activity is closing, even if a tick is still
                // queued.
                if (isFinishing || isDestroyed) return
                // Starting from 60, the label shows 60, 59 and so on down to 1; the tick that
                // finds 1 restores the button, so it is locked for about 60 seconds.
                if (allTime == 1) {
                    allTime = 60
                    binding.bindGetCodeBtn.text = "获取验证码"
                    binding.bindGetCodeBtn.isClickable = true
                    binding.bindGetCodeBtn.setTextColor(getColor(R.color.main_color))
                    countdownRunnable = null
                } else {
                    allTime--
                    binding.bindGetCodeBtn.text = "$allTime" + "s重发"
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(this, 1000)
                }
            }
        }
        BelvetiaZyBaseAgent.HANDLER.postDelayed(countdownRunnable!!, 1000)
    }


    override fun hideLoading() {

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    /**
     * Closes the loading overlay and shows the server message as it is.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
        showToast(this, this, msg)
    }

    override fun onFail(code: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
        // Code 3 gets a fixed "already bound" toast; any other code shows the message it came
        // with.
        if (code == 3) {
            showToast(this, this, "手机号已被绑定")
        } else {
            showToast(this, this, msg)
        }
    }

    override fun onSuccess(code: Int, msg: String) {
        // Only code 2 saves the number as both phone and login number and closes the screen; other
        // success codes leave the screen open.
        if (code == 2) {
            CacheData.userPhoneNumber = phoneNumber
            CacheData.loginNumber = phoneNumber
            showToast(this, this, "绑定成功")
            finish()
        }
    }

    private fun showLoadingDialog() {
        BelvetiaMyLoadViewManager.show(this)
    }

    private fun hideLoadingDialog() {
        BelvetiaMyLoadViewManager.close()
    }

    /**
     * Back is not allowed to return to the previous screen; it goes through the logout path
     * instead.
     */
    override fun onBackPressed() {
        // 禁用返回键
        BelvetiaLoginOutManager.loginOut(this, 3, "强制绑定手机号")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler is shared and outlives this activity, so the pending tick is removed here.
        countdownRunnable?.let {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it)
            countdownRunnable = null
        }
        BelvetiaBindPhoneHelper.onBindPhoneClosed()
    }

}
