/*
 * Shows the phone number bound to the account and leads to the change-phone screen. The presenter
 * is attached in initView and asked for settings on every onResume, so the number refreshes after
 * returning from BelvetiaChangePhoneActivity. Only getSettingInfoSuccess fills the view and wires
 * the button. Errors are handed to BelvetiaSettingUtil.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaSetPresenter
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.SettingInfo
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.bean.User
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaSetContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import kotlinx.android.synthetic.main.lljytcbl_activity_account_change.*

class BelvetiaAccountChangeActivity : BaseActivity() ,BelvetiaSetContract.View {
    private val TAG: String = "BelvetiaAccountChangeActivity--"
    private val mPresenter by lazy { BelvetiaSetPresenter() }
    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_account_change
    }

    override fun initData() {
    }

    override fun initView() {
        mPresenter.attachView(this)
        initBackView()

    }



    private fun initBackView() {
        val title:String = getString(R.string.change_phone_title)
        AppUtil.initBackView(this,title, 0, true, null)
    }

    override fun start() {
    }

    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        // Safe calls leave the screen untouched if the view is gone when the result arrives.
        account_change_phone?.text = settingInfo.phone
        // The button does nothing until settings have loaded at least once. Each later success
        // sets the same listener again.
        change_phone_btn?.setOnClickListener {
            jumpToChangePhonePage()
        }
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        BelvetiaSettingUtil.dealWithError(code,msgCode,this,msg)
    }

    // The contract requires this method, but this screen never acts on the say-hello result.
    override fun getupdateSayHelloSuccess(settingInfo: BelvetiaHttpResult<Any>) {
    }

    override fun onResume() {
        super.onResume()
        mPresenter.getSettingInfo(User(CacheData.mUserId))
    }

    private fun jumpToChangePhonePage() {
       AppUtils.startActivity(this,BelvetiaChangePhoneActivity::class.java,false)
    }
}
