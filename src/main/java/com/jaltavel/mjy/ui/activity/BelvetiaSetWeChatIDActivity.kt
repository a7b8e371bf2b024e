/*
 * Lets the user enter a WeChat ID, checks it locally, and submits it through
 * BelvetiaDailyRewardPresenter as the user's contact details. The save button reads the input
 * field and validates it with isWeChatID. If validation passes, it sends a ChangeContactData
 * request. The presenter answers through the contract callbacks. On success, a non-empty ID opens
 * a disclaimer dialog whose agree button finishes the activity. The weChatId field is shared state
 * that links the click with the success callback.
 */
package com.jaltavel.mjy.ui.activity

import android.app.Activity
import android.widget.EditText
import android.widget.TextView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaDailyRewardPresenter

import belvetia.app.data.bean.ChangeContactData
import belvetia.app.data.bean.TaskInfoResponds
import belvetia.app.common.bean.refreshHello2

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDailyRewardContract
import talnobex.com.zysj.mjy.ui.view.BelvetiaYuJDialog
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.utils.AppUtils

import java.util.regex.Pattern

class BelvetiaSetWeChatIDActivity : BaseActivity(), BelvetiaDailyRewardContract.View {
    private val TAG = "添加微信号"

    /**
     * 微信号
     */
    private var weChatId: String = ""

    private val mPresenter: BelvetiaDailyRewardPresenter by lazy {
        BelvetiaDailyRewardPresenter()
    }

    private var mActivity: Activity? = null

    override fun initView() {
        mActivity = this

        initBackView()
        initAddWeChatIdView()
    }

    private fun initBackView() {
        AppUtil.initBackView(this@BelvetiaSetWeChatIDActivity, "添加微信号", 0, false) {
            backLastActivity()
        }
    }

    private fun initAddWeChatIdView() {
        // Read once at setup; startSaveClick rereads the field, so this value is replaced before
        // any request is sent.
        weChatId = AppUtils.getEditText(findViewById<EditText>(R.id.et_add_wechat_id))
        findViewById<TextView>(R.id.start_save_button).setOnClickListener {
            startSaveClick()
            // An mSex of 0 selects the female analytics event and any other value the male one;
            // the event fires after startSaveClick returns, including when validation stopped the
            // request.
            if (CacheData.mSex == 0) {
                AppUtil.trackEvent(this, "click_SaveWevhat_InSetContactDetails_Female")
            } else {
                AppUtil.trackEvent(this, "click_SaveWevhat_InSetContactDetails_Male")
            }
        }
    }

    private fun startSaveClick() {
        //微信号
        weChatId = AppUtils.getEditText(findViewById<EditText>(R.id.et_add_wechat_id))
        // An empty field skips validation and is submitted as an empty ID; a non-empty one must
        // pass isWeChatID, whose non-empty result is shown as the error and blocks the request.
        if (weChatId.isNotEmpty()) {
            val wechatIdText = isWeChatID(weChatId)
            if (wechatIdText.isNotEmpty()) {
                this@BelvetiaSetWeChatIDActivity.showToast(this, wechatIdText)
                return
            }
        }
        mPresenter.setContactDetails(this, ChangeContactData(CacheData.mUserId, weChatId, ""))
    }

    /**
     * 验证微信号是否合法
     */
    private fun isWeChatID(wxId: String?): String {
        // Returns an empty string when the ID is valid, otherwise the message to show; e.g. "ab12"
        // fails at length 4, while "1abcdef" passes the length checks but fails the pattern.
        if (wxId.isNullOrBlank()) {
            return "微信号不能为空"
        } else if (wxId.length < 6) {
            return "微信号不能少于6个字符"
        } else if (wxId.length > 20) {
            return "微信号不能大于20个字符"
        }
        // One leading letter plus 5 to 19 letters, digits, hyphens or underscores, so 6 to 20
        // characters in total, in line with the length checks above.
        val regStr = "^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}+\$"
        val pattern = Pattern.compile(regStr)
        val matcher = pattern.matcher(wxId)
        return if (matcher.matches()) "" else "微信号格式错误，请重新输入"
    }

    /**
     * 联系方式免责声明
     */
    private fun showDisclaimerDialog() {
        val dialog = BelvetiaYuJDialog(this@BelvetiaSetWeChatIDActivity, R.layout.lljytcbl_dialog_set_wechat_disclaimer)
        dialog.setOnClick(R.id.img_add_wechat_id_close) {
            dialog.dismiss()
        }
        // The dialog is not cancelable, so only the close icon or this button dismisses it;
        // agreeing shows a toast and finishes the activity.
        dialog.setOnClick(R.id.btn_read_and_agree) {
            dialog.dismiss()
            this.showToast(this, "微信号提交成功")
            jumpToSetContactInformationPage()
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * 请求成功跳转页面
     */
    private fun jumpToSetContactInformationPage() {
        backLastActivity()
    }

    private fun backLastActivity() {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backLastActivity()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_set_wechat_id
    }

    override fun initData() {
        // Attaching the view lets presenter results such as setContactDetailsSuccess and showError
        // reach this activity.
        mPresenter.attachView(this)
    }

    override fun start() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Caches the submitted ID; a non-empty ID closes the page only after the disclaimer is agreed
     * to, while an empty one shows a toast and the page stays open.
     */
    override fun setContactDetailsSuccess(code: Int, msg: String) {
        CacheData.setWeChatId = weChatId
        if (weChatId.isNotEmpty()) {
            showDisclaimerDialog()
        } else {
            this.showToast(this, "保存成功")
        }
        if (CacheData.mSex == 0) {
            AppUtil.trackEvent(this, "click_SuccessSaveWevhat_InSetContactDetails_Female")
        } else {
            AppUtil.trackEvent(this, "click_SuccessSaveWevhat_InSetContactDetails_Male")
        }
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        this.showToast(this, msg)
    }

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {

    }

    override fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: refreshHello2) {

    }
}
