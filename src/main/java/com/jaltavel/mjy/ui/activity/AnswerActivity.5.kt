package com.jaltavel.mjy.ui.activity

import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.opensource.svgaplayer.SVGAImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.imsdk.conversation.IMAgent
import com.tencent.rtmp.ui.TXCloudVideoView
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaCallGame
import com.jaltavel.mjy.manager.BelvetiaLoadDialog
import com.jaltavel.mjy.manager.BelvetiaVideoFloatManager
import com.jaltavel.mjy.manager.BelvetiaVoiceFloatManager
import com.jaltavel.mjy.ui.video.BelvetiaMyTxCloudView
import belvetia.app.data.bean.IdT2
import belvetia.app.data.bean.VideoCall2
import belvetia.common.base.view.BelvetiaGaoSiImageView
import belvetia.app.chat.widget.BelvetiaSendGiftBean
import belvetia.app.chat.widget.MaxHeightRecyclerView
import belvetia.app.chat.widget.RewardLayout
import talnobex.com.zysj.mjy.adapter.MsgAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaMatchEvent
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper
import talnobex.com.zysj.mjy.imlib.base.BelvetiaChatInfo
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.imlib.call.BelvetiaReceiveHeart
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView
import talnobex.com.zysj.mjy.ui.fragment.live.MessageBean
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack
import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils
import talnobex.belvetia.base.common.extras.postDelay
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper
import org.greenrobot.eventbus.EventBus

/**
 * Answer screen for an incoming call. It starts the call-info request, builds the in-call UI once
 * the video is usable, shows gift messages, and tears everything down in recycleRes.
 */
class AnswerActivity : BaseActivity(),
    BelvetiaAnswerPageView,
    BelvetiaAcceptContract.View,
    BelvetiaChatEndContract.View,
    BelvetiaChatContract.View,
    BelvetiaGiftClickCallBack {
    val TAG = this::class.java.simpleName

    private var isStopVideo: Boolean = false
    private var isvideo: Boolean = false

    /**
     * Call timeout of 45 s (1000 * 45 ms) with 1 s ticks. Ticks do nothing, and expiry runs the
     * full teardown. recycleRes cancels it, so a call that ended normally is not torn down a
     * second time.
     */
    private val timeout: CountDownTimer = object : CountDownTimer(1000 * 45, 1000) {
        override fun onFinish() {
            recycleRes()
        }

        override fun onTick(millisUntilFinished: Long) {

        }

    }
    private var discountType: Int = 0

    /**
     * The user version from the connect result is kept in both the global constants and the
     * presenter, so the two stay in step.
     */
    override fun connectSuccess2(data: IdT2) {
        Constants.userVersion = data.d
        getAnswerPresenter().userVersion = data.d
    }

    private var messageAdapter: MsgAdapter? = null


    override fun start() {
        discountType = intent.getIntExtra("discountType", 0)
        logIfEnabled { BelvetiaLogUtil.d(TAG, "是否特惠视频= $discountType") }
        // The action type is 1 when callType is 1 or 3 and 2 otherwise. For a speed-dating video,
        // mExtraType replaces both.
        var actionType = 2
        if (callType == 3 || callType == 1) {
            actionType = 1
        }
        if (isSpeedDatingVideo()) {
            actionType = mExtraType
        }
        // Only callType 3 and 4 send the cached match id. Every other call type sends an empty
        // string in its place.
        if (callType == 3 || callType == 4) {
            getMPresenter().getCallInfo(
                    VideoCall2(
                            CacheData.mUserId,
                            AppUtils.toLong(userId),
                            actionType,
                            CacheData.order_matchid,
                            discountType
                    )
            )
        } else {
            getMPresenter().getCallInfo(
                    VideoCall2(
                            CacheData.mUserId,
                            AppUtils.toLong(userId),
                            actionType, "", discountType
                    )
            )
        }

    }


    /**
     * 释放资源
     */
    fun recycleRes() {
        BelvetiaYiDunHelper.resetVideoAnswer()
        CallAgent.mInvitedId = ""
        CallAgent.mInvitedIdFromMsg = ""
        CallAgent.recycle()
        // 重置通话唤起状态
        AppUtils.updateHangUpInfo(null)

        getAnswerPresenter().onDestroy()
        BelvetiaZyBaseAgent.clearVideoPage()
        getVideoRemindHelper().onDestroy(this)
        BelvetiaReceiveHeart.stop()
        getGiftPlayHelper().quit()
        isStopVideo = true
        logIfEnabled { BelvetiaLogUtil.print(TAG, "校验重启通话界面 销毁接听页面") }
        CacheData.setCallInfo("")
        Constants.isVideoIng = false
        Constants.videoCalling = false
        Constants.isOnCalling = false
        Constants.answerFinish = true
        Constants.isCommunication = false
        // answerFinish stays true for only 1200 ms after teardown, then resets on its own.
        postDelay(1200L) { Constants.answerFinish = false }
        // Failures here are caught so that the state resets below and the finish/navigation step
        // still run.
        try {
            timeout.cancel()

            BelvetiaRingToneHelper.getInstance().stop("45")
            if (findViewById<BelvetiaGaoSiImageView>(R.id.sound_bg) != null) {
                findViewById<BelvetiaGaoSiImageView>(R.id.sound_bg).setImageBitmap(null)
            }
            // The bitmap is recycled and then nulled so later code never draws or recycles an
            // already recycled bitmap.
            if (getAnswerPresenter().soundBitmap != null) {
                getAnswerPresenter().soundBitmap?.recycle()
                getAnswerPresenter().soundBitmap = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CacheData.isVideoIng = false
        Constants.mPayUserId = 0L
        IMAgent.callingType = 0
        Constants.isCommunication = false
        IMAgent.isCalling = false
        Constants.answerFront = false
        Constants.answerUserId = ""
        Constants.isCall = 0
        // Any exception in this block skips its remaining steps, such as the call-SDK destroy or
        // the view cleanup, but not the navigation that follows.
        try {
            if (findViewById<SVGAImageView>(R.id.animationView2) != null) {
                findViewById<SVGAImageView>(R.id.animationView2).pauseAnimation()
                findViewById<SVGAImageView>(R.id.animationView2).stopAnimation(true)
            }

            BelvetiaRingToneHelper.getInstance().stop("46")
            BelvetiaRingToneHelper.getInstance().stop("19")
            hideLoadingDialog()
            forbidSendGift = false
            BelvetiaVideoFloatManager.remove()
            BelvetiaVoiceFloatManager.remove()
            BelvetiaVideoFloatManager.recycle()
            App.sCall().stopRemoteView(userId)
            App.sCall().clearBeauty()
            App.sCall().destroy()
            isvideo = false
            CacheData.iswindow = false
            CacheData.isanswer = false
            findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).removeVideoView()
            findViewById<TXCloudVideoView>(R.id.default_mine_view).removeVideoView()
            mSoftManager.hideKeyboard(findViewById<EditText>(R.id.etInput))
            mGiftUtils.clearContext()
            getAnswerPresenter().mDialogHelper.dismiss()
            getAnswerPresenter().mDialogHelper.dialog?.hide()
            if (findViewById<RewardLayout>(R.id.gift_content) != null) {
                findViewById<RewardLayout>(R.id.gift_content).onDestroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A call opened from a notification goes to the home screen instead of just finishing, so
        // the user does not land on an empty back stack.
        if (AppUtils.isFromNotify(intent)) {
            AppUtil.startHomeFromNotify(this, true)
        } else {
            logIfEnabled {
                BelvetiaLogUtil.print(TAG, "video activity answer backOut recycle finish")
                BelvetiaLogUtil.print(
                    TAG,
                    "校验重启通话界面 销毁接听页面 2_" + CacheData.isVideoIng
                )
            }

            finish()
        }
    }

    private var isFollow = false
    private var callType = 0
    // 礼物工具类
    private val mGiftUtils: BelvetiaGiftUtils by lazy {
        BelvetiaGiftUtils(this, lifecycle)
    }

    private var messageData = arrayListOf<Any>()
    private var forbidSendGift: Boolean = false
    private var mExtraType = 0
    private var userNick = ""
    private var userAvatar = ""
    private var userId = ""

    private fun dealGiftMsg(
        message: String,
        tag: Int
    ) {
        val giftData = AppUtil.parseGift(message)
        if (giftData != null) {
            val senderId = AppUtils.toLong(giftData.senderId)
            // Gift messages from anyone other than the peer or the current user are dropped.
            if (senderId != AppUtil.toLong(userId) && senderId != CacheData.mUserId) return
            var giftImg = giftData.giftUrl
            // The file extension depends on giftType: 2 is an SVGA animation, 3 is an MP4, and
            // anything else is a PNG. For example, giftUrl "g/" with giftId 12 and type 3 gives
            // "g/12.mp4".
            if (giftData.giftType == 2) {
                giftImg += giftData.giftId.toString() + ".svga"
            } else if (giftData.giftType == 3) {
                giftImg += giftData.giftId.toString() + ".mp4"
            } else {
                giftImg += giftData.giftId.toString() + ".png"
            }
            // A count of 0 is treated as a single gift, so the text never reads "x0".
            if (giftData.giftNum == 0) {
                giftData.giftNum = 1
            }

            logIfEnabled {           BelvetiaLogUtil.d(
                TAG,
                "收到礼物 haha giftImg = $tag"
            ) }

            val senderIcon = giftData.senderLog
            val senderName = giftData.senderName
            val senderUId = giftData.senderId.toLong()
            val userLv = giftData.userLv
            val userAvatarLv = giftData.userAvatarLv
            val userInLiveType = giftData.userInLiveType
            val giftName = giftData.giftName
            val giftId = giftData.giftId
            val giftNum = giftData.giftNum
            val giftKey = giftData.key

            updateLocalGiftMessage(
                senderIcon, senderName,
                senderUId,
                userLv,
                userAvatarLv,
                userInLiveType,
                giftName,
                giftImg, giftId, giftNum, giftKey
            )
        }
    }

    /**
     * 构造礼物消息并且刷新当前页面上的数据
     * @param giftNum 连击礼物的数量
     */
    private fun updateLocalGiftMessage(
        senderAvatar: String, senderName: String,
        senderUId: Long,
        userLv: Int,
        userAvatarLv: Int,
        userInLiveType: Int,
        giftName: String,
        giftImg: String,
        giftId: Int,
        giftNum: Int,
        giftKey: String
    ) {
        // 3000L is passed as the display duration of this gift entry.
        val view =
            BelvetiaSendGiftBean(
                senderAvatar,
                senderUId.toLong(),
                giftId,
                senderName,
                giftName,
                giftImg, 3000L, giftKey, userInLiveType, senderName
            )
        // The chat line reads "<sent-gift text><giftName> x<giftNum>" and is stamped with the
        // local receive time, not the send time.
        val localGiftMessage =
            MessageBean(
                senderUId.toString(),
                senderName,
                AppUtils.getString(R.string.tv_sended_gift) + giftName + " x" + giftNum,
                userLv,
                userAvatarLv,
                true, userInLiveType, false, 2, System.currentTimeMillis()
            )
        // The combo count is set on the gift view separately, because the constructor does not
        // take it.
        view.theSendGiftSize = giftNum
        receiveMsgSuccess(localGiftMessage)
        receiveGiftMsgSuccess(view)
    }

    private var isRefreshView = false
    private fun refreshAcceptView() {
        BelvetiaLogUtil.d("", "当前的视频画面可用 refreshAcceptView")
        // The loading dialog is stopped on every call, even when the view was already built.
        BelvetiaLoadDialog.stop(this)
        // The rest of the body runs only on the first call, so listeners, the adapter and the
        // presenter timer are never set up twice.
        if (isRefreshView) {
            return
        }
        isRefreshView = true
        findViewById<ImageView>(R.id.btn_gift).visibility =
            View.VISIBLE
        findViewById<ImageView>(R.id.call_xfk_ic).visibility =
            View.VISIBLE

        findViewById<RelativeLayout>(R.id.layout_accept).visibility =
            View.VISIBLE
        Log.i("initData", "refreshAcceptView")
        findViewById<LinearLayout>(R.id.btn_hang2).visibility =
            View.VISIBLE

        // Only callType 3 and 4 are matched calls, and only they post the match event.
        if (callType == 3 || callType == 4) {
            EventBus.getDefault().post(BelvetiaMatchEvent())
        }

        findViewById<LinearLayout>(R.id.layout_msg_area).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


        if (!TextUtils.isEmpty(userAvatar)) {
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.iv_anchor_avatar), userAvatar)
            findViewById<TextView>(R.id.tv_anchor_nick).text = userNick
        }


        val chatInfo = BelvetiaChatInfo()
        chatInfo.chatName = CacheData.mNick
        chatInfo.id = userId
        findViewById<TextView>(R.id.sendInput).setOnClickListener {

        }
        // The adapter wraps messageData itself, so messages added to that list appear in the list
        // view.
        messageAdapter = MsgAdapter(messageData)
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).apply {
            layoutManager = LinearLayoutManager(
                this.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = messageAdapter
            setHasFixedSize(true)

        }
        findViewById<View>(R.id.v_hide).setOnClickListener {

        }



        findViewById<ImageView>(R.id.btn_gift).setOnClickListener {

        }
        getAnswerPresenter().startTimer()

        mGiftUtils.initGiftListener(findViewById<RewardLayout>(R.id.gift_content), this)

        if (isFollow) {
            findViewById<ImageView>(R.id.iv_follow).visibility =
                View.GONE
        }



        findViewById<RelativeLayout>(R.id.btn_change_camera).setOnClickListener {

        }

        findViewById<ImageView>(R.id.iv_follow).setOnClickListener {

        }
        findViewById<ImageView>(R.id.iv_anchor_avatar).setOnClickListener {

        }
        // For callType 1 or 3 the peer is shown on the left, and the anchor nickname and the time
        // bar are hidden.
        if (callType == 1 || callType == 3) {
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.iv_left_avatar), userAvatar)
            findViewById<TextView>(R.id.tv_left_nick).text = userNick
            findViewById<TextView>(R.id.tv_anchor_nick).visibility =
                View.GONE
            findViewById<RelativeLayout>(R.id.layout_time).visibility =
                View.GONE

            findViewById<ImageView>(R.id.iv_hang_sound).setOnClickListener {

            }
        }

        // Only callType 2 sets up the call game. It shares the same adapter and message list as
        // the chat.
        if (callType == 2) {
            BelvetiaCallGame.init(
                findViewById<LinearLayout>(R.id.gameCallParent), messageAdapter, messageData,
                findViewById<MaxHeightRecyclerView>(R.id.lv_message), AppUtil.toLong(userId)
            )
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        logIfEnabled { (BelvetiaLogUtil.print(TAG, "video activity answer backOut onDestroy")) }
        BelvetiaSpeedDatingHelper.speedDating = false
        quicklyGiftHelper.onViewDestroy()
        // Extra types 7 and 8 show the speed-dating end dialog after the screen is destroyed.
        if (mExtraType == 7 || mExtraType == 8) {
            BelvetiaSpeedDatingHelper.showCallEndDialog()
        }
    }
}
