/*
 * Runs the incoming side of a one-to-one voice or video call. It rings, shows the caller, and lets
 * the user accept with video, accept with audio only, or reject; in one case a 30-second timer
 * rejects on its own. Accepting passes a price check, tells the server through AcceptPresenter,
 * and starts remote and local video through App.sCall(). Rejecting or hanging up sends a request
 * through ChatEndPresenter and ends in back(), which runs the teardown in recycleRes only on its
 * first call. Once connected, EventBus handlers drive the call-time ticks, heartbeats, the other
 * side's camera state, gifts, chat lines and the low-balance countdown, and most call state is
 * shared through the global Constants, CacheData and IMAgent flags.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.gson.Gson
import com.tencent.imsdk.conversation.BelvetiaCallComing
import com.tencent.imsdk.conversation.IMAgent
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaAnswerPageHelper as AnswerPageHelper
import com.jaltavel.mjy.manager.BelvetiaVideoFloatManager as VideoFloatManager
import com.jaltavel.mjy.mvp.presenter.ChatPresenter
import com.jaltavel.mjy.mvp.presenter.BelvetiaAcceptPresenter as AcceptPresenter
import com.jaltavel.mjy.mvp.presenter.BelvetiaChatEndPresenter as ChatEndPresenter
import com.jaltavel.mjy.ui.video.BelvetiaMyTxCloudView as MyTxCloudView
import belvetia.im.chat.gift.BelvetiaQuicklyGiftHelper as QuicklyGiftHelper
import belvetia.app.data.bean.GiftItem
import belvetia.app.data.bean.QuickTipsRequest
import belvetia.app.core.dialog.AlertDialog
import belvetia.app.chat.widget.MaxHeightRecyclerView
import talnobex.com.zysj.mjy.adapter.MsgAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract as AcceptContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract as ChatContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract as ChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView as AnswerPageView
import talnobex.com.zysj.mjy.presenter.AnswerPresenter
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack as GiftClickCallBack
import talnobex.com.zysj.mjy.utils.BelvetiaSoftKeyBoardListener as SoftKeyBoardListener
import talnobex.com.zysj.mjy.utils.BelvetiaSoftManager as SoftManager
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper as GiftPlayHelper
import talnobex.belvetia.chat.base.manager.GiftAnimation
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent as ZyBaseAgent
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper as RingToneHelper
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneType as RingToneType
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.conversation.BelvetiaCallCheckPrice
import com.tencent.qgame.animplayer.AnimView
import com.tencent.rtmp.ui.TXCloudVideoView
import com.jaltavel.mjy.manager.BelvetiaLoadDialog
import com.jaltavel.mjy.manager.BelvetiaVideoFloatManager
import com.jaltavel.mjy.ui.video.BelvetiaMyTxCloudView
import com.jaltavel.mjy.ui.view.FixedTextureVideoView
import belvetia.app.data.bean.VideoInfoRequest
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2
import org.jetbrains.anko.backgroundResource
import android.Manifest
import android.annotation.SuppressLint
import android.view.WindowManager
import belvetia.app.core.dialog.BelvetiaAlertDialogEvent
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import talnobex.com.zysj.mjy.imlib.base.BelvetiaChatInfo
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSoftKeyBoardListener
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper
import com.jaltavel.mjy.manager.BelvetiaLoadDialog as LoadDialog
import belvetia.app.data.bean.VideoCall
import belvetia.common.base.bean.sendImMessageRequest
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import talnobex.com.zysj.mjy.event.ChatSendEvent
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper as VideoChatHelper
import talnobex.com.zysj.mjy.utils.BelvetiaImUtils as ImUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper as YiDunHelper
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent as PermissionAgent
import org.greenrobot.eventbus.Subscribe
import java.util.UUID
import org.greenrobot.eventbus.ThreadMode
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.manager.BelvetiaCallGame
import com.jaltavel.mjy.manager.BelvetiaVoiceFloatManager
import belvetia.app.data.bean.IdT2
import belvetia.app.data.bean.VideoCall2
import belvetia.common.base.view.BelvetiaGaoSiImageView
import belvetia.app.chat.widget.BelvetiaSendGiftBean
import belvetia.app.chat.widget.RewardLayout
import talnobex.com.zysj.mjy.event.BelvetiaMatchEvent
import talnobex.com.zysj.mjy.imlib.call.BelvetiaReceiveHeart
import talnobex.com.zysj.mjy.ui.fragment.live.MessageBean
import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils
import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils as GiftUtils
import com.jaltavel.mjy.manager.BelvetiaCallVideoRemindHelper as VideoRemindHelper
import talnobex.belvetia.base.common.extras.postDelay
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.graphics.Point
import com.jaltavel.mjy.manager.BelvetiaMyDialogManager
import com.jaltavel.mjy.manager.BelvetiaMyVideoManager
import belvetia.im.chat.gift.BelvetiaIMGiftAgent
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.GiftList
import belvetia.app.data.bean.GroupMsg
import belvetia.app.data.bean.LiveAct
import belvetia.app.data.bean.Msg
import belvetia.app.data.bean.RoomSig
import belvetia.app.data.bean.giftlistReq
import talnobex.com.zysj.mjy.mvp.bean.User
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSoftManager
import talnobex.belvetia.base.common.extras.setGone
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import belvetia.app.data.bean.GiftMsg
import belvetia.app.data.bean.Gold
import belvetia.common.base.bean.impageinfo
import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.data.CacheData as DongCache
import android.net.Uri
import android.provider.Settings
import belvetia.app.data.bean.SendGift
import belvetia.app.data.bean.UserInfo
import talnobex.com.zysj.mjy.event.BelvetiaVideoStartEvent
import talnobex.com.zysj.mjy.event.BelvetiaLaidianEvent
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.common.base.eventbus.BelvetiaEventCalling
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventSex
import com.jaltavel.mjy.manager.BelvetiaCallVideoRemindHelper
import com.jaltavel.mjy.manager.VideoFloatHelper
import com.jaltavel.mjy.manager.VoiceFloatHelper
import belvetia.base.common.bean.BelvetiaGiftInfoBean
import belvetia.app.data.bean.Gift
import talnobex.belvetia.app.common.event.AnswerHeartbeatEvent
import talnobex.belvetia.app.common.event.EventAnswerTime
import talnobex.belvetia.app.common.event.EventRestartVideoPage
import talnobex.belvetia.common.lib.eventbus.BelvetiaEventCallVideoState
import talnobex.belvetia.base.common.eventbus.BelvetiaEventVideoRemind
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventVideoWarring
import talnobex.belvetia.chat.base.manager.PageManager
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMMessage
import belvetia.app.data.bean.CommonNewCustomImMsgBean
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean
import talnobex.belvetia.app.common.event.BelvetiaNoGoldEve
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackEvent
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackType
import talnobex.belvetia.app.common.event.EventVideoInfo
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import kotlinx.android.synthetic.main.lljytcbl_activity_answer.*
import org.json.JSONException
import org.json.JSONObject

/**
 * The three contract views let AcceptPresenter, ChatEndPresenter and ChatPresenter report results
 * back once initView has attached them. GiftClickCallBack gives the gift dialog a way to hand the
 * chosen gift to clickGift.
 */
class AnswerActivity : BaseActivity(), AnswerPageView,
    AcceptContract.View, ChatEndContract.View,
    ChatContract.View, GiftClickCallBack {

    val TAG = "AnswerActivity"

    /**
     * Set as soon as the user picks any accept path: the remind dialog, an accept button or the
     * audio-only button. onResume reads it so the ring tone is not restarted after accepting, and
     * it is passed to the presenter's setAcceptState before heartbeats start.
     */
    private var isAcceptCalling = false
    /**
     * Starts at 40 and is replaced by the callReportTime field of the page info in
     * getImPageInfoSuccess.
     */
    private var callReportTime = 40

    /**
     * Room number from getCallInfoSuccess; it is passed to startHeart whenever heartbeats are
     * started. The separate room_id field holds roomSig.roomId and goes to the end-of-call page.
     */
    private var str_roomid = ""
    /**
     * Filled from roomSig.keyMap in getCallInfoSuccess and passed to App.sCall().accept in
     * connectSuccess, so connectSuccess uses whatever value has been stored by the time it runs.
     */
    private var keyMap: String = ""
    /**
     * Caller id kept as a string. Requests convert it with AppUtils.toLong, and the IM and video
     * calls use it as the remote user key. initData may strip a marker prefix from it.
     */
    private var userId: String = ""
    private var userNick: String = ""
    private var userAvatar: String = ""

    /**
     * Read from the "video_type" extra with default 1. Values 1 and 3 are handled as voice and 2
     * and 4 as video; 3 and 4 also send CacheData.order_matchid in requests. actionReject rewrites
     * it to 1 or 2.
     */
    private var callType = 2
    /**
     * Read from the "discountType" extra in onCreate and again in start(), then sent with the call
     * info, price check and accept requests.
     */
    private var discountType = 0
    /**
     * Per-minute price picked in getImPageInfoSuccess by call type. The remote hang-up path
     * compares it with the balance plus videomaney to decide whether to open the recharge dialog.
     */
    private var othermaney = 0
    private var videomaney = 0
    /**
     * Per-minute amount shown in the income or cost texts. It is the income or pay amount
     * depending on payType, and heartbeat data.c replaces it when positive.
     */
    private var payMoney: Long = 0
    private var gold: Long = 0
    /**
     * Record id handed over by connectSuccess.
     */
    private var callRecordId: Long = 0
    /**
     * Taken from the page info's isPayWarn flag. When set, and CacheData.forbidSendGift is not,
     * the gift button shows the forbid dialog first; recycleRes resets it.
     */
    private var forbidSendGift: Boolean = false
    /**
     * Created only in refreshAcceptView over messageData. Code that notifies it must run after
     * that, because reading a lateinit property before assignment throws; videoRemind checks
     * isInitialized first.
     */
    private lateinit var messageAdapter: MsgAdapter
    /**
     * Assigned in clickGift and read in sendGiftSuccess, so a sendGiftSuccess callback must follow
     * a clickGift on this page.
     */
    private lateinit var giftItem: GiftItem
    private var giftCount = 0
    private var largeGift: MutableList<Any> = ArrayList()

    private var otherAvatarLv: Int = 0
    private var otherLv: Int = 0
    private var mAvatarLv: Int = 0
    private var mLv: Int = 0
    /**
     * -1 means no countdown. An InsufficientBalance message sets it from the body's countdown
     * field, and each receiveCallTime tick decrements it while it is above zero, showing the
     * remaining seconds.
     */
    var BalanceTime = -1
        private set
    /**
     * Whether the other side's camera is off. It is set by the camera messages in
     * receiverVideoEvent and by receiveCallState, and it decides whether updateCloseViewBgView
     * adds or removes the camera-off panel.
     */
    private var friendsCloseVideo: Boolean = false
    /**
     * Last isOpen value from BelvetiaEventSex. onResume uses it to re-add the overlay after
     * returning from the float window.
     */
    private var isOpenSex = false
    /**
     * Whether the local camera is off. The preview toggle reads it to choose open or close, and
     * the zoom functions use it to pick the small window's background.
     */
    private var isclosevideo = false
    /**
     * Overlay view added on top of the remote video while isOpenSex is set. It is inflated in
     * onCreate and re-inflated in updateSexEvent if null.
     */
    private var sexBgView1: View? = null
    /**
     * The camera-off panel currently attached to a video view, or null when none is shown; only
     * one is kept at a time.
     */
    private var closeVideoBgView: LinearLayout? = null
    /**
     * Makes actionReject run its body only once.
     */
    private var isReject = false
    /**
     * True once startAcceptCall or startAcceptCall2 has run. actionReject and sureExitRoom use it
     * to choose between hanging up a connected call and cancelling or rejecting one not yet taken.
     */
    private var isanswer2 = false
    /**
     * Set once the user taps pay or close on the balance panel, or when the countdown is forwarded
     * to the chat page. Later ticks then show only the compact countdown on call_pay_icon instead
     * of the full panel.
     */
    private var isclosePay = false
    /**
     * Set by recycleRes. After that, receiveCallTime clears the communication flags instead of
     * setting them.
     */
    private var isStopVideo = false
    /**
     * Makes refreshAcceptView set up the connected view only once.
     */
    private var isRefreshView = false
    /**
     * 1 after zoomOpera2 puts the remote video full screen, 2 after zoomOpera puts the local video
     * full screen.
     */
    private var state = 1
    /**
     * From the VIDEO_EXTRA_TYPE extra, default 2. The values 7 and 8 make isSpeedDatingVideo true,
     * and for those the value replaces the voice/video type in requests.
     */
    private var mExtraType = 2

    /**
     * Each presenter is built on first use; initView attaches all three before any request is
     * sent.
     */
    private val mPresenter: AcceptPresenter by lazy { AcceptPresenter() }
    private val mPresenter2: ChatEndPresenter by lazy {
        ChatEndPresenter()
    }
    private val mPresenter3: ChatPresenter by lazy {
        ChatPresenter()
    }
    private val pageHelper: AnswerPageHelper by lazy {
        AnswerPageHelper()
    }
    /**
     * Queue for full-screen gift animations. receiveGiftMsgSuccess and addGiftAnimTask feed it,
     * and recycleRes stops it with quit.
     */
    val giftPlayHelper: GiftPlayHelper by lazy {
        GiftPlayHelper()
    }

    /**
     * Holds the call timer, heartbeat, dialog helper, tracking and the sound background bitmap for
     * this page.
     */
    private val answerPresenter: AnswerPresenter by lazy {
        AnswerPresenter(this)
    }
    /**
     * Private accessors that return the lazy properties, so the first call through one of them
     * builds the helper.
     */
    @JvmName("mPresenterOf") private fun getMPresenter() = mPresenter
    @JvmName("mPresenter2Of") private fun getMPresenter2() = mPresenter2
    @JvmName("mPresenter3Of") private fun getMPresenter3() = mPresenter3
    @JvmName("pageHelperOf") private fun getPageHelper() = pageHelper
    @JvmName("answerPresenterOf") private fun getAnswerPresenter() = answerPresenter
    @JvmName("quicklyGiftHelperOf") private fun getQuicklyGiftHelper() = quicklyGiftHelper
    @JvmName("videoRemindHelperOf") private fun getVideoRemindHelper() = videoRemindHelper
    @JvmName("giftPlayHelperOf") private fun getGiftPlayHelper() = giftPlayHelper

    /**
     * Built on first access with the ViewStub and Constants.answerUserId as they are at that
     * moment. First access therefore has to follow the layout being set and initData storing
     * answerUserId. startAcceptCall touches it, and onDestroy also touches it, building it there
     * if no accept happened.
     */
    private val quicklyGiftHelper: QuicklyGiftHelper by lazy {
        QuicklyGiftHelper(
            findViewById<ViewStub>(R.id.viewStubQuicklyGift),
            AppUtils.toLong(Constants.answerUserId),
            2
        )
    }

    /**
     * Size of the small floating video. initView computes it once while still zero, and
     * startAcceptCall and both zoom functions reuse it.
     */
    private var defaultLocalwidth = 0
    private var defaultLocalHeight = 0

    /**
     * From roomSig.follow; refreshAcceptView hides the follow button when it is set.
     */
    private var isFollow = false
    /**
     * Makes the other-side hang-up branch of updateUnreadNum run only once.
     */
    private var isOver = false

    /**
     * Backing list for the chat list, shared with BelvetiaCallGame. Entries added before
     * refreshAcceptView creates the adapter appear once the adapter is set, because the adapter
     * wraps this same list.
     */
    private var messageData: MutableList<MessageBean> = ArrayList()

    /**
     * Holds the first gift dialog returned by the dialog helper; later loads show the dialog again
     * without replacing it.
     */
    private var mGiftDialog: AlertDialog? = null

    private val mGiftUtils by lazy {
        GiftUtils()
    }
    private var isOpenSpeaker = true
    /**
     * Flipped by switchCameraClick and passed to every openCamera call so the local camera reopens
     * on the same side.
     */
    private var isFrontCamera = true
    private val mSoftManager: SoftManager by lazy {
        SoftManager(this).init()
    }
    /**
     * Copy of second written on each tick; passed to App.sCall().hangup and to hang-up tracking.
     */
    private var consumeTime = 0
    /**
     * 1 when the current user is the income side, 2 when it is the paying side, 0 otherwise. Set
     * in getCallInfoSuccess; it chooses the texts in connectSuccess and answerHeartbeatEvent.
     */
    private var payType = 0
    /**
     * Time of the last accepted jump in gotoVideoEndAt, used to ignore repeat hang-ups within 2
     * seconds.
     */
    private var toEndAtTime = 0L
    /**
     * Server text shown instead of the built income or cost line when not empty.
     */
    private var incomeTips: String? = null
    /**
     * Elapsed call seconds, incremented on each EventAnswerTime. It feeds Constants.callLength,
     * the time labels and the voice float window.
     */
    private var second = 0
    /**
     * True while the remote video is full screen and the local one is the small window; the two
     * click listeners read it to choose the swap.
     */
    private var isSmall = true
    /**
     * From the "small_window_type" extra. 0 shows the incoming-call dialog; in getCallInfoSuccess,
     * 1 accepts with video and 2 accepts audio only, both without user action.
     */
    private var small_window_type = 0

    /**
     * Receives in-call remind events and is destroyed with the page in recycleRes.
     */
    private val videoRemindHelper: VideoRemindHelper by lazy {
        VideoRemindHelper()
    }

    /**
     * 判断是否打开软键盘接口
     */
    private val onSoftKeyBoardChangeListener =
        object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // With the keyboard up, the message list gets 80 passed to dynamicChangeListViewH.
            override fun keyBoardShow(height: Int) {
                mSoftManager.dynamicChangeListViewH(80, findViewById<MaxHeightRecyclerView>(R.id.lv_message))
            }

            override fun keyBoardHide(height: Int) {
                // On hide, the touch-catching v_hide view and the input row are hidden and the
                // list gets 160, the value used when no keyboard is shown.
                findViewById<View>(R.id.v_hide).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_send_msg).visibility = View.GONE
                mSoftManager.dynamicChangeListViewH(160, findViewById<MaxHeightRecyclerView>(R.id.lv_message))
            }
        }

    private var isbigwindows = true

    private var JPvideo_time = 5*1000

    //来电超时,30s
    private val timeout: CountDownTimer = object : CountDownTimer(30000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            RingToneHelper.getInstance().stop("20")
            IMAgent.callingType = 0
            Constants.isRefuseCall = 1
            if (AppUtils.updateViewTime(2000)) {
                actionReject(9)
            }
        }
    }

    private var room_id = ""
    private var isvideo = false
    private var showFloat = false
    private var isBackOut = false

    /**
     * Reads the launch extras, starts the ring tone, resolves the caller id, lays out the buttons
     * for the user's sex and the call type, then requests the page info that getImPageInfoSuccess
     * fills in.
     */
    override fun initData() {
        val type = intent.getIntExtra(Constants.VIDEO_EXTRA_TYPE, 2)
        mExtraType = type
        // 播放铃声
        if (!isSpeedDatingVideo()) {
            // The ring starts only if CALLING is not already playing, so a repeated entry does not
            // restart it, and never for speed-dating calls.
            if (RingToneHelper.getInstance().ringToneType != RingToneType.CALLING) {
                RingToneHelper.getInstance().playCalling()
            }
        }

        CallAgent.isVideoDialog = false
        val enterTime = intent.getLongExtra("enter_time", 0L)
        Log.i(
            "AndFid",
            "enterTime=$enterTime,currentTime=${System.currentTimeMillis()},result=${System.currentTimeMillis() - enterTime}"
        )
        if (enterTime != 100L) {
            System.currentTimeMillis()
        }

        // A missing or empty "user_id" extra falls back to Constants.userCallId. A present one is
        // stored into Constants.userCallId, so onResume and onActivityResult later request page
        // info for the same caller.
        var user_id = intent.getStringExtra("user_id")
        if (TextUtils.isEmpty(user_id)) {
            user_id = AppUtil.toString(Constants.userCallId)
        } else {
            Constants.userCallId = AppUtil.toLong(user_id)
        }
        if (!TextUtils.isEmpty(user_id) && user_id != null && user_id != "") {
            userId = user_id
            if (user_id == "") {
                Toast.makeText(this, "对方已取消", Toast.LENGTH_SHORT).show()
                back()
            }
            // A caller id containing the marker loses its first 13 characters and sets isvideo,
            // which later makes actionReject skip server requests. For example "video_effect_42"
            // becomes "42". Only this branch starts the timeout timer.
            if (userId.contains("video_effect")) {
                if (userId.length > 13) {
                    userId = userId.substring(13, userId.length)
                    isvideo = true
                }

                CallAgent.mInvitedId = ""
                timeout.start()
            }
        }
        // answerUserId is published here, before quicklyGiftHelper reads it on first use; the
        // presenter gets the same id as a Long.
        Constants.answerUserId = userId
        answerPresenter.userId = AppUtils.toLong(userId)
        callType = intent.getIntExtra("video_type", 1)
        val user_nick = intent.getStringExtra("user_nick")

        if (!TextUtils.isEmpty(user_nick) && user_nick != null)
        {
            userNick = user_nick
        }

        LogUtil.reportLog(TAG, "接听电话：${userId}_$userNick")
        intent.getIntExtra("small_window_type", 0)
        small_window_type = intent.getIntExtra("small_window_type", 0)
        // When CacheData.mSex is 0, only the second reject/accept pair shows and the audio-only
        // and close-camera buttons are hidden. Otherwise the first pair, audio-only and
        // close-camera show. The call-type branch below may override this.
        if(CacheData.mSex == 0){
            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_bottom2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
            findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_bottom2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.VISIBLE
        }

        // Voice types 1 and 3 always use the second button pair and the voice layout, whatever the
        // sex branch chose; video types keep that choice and show the video layout.
        when (callType) {
            1, 3 -> {
                //语音
                findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lin_call).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
                findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
                findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
                //切换按钮
                findViewById<LinearLayout>(R.id.answer_miantilin2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.answer_miantilin1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.answer_closelin1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.answer_closelin2).visibility = View.VISIBLE
            }
            else -> {
                //视频
                findViewById<LinearLayout>(R.id.answer_miantilin2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.answer_miantilin1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.VISIBLE
                //切换按钮
                findViewById<LinearLayout>(R.id.answer_closelin1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.answer_closelin2).visibility = View.GONE
            }
        }

        // The answer arrives in getImPageInfoSuccess, which fills the nick, avatar, prices and
        // location and may start the accept for types 3 and 4.
        mPresenter3.getImPageInfo(QuickTipsRequest(CacheData.mUserId, AppUtils.toLong(userId)))
        GiftAnimation.onDestroy()
        // laidianlins reads this flag to choose between a full hang-up and a plain back.
        // actionReject, sureExitRoom, the event handlers and recycleRes clear it.
        CacheData.isanswer = true

        // When checkCallOut reports 1, the ring stops and a broadcast with action
        // "com.example.jphx" carries the response below as JSON in the "data" extra.
        AppUtil.checkCallOut(this) { isCall ->
            if (isCall == 1){
                RingToneHelper.getInstance().stop("")
                val response = JpPushMessageResponse()
                response.extras_uid = userId
                response.extras_time = "15"
                response.extras_type = 5

                val msgData = Gson().toJson(response)

                val intent = Intent("com.example.jphx")
                intent.putExtra("data", msgData)
                sendBroadcast(intent)
            }
        }
    }

    /**
     * Marks a call page in front and a call in progress for the IM layer, hides any video float
     * window and clears the stored background call info.
     */
    override fun onResume() {
        super.onResume()
        Constants.isOnCalling = true
        Constants.hasOpenCallActivity = true
        VideoFloatManager.hideFloat()
        IMAgent.callingType = 1
        IMAgent.isCalling = true
        BelvetiaCallComing.backgroundCallInfo = null
        Constants.callType = 0
        // When Constants.isVideoToRechargeDialog is set, page info is requested again, so
        // getImPageInfoSuccess refreshes the balance and prices.
        if (Constants.isVideoToRechargeDialog){
            mPresenter3.getImPageInfo(QuickTipsRequest(CacheData.mUserId, Constants.userCallId))
        }
        // The ring restarts only while the call is still waiting. Returning from the float window,
        // an accepted call, an active conversation or a speed-dating call all keep it silent.
        if (!showFloat && !isAcceptCalling && !Constants.isCommunication){
            if ((RingToneHelper.getInstance().ringToneType != RingToneType.CALLING) && !isSpeedDatingVideo()){
                RingToneHelper.getInstance().playCalling()
            }
        }
        Constants.answerFinish = false
        Constants.answerFront = true
        LogUtil.logLogic(TAG, " onResume")
        // Coming back from the float window, a video call rebinds the remote stream to this page's
        // view by stopping and restarting it. The overlay is re-added 500 ms later and brought to
        // front when isOpenSex is set.
        if (showFloat) {
            CacheData.iswindow = false
            showFloat = false
            when (callType) {
                2, 4 -> {
                    findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE

                    App.sCall().stopRemoteView(userId)
                    App.sCall().startRemoteView(userId, findViewById<MyTxCloudView>(R.id.default_other_view))


                    if (isOpenSex){
                        ZyBaseAgent.HANDLER.postDelayed({
                            updateCloseViewBgView(4)
                            sexBgView1?.bringToFront()
                        }, 500)
                    }
                }
                else -> {
                }
            }
        }
        Constants.isShowFloatVideo = false
    }

    override fun onPause() {
        super.onPause()
        LogUtil.logLogic(TAG, " onPause")
    }

    /**
     * Leaving the foreground sets answerFront false and callType 2, against the 0 that onResume
     * writes.
     */
    override fun onStop() {
        super.onStop()
        Constants.answerFront = false
        Constants.callType = 2
        LogUtil.logLogic(TAG, " onStop")
    }

    /**
     * Accepts with video for types 2 and 4, or as voice for the rest. It sets the connected
     * controls, opens the local camera for video, hides the incoming-call controls, shows a
     * loading dialog and sends notifyAccept.
     */
    private fun startAcceptCall(){
        isanswer2 = true
        Constants.videoCalling = true
        logIfEnabled {
            BelvetiaLogUtil.d(TAG, "接听视频 startAcceptCall---付费方 ID = ${Constants.mPayUserId}--当前用户 ID = ${CacheData.mUserId}")
        }
        // Video calls hide the preview player and start the remote stream now; voice calls only
        // relabel the shared button as hands-free.
        if(callType==2||callType==4){
            logIfEnabled {
                BelvetiaLogUtil.print("AnswerActivity", "startAcceptCall video")
            }
            findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.GONE

            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.lljytcbl_video_hf)
            findViewById<TextView>(R.id.call_startPreview_text).text="摄像头"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.lljytcbl_video_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text="摄像头"
            App.sCall().startRemoteView(userId, findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view))
        }else{
        logIfEnabled {
            BelvetiaLogUtil.print("AnswerActivity", "startAcceptCall voice")
        }
        findViewById<TextView>(R.id.call_startPreview_text).text="免提"
        findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.lljytcbl_sound_hf)
        findViewById<TextView>(R.id.call_startPreview_text2).text="免提"
        findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.lljytcbl_sound_hf)
        }
        findViewById<LinearLayout>(R.id.btn_hang2).visibility = View.VISIBLE
        // Quick-gift config is requested for both voice and video; this is also the first use that
        // builds quicklyGiftHelper.
        getQuicklyGiftHelper().requestQuicklyGiftConfig()

        // Applies the twelve beauty values, sizes the local window to the default small size
        // aligned right with a 20 px top margin, and opens the camera into default_mine_view.
        if (callType == 2 || callType == 4) {
            Constants.isCloseVideo = false
            App.sCall().setLocalVideoProcessListener(CacheData.beauty1, CacheData.beauty2, CacheData.beauty3,CacheData.beauty4,
                CacheData.beauty5, CacheData.beauty6, CacheData.beauty7, CacheData.beauty8,CacheData.beauty9, CacheData.beauty10,
                CacheData.beauty11, CacheData.beauty12)
            findViewById<TextView>(R.id.call_closePreview_text).text = "关闭摄像头"
            findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.lljytcbl_close_video_ic1)
            // 设置画布的参数
            val params = RelativeLayout.LayoutParams(defaultLocalwidth, defaultLocalHeight)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.topMargin = 20
            findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).layoutParams = params
            findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).visibility = View.VISIBLE
            // 添加自己的画面
            App.sCall().openCamera(isFrontCamera, findViewById<TXCloudVideoView>(R.id.default_mine_view))

        }
        // For speed dating when getMyGender() is 1, the camera just opened is closed again;
        // closeCamera also tells the other side.
        if(isSpeedDatingVideo()){
            if(AppUtils.getMyGender()==1){
                closeCamera()
            }
        }
        // The incoming-call layouts and all accept and reject buttons are hidden, leaving the
        // hang-up controls.
        findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.GONE
        // Both branches show the close button. The loading dialog, voice or video style, stays up
        // until refreshAcceptView stops it.
        if(callType==1||callType==3){
            BelvetiaLoadDialog.startLoadVoice(this)
            findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
            BelvetiaLoadDialog.startLoadVideo(this)
        }



        findViewById<RelativeLayout>(R.id.layout_time).visibility = View.VISIBLE
        // Voice types map to 1 and video to 2, and speed dating sends mExtraType instead. For
        // example callType 3 gives 1, while a speed-dating call with mExtraType 7 sends 7.
        val videoCallType=if(callType==3||callType==1) 1 else 2
        val subType=if(isSpeedDatingVideo()) mExtraType else videoCallType

        val watchId= BelvetiaVideoChatHelper.getVideoCallRoomId()
        // Only match types 3 and 4 send CacheData.order_matchid; the others send an empty match
        // id.
        if(callType==3||callType==4){
            getMPresenter().notifyAccept(VideoInfoRequest(CacheData.mUserId,AppUtils.toLong(userId),subType,CacheData.order_matchid,discountType,BelvetiaYiDunHelper.getVideoAnswer(),watchId))
        }else{
            getMPresenter().notifyAccept(VideoInfoRequest(CacheData.mUserId,AppUtils.toLong(userId),subType,"",discountType,BelvetiaYiDunHelper.getVideoAnswer(),watchId))
        }


    }

    /**
     * Makes backView full screen and popView the small window. Called with (myvideo,
     * default_other_view), it puts the local video full screen and the remote one top-right at the
     * default size with a 30 px top margin.
     */
    private fun zoomOpera(backView: BelvetiaMyTxCloudView, popView: BelvetiaMyTxCloudView) {
        this.isSmall = false
        state = 2
        backView.setBigView(true)
        popView.setBigView(false)
        // Both views are removed and re-added in the order back then pop, so the small window is
        // the later child and draws on top. The controls and gift animation views are then brought
        // to front so they stay above both videos.
        val rl = backView.parent as RelativeLayout
        rl.removeView(popView)
        rl.removeView(backView)
        // 变成全屏
        backView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        val params = RelativeLayout.LayoutParams(
            defaultLocalwidth, defaultLocalHeight
        )
        params.topMargin = 30
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        popView.layoutParams = params
        rl.addView(backView)
        rl.addView(popView)
        findViewById<LinearLayout>(R.id.btn_hang2).bringToFront()
        findViewById<ImageView>(R.id.btn_gift).bringToFront()
        findViewById<RelativeLayout>(R.id.layout_accept).bringToFront()
        findViewById<ImageView>(R.id.call_xfk_ic).bringToFront()
        findViewById<RelativeLayout>(R.id.call_balance_lin).bringToFront()
        findViewById<LinearLayout>(R.id.llRightAction).bringToFront()

        // 礼物全屏
        findViewById<SVGAImageView>(R.id.animationView2).bringToFront()
        findViewById<AnimView>(R.id.video_animview).bringToFront()
        // When the local camera is off, the now-small remote window is not affected; the
        // full-screen local window gets the self camera-off background.
        if(isclosevideo){
            findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).backgroundResource = R.mipmap.lljytcbl_close_video_bg_self
        }
    }

    /**
     * Reverse of zoomOpera: popView, the remote view, becomes full screen and backView, the local
     * one, becomes the small window. Any camera-off panel is first removed from popView; the
     * caller re-evaluates it with updateCloseViewBgView.
     */
    private fun zoomOpera2(popView: BelvetiaMyTxCloudView, backView: BelvetiaMyTxCloudView) {
        this.state = 1
        this.isSmall = true
        backView.setBigView(false)
        popView.setBigView(true)
        popView.visibility = View.VISIBLE
        closeVideoBgView?.let {
            popView.removeView(it)
            closeVideoBgView = null
        }
        popView.visibility = View.VISIBLE
        val rl = popView.parent as RelativeLayout
        rl.removeView(backView)
        rl.removeView(popView)
        // 变成全屏
        popView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        val params = RelativeLayout.LayoutParams(
            defaultLocalwidth, defaultLocalHeight
        )
        params.topMargin = 30
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        backView.layoutParams = params
        rl.addView(popView)
        rl.addView(backView)
        findViewById<LinearLayout>(R.id.btn_hang2).bringToFront()
        findViewById<ImageView>(R.id.btn_gift).bringToFront()
        findViewById<LinearLayout>(R.id.llRightAction).bringToFront()
        findViewById<RelativeLayout>(R.id.layout_accept).bringToFront()
        findViewById<ImageView>(R.id.call_xfk_ic).bringToFront()
        findViewById<RelativeLayout>(R.id.call_balance_lin).bringToFront()
        // 礼物全屏
        findViewById<SVGAImageView>(R.id.animationView2).bringToFront()
        findViewById<AnimView>(R.id.video_animview).bringToFront()
        if(isclosevideo){
            findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).backgroundResource = R.mipmap.lljytcbl_video_close_bg
        }

    }


    /**
     * Speed-dating calls are the extra types 7 and 8; they skip the ring tone and price check and
     * accept on their own.
     */
    private fun isSpeedDatingVideo():Boolean{
        return  mExtraType==7||mExtraType==8
    }

    /**
     * The float manager is updated on every call. The overlay is added when the other side has
     * turned off its camera and removed when it has turned it on. tag is used only in the log.
     */
    private fun updateCloseViewBgView(tag:Int){
        BelvetiaVideoFloatManager.updateCloseBg(friendsCloseVideo)
        logIfEnabled {
            BelvetiaLogUtil.print(TAG,"添加关闭摄像头背景：${friendsCloseVideo} 标签：${tag}")
        }
        if(friendsCloseVideo){
            addVideoCloseBgView(findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view))
        } else {
            // The panel is removed from whatever parent it has, which may be either video view
            // after swaps.
            closeVideoBgView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                closeVideoBgView = null
            }
        }
    }
    /**
     * Covers the remote video with a full-size "camera off" panel, in place of any panel added
     * before. The reference is kept in closeVideoBgView so zoomOpera2 can remove it.
     */
    private fun addVideoCloseBgView(friendsVideoView:TXCloudVideoView){
        logIfEnabled {
            BelvetiaLogUtil.print(TAG,"添加关闭摄像头背景2：${friendsCloseVideo}")
        }
        // The previous panel is detached first, so only one panel exists.
        closeVideoBgView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        friendsVideoView.visibility = View.VISIBLE
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT
        )
        closeVideoBgView = LinearLayout(this)
        closeVideoBgView?.setBackgroundColor(Color.parseColor("#1B1B2E"))
        closeVideoBgView?.orientation = LinearLayout.VERTICAL
        closeVideoBgView?.layoutParams = params
        closeVideoBgView?.gravity = Gravity.CENTER
        // When AppUtil.getVideoCloseViewBg returns null, the panel is added with only its
        // background colour.
        val view: View? = AppUtil.getVideoCloseViewBg(this, "对方已关闭摄像头")
        view?.let {
            closeVideoBgView?.addView(it)
        }
        friendsVideoView.addView(closeVideoBgView)
    }

    /**
     * Only calls super; the page's own setup runs in the private onCreate, which initView calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Resets the per-call state for a new incoming call: background call info, server time,
     * speed-dating flag, stored start time, call time and price token, plus the global calling
     * flags. Clearing KEY_START_VIDEO_TIME lets receiverHeart's first heartbeat store the start
     * time it later compares against.
     */
    private fun onCreate( ){
        BelvetiaVideoChatHelper.resetBackGroundIncomingCallInfo()
        BelvetiaServerTimeUtil.init(CacheData.mUserId)
        BelvetiaSpeedDatingHelper.setSpeedDating(true)
        SpUtils2.putLong(BelvetiaSpKey.KEY_START_VIDEO_TIME, 0)
        getAnswerPresenter().initCallTime()
        BelvetiaCallCheckPrice.initAnswerVideoToken()
        BelvetiaLogUtil.logLogic(TAG, "音视频消息_回调消息：onCreate");

        discountType=intent.getIntExtra("discountType",0);
        intent.getStringExtra("user_id")
        mExtraType=intent.getIntExtra(Constants.VIDEO_EXTRA_TYPE, 2)
        var from_enter=intent.getStringExtra("fromEnter")
        App.sCall().resetExitFlag()
        BelvetiaLogUtil.logLogic(TAG, "视频通话流程_IM初始化流程_onCreate"+discountType+" enterTag = "+from_enter)
        Constants.isVideoIng = false
        isStopVideo = false
        isOpenSex = false
        isReject = false
        isAcceptCalling = false
        Constants.isCloseVideo = false
        IMAgent.callingType = 1
        IMAgent.isCalling = true
        Constants.isCommunication = false
        Constants.answerFront = true
        Constants.answerFinish = false


        BelvetiaCacheDataUtils.notifyCallingInfo = ""
        Constants.isCloseVideo = false
        sexBgView1 = LayoutInflater.from(this).inflate(R.layout.lljytcbl_sex_remind_layout, null)
        BelvetiaLogUtil.logLogic(TAG, " onCreate")

        // The remind dialog appears only when the page was not opened to accept directly.
        if (small_window_type==0){
            callComeRemind()
        }
    }

    /**
     * 显示呼叫来了的提醒弹窗
     */
    private fun callComeRemind() {
        // On confirm, acceptCall runs through the camera and microphone permission check when
        // updateViewTime allows. On cancel, the ring stops, the call is marked refused and
        // actionReject runs with flag 3.
        getPageHelper().acceptRemindDialog(AppUtils.toLong(userId), mExtraType, mExtraType) {
            if (it == BelvetiaAlertDialogEvent.CONFIRM) {
                isAcceptCalling = true
                if (AppUtils.updateViewTime(2000)) {
                    PermissionXUtil.check(this, { acceptCall() },
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                }
            } else if (it == BelvetiaAlertDialogEvent.CANCEL) {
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
        onCreate()
        Constants.isCall = 2
        Constants.callLength = 0
        Constants.onCallState = 1
        // FLAG_TURN_SCREEN_ON and FLAG_KEEP_SCREEN_ON make the incoming call wake the screen and
        // keep it lit.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mExtraType = intent.getIntExtra(Constants.VIDEO_EXTRA_TYPE, 2)
        if (defaultLocalwidth == 0) {
            defaultLocalwidth = AppUtils.getSmallVideoWidth(this)
        }
        if (defaultLocalHeight == 0) {
            defaultLocalHeight = AppUtils.getSmallVideoHeight(this)
        }
        // The presenters need their view attached before any request made in initData or start.
        getMPresenter().attachView(this)
        getMPresenter2().attachView(this)
        getMPresenter3().attachView(this)

        //添加一个键盘的状态监听
        BelvetiaSoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener)


        findViewById<TextView>(R.id.tv_nick).text = userNick
        findViewById<TextView>(R.id.tv_nick2).text = userNick

        // An empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching views behind it.
        findViewById<RelativeLayout>(R.id.call_balance_lin).setOnClickListener {
        }
        //充值
        findViewById<TextView>(R.id.call_pay_icon).setOnClickListener {
            // The pay icon is made unclickable for 1000 ms to block repeat taps, then the recharge
            // dialog opens with a source label and the click is tracked.
            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.call_pay_icon), 1000)
            BelvetiaDialogUtil.showRechargeDialog("接听方：视频余额不足倒计时弹窗缩略")
            AppUtils.trackEvent(this, "click_qczxfy_InVedioCall")
        }
        //充值
        findViewById<TextView>(R.id.call_balance_pay).setOnClickListener {
            // Paying from the full panel also sets isclosePay, so later countdown ticks show only
            // the compact icon.
            isclosePay = true
            findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.call_balance_pay), 1000)
            BelvetiaDialogUtil.showRechargeDialog("接听方：视频余额不足倒计时弹窗按钮")
            AppUtils.trackEvent(this, "click_bzyfztk_qcz_InVedioCall")
        }
        //点击关闭
        findViewById<ImageView>(R.id.call_balance_close).setOnClickListener {
            // Closing the panel switches to the compact icon right away and records both the close
            // and the icon's appearance.
            isclosePay = true
            findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
            findViewById<TextView>(R.id.call_pay_icon).visibility = View.VISIBLE
            AppUtils.trackEvent(this, "click_bzyfztk_close_InVedioCall")
            AppUtils.trackEvent(this, "pop_qczxfy_InVedioCall")
        }

        // 点击小窗口时交换两路视频画面，拖动结束后的点击忽略
        findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).setOnClickListener(View.OnClickListener {
            if (findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).isMove()) {
                findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).setMove(false)
                return@OnClickListener
            }
            if (AppUtils.updateViewTime(2000)) {
                // Only when the remote video is the big one; after the swap the camera-off panel
                // is placed again for the new layout.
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
        // The remote view starts as the big one. Tapping it swaps back only when the local video
        // is big, and a tap that ends a drag is ignored.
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
            // The global is set to the state the toggle moves to: true when the camera is about to
            // be closed, false when it is about to be opened.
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
            // Accepting audio only marks the local video closed and stops the ring before the
            // permission check, then goes through acceptCall2.
            Constants.isCloseVideo = true
            isAcceptCalling = true
            BelvetiaRingToneHelper.getInstance().stop("44")
            if (AppUtils.updateViewTime(2000)) {
                PermissionXUtil.check(this, { acceptCall2() },
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            }
        }

        //视频接听
        findViewById<LinearLayout>(R.id.btn_accept2).setOnClickListener {
            // Both accept buttons share answerCall, which also asks for storage permission.
            answerCall()
        }
        //视频接听
        findViewById<LinearLayout>(R.id.btn_accept).setOnClickListener {
            answerCall()
        }

        //拒绝接听
        findViewById<LinearLayout>(R.id.btn_reject).setOnClickListener {
            // Each reject button tracks the event, stops the ring, marks the call refused and
            // rejects with its own flag.
            getAnswerPresenter().sendTrackEvent("拒绝接听", false)
            BelvetiaRingToneHelper.getInstance().stop("15")
            IMAgent.callingType = 0
            Constants.isRefuseCall = 1
            if (AppUtils.updateViewTime(2000)) {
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
            // When requestOverlayPermission had to open the settings page, nothing else happens.
            // Otherwise the float window for the call type is shown and startCallBeforePage is
            // called for both types.
            if (AppUtils.updateViewTime11(1500)) {
                if (requestOverlayPermission()) {
                    return@setOnClickListener
                }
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
            // Both close buttons open the retention dialog and pass this activity as its listener.
            getAnswerPresenter().retentionVideoDialog(this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
        }
        findViewById<ImageView>(R.id.iv_close_live2).setOnClickListener {
            getAnswerPresenter().retentionVideoDialog(this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
        }

        // 语音通话时切换免提，视频通话时切换摄像头
        var hftype = true

        findViewById<ImageView>(R.id.call_startPreview).setOnClickListener {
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

    /**
     * Tells the other side through a C2C message before closing the camera, so it can show its own
     * camera-off state. The small window then gets the background matching which video is large.
     */
    private fun closeCamera() {
        ImUtils.sendC2CMsg2("gbsxt", userId)
        App.sCall().closeCamera()
        findViewById<TextView>(R.id.call_closePreview_text).text = "打开摄像头"

        if (isSmall) {
            findViewById<MyTxCloudView>(R.id.myvideo).setBackgroundResource(R.mipmap.lljytcbl_video_close_bg)
        } else {
            findViewById<MyTxCloudView>(R.id.myvideo).setBackgroundResource(R.mipmap.lljytcbl_close_video_bg_self)
        }
        findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.lljytcbl_close_video_ic2)
        isclosevideo = true
    }

    /**
     * Tells the other side, reopens the camera on the current side into default_mine_view and
     * clears the window background with resource 0.
     */
    private fun openCamera() {
        ImUtils.sendC2CMsg2("dksxt", userId)
        findViewById<TextView>(R.id.call_closePreview_text).text = "关闭摄像头"
        findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.lljytcbl_close_video_ic1)
        App.sCall()
            .openCamera(isFrontCamera, findViewById<TXCloudVideoView>(R.id.default_mine_view))
        isclosevideo = false
        findViewById<MyTxCloudView>(R.id.myvideo).setBackgroundResource(0)
    }

    /**
     * 同意通话
     */
    private fun answerCall() {
        isAcceptCalling = true
        if (AppUtils.updateViewTime(2000)) {
            PermissionXUtil.check(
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

    /**
     * Rejects or ends the call once; a repeat call only rewrites callType and returns. Unless
     * isvideo is set, it sends the reject request, hangs up or cancels, and rejects in the call
     * SDK. In every first call it clears the answer and window flags and leaves through back().
     */
    private fun actionReject(flag: Int) {
        // Types 1 and 3 become 1 and every other value becomes 2 before the request branches.
        callType = if (callType != 3 && callType != 1) 2 else 1
        if (isReject) {
            return
        }
        isReject = true
        // Calls whose id carried the marker skip the server reject, hang-up or cancel and the SDK
        // reject; they only clear flags and leave.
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
                    // An accepted call is hung up with hang-up type 0; one not yet accepted is
                    // cancelled.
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

    /**
     * Leaves the page at most once. The first call sets isBackOut and runs recycleRes, which
     * finishes the page; later calls from other hang-up paths return at once.
     */
    private fun back() {

        logIfEnabled {
            LogUtil.print(
                TAG,
                "video activity answer backOut enter"
            )
        }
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

    /**
     * Audio-only accept for video types 2 and 4. Speed dating skips the price check; other calls
     * start through the callback of BelvetiaCallCheckPrice.callVideo.
     */
    private fun acceptCall2() {
        when (callType) {
            2, 4 -> {
                if (isSpeedDatingVideo()) {
                    startAcceptCall2()
                } else {
                    BelvetiaCallCheckPrice.callVideo(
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
        // Video accept for types 2 and 4. The ring stops only when the accept actually starts, so
        // a failed price check leaves it playing.
        when (callType) {
            2, 4 -> {
                if (isSpeedDatingVideo()) {
                    RingToneHelper.getInstance().stop("18")
                    startAcceptCall()
                } else {
                    BelvetiaCallCheckPrice.callVideo(
                        this@AnswerActivity,
                        AppUtils.toLong(userId),
                        discountType
                    ) {
                        RingToneHelper.getInstance().stop("18")
                        startAcceptCall()
                    }
                }
            }
        }
    }

    /**
     * Like startAcceptCall, but the local camera is never opened. The camera button is labelled to
     * open it, the small window shows the camera-off background, and a C2C message tells the other
     * side.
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
                App.sCall().setLocalVideoProcessListener(CacheData.beauty1, CacheData.beauty2, CacheData.beauty3, CacheData.beauty4, CacheData.beauty5, CacheData.beauty6, CacheData.beauty7, CacheData.beauty8, CacheData.beauty9, CacheData.beauty10, CacheData.beauty11, CacheData.beauty12)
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
        // Voice types send 1 and video types 2 unless speed dating replaces it with mExtraType;
        // match types 3 and 4 add CacheData.order_matchid.
        var videotype = if (callType != 3 && callType != 1) 2 else 1
        var videoRoom = VideoChatHelper.getVideoCallRoomId()
        if (isSpeedDatingVideo()) {
            videotype = mExtraType
        }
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

    /**
     * Stores the record id, joins the call in the SDK with the session signature, keyMap, sex and
     * extra type, and turns hands-free on. It then shows the income or cost line for payType. For
     * payType 2 on a voice call with payMoney 30 and no incomeTips, the line reads 语音话消耗30金币/分钟.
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

        when (payType) {
            1 -> {
                findViewById<RoundTextView>(R.id.discountVideoTv).gone()
                findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
                findViewById<TextView>(R.id.connect_pay_remind).visibility = View.VISIBLE
                // Speed-dating calls keep the text as it is here; answerHeartbeatEvent later
                // writes the heartbeat's tips into it.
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
                // Users neither paid nor paying see no price line.
                findViewById<RoundTextView>(R.id.discountVideoTv).gone()
                findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
                findViewById<TextView>(R.id.connect_pay_remind).visibility = View.GONE
            }
        }
    }

    fun hasInvited(status: Int) {

    }

    /**
     * Used for match types 3 and 4 from getImPageInfoSuccess. A status of 1 accepts with video;
     * any other status rejects with flag 6.
     */
    private fun checkUserPermission() {
        PermissionAgent.checkRequest(this@AnswerActivity, { permissionStatus: Int ->
            Log.e("gotoLiveActivity", "" + permissionStatus)
            if (permissionStatus == 1) {
                acceptCall()
            } else {
                actionReject(6)
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatsend(event: ChatSendEvent) {
        // The message text is read from the etInput field the user types in, not from the event,
        // and each send uses a fresh random UUID.
        mPresenter3.sendImMessageV2(sendImMessageRequest(CacheData.mUserId, AppUtils.toLong(userId), UUID.randomUUID().toString(), findViewById<EditText>(R.id.etInput).text.toString(), 1, ""))
    }

    /**
     * Keeps the other side's version in the global and in the presenter.
     */
    override fun connectSuccess2(data: IdT2) {
        Constants.userVersion = data.d
        getAnswerPresenter().userVersion = data.d
    }


    /**
     * Requests call info, answered in getCallInfoSuccess. actionType is 1 for voice and 2 for
     * video, or mExtraType for speed dating; for example a speed-dating call with extra type 8
     * sends 8. Only types 3 and 4 send the match id.
     */
    override fun start() {
        discountType = intent.getIntExtra("discountType", 0)
        logIfEnabled { BelvetiaLogUtil.d(TAG, "是否特惠视频= $discountType") }
        var actionType = 2
        if (callType == 3 || callType == 1) {
            actionType = 1
        }
        if (isSpeedDatingVideo()) {
            actionType = mExtraType
        }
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
        CacheData.callInfo = ""
        Constants.isVideoIng = false
        Constants.videoCalling = false
        Constants.isOnCalling = false
        // answerFinish is raised now and lowered again 1200 ms later, so it reads true only in
        // that short window after teardown.
        Constants.answerFinish = true
        Constants.isCommunication = false
        postDelay(1200L) { Constants.answerFinish = false }
        // Each try block stops at its first exception, but the blocks after it still run, so the
        // flag resets between them always happen.
        try {
            timeout.cancel()

            BelvetiaRingToneHelper.getInstance().stop("45")
            if (findViewById<BelvetiaGaoSiImageView>(R.id.sound_bg) != null) {
                findViewById<BelvetiaGaoSiImageView>(R.id.sound_bg).setImageBitmap(null)
            }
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
            // The SDK is stopped in order: the remote view, then beauty, then the call engine
            // itself.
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

        // A page opened from a notification goes to the home page instead of only finishing.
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

    /**
     * Parses a gift JSON and shows it as both a chat line and a gift banner, but only for gifts
     * from the caller or from the current user; anything else, or an unparsable message, is
     * dropped.
     */
    private fun dealGiftMsg(
        message: String,
        tag: Int
    ) {
        val giftData = AppUtil.parseGift(message)
        if (giftData != null) {
            val senderId = AppUtils.toLong(giftData.senderId)
            if (senderId != AppUtil.toLong(userId) && senderId != CacheData.mUserId) return
            var giftImg = giftData.giftUrl
            // The file name is giftUrl plus giftId plus an extension by giftType: 2 gives .svga, 3
            // gives .mp4, anything else .png. For example giftUrl "base/", giftId 15, type 2 gives
            // "base/15.svga".
            if (giftData.giftType == 2) {
                giftImg += giftData.giftId.toString() + ".svga"
            } else if (giftData.giftType == 3) {
                giftImg += giftData.giftId.toString() + ".mp4"
            } else {
                giftImg += giftData.giftId.toString() + ".png"
            }
            // A count of 0 is shown as 1.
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
        // Banner bean built with the sender as both name fields; 3000L is passed through
        // unchanged.
        val view =
            BelvetiaSendGiftBean(
                senderAvatar,
                senderUId.toLong(),
                giftId,
                senderName,
                giftName,
                giftImg, 3000L, giftKey, userInLiveType, senderName
            )
        // Chat text is the tv_sended_gift string, then the gift name, then " x" and the count. For
        // giftName "A" and giftNum 3 it ends with "A x3".
        val localGiftMessage =
            MessageBean(
                senderUId.toString(),
                senderName,
                AppUtils.getString(R.string.tv_sended_gift) + giftName + " x" + giftNum,
                userLv,
                userAvatarLv,
                true, userInLiveType, false, 2, System.currentTimeMillis()
            )
        view.theSendGiftSize = giftNum
        // The chat line goes first, then the banner; receiveMsgSuccess needs messageAdapter, so
        // this path requires refreshAcceptView to have run.
        receiveMsgSuccess(localGiftMessage)
        receiveGiftMsgSuccess(view)
    }
    /**
     * Called when the remote picture becomes available. It always stops the loading dialog, but
     * builds the connected view, its listeners, the message adapter and the call timer only on the
     * first call.
     */
    private fun refreshAcceptView() {
        BelvetiaLogUtil.d("", "当前的视频画面可用 refreshAcceptView")
        BelvetiaLoadDialog.stop(this)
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

        // Match calls, types 3 and 4, post BelvetiaMatchEvent once connected.
        if (callType == 3 || callType == 4) {
            EventBus.getDefault().post(BelvetiaMatchEvent())
        }

        // This listener only reports the click to SensorsData.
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
            sendChatMessage()
        }
        // The adapter wraps messageData itself, so lines added while waiting for connection appear
        // now.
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
            hideKeyboardClick(it)
        }



        findViewById<ImageView>(R.id.btn_gift).setOnClickListener {
            sendGiftClick(it)
        }
        // Starts the presenter's call timer.
        getAnswerPresenter().startTimer()

        mGiftUtils.initGiftListener(findViewById<RewardLayout>(R.id.gift_content), this)

        if (isFollow) {
            findViewById<ImageView>(R.id.iv_follow).visibility =
                View.GONE
        }



        findViewById<RelativeLayout>(R.id.btn_change_camera).setOnClickListener {
            switchCameraClick(it)
        }

        findViewById<ImageView>(R.id.iv_follow).setOnClickListener {
            followClick(it)
        }
        findViewById<ImageView>(R.id.iv_anchor_avatar).setOnClickListener {
            trackClick(it)
        }
        // Voice calls show the caller in the left header, hide the video nick and timer rows, and
        // wire the sound hang-up button to the retention dialog.
        if (callType == 1 || callType == 3) {
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.iv_left_avatar), userAvatar)
            findViewById<TextView>(R.id.tv_left_nick).text = userNick
            findViewById<TextView>(R.id.tv_anchor_nick).visibility =
                View.GONE
            findViewById<RelativeLayout>(R.id.layout_time).visibility =
                View.GONE

            findViewById<ImageView>(R.id.iv_hang_sound).setOnClickListener {
                retainVideoClick(it)
            }
        }

        // The call game is set up only for callType 2, not for type 4.
        if (callType == 2) {
            BelvetiaCallGame.init(
                findViewById<LinearLayout>(R.id.gameCallParent), messageAdapter, messageData,
                findViewById<MaxHeightRecyclerView>(R.id.lv_message), AppUtil.toLong(userId)
            )
        }
    }


    /**
     * The call itself is torn down in recycleRes; this only clears the speed-dating flag, destroys
     * the quick-gift view and, for extra types 7 and 8, shows the call-end dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        logIfEnabled { (BelvetiaLogUtil.print(TAG, "video activity answer backOut onDestroy")) }
        BelvetiaSpeedDatingHelper.setSpeedDating(false)
        quicklyGiftHelper.onViewDestroy()
        if (mExtraType == 7 || mExtraType == 8) {
            BelvetiaSpeedDatingHelper.showCallEndDialog()
        }
    }


    private fun sendChatMessage() {
        // Blocks the send button for 800 ms, then opens the recharge dialog when the balance is
        // below the text price.
        AppUtils.setViewClickableTime(findViewById<TextView>(R.id.sendInput), 800) //防重复点击
        if (AppUtils.getMyMoney(this) < AppUtils.getTextPri(this)) {
            BelvetiaDialogUtil.showRechargeDialog("接听方：发送消息")
        } else {
            // Empty input is ignored. Otherwise the text is appended to the local list as a type-1
            // line with the user's levels, the list scrolls to it and the input is cleared.
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etInput).text.toString())) {
                val msgClient = GroupMsg(CacheData.mUserId.toString(), userId,
                        CacheData.mNick, CacheData.mAvatar, findViewById<EditText>(R.id.etInput).text.toString(), 0,
                        CacheData.mUserLv, CacheData.mUserAvatarLv, 0, 0)
                val msg = Msg(1, msgClient)
                Gson().toJson(msg)
                messageData.add(MessageBean(CacheData.mUserId.toString(),
                        CacheData.mNick, findViewById<EditText>(R.id.etInput).text.toString(), mLv, mAvatarLv, false, 0, false,
                        1, System.currentTimeMillis()))
                messageAdapter?.notifyDataSetChanged()
                findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
                findViewById<EditText>(R.id.etInput).text.clear()
            }
        }
    }

    private fun hideKeyboardClick(view: View) {
        mSoftManager.hideKeyboard(findViewById<EditText>(R.id.etInput))
    }
    /**
     * When gifts are flagged (forbidSendGift set and CacheData.forbidSendGift not), the forbid
     * dialog's callback loads the gift list, which opens the dialog in getGiftListSuccess.
     * Otherwise the IM gift panel opens.
     */
    private fun sendGiftClick(view: View) {
        BelvetiaLogUtil.logLogic(TAG, "是否禁止发送礼物：$forbidSendGift")
        if (forbidSendGift && !CacheData.forbidSendGift) {
            BelvetiaMyDialogManager.forbidGift {
                val giftListReq = giftlistReq(CacheData.mUserId, 1)
                mPresenter.getGiftList(giftListReq)
            }
        } else {
            val user = User()
            user.setUserId(CacheData.mUserId)
            //显示礼物面板
            val giftAgent = BelvetiaIMGiftAgent()
            // A success with gold data goes to sendGiftSuccess2; without it, the price string goes
            // to sendGiftSuccess3.
            giftAgent.setGiftCallBack { giftData, gift, price ->//送礼成功
                if (giftData != null) {
                    sendGiftSuccess2(giftData, gift)
                } else {
                    sendGiftSuccess3(price, gift)
                }
            }
            // These views are handed to the gift agent for its certificate display.
            giftAgent.setCertificateView(
                    findViewById<TextView>(R.id.certificate_text1),
                    findViewById<TextView>(R.id.certificate_text2),
                    findViewById<TextView>(R.id.certificate_text3),
                    findViewById<TextView>(R.id.certificate_text4),
                    findViewById<ImageView>(R.id.certificate_img1),
                    findViewById<RelativeLayout>(R.id.chat_certificate))
            // The panel gets the SVGA and animation views and giftPlayHelper, so the animations of
            // sent gifts play on this page.
            AppUtil.showGiftOnVideoPage(this, giftAgent, findViewById<SVGAImageView>(R.id.animationView2),
                    userId, userNick, findViewById<AnimView>(R.id.video_animview), giftPlayHelper)
        }
    }

    /**
     * Flips isFrontCamera and switches to that side; it does not touch the hftype flag that the
     * preview buttons use.
     */
    private fun switchCameraClick(view: View) {
        isFrontCamera = !isFrontCamera
        App.sCall().switchCamera(isFrontCamera)//切换摄像头
    }

    /**
     * Follow request for the single caller; followSuccess hides the follow button.
     */
    private fun followClick(view: View) {
        val mFollow = Follow(CacheData.mUserId, mutableListOf(AppUtils.toLong(userId)))
        mPresenter.followUser(mFollow)
    }

    private fun trackClick(view: View) {
    }

    private fun retainVideoClick(v: View) {
        answerPresenter.retentionVideoDialog(this,
                "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
    }

    /**
     * Ends the call from any hang-up path. A connected call is hung up in the SDK and on the
     * server with hang-up type 1, which may open the end page; a waiting call is rejected with
     * flag 7. back() at the end returns at once when actionReject already ran it.
     */
    override fun sureExitRoom(source: String) {
        // Voice types give 1 and video types 2; this value goes to the SDK hang-up and to hangUp.
        var hangType = if (callType == 1 || callType == 3) {
            1
        } else {
            2
        }
        if (isanswer2) {//已接听
            when (callType) {
                2, 4 -> CacheData.iswindow
                else -> CacheData.iswindow
            }
            CacheData?.run {
                isanswer = false
                iswindow = false
            }
            logIfEnabled {
                BelvetiaLogUtil.logLogic(TAG, "视频通话流程_挂断4")
                BelvetiaLogUtil.d(TAG, "视频通话流程_IM初始化流程_answerActivity")
            }
            // The SDK receives the elapsed seconds in consumeTime and the source label naming the
            // path that ended the call.
            App.sCall().hangup(userId, consumeTime, hangType, source)
            logIfEnabled {
                BelvetiaLogUtil.d(TAG, "挂断电话请求")
            }
            when (callType) {
                3, 4 -> {
                    hangUp(hangType, CacheData.order_matchid, 1)
                }
                else -> {
                    hangUp(hangType, "", 1)//挂断
                }
            }
        } else {//拒绝接听
            actionReject(7)
        }
        back()
    }

    /**
     * Shows a toast after the IM message request succeeds.
     */
    override fun sendImMessageV2Success(userVideoInfo: LiveAct) {
        showToast(this, this, "扣费成功")
    }

    /**
     * Stores the room ids, plays the muted preview video or builds the sound background, keeps
     * keyMap, levels and follow state, and picks payType and its text. It then accepts at once for
     * small-window launches and speed-dating calls.
     */
    override fun getCallInfoSuccess(roomSig: RoomSig) {
        BelvetiaLogUtil.logLogic(TAG, "请求房间数据成功--$roomSig")
        str_roomid = roomSig.roomNumber
        room_id = roomSig.roomId
        // The discount tag is hidden when the server sends no discount text.
        findViewById<RoundTextView>(R.id.discountVideoTv)?.run {
            setGone(TextUtils.isEmpty(roomSig.discount))
        }
        if (roomSig.videoUrl != null && roomSig.videoUrl != "") {
            //显示视频
            if (callType != 4 && small_window_type == 0) {
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.VISIBLE
                val mProxy = BelvetiaMyVideoManager.getProxy(this)
                // If the cache proxy is missing the method returns here, before keyMap, levels,
                // payment and the automatic accept are handled.
                if (mProxy == null) return
                val proxyUrl = mProxy
                        .getProxyUrl(DataUtil.getSourceDomain(BelvetiaZyBaseAgent.getApplication())
                                + roomSig.videoUrl)
                // The player is fixed to the real display size and, once prepared, loops, starts
                // and is muted with volume 0 on both channels.
                val outSize = Point()
                windowManager.defaultDisplay.getRealSize(outSize)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setVideoPath(proxyUrl)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setFixedSize(outSize.x, outSize.y)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setOnPreparedListener { mp ->
                    mp.isLooping = true
                    mp.start()
                    mp.setVolume(0f, 0f)
                }
            }
        } else {
            if (CacheData.mSex == 1 && roomSig.soundBgUrl != null) {
                // The bitmap is made on a worker thread and set on sound_bg through runOnUiThread;
                // it is kept on the presenter so recycleRes can recycle it.
                Thread {//在子线程中生成背景图
                    try {
                        answerPresenter.soundBitmap = findViewById<BelvetiaGaoSiImageView>(R.id.sound_bg)
                                .getBitmap(roomSig.soundBgUrl, 15f)
                        runOnUiThread {
                            //此处向ui线程发送消息更新ui
                            if (answerPresenter.soundBitmap != null)
                                findViewById<BelvetiaGaoSiImageView>(R.id.sound_bg)
                                        .setImageBitmap(answerPresenter.soundBitmap)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }.start()
            }
            findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.GONE
        }
        keyMap = roomSig.keyMap
        mLv = roomSig.userLv
        mAvatarLv = roomSig.userAvatarLv
        otherLv = roomSig.otherLv
        otherAvatarLv = roomSig.otherAvatarLv
        isFollow = roomSig.follow
        //收费信息
        payType = when {
            CacheData.mUserId == roomSig.incomeUserId -> {//收入展示
                payMoney = roomSig.incomeMoney
                incomeTips = roomSig.incomeTips
                findViewById<TextView>(R.id.tv_minute_profit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.connect_pay_remind).visibility = View.GONE
                if (!isSpeedDatingVideo()) {//普通视频
                    if (!TextUtils.isEmpty(roomSig.incomeText)) {//收入提示
                        findViewById<TextView>(R.id.tv_minute_profit).text = roomSig.incomeText
                    } else {
                        findViewById<TextView>(R.id.tv_minute_profit).text = "接通后将收益" + payMoney + "钻石/分钟"
                    }
                }
                1
            }
            CacheData.mUserId == roomSig.payUserId -> {//消耗展示
                payMoney = roomSig.payMoney//消耗金币
                incomeTips = roomSig.incomeTips
                findViewById<TextView>(R.id.tv_minute_profit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.connect_pay_remind).visibility = View.GONE
                if (!TextUtils.isEmpty(roomSig.payText)) {//消耗金币提示
                    findViewById<TextView>(R.id.tv_minute_profit).text = roomSig.payText
                } else {
                    findViewById<TextView>(R.id.tv_minute_profit).text = "接通后将消耗" + payMoney + "金币/分钟"

                }
                2
            }
            else -> {
                payMoney = 0
                findViewById<TextView>(R.id.connect_pay_remind).visibility = View.GONE
                findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
                0
            }
        }
        // Launches from a small window accept without the dialog: 1 with video, 2 audio only.
        when (small_window_type) {
            1 -> {
                acceptCall()
            }
            2 -> {
                acceptCall2()
            }
        }

        // Speed-dating calls accept with video as soon as the call info arrives.
        if (isSpeedDatingVideo()) {
            answerCall()
        }
    }

    override fun getGiftListSuccess(giftList: GiftList) {
        // Nothing is shown when the weak context is already gone.
        val context: Context? = getWeakContext().get()
        // 调用成功则显示

        context?.run {
            if (mGiftDialog != null) {
                answerPresenter.mDialogHelper
                        .showGiftDialog(this@AnswerActivity,
                                giftList, this@AnswerActivity, CacheData.mSex, "接听方：礼物面板")
            } else {
                mGiftDialog = answerPresenter.mDialogHelper
                        .showGiftDialog(this@AnswerActivity,
                                giftList, this@AnswerActivity, CacheData.mSex, "接听方：礼物面板")
            }
        }
    }

    /**
     * Handles a successful gift send from the dialog. It updates the user's levels, builds a
     * GiftMsg from giftItem and giftCount, sends it as a type-3 Msg to the caller through the SDK
     * and shows it locally through dealGiftMsg.
     */
    override fun sendGiftSuccess(gold: Gold) {
        logIfEnabled { BelvetiaLogUtil.d(TAG, "sendGiftSuccess $gold") }
        CacheData.apply {
            mUserLv = gold.b
            mUserAvatarLv = gold.c
        }

        mAvatarLv = gold.c
        mLv = gold.b

        // GiftMsg takes its gift fields from giftItem and its sender fields from CacheData, with
        // the count chosen in clickGift and gold.e as a string.
        val giftMsg = CacheData.run {
            this@AnswerActivity.giftItem.let {
                GiftMsg(
                    AppUtils.toLong(it.a),
                    it.c,
                    giftCount,
                    mUserId.toString(),
                    mAvatar,
                    "",
                    "0",
                    mNick,
                    it.e,
                    it.f,
                    mUserLv,
                    mUserAvatarLv,
                    it.g,
                    0,
                    1,
                    gold.e.toString(),
                    userNick,
                    0,
                    "",
                    "",
                    "",
                    "",
                    false,
                    "",
                    it.i
                )
            }
        }


        val mGiftJson = Gson().toJson(Msg(3, giftMsg))

        App.sCall().sendGift(userId, mGiftJson)
        // The local copy passes dealGiftMsg's sender filter because the sender is the current
        // user.
        dealGiftMsg(mGiftJson, 4)
        // Type e == 2 closes the gift dialog.
        if (giftItem!!.e == 2) {
            answerPresenter.mDialogHelper?.dismiss()
        }
        // A non-empty gold.g is appended as a system-style line.
        if (!TextUtils.isEmpty(gold.g)) {
            messageData.add(
                MessageBean(
                    CacheData.mUserId.toString(),
                    "",
                    gold.g,
                    CacheData.mUserLv,
                    CacheData.mUserAvatarLv,
                    false,
                    0,
                    false,
                    1,
                    System.currentTimeMillis()
                )
            )
        }


    }

    /**
     * Fills the incoming-call screen from the server: names, avatars, balance, payer id, prices
     * and location, plus tip lines. Each call appends userVideoInfo.p again, and a risk tip when
     * present. For match types 3 and 4 it also starts the permission check that leads to an
     * automatic accept.
     */
    override fun getImPageInfoSuccess(userVideoInfo: impageinfo) {

        logIfEnabled {
            BelvetiaLogUtil.d(
                TAG, userVideoInfo.mixedFlow + "--imPageInfo 数据= " + userVideoInfo
            )
        }
        DongCache.mixVideo = userVideoInfo.mixedFlow
        GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.certificate_img2),CacheData.mAvatar)
        GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.certificate_img3),userVideoInfo.z)
        forbidSendGift = userVideoInfo.isPayWarn

        callReportTime = userVideoInfo.callReportTime

        // The server nick and avatar replace the values from the launch extras.
        userNick = userVideoInfo.tName
        userAvatar = userVideoInfo.z
        CacheData.mUserBalance = userVideoInfo.f
        videomaney = userVideoInfo.y.toInt()
        // The payer id read here decides, in the remote hang-up path, whether the recharge check
        // runs.
        Constants.mPayUserId = userVideoInfo.payUserId
        findViewById<TextView>(R.id.tv_nick).text = userVideoInfo.tName
        findViewById<TextView>(R.id.tv_nick2).text = userVideoInfo.tName

        messageData.add(
            MessageBean(
                CacheData.mUserId.toString(),
                "",
                userVideoInfo.p,
                CacheData.mUserLv,
                CacheData.mUserAvatarLv,
                false,
                0,
                false,
                1,
                System.currentTimeMillis()
            )
        )

        // Location text is shown only when CacheData.mSex is 0.
        if (CacheData.mSex == 0) {
            findViewById<LinearLayout>(R.id.answer_dinwei_lin).visibility = View.VISIBLE
            findViewById<TextView>(R.id.answer_dinwei_text).text = userVideoInfo.l
            findViewById<LinearLayout>(R.id.answer_dinwei_lin2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.answer_dinwei_text2).text = userVideoInfo.l
            findViewById<TextView>(R.id.answer_dinwei_text3).text = userVideoInfo.l
            findViewById<TextView>(R.id.sound_dinwei).text = userVideoInfo.l
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin3).visibility = View.GONE
        }

        logIfEnabled {
            BelvetiaLogUtil.d(
                TAG,
                "getImPageInfoSuccess -- callaa 数据= " + userVideoInfo.d + " ： " + userVideoInfo.e
            )
        }
        // Voice calls take the price from d and video calls from e; the same value is stored in
        // both gold and othermaney.
        if (callType == 1 || callType == 3) {
            gold = userVideoInfo.d
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin3).visibility = View.GONE
            findViewById<TextView>(R.id.invitedCallType).text = "邀请你进行语音通话"
            othermaney = userVideoInfo.d.toInt()
        } else {
            gold = userVideoInfo.e
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.GONE
            findViewById<TextView>(R.id.invitedCallType).text = "邀请你进行视频通话"
            othermaney = userVideoInfo.e.toInt()
        }
        // When CacheData.mSex is 0, the dialog helper shows the video or voice call-sound dialog
        // to match the call type.
        if (CacheData.mSex == 0) {
            if (callType == 2 || callType == 4) {
                answerPresenter.mDialogHelper.showCallSound3(this)
            } else {
                answerPresenter.mDialogHelper.showCallSound2(this)
            }
        }
        if (callType == 3 || callType == 4) {
            checkUserPermission()
        }
        if (callType == 1 || callType == 3) {
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.iv_avatar), userAvatar)
        } else {
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.VISIBLE
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.iv_avatar2), userAvatar)
        }
        if (!TextUtils.isEmpty(userVideoInfo.riskTip)) {
            messageData.add(
                MessageBean(
                    CacheData.mUserId.toString(),
                    "",
                    userVideoInfo.riskTip,
                    CacheData.mUserLv,
                    CacheData.mUserAvatarLv,
                    false,
                    0,
                    false,
                    1,
                    System.currentTimeMillis()
                )
            )
        }

    }


    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * 99 is ignored, and 6 shows the message in the gift-gold dialog whose button dismisses it.
     * Every other code goes to BelvetiaSettingUtil.dealWithError.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        when (code) {
            99 -> {

            }
            6->{
                if (msg.contains("单个")){
                    val spannableString = SpannableString(msg)
                    val colorSpan1 = ForegroundColorSpan(0xFF0000)
                    spannableString.setSpan(
                        colorSpan1, 0, 2,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannableString.setSpan(
                        colorSpan1, 3, 5,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    answerPresenter.mDialogHelper.showgiftgoldDialog(
                        this,
                        spannableString.toString(),
                        "好的",
                        object : BelvetiaLiveRoomListener {
                            override fun openLiveRed() {
                                answerPresenter.mDialogHelper?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }

                        })
                }else{
                    answerPresenter.mDialogHelper.showgiftgoldDialog(
                        this,
                        msg,
                        "好的",
                        object : BelvetiaLiveRoomListener {
                            override fun openLiveRed() {
                                answerPresenter.mDialogHelper?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }

                        })
                }
            }
            else -> BelvetiaSettingUtil.dealWithError(code, msgCode, this, msg)
        }

    }

    /**
     * Errors from the accept request: 1 rejects with flag 5, 5 rejects with flag 4, and 6 shows
     * the gift-gold dialog. The toast after the branch is shown for every code.
     */
    override fun showError2(code: Int, msg: String) {
        logIfEnabled { BelvetiaLogUtil.d(TAG, "notifyAccept" + code) }

        when (code) {
            1 -> {
                actionReject(5)
            }
            5 -> {
                actionReject(4)
            }
            6->{
                if (msg.contains("单个")){
                    val spannableString = SpannableString(msg)
                    val colorSpan1 = ForegroundColorSpan(0xFF0000)
                    spannableString.setSpan(
                        colorSpan1, 0, 2,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannableString.setSpan(
                        colorSpan1, 3, 5,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    answerPresenter.mDialogHelper.showgiftgoldDialog(
                        this,
                        spannableString.toString(),
                        "好的",
                        object : BelvetiaLiveRoomListener {
                            override fun openLiveRed() {
                                answerPresenter.mDialogHelper?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }

                        })
                }else{
                    answerPresenter.mDialogHelper.showgiftgoldDialog(
                        this,
                        msg,
                        "好的",
                        object : BelvetiaLiveRoomListener {
                            override fun openLiveRed() {
                                answerPresenter.mDialogHelper?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }

                        })
                }

            }
        }

        showToast(this, this, msg)

    }

    /**
     * 展示收到的礼物
     */
    private fun receiveGiftMsgSuccess(giftItem: BelvetiaSendGiftBean) {
        logIfEnabled { BelvetiaLogUtil.d(TAG, "展示礼物" + giftItem.giftImg) }
        val image = giftItem.giftImg
        if (image.indexOf(".png") != -1) {
            findViewById<RewardLayout>(R.id.gift_content).put(giftItem)
        } else {

            giftPlayHelper.addTask(giftItem.giftImg, 9, AppUtils.getPageName(this), false)
            if (giftItem.giftImg.contains(".mp4")) {
                giftItem.giftImg = giftItem.giftImg.replace("mp4", "png")
            } else {
                giftItem.giftImg = giftItem.giftImg.replace("svga", "png")
            }

            findViewById<RewardLayout>(R.id.gift_content).put(giftItem)
        }


    }

    /**
     * 添加消息
     */
    private fun receiveMsgSuccess(msg: MessageBean) {
        messageData.add(msg)
        messageAdapter?.notifyDataSetChanged()
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)

    }
    /**
     * Keeps the gift and count for sendGiftSuccess and sends one "id:count" entry, e.g. id "15"
     * with count 3 is sent as "15:3".
     */
    override fun clickGift(position: Int, giftItem: GiftItem, giftCount: Int) {
        this.giftCount = giftCount
        this.giftItem = giftItem
        val gift = ArrayList<String>()
        gift.add(giftItem.a + ":" + giftCount)
        mPresenter3.sendGift(
            SendGift(
                CacheData.mUserId,
                gift,
                AppUtils.toLong(userId),
                1
            )
        )
    }

    override fun followSuccess() {
        findViewById<ImageView>(R.id.iv_follow).visibility = View.GONE
    }

    /**
     * Video calls ask for confirmation before hanging up. super is not called, so the back key
     * never closes this page directly.
     */
    override fun onBackPressed() {
        when(callType){
            2,4->{
                answerPresenter.retentionVideoDialog(this,"缘分不易，确定要挂断吗？","留下","去意已决",this)
            }
        }
    }
    /**
     * Video calls open the video float with the current camera-off state; voice calls open the
     * voice float with the elapsed seconds. showFloat makes the next onResume rebind the remote
     * video.
     */
    private fun showFloatView() {
        when(callType){
            2,4->{
                CacheData.iswindow = true
                showFloat = true
                BelvetiaVideoFloatManager.show(this, this, callType, AppUtil.toLong(userId),friendsCloseVideo,false)
            }
            else->{
                CacheData.iswindow = true
                showFloat = true
                BelvetiaVoiceFloatManager.show(this,second,false)
            }
        }
    }
    /**
     * 跳转至权限申请界面
     */
    fun requestOverlayPermission(): Boolean {
        var result = false // 是否打开过申请权限页面
        if (!Settings.canDrawOverlays(this)) {
            val overlayPermissionIntent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )
            startActivityForResult(overlayPermissionIntent, 122)
            result = true
        }
        return result
    }

    /**
     * 有来电了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun laidianlins(event: BelvetiaLaidianEvent){
        if (CacheData.isanswer){
            sureExitRoom("接听页面来电")
        }else{
            back()
        }

    }
    /**
     * Only request code 11 is handled; it reloads page info for Constants.userCallId.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11) {
            BelvetiaLogUtil.logLogic(TAG, "getImPageInfo onActivityResult")
            mPresenter3.getImPageInfo(QuickTipsRequest(CacheData.mUserId,Constants.userCallId))
        }
    }
    /**
     * 来电消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCalling(event: BelvetiaEventCalling) {
        val type = event.actionType

        BelvetiaLogUtil.logLogic(TAG,"来电消息处理 answer:$type")
        when(type){
            6,2,5,4->{
                CacheData.isanswer = false
                CacheData.iswindow = false
                sureExitRoom("接听页面eventCalling type:$type")
                back()
            }
            12->{
                answerPresenter.sendTrackEvent("拨打方已挂断电话",false)

                CacheData.isanswer = false
                CacheData.iswindow = false
                sureExitRoom("接听页面eventCalling type:$type")
                recycleRes()
            }

            8->{
                CacheData.isanswer = false
                CacheData.iswindow = false
                logIfEnabled{
                    BelvetiaLogUtil.d(
                        TAG,
                        "视频通话流程_IM初始化流程_sureExitRoom 3"
                    )
                }
                sureExitRoom("接听页面eventCalling type:$type")
            }
            15->{
                answerPresenter.sendTrackEvent("通话超时",false)

                CacheData.isanswer = false
                CacheData.iswindow = false
                sureExitRoom("接听页面eventCalling type:$type")
                recycleRes()
            }
        }
    }

    /**
     * 音视频消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnreadNum(event: BelvetiaVideoStartEvent) {
        BelvetiaLogUtil.logLogic(
            TAG,
            "当前视频房间状态 音视频消息_updateUnreadNum:" + event.isFinish
        )
        // Status 0 with a user id means the remote side is ready: video calls show the remote
        // view, voice calls hide the camera switch, and the connected view is built.
        if(!TextUtils.isEmpty(event.userId) && event.isFinish == 0){
            Log.i("HomeActivityAndAnswer","callType="+callType)
            when(callType){
                2,4->{
                    findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE
                }
                else->{

                    findViewById<RelativeLayout>(R.id.btn_change_camera).visibility = View.GONE
                }
            }


            Log.i("HomeActivity", "拉取画面")
            refreshAcceptView()
        }else{


            // Status 2 means the other side hung up, and it is handled once through isOver. The
            // call is ended on the server with hang-up type 1. Only the paying user then leaves,
            // with the recharge dialog if needed.
            if (event.isFinish == 2) {
                if (isOver) {
                    return
                }
                logIfEnabled{
                    BelvetiaLogUtil.d(
                        TAG, "对方已经挂断电话哦："
                                + CacheData.mUserId + " " + AppUtils.toLong(userId) + " " + callType
                    )
                }

                isOver = true
                var type = 2
                if (callType == 3 || callType == 1) {
                    type = 1
                }
                if (callType == 3 || callType == 4) {
                    hangUp(type, CacheData.order_matchid,1)
                } else {
                    hangUp(type, "",1)
                }
                // This local userId is the current user's id and hides the caller-id property
                // inside this block.
                val userId = CacheData.mUserId
                if (userId == Constants.mPayUserId) {
                    // The recharge dialog opens when the price is above balance plus videomaney.
                    // With othermaney 60, balance 40 and videomaney 10, 60 > 50 opens it; with
                    // balance 55, 60 ≤ 65 shows the end toast instead.
                    if (othermaney > CacheData.mUserBalance + videomaney) {
                        BelvetiaDialogUtil.showRechargeDialog(
                            "接听方：接听余额不足"
                        )
                        CacheData.isanswer = false
                        CacheData.iswindow = false

                        back()
                    } else {
                        showToast(this, "通话结束")

                        CacheData.isanswer = false
                        CacheData.iswindow = false

                        back()
                    }
                }
            } else if (event.isFinish == 4) {
                // no handling for this status
            }else if (event.isFinish == 5) {
                // no handling for this status
            } else if (event.isFinish == 100) {              /* 礼物信息 */
                // For status 100 the event's userId field carries the gift JSON.
                dealGiftMsg(event.userId,1)
            } else if(event.isFinish==6){                    //摄像头没打开
                // Status 6 hides the remote view and re-evaluates the camera-off panel.
                findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).visibility=View.GONE
                updateCloseViewBgView(6)
            }else if(event.isFinish == 101){
                // Status 101 passes the event's userId, read as an int, to the call game as the
                // received game value.
                BelvetiaCallGame.receivedGameMsg(messageAdapter,messageData,findViewById<MaxHeightRecyclerView>(R.id.lv_message),AppUtil.toInt(event.userId),AppUtil.toLong(userId))
            }
        }
    }

    /**
     * 获取设置的消息信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSexEvent(event: BelvetiaEventSex) {
        // isOpenSex is stored before the sender check, so events for other users change it too.
        // Only events from this caller update the float window, the overlay and the tip line.
        val userId = event.fromUserId
        val isOpen = event.isOpen
        isOpenSex = isOpen
        BelvetiaLogUtil.logLogic(
            TAG,
            "获取设置的消息信息 接收：" + userId + "_" + this@AnswerActivity.userId + " isOpen:" + isOpen
        )
        if (!AppUtil.toString(userId).equals(this@AnswerActivity.userId)) {
            return
        }
        BelvetiaVideoFloatManager.updateSex(this, isOpen)
        if (isOpenSex) {
            if (sexBgView1 == null) {
                sexBgView1 = LayoutInflater.from(this).inflate(R.layout.sex_remind_layout, null)
            }
            // The overlay is removed before being added, so it is never added twice, and addView
            // never gets a child that is still attached to this view.
            findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).removeView(sexBgView1!!)
            findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).addView(sexBgView1)
        } else {
            if (sexBgView1 != null) {
                findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).removeView(sexBgView1!!)
            }
        }

        // A non-empty violation tip is appended to the chat list.
        if(event.violationTips!=null && event.violationTips!=""){
            messageData.add(
                MessageBean(
                    CacheData.mUserId.toString(),
                    "",
                    event.violationTips,
                    CacheData.mUserLv,
                    CacheData.mUserAvatarLv,
                    false,
                    0,
                    false,
                    1,
                    System.currentTimeMillis()
                )
            )

            messageAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * 挂断
     */
     fun hangUp(callType: Int, matchId: String, hangUpType: Int) {
        val tag = BelvetiaVideoChatHelper.getVideoCallRoomId()
        mPresenter2.disconnectCall(
            VideoCall(CacheData.mUserId, AppUtils.toLong(userId), mExtraType, matchId, tag)
        )

        gotoVideoEndAt(hangUpType)
    }


    /**
     * Sends the cancel request for a call not yet accepted; no end page follows.
     */
    fun cancelCall(callType: Int, matchId: String) {
        val tag = BelvetiaVideoChatHelper.getVideoCallRoomId()
        mPresenter2.getcancelCall(
            VideoCall(CacheData.mUserId, AppUtils.toLong(userId), mExtraType, matchId, tag)
        )
    }


    /**
     * 进入挂断总面
     */
     fun gotoVideoEndAt(hangUpType: Int) {
        logIfEnabled{
            BelvetiaLogUtil.d(
                TAG, "挂断类型= $hangUpType--性别= " +
                        CacheData.mSex + "--通话时长= " + Constants.callLength + "--房间ID= " + room_id + "--通话类型= " + callType + "--ishangUp= " +
                        Constants.isHangUp)
        }
        if (hangUpType == 1 && CacheData.mSex == 0) {
            when (callType) {
                //视频
                2, 4 -> if (Constants.callLength > 0 && System.currentTimeMillis() - toEndAtTime > 2 * 1000) {
                    toEndAtTime = System.currentTimeMillis()
                    logIfEnabled{
                        BelvetiaLogUtil.d(TAG, "挂断--当前时间--$toEndAtTime")
                    }
                    // An active hang-up goes through the minimum-length check; otherwise the end
                    // page opens at once and the flag is cleared.
                    if (Constants.isHangUp) {
                        /* 是否主动挂断 */
                        activelyHangUp()
                    } else {
                        logIfEnabled{
                            BelvetiaLogUtil.d(TAG, "挂断--女的不主动挂断--")
                        }
                        startToVideoEnd()
                        Constants.isHangUp = false
                    }

                }
                else -> {
                }
            }
        }
    }

    /**
     * 跳转到结束页面
     */
    private fun startToVideoEnd() {
        if (AppUtils.getMyGender() == 0) {
            if(mExtraType != 8) {
                val tag = BelvetiaVideoChatHelper.getVideoCallRoomId()
                BelvetiaMFGT.gotoVideoEndAt(this@AnswerActivity, room_id, tag)
            }
        }
    }

    /**
     * Loads the minimum call length first when it is not cached. On failure nothing opens and
     * Constants.isHangUp stays set.
     */
    private fun activelyHangUp() {
        if (CacheData.videoTime <= 0) {
            RequestManager.requestMinePageInfo(null, 0,
                object : RequestBack() {
                    override fun onSuccess(data: Any?, msg: String, code: Int, count: Int) {
                        logIfEnabled{
                            BelvetiaLogUtil.d(TAG, "requestMinePageInfo onSuccess: $data")
                        }
                        if (null == data) {
                            return
                        }
                        val userInfo = data as UserInfo
                        CacheData.videoTime = userInfo.limitSecond
                        jumpToVideoEnd()
                    }

                    override fun onFail(msg: String, code: Int, count: Int) {
                        logIfEnabled{
                            BelvetiaLogUtil.d(TAG, "requestMinePageInfo onFail: $msg $code")
                        }

                    }
                })
        } else {
            jumpToVideoEnd()
        }
    }

    /**
     * The end page opens only when the call lasted at least CacheData.videoTime seconds; e.g. 30 s
     * against 60 skips it. Either way the active hang-up flag is cleared.
     */
    fun jumpToVideoEnd(){
        logIfEnabled{
            BelvetiaLogUtil.d(TAG, "挂断--女的主动挂断--")
        }
        if (Constants.callLength >= CacheData.videoTime) {
            logIfEnabled{
                BelvetiaLogUtil.d(
                    TAG,
                    "挂断--满足条件跳转结束页--videoTime= " + CacheData.videoTime
                )
            }
            startToVideoEnd()
        }
        Constants.isHangUp = false
    }

    /**
     * Handles a panel gift success with gold data: updates the user's levels, builds a one-count
     * GiftMsg to the caller with gold.e as the value and shows it through dealGiftMsg2, plus
     * gold.g as a line when present.
     */
    fun sendGiftSuccess2(gold: Gold, gift: Gift) {
        CacheData.mUserLv = gold.b
        CacheData.mUserAvatarLv = gold.c
        mAvatarLv = gold.c
        mLv = gold.b
        val giftMsg = GiftMsg(
            gift.a,
            gift.c,
            1,
            CacheData.mUserId.toString(),
            CacheData.mAvatar,
            userId.toString(),
            "0",
            CacheData.mNick,
            gift.e,
            gift.f,
            CacheData.mUserLv,
            CacheData.mUserAvatarLv,
            gift.g,
            0,
            1,
            gold.e.toString(),
            userNick,
            0,
            "", "", "", "",
            false,
            "",
            gift.l1
        )
        val str: String = Gson().toJson(Msg(3, giftMsg))
        dealGiftMsg2(str, 3)

        if (gold.g != null && gold.g != "") {
            messageData.add(
                MessageBean(
                    CacheData.mUserId.toString(),
                    "",
                    gold.g,
                    CacheData.mUserLv,
                    CacheData.mUserAvatarLv,
                    false,
                    0,
                    false,
                    1,
                    System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * Same display as sendGiftSuccess2 for a success without gold data: the price string takes the
     * gold value's place and the levels stay as they are.
     */
    fun sendGiftSuccess3(price: String, gift: Gift) {

        val giftMsg = GiftMsg(
            gift.a,
            gift.c,
            1,
            CacheData.mUserId.toString(),
            CacheData.mAvatar,
            userId.toString(),
            "0",
            CacheData.mNick,
            gift.e,
            gift.f,
            CacheData.mUserLv,
            CacheData.mUserAvatarLv,
            gift.g,
            0,
            1,
            price,
            userNick,
            0,
            "", "", "", "",
            false,
            "",
            gift.l1
        )
        val str: String = Gson().toJson(Msg(3, giftMsg))
        dealGiftMsg2(str, 3)
    }

    /**
     * Only gift types 2 and 3 are queued for full animation.
     */
    private fun addGiftAnimTask(effectUrl: String, type: Int) {
        if (type != 2 && type != 3) {
            return
        }
        getGiftPlayHelper()?.addTask(
            effectUrl,
            1,
            AppUtils.getPageName(this@AnswerActivity),
            false
        )
    }
    /**
     * Shows a gift built on this page. It uses the same sender filter and file naming as
     * dealGiftMsg, but puts the banner directly without queuing an animation and files the chat
     * line under the current user's id.
     */
    private fun dealGiftMsg2(giftData: String, tag: Int) {
        val bean: BelvetiaGiftInfoBean? = AppUtil.parseGift(giftData)
        if (bean != null) {
            val senderId = AppUtils.toLong(bean.senderId)
            if (senderId != AppUtils.toLong(userId) && senderId != CacheData.mUserId) {
                return
            }
            var giftImg =
                if (bean.giftType == 2) bean.giftUrl + bean.giftId + ".svga" else bean.giftUrl + bean.giftId + ".png"
            if (bean.giftType == 3)
                giftImg = bean.giftUrl + bean.giftId + ".mp4"
            logIfEnabled { BelvetiaLogUtil.d(TAG, "拨打方收到礼物giftImg = $tag") }
            val giftbean = BelvetiaSendGiftBean(
                bean.senderLog,
                bean.senderId.toLong(),
                bean.giftId,
                bean.senderName,
                bean.giftName,
                giftImg, 3000L,
                bean.key, bean.userInLiveType, userNick
            )

            if (bean.giftNum == 0)
                bean.giftNum = 1
            val message = MessageBean(
                CacheData.mUserId.toString(),
                bean.senderName,
                AppUtils.getString(R.string.tv_sended_gift) + bean.giftName + " x" + bean.giftNum,
                bean.userLv,
                bean.userAvatarLv,
                true,
                0,
                false,
                2,
                System.currentTimeMillis()
            )
            giftbean.theSendGiftSize = bean.giftNum
            findViewById<RewardLayout>(R.id.gift_content).put(giftbean)
            receiveMsgSuccess(message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoWarringEvent(event: BelvetiaEventVideoWarring) {
        // Passes the warning text to the page helper for display over the video.
        logIfEnabled { BelvetiaLogUtil.d(TAG, "警告提示信息 11") }
        if (pageHelper != null) {
            logIfEnabled { BelvetiaLogUtil.d(TAG, "警告提示信息 22") }
            pageHelper.remindWarringOnVideo(event.warring)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun answerHeartbeatEvent(event: AnswerHeartbeatEvent) {
        logIfEnabled {
            BelvetiaLogUtil.print(TAG, "AnswerHeartHelper_event receive:" + event.data)
        }
        // Speed-dating calls show only the heartbeat tips. Otherwise the income side shows tips or
        // the income line, and the paying side shows b or the cost line. A positive c updates
        // payMoney first; e.g. c 40 on payType 1 without tips shows 视频通话收益40钻石/分钟.
        event.data ?: return
        val data = event.data ?: return
        if (isSpeedDatingVideo()) {
            if (!TextUtils.isEmpty(data.tips))
                findViewById<TextView>(R.id.connect_pay_remind).text = data.tips
        } else {
            logIfEnabled { BelvetiaLogUtil.print(TAG, "接听心跳数据= $data" + "_付费类型= $payType") }
            when (payType) {
                1 -> {
                    if (!TextUtils.isEmpty(data.tips)) {
                        findViewById<TextView>(R.id.connect_pay_remind).text = data.tips
                    } else {
                        if (data.c > 0) payMoney = data.c
                        findViewById<TextView>(R.id.connect_pay_remind).text = "视频通话收益" + payMoney + "钻石/分钟"
                    }
                }
                2 -> {
                    if (!TextUtils.isEmpty(data.b)) {
                        findViewById<TextView>(R.id.connect_pay_remind).text = data.b
                    } else {
                        if (data.c > 0) payMoney = data.c
                        findViewById<TextView>(R.id.connect_pay_remind).text = "视频通话消耗" + payMoney + "金币/分钟"
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoRemind(event: BelvetiaEventVideoRemind) {
        // A type-5 entry with the sender's name is appended even before the adapter exists; it
        // then appears when refreshAcceptView creates the adapter.
        videoRemindHelper.receive(event.userName)
        val bean = MessageBean()
        bean.msgtype = 5
        bean.nick = event.userName
        messageData.add(bean)
        if (!::messageAdapter.isInitialized) {
            return
        }
        messageAdapter?.notifyDataSetChanged()
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallState(event: BelvetiaEventCallVideoState) {
        // Code 1 copies the global camera-off flag, updates the float background and starts
        // heartbeats with the accept state; code 0 stops the presenter.
        when (event.code) {
            1 -> {
                friendsCloseVideo = Constants.isCloseVideo
                VideoFloatHelper.updateCloseBg(friendsCloseVideo)
                answerPresenter.setAcceptState(isAcceptCalling)
                answerPresenter.startHeart(
                    this@AnswerActivity,
                    AppUtils.toLong(userId),
                    mExtraType,
                    str_roomid
                )
            }
            0 -> {
                answerPresenter.onDestroy()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun restartPage(event: EventRestartVideoPage) {
        // Opens a new answer page with no extras, so initData falls back to Constants.userCallId
        // for the caller, video_type 1 and extra type 2.
        val intent = Intent(this@AnswerActivity, AnswerActivity::class.java)
        startActivity(intent)
    }

    /**
     * Runs on each call-time event. If the page is already finishing, it tears down, hangs up and
     * returns. Otherwise it advances second, updates the balance countdown, keeps the
     * communication flags in step with isStopVideo and writes the time label. With BalanceTime 3,
     * one tick shows "2s".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallTime(event: EventAnswerTime) {
        logIfEnabled { BelvetiaLogUtil.d(TAG, "receiveCallTime xxxx EventAnswerTime") }
        if (AppUtils.isPageFinish(this@AnswerActivity)) {
            logIfEnabled { BelvetiaLogUtil.d(TAG, "CallHeartHelper_mTimerTask recycle activity") }
            recycleRes()
            VoiceFloatHelper.remove()
            BelvetiaLogUtil.logLogic(TAG, "视频通话流程 sureExitRoom")
            CacheData.iscall = false
            CacheData.iswindow = false
            sureExitRoom("接听页面在接听心跳中检测到接听页面已销毁 【心跳通知结束通话】")
            return
        }
        second++
        if (BalanceTime > 0) {
            BalanceTime--
            if (isclosePay) {
                findViewById<TextView>(R.id.call_pay_icon).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.call_balance_lin).setVisibility(View.GONE)
                findViewById<TextView>(R.id.call_pay_icon).setText(BalanceTime.toString() + "s")
            } else {
                findViewById<RelativeLayout>(R.id.call_balance_lin).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.call_pay_icon).setVisibility(View.GONE)
                findViewById<TextView>(R.id.call_balance_time).setText(BalanceTime.toString() + "s")

                AppUtils.trackEvent(this@AnswerActivity, "pop_bzyfztk_InVedioCall")
            }
        } else {
            // With no countdown running, both balance views are hidden on every tick.
            findViewById<RelativeLayout>(R.id.call_balance_lin).setVisibility(View.GONE)
            findViewById<TextView>(R.id.call_pay_icon).setVisibility(View.GONE)
        }
        VideoFloatHelper.checkBgToFront(this@AnswerActivity, 2)
        BelvetiaLogUtil.logLogic(TAG, "正在通话中：" + second + "_" + PageManager.isAppFront())
        if (isStopVideo) {
            logIfEnabled { BelvetiaLogUtil.print(TAG, "校验重启通话界面 停止通话") }
            CacheData.videoIng = false
            Constants.isCommunication = false
        } else {
            if (!Constants.isCommunication) {
                CacheData.videoIng = true
                logIfEnabled { BelvetiaLogUtil.print(TAG, "校验重启通话界面 通话中 answer") }
            }
            Constants.isCommunication = true
        }
        // Constants.callLength is what gotoVideoEndAt and jumpToVideoEnd compare against.
        Constants.callLength = second
        consumeTime = second
        if (callType == 1 || callType == 3) {
            if (showFloat)
                VoiceFloatHelper.updateTime(second)
            findViewById<TextView>(R.id.tv_sound_time).text = mGiftUtils.formatTime(second)
        } else {
            findViewById<TextView>(R.id.tv_time).text = mGiftUtils.formatTime(second)
        }
    }

    /**
     * 自定义消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun receiverVideoEvent(event: EventVideoInfo) {
        val info = event.info
        if (TextUtils.isEmpty(info) || info == null) {
            return
        }
        event.msg ?: return
        logIfEnabled { BelvetiaLogUtil.print(TAG, "自定义的新消息啊啊 接收$info") }
        if (info.contains("answerHeart")) {
            event.msg?.let { receiverHeart(it) }
        } else if (info.contains("gbsxt") || info.contains("dksxt")) {
            // The message closeCamera sends marks the remote camera off; the one openCamera sends
            // marks it on. Both then refresh the panel and the remote view through
            // updateVideoState2.
            if (info.contains("gbsxt")) {
                friendsCloseVideo = true
                App.sCall().setisclosevideo(true)
                updateCloseViewBgView(5)
                updateVideoState2(true)
            } else {
                friendsCloseVideo = false
                updateCloseViewBgView(6)
                App.sCall().setisclosevideo(false)
                updateVideoState2(false)
            }
        } else if (info.contains("chatGift")) {
            dealGiftMsg(AppUtils.getJsonValue(info, "videoGift"), 2)
        } else if (info.contains("businessID\":\"GIFT", true)) {
            try {
                // A gift body with type and show URL is queued for animation and shown as a chat
                // line and banner, with a count below 1 shown as 1; parse errors are only printed.
                val giftInfo: CommonNewCustomImMsgBean<GiftMsg> = Gson().fromJson(
                        info,
                        object : TypeToken<CommonNewCustomImMsgBean<GiftMsg>>() {}.type
                )
                giftInfo.body?.apply {
                    addGiftAnimTask(showUrl, giftType)
                    event.msg?.run {
                        updateLocalGiftMessage(faceUrl,
                                nickName,
                                userID.toLong(),
                                userLv,
                                userAvatarLv,
                                userInLiveType,
                                giftName,
                                giftUrl,
                                giftId.toInt(),
                                if (giftNum < 1) 1 else giftNum, key ?: ""
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (info.contains("gameGifType")) {

            val gameType = JSONObject(info).optInt("gameType")
            BelvetiaCallGame.receivedGameMsg(messageAdapter, messageData, lv_message, gameType, AppUtil.toLong(userId))
            BelvetiaLogUtil.logLogic(TAG, "接收到自定义的消息,游戏类型：")
        } else if (info.contains("InsufficientBalance")) {
            // The countdown comes from the body's countdown field. When the user is on the chat
            // page with the float window open, the count is forwarded through BelvetiaNoGoldEve
            // and isclosePay is set.
            val jsonObject = JSONObject(info).optJSONObject("body")
            BalanceTime = jsonObject.getInt("countdown")
            logIfEnabled {
                BelvetiaLogUtil.d(TAG, BalanceTime.toString())
            }
            if (Constants.isOnChatActivity && CacheData.iswindow) {
                logIfEnabled {
                    BelvetiaLogUtil.d(TAG, "我在聊天页面")
                }
                isclosePay = true
                EventBus.getDefault().post(BelvetiaNoGoldEve(BalanceTime))
            }

        }
        BelvetiaLogUtil.logLogic(TAG, "接收到自定义的消息：$info")
    }


    /**
     * 更新视屏的状态
     */
    private fun updateVideoState2(isCloseVideo: Boolean): Unit {
        Constants.isCloseVideo = isCloseVideo

        logIfEnabled { BelvetiaLogUtil.print(TAG, "当前是否是关闭摄像头 2：$isCloseVideo") }
        if (closeVideoBgView == null) {
            logIfEnabled { BelvetiaLogUtil.print(TAG, "当前是否是关闭摄像头 2：null") }
            if (isCloseVideo) {
                addVideoCloseBgView(default_other_view as BelvetiaMyTxCloudView)
            }
        }
        logIfEnabled { BelvetiaLogUtil.print(TAG, "当前是否是关闭摄像头 2：$isCloseVideo") }
        friendsCloseVideo = isCloseVideo
        default_other_view.visibility = View.GONE
        if (PageManager.isPageOnFront("AnswerActivity")) {
            App.sCall().stopRemoteView(userId)
            App.sCall().startRemoteView(userId, default_other_view as BelvetiaMyTxCloudView)
        }
        default_other_view.visibility = View.VISIBLE
        logIfEnabled { BelvetiaLogUtil.print(TAG, "当前是否是关闭摄像头 update") }
        updateCloseViewBgView(4)
    }

    /**
     * 接听心跳
     */
    private fun receiverHeart(msg: V2TIMMessage) {
        val customData = msg.cloudCustomData
        try {
            if (!TextUtils.isEmpty(customData)) {
                val belvetiaMsgCustomInfo: BelvetiaMsgCustomInfoBean = Gson().fromJson(customData, BelvetiaMsgCustomInfoBean::class.java)
                val appIdTo = belvetiaMsgCustomInfo.getHangupVideoUserId()
                val timestamp = belvetiaMsgCustomInfo.getHangupVideoTimeStamp()
                val startVideoTime = belvetiaMsgCustomInfo.getStartVideoTime()
                if (appIdTo != 0L && timestamp != 0L && TextUtils.equals(AppUtils.longToStr(appIdTo), userId)) {
                    val startVideoTimeLocal = SpUtils2.getLong(BelvetiaSpKey.KEY_START_VIDEO_TIME, 0)
                    if (startVideoTimeLocal != 0L && startVideoTimeLocal == startVideoTime) {
                        val interTime = SpUtils2.getLong(BelvetiaSpKey.KEY_SERVER_TIME_INTERVAL, 0)
                        // Local time is shifted by the stored offset (local minus server). For
                        // example, now 10000 − offset 500 − timestamp 9300 gives 200. The value is
                        // only logged.
                        val delayTime = Math.abs(System.currentTimeMillis() - interTime - timestamp)
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "接听 收到心跳通知结束通话 \t 差值：$delayTime") }
                        if (!TextUtils.isEmpty(belvetiaMsgCustomInfo.getHangupReason())) {
                            getAnswerPresenter().sendTrackEvent("接听心跳 ${belvetiaMsgCustomInfo.getHangupReason()}", true)
                        }
                        sureExitRoom("接听页面接收到拨打方已挂断电话 【心跳通知结束通话】")
                        recycleRes()
                        return

                    }
                }
                if (startVideoTime != 0L) {
                    SpUtils2.putLong(BelvetiaSpKey.KEY_START_VIDEO_TIME, startVideoTime)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        logIfEnabled { BelvetiaLogUtil.d(TAG, "心跳，receiverHeart  拨打方 有效心跳：${customData}\t  me:$this") }
        // Every heartbeat that does not end the call restarts the presenter's heartbeat with the
        // current accept state and room number.
        getAnswerPresenter().setAcceptState(isAcceptCalling)
        getAnswerPresenter().receiveCallHeart()
        // 启动心跳 保证全程检查是否在聊天
        getAnswerPresenter().startHeart(this, AppUtils.toLong(userId), mExtraType, str_roomid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shenCeTrackEvent(event: BelvetiaShenCeTrackEvent) {
        // Only tracking events for the answer page are handled; the hang-up is reported with the
        // elapsed seconds and the per-minute price.
        if (event.type != BelvetiaShenCeTrackType.ANSWER_ACTIVITY) {
            return
        }
        getAnswerPresenter().trackHangUp(userId, userNick, AppUtils.toLong(consumeTime.toString()),
                AppUtils.longToStr(othermaney.toLong()), event.isConnect, event.reason)
    }

    /**
     * Runs the block only when BelvetiaConfigValue.openLog() is true, so the log strings inside
     * are not even built otherwise.
     */
    fun logIfEnabled(block: () -> Unit) {
        if (BelvetiaConfigValue.openLog()) {
            block.invoke()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_answer
    }
}
