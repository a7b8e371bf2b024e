package com.jaltavel.mjy.ui.activity

import android.Manifest
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.imsdk.conversation.BelvetiaCallCheckPriceFdbddacc
import com.tencent.rtmp.ui.TXCloudVideoView
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaLoadDialog as LoadDialog
import com.jaltavel.mjy.ui.video.BelvetiaMyTxCloudView as MyTxCloudView
import com.jaltavel.mjy.ui.view.FixedTextureVideoView
import belvetia.app.data.bean.VideoCall
import belvetia.app.data.bean.VideoInfoRequest
import belvetia.common.base.bean.sendImMessageRequest
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import com.m7.imkfsdk.utils.permission.PermissionXUtil as BelvetiaPermissionXUtilEddeacaf
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.ChatSendEvent
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper as VideoChatHelper
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract as AcceptContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract as ChatContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract as ChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView as AnswerPageView
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack as GiftClickCallBack
import talnobex.com.zysj.mjy.utils.BelvetiaImUtils as ImUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper as YiDunHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent as PermissionAgent
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper as RingToneHelper
import org.greenrobot.eventbus.Subscribe
import java.util.UUID
import org.greenrobot.eventbus.ThreadMode

/**
 * 接听页面
 */
class AnswerActivity : BaseActivity(), AnswerPageView,
    AcceptContract.View,
    ChatEndContract.View,
    ChatContract.View, GiftClickCallBack {

    private val TAG = "AnswerActivity"

    private var userId: String = ""


    //    通话类型 1、3：语音 2、4：视频
    private var callType = 0

    /**
     * Passed to the reject and accept requests, and reported as the call type for speed-dating
     * calls.
     */
    private var mExtraType = 0;

    private var isSmall: Boolean = false
    private var payType = 0  //1：带着挣 2：自己花


    /**
     * Shown in the pay reminder when incomeTips is empty.
     */
    private var payMoney = 0L // 每分钟的费用
    /**
     * Passed to App.sCall().accept in connectSuccess.
     */
    private var keyMap: String = ""

    private var isReject = false


    /**
     * Becomes true once either accept path has started, and decides between hanging up and
     * cancelling on reject.
     */
    private var isanswer2 = false

    private var discountType = 0

    //计费文案
    private var incomeTips = ""

    //记录Call记录ID
    private var callRecordId = 0L

    /**
     * When true, actionReject skips the server reject and the SDK reject.
     */
    private var isvideo = false

    /**
     * Set by the first back() call, which turns later calls into no-ops.
     */
    private var isBackOut = false

    private var isFrontCamera = true //默认打开前置摄像头

    //默认打开摄像头
    private var isclosevideo = false

    //是否同意进入接听界面
    private var isAcceptCalling = false

    private fun closeCamera() {
        // The peer is notified by a C2C message before the local camera is closed.
        ImUtils.sendC2CMsg2("gbsxt", userId)
        App.sCall().closeCamera()
        findViewById<TextView>(R.id.call_closePreview_text).text = "打开摄像头"

        // Picks one of two closed-camera backgrounds depending on isSmall.
        if (isSmall) {
            findViewById<MyTxCloudView>(R.id.myvideo).setBackgroundResource(R.mipmap.lljytcbl_video_close_bg)
        } else {
            findViewById<MyTxCloudView>(R.id.myvideo).setBackgroundResource(R.mipmap.lljytcbl_close_video_bg_self)
        }
        findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.lljytcbl_close_video_ic2)
        isclosevideo = true
    }

    private fun openCamera() {
        ImUtils.sendC2CMsg2("dksxt", userId)
        findViewById<TextView>(R.id.call_closePreview_text).text = "关闭摄像头"
        findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.lljytcbl_close_video_ic1)
        App.sCall()
            .openCamera(isFrontCamera, findViewById<TXCloudVideoView>(R.id.default_mine_view))
        isclosevideo = false
        // Resource 0 removes the closed-camera background that closeCamera set.
        findViewById<MyTxCloudView>(R.id.myvideo).setBackgroundResource(0)
    }

    /**
     * 同意通话
     */
    private fun answerCall() {
        // isAcceptCalling is set before the time check, so a tap that updateViewTime(2000) turns
        // away still marks the call as accepted.
        isAcceptCalling = true
        if (AppUtils.updateViewTime(2000)) {
            // acceptCall is handed in as the callback. The storage permission is requested here
            // but not by checkUserPermission.
            BelvetiaPermissionXUtilEddeacaf.check(
                this,
                {
                    acceptCall()
                },
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private fun actionReject(flag: Int) {
        // Collapses callType to 1 for types 1 and 3 and to 2 for every other value. This runs
        // before the isReject check, so every call rewrites it, and the when below only ever
        // receives 1 or 2.
        callType = if (callType != 3 && callType != 1) 2 else 1
        // Rejection runs at most once. Later calls from the button or the permission path return
        // here.
        if (isReject) {
            return
        }
        isReject = true
        // When isvideo is true, the server reject, the hang-up or cancel, and the SDK reject are
        // all skipped. The CacheData flags are cleared and back() runs in either case.
        if (!isvideo) {
            val videoRoom = VideoChatHelper.getVideoCallRoomId()
            mPresenter2.getrejectCall(
                VideoCall(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    mExtraType,
                    "",
                    videoRoom
                )
            )

            when (callType) {
                3, 4 -> {
                    // isanswer2 is set once accepting has started, so an accepted call is hung up
                    // and an unanswered one is cancelled.
                    if (isanswer2) {
                        hangUp(
                            callType,
                            CacheData.order_matchid,
                            0
                        )
                    } else {
                        cancelCall(callType, "")
                    }
                }

                else -> {
                    if (isanswer2) {
                        hangUp(callType, "", 0)
                    } else {
                        cancelCall(callType, "")
                    }
                }
            }
            App.sCall().reject()
        }
        CacheData.isanswer = false
        CacheData.iswindow = false
        back()
    }

    private fun back() {

        logIfEnabled {
            LogUtil.print(
                TAG,
                "video activity answer backOut enter"
            )
        }
        // Keeps recycleRes to a single run, even when several exit paths reach back().
        if (isBackOut === true) {
            logIfEnabled {
                LogUtil.print(
                    TAG,
                    "video activity answer backOut already executed finish page"
                )
            }
            return
        }
        isBackOut = true
        logIfEnabled {
            LogUtil.print(
                TAG,
                "video activity answer backOut start"
            )
        }
        recycleRes()
    }

    private fun acceptCall2() {
        when (callType) {
            2, 4 -> {
                if (isSpeedDatingVideo()) {
                    startAcceptCall2()
                } else {
                    BelvetiaCallCheckPriceFdbddacc.callVideo(
                        this@AnswerActivity,
                        AppUtils.toLong(userId),
                        discountType
                    ) {
                        startAcceptCall2()
                    }
                }
            }
        }
    }

    /**
     * 同意通话
     */
    private fun acceptCall() {
        // Only video types 2 and 4 are handled; for voice types 1 and 3 this does nothing.
        // Speed-dating calls skip the callVideo price check, and other calls start only from its
        // callback.
        when (callType) {
            2, 4 -> {
                if (isSpeedDatingVideo()) {
                    RingToneHelper.getInstance().stop("18")
                    startAcceptCall()
                } else {
                    BelvetiaCallCheckPriceFdbddacc.callVideo(
                        this@AnswerActivity,
                        AppUtils.toLong(userId),
                        discountType
                    ) {
                        // The ringtone is stopped inside the callback, so it keeps playing until
                        // the price check calls back.
                        RingToneHelper.getInstance().stop("18")
                        startAcceptCall()
                    }
                }
            }
        }
    }

    /**
     * Unlike startAcceptCall, this variant sets Constants.videoCalling, renders the remote user
     * into default_other_view, shows a loading dialog and also hides the second row of call
     * buttons. It converts the peer id with AppUtils.toLong, where startAcceptCall uses
     * String.toLong.
     */
    private fun startAcceptCall2() {
        isanswer2 = true
        Constants.videoCalling = true
        logIfEnabled {
            LogUtil.d(
                TAG, "接听视频 startAcceptCall2---付费方 ID = " + Constants.mPayUserId + "--当前用户 ID = " + CacheData.mUserId
            )
        }
        when (callType) {
            2, 4 -> {
                logIfEnabled {}
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.GONE
                findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.lljytcbl_video_hf)
                findViewById<TextView>(R.id.call_startPreview_text).text = "摄像头"
                findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.lljytcbl_video_hf)
                findViewById<TextView>(R.id.call_startPreview_text2).text = "摄像头"
                App.sCall().startRemoteView(
                    userId.toString() + "",
                    findViewById<MyTxCloudView>(R.id.default_other_view)
                )
            }
            else -> {
                logIfEnabled {}
                findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.lljytcbl_sound_hf)
                findViewById<TextView>(R.id.call_startPreview_text).text = "免提"
                findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.lljytcbl_sound_hf)
                findViewById<TextView>(R.id.call_startPreview_text2).text = "免提"
            }
        }
        findViewById<LinearLayout>(R.id.btn_hang2).visibility = View.VISIBLE
        when (callType) {
            2, 4 -> {
                // Applies the twelve cached beauty values to local video processing.
                App.sCall().setLocalVideoProcessListener(CacheData.beauty1, CacheData.beauty2, CacheData.beauty3, CacheData.beauty4, CacheData.beauty5, CacheData.beauty6, CacheData.beauty7, CacheData.beauty8, CacheData.beauty9, CacheData.beauty10, CacheData.beauty11, CacheData.beauty12)
                // The camera controls start in the state closeCamera leaves them: the "打开摄像头"
                // label, the closed icon and the closed background.
                findViewById<TextView>(R.id.call_closePreview_text).text = "打开摄像头"
                findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.lljytcbl_close_video_ic2)
                findViewById<MyTxCloudView>(R.id.myvideo).visibility = View.VISIBLE
                findViewById<MyTxCloudView>(R.id.myvideo).setBackgroundResource(R.mipmap.lljytcbl_video_close_bg)
                ImUtils.sendC2CMsg2("spbrl", userId.toString())
            }
        }
        findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.GONE
        when (callType) {
            1, 3 -> {
                LoadDialog.startLoadVoice(this@AnswerActivity)
                findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
            }
            else -> {
                findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
                LoadDialog.startLoadVideo(this@AnswerActivity)
            }
        }
        findViewById<RelativeLayout>(R.id.layout_time).visibility = View.VISIBLE
        // Voice types 1 and 3 map to 1 and everything else maps to 2; for example, callType 4
        // gives 2. Speed-dating calls send mExtraType instead.
        var videotype = if (callType != 3 && callType != 1) 2 else 1
        var videoRoom = VideoChatHelper.getVideoCallRoomId()
        if (isSpeedDatingVideo()) {
            videotype = mExtraType
        }
        // Only types 3 and 4 carry CacheData.order_matchid. Other types send an empty match id.
        when (callType) {
            3, 4 -> {
                mPresenter.notifyAccept(
                    VideoInfoRequest(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        videotype, CacheData.order_matchid, discountType,
                        YiDunHelper.getVideoAnswer(), videoRoom
                    )
                )
            }
            else -> {
                mPresenter.notifyAccept(
                    VideoInfoRequest(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        videotype, "", discountType, YiDunHelper.getVideoAnswer(), videoRoom
                    )
                )
            }
        }
    }

    private fun startAcceptCall() {
        isanswer2 = true

        logIfEnabled {
            LogUtil.d(
                TAG, "视频页 startAcceptCall---付费方 ID = " + Constants.mPayUserId + "--当前用户 ID = " + CacheData.mUserId
            )
        }

        when (callType) {
            2, 4 -> {
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.GONE
                findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.lljytcbl_video_hf)
                findViewById<TextView>(R.id.call_startPreview_text).text = "摄像头"
                findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.lljytcbl_video_hf)
                findViewById<TextView>(R.id.call_startPreview_text2).text = "摄像头"
                App.sCall().startRemoteView(userId, findViewById<MyTxCloudView>(R.id.other_view))
            }
            else -> {
                // Voice calls switch to the earpiece here. connectSuccess calls setHandsFree(true)
                // for every type, so whichever of the two runs last decides the audio output.
                App.sCall().setHandsFree(false)
                findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.lljytcbl_sound_yt)
                findViewById<TextView>(R.id.call_startPreview_text).text = "听筒"
                findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.lljytcbl_sound_yt)
                findViewById<TextView>(R.id.call_startPreview_text2).text = "听筒"
            }
        }
        LogUtil.d(
            TAG,
            "视频页：变更回呼状态值为：" + recall_status
        )
        findViewById<LinearLayout>(R.id.btn_hang2).visibility = View.VISIBLE
        callTime = true

        when (callType) {
            2, 4 -> {
                // Applies the twelve cached beauty values to local video processing.
                App.sCall().setLocalVideoProcessListener(CacheData.beauty1, CacheData.beauty2, CacheData.beauty3, CacheData.beauty4, CacheData.beauty5, CacheData.beauty6, CacheData.beauty7, CacheData.beauty8, CacheData.beauty9, CacheData.beauty10, CacheData.beauty11, CacheData.beauty12)

                // The camera controls start in the state closeCamera leaves them: the "打开摄像头"
                // label, the closed icon and the closed background.
                findViewById<TextView>(R.id.call_closePreview_text).text = "打开摄像头"
                findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.lljytcbl_close_video_ic2)
                findViewById<MyTxCloudView>(R.id.myvideo).visibility = View.VISIBLE
                findViewById<MyTxCloudView>(R.id.myvideo).setBackgroundResource(R.mipmap.lljytcbl_video_close_bg)
                ImUtils.sendC2CMsg2("spbrl", userId)
            }
        }

        findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE

        when (callType) {
            1, 3 -> {
                findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
            }
            else -> {
                findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
            }
        }
        findViewById<RelativeLayout>(R.id.layout_time).visibility = View.VISIBLE
        var videotype = if (callType != 3 && callType != 1) 2 else 1
        if (isSpeedDatingVideo()) {
            videotype = mExtraType
        }
        var videoRoom = VideoChatHelper.getVideoCallRoomId()
        when (callType) {
            3, 4 -> {
                // userId must be numeric here, because String.toLong throws NumberFormatException
                // otherwise.
                mPresenter.notifyAccept(
                    VideoInfoRequest(
                        CacheData.mUserId,
                        userId.toLong(),
                        videotype, CacheData.order_matchid, discountType,
                        YiDunHelper.getVideoAnswer(), videoRoom
                    )
                )
            }
            else -> {
                mPresenter.notifyAccept(
                    VideoInfoRequest(
                        CacheData.mUserId,
                        userId.toLong(),
                        videotype, "", discountType, YiDunHelper.getVideoAnswer(), videoRoom
                    )
                )
            }
        }
    }

    /**
     * Stores the record id, then joins the call in the SDK with the cached signature, keyMap and
     * mExtraType before the pay reminder is set up.
     */
    override fun connectSuccess(recordId: Long) {
        callRecordId = recordId
        LogUtil.logLogic("AnswerActivity", "当前来:" + CacheData.mSig + "_" + userId)
        App.sCall().accept(
            CacheData.mSig,
            keyMap,
            userId,
            this@AnswerActivity,
            CacheData.mSex,
            mExtraType
        )
        App.sCall().setHandsFree(true)

        // payType 1 shows earnings in diamonds per minute, 2 shows cost in coins per minute, and
        // any other value hides the reminder. A non-empty incomeTips replaces the built text. For
        // example, payMoney 30 on a video call gives "视频通话收益30钻石/分钟". For speed-dating calls the
        // reminder is made visible but its text is left unchanged.
        when (payType) {
            1 -> {
                findViewById<RoundTextView>(R.id.discountVideoTv).gone()
                findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
                findViewById<TextView>(R.id.connect_pay_remind).visibility = View.VISIBLE
                if (!isSpeedDatingVideo()) {
                    if (!TextUtils.isEmpty(incomeTips)) {
                        findViewById<TextView>(R.id.connect_pay_remind).text = incomeTips
                    } else {
                        if (callType == 1 || callType == 3) {
                            findViewById<TextView>(R.id.connect_pay_remind).text = "语音通话收益" + payMoney + "钻石/分钟"
                        } else {
                            findViewById<TextView>(R.id.connect_pay_remind).text = "视频通话收益" + payMoney + "钻石/分钟"
                        }
                    }
                }
            }
            2 -> {
                findViewById<RoundTextView>(R.id.discountVideoTv).gone()
                findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
                findViewById<TextView>(R.id.connect_pay_remind).visibility = View.VISIBLE
                if (!isSpeedDatingVideo()) {
                    if (!TextUtils.isEmpty(incomeTips)) {
                        findViewById<TextView>(R.id.connect_pay_remind).text = incomeTips
                    } else {
                        if (callType == 1 || callType == 3) {
                            findViewById<TextView>(R.id.connect_pay_remind).text = "语音话消耗" + payMoney + "金币/分钟"
                        } else {
                            findViewById<TextView>(R.id.connect_pay_remind).text = "视频通话消耗" + payMoney + "金币/分钟"
                        }
                    }
                }
            }
            else -> {
                findViewById<RoundTextView>(R.id.discountVideoTv).gone()
                findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
                findViewById<TextView>(R.id.connect_pay_remind).visibility = View.GONE
            }
        }
    }

    override fun hasInvited(status: Int) {

    }

    private fun checkUserPermission() {
        PermissionAgent.checkRequest(this@AnswerActivity, { permissionStatus: Int ->
            Log.e("gotoLiveActivity", "" + permissionStatus)
            // Only status 1 accepts the call; any other status rejects it.
            if (permissionStatus == 1) {
                acceptCall()
            } else {
                actionReject(6)
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatsend(event: ChatSendEvent) {
        // The message text is read from the sendInput field, not from the event, and each send
        // uses a fresh random UUID.
        mPresenter3.sendImMessageV2(sendImMessageRequest(CacheData.mUserId, AppUtils.toLong(userId), UUID.randomUUID().toString(), findViewById<TextView>(R.id.sendInput).text.toString(), 1, ""))
    }

}
