/*
 * Shows an incoming speed-dating call as a centred dialog with a 15-second countdown on its reject
 * button. newInstance stores the call details straight into fields. initView starts the timer and
 * sets the helper's speed-dating flag, and initData requests the room's caller info, whose
 * LiveData fills the caller card or closes the dialog on timeout. Accepting asks for permissions
 * and then hands off to BelvetiaSpeedDatingHelper. Rejecting or letting the timer run out sends a
 * reject through the view model. A matching cancel event makes a later accept show a toast and
 * close instead, and onDestroyView clears the flag and the timer.
 */
package com.jaltavel.mjy.function.speed_dating.dialog

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.SpeedDatingCallUserTagBean
import belvetia.app.data.bean.SpeedDatingVideoUserInfoBean

import talnobex.com.zysj.mjy.databinding.LljytcblSpeedDatingIncomeCallDialogBinding
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper
import talnobex.com.zysj.mjy.function.speed_dating.viewmodel.BelvetiaSpeedDatingViewModel
import talnobex.com.zysj.mjy.imlib.call.BelvetiaCallInfoBean
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.app.common.event.EventCloseDialog
import talnobex.belvetia.app.common.event.EventSpeedDatingCancel
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class BelvetiaSpeedDatingIncomeCallDialog : BelvetiaBaseDialogFragment() {

    companion object {
        fun newInstance(
            callBean: BelvetiaCallInfoBean,
            inviteID: String,
            inviter: String,
            groupID: String,
            inviteeList: MutableList<String>,
            data: String,
            source: String
        ): BelvetiaSpeedDatingIncomeCallDialog {
            val dialog = BelvetiaSpeedDatingIncomeCallDialog()
            val bundle = Bundle()
            // Only the source string goes into the arguments bundle; every other value is assigned
            // directly to a field on the new instance.
            bundle.putString("source", source)
            dialog.arguments = bundle

            dialog.mCallBean = callBean
            dialog.mInviter = inviter
            dialog.mInviterId = inviteID
            dialog.mGroupId = groupID
            dialog.mInviteeList = inviteeList
            dialog.mData = data
            dialog.mCallerId = data

            // Half-dim background, and both cancel flags are false, so back press and outside
            // touches are set not to close the dialog; it closes through the dismiss calls below.
            val configDialog = ConfigStyle.CENTER
            configDialog.dimAmount = 0.5f
            configDialog.isCancelable = false
            configDialog.isCanceledOnTouchOutside = false
            dialog.config = configDialog
            return dialog
        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * 15 000 ms total with a tick every 1 000 ms.
     */
    private val totalTime = 15 * 1000L
    private val interval: Long = 1000L
    /**
     * Set when accept is tapped; onFinish and handleOutTime check it so an expired timer sends no
     * timeout reject after the user accepted.
     */
    private var isClickAnswer = false
    private var mCallBean: BelvetiaCallInfoBean? = null

    private val mSpeedDatingModel by viewModels<BelvetiaSpeedDatingViewModel>()
    private lateinit var mBinding: LljytcblSpeedDatingIncomeCallDialogBinding
    private var mCallerId: String? = null
    private var mInviter: String? = null
    private var mInviterId: String? = null
    private var mGroupId: String? = null
    private var mInviteeList: MutableList<String>? = null
    private var mData: String? = null
    private var mSource: String? = null
    /**
     * Filled by onCallCancelEvent when the other side cancels this invite; while non-empty,
     * startAnswerActivity aborts with a toast.
     */
    private var mCancelInviteId: String? = null

    /**
     * Sets the tag text, and shows the icon with 9dp rounded corners only when its URL is
     * non-empty, otherwise hides the icon view.
     */
    private fun loadTagInfo(tvTagName: TextView, tagIcon: ImageView, tagInfo: SpeedDatingCallUserTagBean) {
        tvTagName.text = tagInfo.desc
        if (!TextUtils.isEmpty(tagInfo.icon)){
            tagIcon.visible()
            BelvetiaImageLoaderUtils.loadRoundIcon(tagIcon,tagInfo.icon,BelvetiaArmsUtils.dp2px(9f))
        }else {
            tagIcon.gone()
        }
    }

    /**
     * Nothing is filled when callerInfo is null. The price line hides when buttonDesc is empty,
     * and the camera row hides when getMyGender returns 0.
     */
    private fun loadUserView(info: SpeedDatingVideoUserInfoBean) {
        val callInfo = info.callerInfo
        if (callInfo != null){
            mBinding.tvPriceDesc.text = callInfo.buttonDesc
            if (TextUtils.isEmpty(callInfo.buttonDesc)){
                mBinding.tvPriceDesc.gone()
            }else {
                mBinding.tvPriceDesc.visible()
            }
            mBinding.tvSpeedDatingTitle.text = callInfo.displayTitle
            if (AppUtils.getMyGender() == 0){
                mBinding.llSpeedDatingCameraParent.gone()
            }else {
                mBinding.llSpeedDatingCameraParent.visible()
            }

            BelvetiaImageLoaderUtils.loadRoundIcon(mBinding.tvSpeedDatingUserIcon,callInfo.headImgURL, BelvetiaArmsUtils.dp2px(9f))
            val aboutInfoList = callInfo.aboutInfoList
            // Only indices 0 to 2 map to the three included tag views; a fourth or later entry is
            // ignored, and tags with no entry keep their layout visibility.
            if (aboutInfoList.isNotEmpty()){
                for (index in aboutInfoList.indices){
                    val data = aboutInfoList[index]
                    when(index){
                        0 -> {
                            mBinding.includedTag1.llCallTagParent.visible()
                            loadTagInfo(mBinding.includedTag1.tvTagName,mBinding.includedTag1.ivTagIcon,data)
                        }
                        1 -> {
                            mBinding.includedTag2.llCallTagParent.visible()
                            loadTagInfo(mBinding.includedTag2.tvTagName,mBinding.includedTag2.ivTagIcon,data)
                        }
                        2 -> {
                            mBinding.includedTag3.llCallTagParent.visible()
                            loadTagInfo(mBinding.includedTag3.tvTagName,mBinding.includedTag3.ivTagIcon,data)
                        }
                    }
                }
            }
        }
    }


    private fun initArgs() {
        if (arguments != null) {
            // The default is mSource, still null here, so a missing key leaves it null.
            mSource = requireArguments().getString("source", mSource)
        }
    }

    override fun lazyLoad() {

    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblSpeedDatingIncomeCallDialogBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Listeners and the countdown start here at view creation; the helper flag stays true
        // until onDestroyView resets it.
        initArgs()
        registerClickListener()
        loadContent("")
        startCountDown()
        BelvetiaSpeedDatingHelper.setSpeedDating(true)
    }

    override fun initData() {
        // User info is requested only when roomIdNew is non-null; the result arrives through the
        // observer registered in observeEvent.
        if (mCallBean != null) {
            mCallBean?.roomIdNew?.let {
                mSpeedDatingModel.requestSpeedDatingRoomUserInfo(it)
            }
        }

        observeEvent()
    }

    //开始倒计时
    private fun startCountDown() {
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 9 400 ms remaining shows as 9s.
                val second = millisUntilFinished / 1000
                updateCountDownUI(second.toInt())
            }

            override fun onFinish() {
                // Expiry acts only when accept was never tapped.
                if (!isClickAnswer) {
                    handleOutTime()
                }
            }
        }.start()
    }

    private fun updateCountDownUI(second: Int) {
        mBinding.tvSpeedDatingDownTime.text = "拒绝 ${second}s"
    }

    private fun loadContent(showContent: String?) {
    }


    private fun observeEvent() {
        // Any timeout value closes the dialog; both observers use the fragment as lifecycle owner.
        mSpeedDatingModel.mLiveData4Timeout.observe(this) {
            dismissAllowingStateLoss()
        }

        mSpeedDatingModel.mLiveData4SpeedDatingUserInfo.observe(this) {
            loadUserView(it)
        }
    }

    private fun registerClickListener() {
        mBinding.tvSpeedDatingAccept.click {
            // Set before the permission request, so the timeout reject is skipped even if
            // permission is later refused.
            isClickAnswer = true
            handleAnswerTheCall()
        }

        // Tapping the countdown label rejects with reason code 1, while expiry uses code 2.
        mBinding.tvSpeedDatingDownTime.click {
            handleReject()
        }
    }

    private fun handleAnswerTheCall() {
        // Uses the top activity rather than the dialog's host and stops if that page is finishing.
        val activity: Activity? = ActivityUtils.getTopActivity()
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        //检查权限并请求接听
        if (activity is AppCompatActivity) {
            // Asks for camera, audio and storage; only a callback value of 1 starts the answer
            // flow and closes the dialog, and any other value leaves it open.
            BelvetiaPermissionAgent.checkRequest2(activity, { i ->
                if (i == 1) {
                    //已经同意并且 授权成功 启动
                    startAnswerActivity()
                    dismissAllowingStateLoss()
                }
            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }




    private fun startAnswerActivity() {
        // The other side already cancelled this invite, so the user gets a toast and the dialog
        // closes without starting the call.
        if (!TextUtils.isEmpty(mCancelInviteId)) {
            ToastUtil.showToast("对方已退出匹配")
            dismissAllowingStateLoss()
            return
        }

        val activity: Activity? = ActivityUtils.getTopActivity()
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        val callInfo = mCallBean
        if (callInfo != null){
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d("XXX", "当前视频房间状态 接听电话当前id:$mInviterId")
            }
            val inviterId = mInviterId
            val inviter = mInviter
            val groupId = mGroupId
            val inviteeList = mInviteeList
            val data = mData
            // If any call field is null or the activity is not an AppCompatActivity, nothing is
            // launched, though handleAnswerTheCall still dismisses the dialog afterwards.
            if (inviterId != null && inviter != null){
                if (groupId != null && inviteeList != null && data != null && activity is AppCompatActivity){
                    // Accept is disabled against repeat taps, and a close-dialog event naming this
                    // class is posted before the helper starts the answer screen.
                    mBinding.tvSpeedDatingAccept.isClickable = false
                    EventBus.getDefault().post(EventCloseDialog("BelvetiaSpeedDatingIncomeCallDialog"))
                    BelvetiaSpeedDatingHelper.handleSpeedDatingStartAnswerActivity(activity, inviterId,inviter,groupId,inviteeList,data,callInfo)
                }
            }

        }
    }


    private fun handleOutTime() {
        val inviter = mInviter
        val inviterId = mInviterId
        val inviteeList = mInviteeList
        val callBean = mCallBean
        if (inviter != null  && inviterId != null && inviteeList != null){
            if (callBean != null){
                // The inviter string is converted with AppUtils.toLong to get the incoming user
                // id; reason code 2 marks a timeout.
                val incomingUserId = AppUtils.toLong(inviter)
                if (!isClickAnswer) {
                    mSpeedDatingModel.handleSpeedDatingReject(incomingUserId, inviterId, callBean.extraType,inviteeList,2)
                }
            }
        }
    }

    //拒绝来电
    private fun handleReject() {
        val inviter = mInviter
        val inviterId = mInviterId
        val inviteeList = mInviteeList
        val callBean = mCallBean
        if (inviter != null  && inviterId != null && inviteeList != null){
            if (callBean != null){
                // Same fields as the timeout path, but reason code 1 marks a manual reject and
                // there is no accept check.
                val incomingUserId = AppUtils.toLong(inviter)
                mSpeedDatingModel.handleSpeedDatingReject(incomingUserId, inviterId, callBean.extraType,inviteeList,1)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallCancelEvent(event: EventSpeedDatingCancel) {
        // Only a cancel whose invite id equals mInviterId, the inviteID given to newInstance, is
        // recorded.
        if (event.inviteId == mInviterId) {
            mCancelInviteId = event.inviteId
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the speed-dating flag and cancel marker, and cancels the timer so onFinish cannot
        // fire after the view is gone.
        BelvetiaSpeedDatingHelper.setSpeedDating(false)
        mCancelInviteId = null
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
