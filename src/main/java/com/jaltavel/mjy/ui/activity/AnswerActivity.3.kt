package com.jaltavel.mjy.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.imsdk.conversation.IMAgent
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.ui.video.BelvetiaMyTxCloudView
import belvetia.app.core.dialog.BelvetiaAlertDialogEvent
import com.m7.imkfsdk.utils.permission.PermissionXUtil as BelvetiaPermissionXUtilEddeacaf
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.imlib.base.BelvetiaChatInfo
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack
import talnobex.com.zysj.mjy.utils.BelvetiaSoftKeyBoardListener
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper

// This excerpt shows one part of the AnswerActivity class: the call-acceptance prompt,
// the click wiring set up in initView, and the speaker and camera toggles.
// Members it uses that are declared elsewhere in the class:
//   private val onSoftKeyBoardChangeListener
//   private fun getMPresenter(): BelvetiaAcceptPresenter
//   private fun getMPresenter2(): BelvetiaChatEndPresenter
//   private fun getMPresenter3(): ChatPresenter
//   private fun getPageHelper(): BelvetiaAnswerPageHelper
//   private fun getAnswerPresenter(): AnswerPresenter
//   private fun zoomOpera(myVideoView: BelvetiaMyTxCloudView, friendVideoView: BelvetiaMyTxCloudView)
//   private fun zoomOpera2(friendVideoView: BelvetiaMyTxCloudView, myVideoView: BelvetiaMyTxCloudView)
//   private fun updateCloseViewBgView(tag: Int)
//   private fun onCreate()
//   private fun closeCamera()
//   private fun openCamera()
//   private fun answerCall()
//   private fun actionReject(flag: Int)
//   private fun acceptCall2()
//   private fun acceptCall()
//   private fun showFloatView()
//   fun requestOverlayPermission(): Boolean
class AnswerActivity : BaseActivity(), BelvetiaAnswerPageView, BelvetiaAcceptContract.View, BelvetiaChatEndContract.View, BelvetiaChatContract.View, BelvetiaGiftClickCallBack {

    private var userId: String? = null

    private var userNick: String? = null

    private var callType = 0

    private var mExtraType = 0

    private var isSmall = false

    private var defaultLocalwidth = 0

    private var defaultLocalHeight = 0

    private var isclosePay = false

    private var isclosevideo = false

    private var isAcceptCalling = false

    /**
     * 显示呼叫来了的提醒弹窗
     */
    private fun callComeRemind() {
        // mExtraType is passed for both of the dialog's type arguments.
        getPageHelper().acceptRemindDialog(AppUtils.toLong(userId), mExtraType, mExtraType) {
            if (it == BelvetiaAlertDialogEvent.CONFIRM) {
                // The accepting flag is set before the updateViewTime gate, so it stays true even
                // when the gate blocks the permission check.
                isAcceptCalling = true
                if (AppUtils.updateViewTime(2000)) {
                    BelvetiaPermissionXUtilEddeacaf.check(this, { acceptCall() },
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                }
            } else if (it == BelvetiaAlertDialogEvent.CANCEL) {
                // Ringing stops and the call state is cleared before the gate, so they happen even
                // when actionReject(3) is skipped.
                BelvetiaRingToneHelper.getInstance().stop("14")
                IMAgent.callingType = 0
                Constants.isRefuseCall = 1
                if (AppUtils.updateViewTime(2000)) {
                    actionReject(3)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // onCreate() runs before the call flags are set and the presenters attached.
        onCreate()
        Constants.isCall = 2
        Constants.callLength = 0
        Constants.onCallState = 1
        // Lights the screen when the incoming call opens the page and keeps it on for the rest of
        // the call.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Falls back to 2 when the launching intent carries no VIDEO_EXTRA_TYPE extra.
        mExtraType = intent.getIntExtra(Constants.VIDEO_EXTRA_TYPE, 2)
        // The small-window size is computed only while still 0, so a size already set is kept.
        if (defaultLocalwidth == 0) {
            defaultLocalwidth = AppUtils.getSmallVideoWidth(this)
        }
        if (defaultLocalHeight == 0) {
            defaultLocalHeight = AppUtils.getSmallVideoHeight(this)
        }
        // All three presenters are attached before any click listener below can reach them.
        getMPresenter().attachView(this)
        getMPresenter2().attachView(this)
        getMPresenter3().attachView(this)

        //添加一个键盘的状态监听
        BelvetiaSoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener)


        // If userNick is still null here, both labels show empty text.
        findViewById<TextView>(R.id.tv_nick).text = userNick
        findViewById<TextView>(R.id.tv_nick2).text = userNick

        // The empty listener makes the banner consume its own taps, so they never reach the views
        // underneath.
        findViewById<RelativeLayout>(R.id.call_balance_lin).setOnClickListener {
        }
        //充值
        findViewById<TextView>(R.id.call_pay_icon).setOnClickListener {
            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.call_pay_icon), 1000)
            BelvetiaDialogUtil.showRechargeDialog("接听方：视频余额不足倒计时弹窗缩略")
            AppUtils.trackEvent(this, "click_qczxfy_InVedioCall")
        }
        //充值
        findViewById<TextView>(R.id.call_balance_pay).setOnClickListener {
            // isclosePay records that the low-balance banner was dismissed, whether through
            // recharge or close.
            isclosePay = true
            findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.call_balance_pay), 1000)
            BelvetiaDialogUtil.showRechargeDialog("接听方：视频余额不足倒计时弹窗按钮")
            AppUtils.trackEvent(this, "click_bzyfztk_qcz_InVedioCall")
        }
        //点击关闭
        findViewById<ImageView>(R.id.call_balance_close).setOnClickListener {
            isclosePay = true
            findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
            // Closing the banner leaves the small recharge icon as the remaining way to pay.
            findViewById<TextView>(R.id.call_pay_icon).visibility = View.VISIBLE
            AppUtils.trackEvent(this, "click_bzyfztk_close_InVedioCall")
            AppUtils.trackEvent(this, "pop_qczxfy_InVedioCall")
        }

        // 点击小窗口时交换两路视频画面，拖动结束后的点击忽略
        findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).setOnClickListener(View.OnClickListener {
            // A drag ends in a click; that click is swallowed and the move flag is reset so the
            // next real tap works.
            if (findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).isMove()) {
                findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).setMove(false)
                return@OnClickListener
            }
            if (AppUtils.updateViewTime(2000)) {
                // The small view only acts while isSmall is true, and the big view only while it
                // is false, so each tap swaps the two feeds exactly once.
                if (isSmall) {
                    isSmall = false
                    val myvideoView = findViewById<BelvetiaMyTxCloudView>(R.id.myvideo)
                    val otherVideoView = findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view)
                    zoomOpera(myvideoView, otherVideoView)
                    AppUtil.trackEvent(this, "click_LittleWindow_VideoCall")
                    updateCloseViewBgView(1)
                }
            }
        })
        findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).isBigView = true
        findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).setOnClickListener(View.OnClickListener {
            if (findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).isMove()) {
                findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).setMove(false)
                return@OnClickListener
            }
            if (AppUtils.updateViewTime(2000)) {
                if (!isSmall) {
                    isSmall = true
                    val otherVideoView = findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view)
                    val myvideoView = findViewById<BelvetiaMyTxCloudView>(R.id.myvideo)
                    zoomOpera2(otherVideoView, myvideoView)
                    AppUtil.trackEvent(this, "click_LittleWindow_VideoCall")
                    updateCloseViewBgView(2)
                }
            }
        })
        //预览开关
        findViewById<ImageView>(R.id.call_closePreview).setOnClickListener {
            // The global flag is set to the opposite of isclosevideo before the gate, and
            // isclosevideo itself is not changed here.
            Constants.isCloseVideo = !isclosevideo
            if (isclosevideo) {
                if (AppUtils.updateViewTime(2000)) {
                    openCamera()
                }
            } else {
                if (AppUtils.updateViewTime(2000)) {
                    closeCamera()
                }
            }
        }

        //音频接听
        findViewById<LinearLayout>(R.id.btn_face).setOnClickListener {
            // Answering by voice marks video as closed, yet both camera and microphone permissions
            // are still requested.
            Constants.isCloseVideo = true
            isAcceptCalling = true
            // Each ringtone stop call passes its own tag: "14" for the dialog, "44" for voice
            // answer, "15" and "16" for the two reject buttons.
            BelvetiaRingToneHelper.getInstance().stop("44")
            if (AppUtils.updateViewTime(2000)) {
                BelvetiaPermissionXUtilEddeacaf.check(this, { acceptCall2() },
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            }
        }

        //视频接听
        findViewById<LinearLayout>(R.id.btn_accept2).setOnClickListener {
            answerCall()
        }
        //视频接听
        findViewById<LinearLayout>(R.id.btn_accept).setOnClickListener {
            answerCall()
        }

        //拒绝接听
        findViewById<LinearLayout>(R.id.btn_reject).setOnClickListener {
            getAnswerPresenter().sendTrackEvent("拒绝接听", false)
            BelvetiaRingToneHelper.getInstance().stop("15")
            IMAgent.callingType = 0
            Constants.isRefuseCall = 1
            if (AppUtils.updateViewTime(2000)) {
                // Each reject entry passes its own flag: 3 from the dialog, 8 and 1 from the two
                // buttons.
                actionReject(8)
            }
        }

        //拒绝接听
        findViewById<LinearLayout>(R.id.btn_reject2).setOnClickListener {
            getAnswerPresenter().sendTrackEvent("拒绝接听", false)
            BelvetiaRingToneHelper.getInstance().stop("16")
            Constants.isRefuseCall = 1
            IMAgent.callingType = 0
            if (AppUtils.updateViewTime(2000)) {
                actionReject(1)
            }
        }

        //小浮窗
        findViewById<ImageView>(R.id.call_xfk_ic).setOnClickListener {
            // This button uses updateViewTime11 with 1500, not the 2000 gate used elsewhere.
            if (AppUtils.updateViewTime11(1500)) {
                // When requestOverlayPermission() returns true, nothing else happens on this tap.
                if (requestOverlayPermission()) {
                    return@setOnClickListener
                }
                // iswindow is set before the float view is shown, on every callType.
                CacheData.iswindow = true
                if (callType == 2 || callType == 4) {
                    showFloatView()

                    val chatinfo: BelvetiaChatInfo = BelvetiaChatInfo()
                    chatinfo.type = (1)
                    chatinfo.id = (userId.toString())
                    chatinfo.chatName = (userNick)
                    AppUtil.startCallBeforePage(this)
                } else {
                    showFloatView()

                    AppUtil.startCallBeforePage(this)
                }

            }
        }
        findViewById<ImageView>(R.id.iv_close_live).setOnClickListener {
            // Both hang-up icons open the same retention dialog and pass this activity as its
            // callback.
            getAnswerPresenter().retentionVideoDialog(this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
        }
        findViewById<ImageView>(R.id.iv_close_live2).setOnClickListener {
            getAnswerPresenter().retentionVideoDialog(this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
        }

        // 语音通话时切换免提，视频通话时切换摄像头
        var hftype = true

        findViewById<ImageView>(R.id.call_startPreview).setOnClickListener {
            // When callType is 1 or 3 the button toggles hands-free and swaps its icon; for any
            // other callType it switches the camera and leaves the icon alone.
            if (callType == 1 || callType == 3) {
                if (hftype) {
                    hftype = false
                    App.sCall().setHandsFree(hftype)
                    findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.lljytcbl_sound_hf2)
                    showToast(this, "声音将从听筒播放")
                } else {
                    hftype = true
                    App.sCall().setHandsFree(hftype)
                    findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.lljytcbl_sound_hf)
                    showToast(this, "声音将从扬声器播放")
                }
            } else {
                if (hftype) {
                    hftype = false
                    App.sCall().switchCamera(hftype)
                } else {
                    hftype = true
                    App.sCall().switchCamera(hftype)
                }
            }

        }

        findViewById<ImageView>(R.id.call_startPreview2).setOnClickListener {
            if (callType == 1 || callType == 3) {
                if (hftype) {
                    hftype = false
                    App.sCall().setHandsFree(hftype)
                    // Only the tapped button's icon changes, even though hftype is shared with
                    // call_startPreview.
                    findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.lljytcbl_sound_hf2)
                    showToast(this, "声音将从听筒播放")
                } else {
                    hftype = true
                    App.sCall().setHandsFree(hftype)
                    findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.lljytcbl_sound_hf)
                    showToast(this, "声音将从扬声器播放")
                }
            } else {
                if (hftype) {
                    hftype = false
                    App.sCall().switchCamera(hftype)
                } else {
                    hftype = true
                    App.sCall().switchCamera(hftype)
                }
            }

        }
    }
}
