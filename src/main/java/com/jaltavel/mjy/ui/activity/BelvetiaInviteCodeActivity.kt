/*
 * Collects an invite code from one text field and submits it through
 * EditMyInfoPresenter.bindInviteCode. initView wires the back button to finish and the confirm
 * button to submitInviteCode, which checks the trimmed code for emptiness before sending any
 * request. The presenter's callback either reports success and closes the page 800 ms later, or
 * shows the returned message as a toast; onDestroy then releases the presenter.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo

import belvetia.badabcfd.dbbfecad.base.BaseActivity

import talnobex.com.zysj.mjy.databinding.ActivityInviteCodeBinding
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaEditMyInfoPresenter as EditMyInfoPresenter
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil as SettingUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent as ZyBaseAgent
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

class BelvetiaInviteCodeActivity : BaseActivity() {

    private lateinit var binding: ActivityInviteCodeBinding

    /**
     * Created on first use, so a page closed without submitting still creates it when onDestroy
     * calls presenter.onDestroy.
     */
    private val presenter by lazy { EditMyInfoPresenter() }

    override fun onCreateContentView(): Any {
        binding = ActivityInviteCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTitleBarTranslucent(binding.titleBar)
        binding.titleBar.setOnBackClickListener {
            finish()
        }

        setupInputType()

        binding.btnConfirm.click {
            submitInviteCode()
        }
    }

    private fun setupInputType() {
        // InputType.TYPE_CLASS_TEXT (0x1) — 纯文本输入
        binding.etInviteCode.inputType = android.text.InputType.TYPE_CLASS_TEXT
        binding.etInviteCode.imeOptions = EditorInfo.IME_ACTION_DONE

        // 获得焦点时重新设置输入类型和完成键
        binding.etInviteCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Each time the field regains focus, the plain-text type and Done action are
                // applied again, overriding any change made while it was unfocused.
                binding.etInviteCode.inputType = android.text.InputType.TYPE_CLASS_TEXT
                binding.etInviteCode.imeOptions = EditorInfo.IME_ACTION_DONE
            }
        }
    }

    private fun submitInviteCode() {
        // A null Editable becomes an empty string, so null and whitespace-only input both reach
        // the empty check and show the prompt toast without calling the presenter.
        val code = binding.etInviteCode.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入邀请码")
            return
        }
        presenter.bindInviteCode(code) { success, msg ->
            if (success) {
                // A null server message falls back to a fixed default text, and the page then
                // finishes 800 ms later on the shared handler rather than at once.
                SettingUtil.successCode(this, msg ?: "绑定成功")
                ZyBaseAgent.HANDLER.postDelayed({
                    finish()
                }, 800)
            } else {
                ToastUtil.showToast(msg ?: "绑定失败，请重试")
            }
        }
    }

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
