/*
 * Shows a screen where the user enters a remark of up to 10 characters for another user and saves
 * it through the Tencent IM friendship manager. The target user's id, original name and current
 * remark come from intent extras. A text watcher enables the submit button only for valid, changed
 * input. Submitting sends the remark to the presenter first; checkRemarkNicknameSuccess receives
 * the reply. On code 0, checkFriend either updates an existing friend's remark or sends a friend
 * request carrying it, and success then opens the user info page or posts a DongcheremarkEvent
 * before finishing.
 */
package com.jaltavel.mjy.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaEtcPresenter

import belvetia.app.data.bean.RemarkNameRes
import belvetia.app.common.bean.refreshHello

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.DongcheremarkEvent
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaEtcContract
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.lljytcbl_activity_remark.*

/**
 * 备注
 */
class DongcheremarkActivity : BaseActivity(),
    BelvetiaEtcContract.View {

    private  val TAG = "备注昵称："
    // Stays "" when the extra is absent, so later code checks or converts this string.
    var userid = ""
        private set
    // The remark already set, used to keep the button disabled when the input matches it
    // unchanged.
    var remarkname = ""
        private set
    private var name = ""
    private val mPresenter by lazy { BelvetiaEtcPresenter() }
    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_remark
    }

    override fun initData() {
    }

    override fun initView() {
        mPresenter.attachView(this)
        // Each !! throws if its extra is missing, and assignments stop at that point, e.g. if
        // "name" is absent, userid is kept while name and remarkname stay "".
        try {
            userid = intent.getStringExtra("userid")!!
            name = intent.getStringExtra("name")!!
            remarkname = intent.getStringExtra("remarkname")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        remark_back.setOnClickListener {
            // Only when the "type" extra is "1" does going back open the user info page, and only
            // for a non-empty userid; finish() runs either way.
            if (intent.getStringExtra("type")=="1") {
                if (!TextUtils.isEmpty(userid)) BelvetiaMFGT.gotoUserInfoActivity(this,userid.toLong(),"备注返回")
            }
            finish()
        }
        remark_close_text.setOnClickListener {
            remark_edit.setText("")
        }
        // The button starts disabled with its grey background until the watcher sees valid input.
        remark_next.isClickable =  false
        remark_edit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Updates the counter, e.g. typing "abc" shows "3/10".
                remark_textend.text =""+editable?.length+"/10"
                  // Enables the button only for 1 to 10 characters that differ from remarkname,
                  // e.g. with remarkname "Tom", typing "Tom" leaves it disabled.
                  if(remark_edit.text.length > 0 && remark_edit.text.length <= 10 && remark_edit.text.toString() != remarkname){
                      remark_next.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg)
                      remark_next.isClickable = true
                  }else{
                      remark_next.isClickable = false
                      remark_next.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_d6d6d6_bg)
                  }
            }
        })
        remark_next.setOnClickListener {
            // Repeats the length check at click time, showing a toast instead of calling the
            // presenter when it fails.
            if(remark_edit.text.length > 0 && remark_edit.text.length <= 10){
                mPresenter.checkRemarkNickname(RemarkNameRes(postId = CacheData.mUserId,remark = remark_edit.text.toString(),userId = AppUtils.toLong(userid)))
            }else{
                ToastUtil.showToast("请检查昵称")
            }
        }
        // The original name appears both as the empty-field hint and as a label.
        remark_edit.hint = name
        remark_name2.text = "原昵称：$name"
    }

    override fun checkRemarkNicknameSuccess(payData: refreshHello) {
        // A non-zero code shows the server's message and stops the flow, so IM is only touched
        // after a code of 0.
        if(payData.code != 0) ToastUtil.showToast(payData.msg) else checkFriend()
    }
    private fun checkFriend(){
        V2TIMManager.getFriendshipManager().checkFriend(
            listOf(userid),
            1,
            object : V2TIMValueCallback<List<V2TIMFriendCheckResult?>> {
                override fun onSuccess(v2TIMFriendCheckResults: List<V2TIMFriendCheckResult?>) {
                    // Each result is handled on its own: resultType 0 sends a friend request, and
                    // other values besides 1 are ignored.
                    for (v2TIMFriendCheckResult in v2TIMFriendCheckResults) {
                        if (v2TIMFriendCheckResult == null) continue
                        when (v2TIMFriendCheckResult!!.resultType) {
                            // 对方在我的好友列表中
                            1->
                                setFriendInfo()
                            0->
                                addFriend()
                        }
                    }
                }

                // A failed check only shows a toast and keeps the screen open.
                override fun onError(code: Int, desc: String?) {
                    ToastUtil.showToast("修改失败")

                }
            })
    }
    private fun addFriend() {
        // 添加好友申请
        val userId: String = CacheData.mUserId.toString() //用户 id
        val application = V2TIMFriendAddApplication(userId)
        // Sets the application's user to the target userid, with the entered remark attached to
        // the request.
        application.setUserID(userid)
        application.setFriendRemark(remark_edit.text.toString())
        V2TIMManager.getFriendshipManager().addFriend(
            application,
            object : V2TIMValueCallback<V2TIMFriendOperationResult?> {
                override fun onSuccess(v2TIMFriendOperationResult: V2TIMFriendOperationResult?) {
                    ToastUtil.showToast("昵称备注成功")
                    // Mirrors the back-button rule: "type" "1" opens user info, otherwise the
                    // event carries the new remark to subscribers.
                    if (intent.getStringExtra("type")=="1") BelvetiaMFGT.gotoUserInfoActivity(this@DongcheremarkActivity,userid.toLong(),"添加好友并设置备注")
                    else EventBus.getDefault().post(DongcheremarkEvent(name = remark_edit.text.toString()))

                    finish()
                }

                // A failed request is silent, leaving the screen open with no message.
                override fun onError(code: Int, desc: String?) {}
            })
    }

    // Used when the target is already a friend, so only the remark field is changed.
    private fun setFriendInfo() {
        // 更新好友信息
        val info = V2TIMFriendInfo()
        info.userID = userid
        // 备注
        info.setFriendRemark(remark_edit.text.toString())
        V2TIMManager.getFriendshipManager().setFriendInfo(info, object : V2TIMCallback {
            override fun onSuccess() {
                ToastUtil.showToast("昵称备注成功")
                // The same navigation or event choice as after addFriend, followed by finish().
                if (intent.getStringExtra("type")=="1") BelvetiaMFGT.gotoUserInfoActivity(this@DongcheremarkActivity,userid.toLong(),"昵称备注成功")
                else EventBus.getDefault().post(DongcheremarkEvent(name = remark_edit.text.toString()))
                finish()
            }

            override fun onError(code: Int, desc: String?) {
                ToastUtil.showToast("修改失败")
            }
        })
    }

    override fun start() {

    }
    override fun showError(code: Int, msgCode: Int, msg: String) {

    }

}
