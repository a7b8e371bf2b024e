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
import com.tencent.imsdk.conversation.BelvetiaCallComingDebdbcbf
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

class AnswerActivity : BaseActivity(), AnswerPageView,
    AcceptContract.View, ChatEndContract.View,
    ChatContract.View, GiftClickCallBack {

    private val TAG = "AnswerActivity"

    private var isAcceptCalling = false
    private var callReportTime = 40

    private var str_roomid = ""
    private var keyMap: String = ""
    private var userId: String = ""
    private var userNick: String = ""
    private var userAvatar: String = ""

    private var callType = 2
    private var discountType = 0
    private var othermaney = 0
    private var videomaney = 0
    private var payMoney: Long = 0
    private var gold: Long = 0
    private var callRecordId: Long = 0
    private var forbidSendGift: Boolean = false
    private lateinit var messageAdapter: MsgAdapter
    private lateinit var giftItem: GiftItem
    private var giftCount = 0
    private var largeGift: MutableList<Any> = ArrayList()

    private var otherAvatarLv: Int = 0
    private var otherLv: Int = 0
    private var mAvatarLv: Int = 0
    private var mLv: Int = 0
    /**
     * Readable outside the class, but written only here. The value -1 means it has not been set.
     */
    var BalanceTime = -1
        private set
    private var friendsCloseVideo: Boolean = false
    private var isOpenSex = false
    private var isclosevideo = false
    private var sexBgView1: View? = null
    private var closeVideoBgView: LinearLayout? = null
    private var isReject = false
    private var isanswer2 = false
    private var isclosePay = false
    private var isStopVideo = false
    private var isRefreshView = false
    private var state = 1
    private var mExtraType = 2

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
     * Exposed publicly, unlike the other lazy helpers.
     */
    val giftPlayHelper: GiftPlayHelper by lazy {
        GiftPlayHelper()
    }

    private val answerPresenter: AnswerPresenter by lazy {
        AnswerPresenter(this)
    }

    /**
     * Built on first access from Constants.answerUserId. The value is fixed at that moment and
     * does not follow later changes.
     */
    private val quicklyGiftHelper: QuicklyGiftHelper by lazy {
        QuicklyGiftHelper(
            findViewById<ViewStub>(R.id.viewStubQuicklyGift),
            AppUtils.toLong(Constants.answerUserId),
            2
        )
    }

    private var defaultLocalwidth = 0
    private var defaultLocalHeight = 0

    private var isFollow = false
    private var isOver = false

    private var messageData: MutableList<Any> = ArrayList()

    private var mGiftDialog: AlertDialog? = null

    private val mGiftUtils by lazy {
        GiftUtils()
    }
    private var isOpenSpeaker = true
    private var isFrontCamera = true
    private val mSoftManager: SoftManager by lazy {
        SoftManager(this).init()
    }
    private var consumeTime = 0
    private var payType = 0
    private var toEndAtTime = 0L
    private var incomeTips: String? = null
    private var second = 0
    private var isSmall = true
    private var small_window_type = 0

    private val videoRemindHelper: VideoRemindHelper by lazy {
        VideoRemindHelper()
    }

    /**
     * 判断是否打开软键盘接口
     */
    private val onSoftKeyBoardChangeListener =
        object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // While the keyboard is up, the message list height is set with 80. On hide it goes
            // back to 160, and the overlay and send bar are hidden.
            override fun keyBoardShow(height: Int) {
                mSoftManager.dynamicChangeListViewH(80, findViewById<MaxHeightRecyclerView>(R.id.lv_message))
            }

            override fun keyBoardHide(height: Int) {
                findViewById<View>(R.id.v_hide).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_send_msg).visibility = View.GONE
                mSoftManager.dynamicChangeListViewH(160, findViewById<MaxHeightRecyclerView>(R.id.lv_message))
            }
        }

    private var isbigwindows = true

    /**
     * 5 s, in milliseconds.
     */
    private var JPvideo_time = 5*1000

    //来电超时,30s
    private val timeout: CountDownTimer = object : CountDownTimer(30000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            RingToneHelper.getInstance().stop("20")
            IMAgent.callingType = 0
            Constants.isRefuseCall = 1
            // The reject with code 9 runs only when AppUtils.updateViewTime(2000) returns true.
            // The ringtone, callingType and isRefuseCall are reset either way.
            if (AppUtils.updateViewTime(2000)) {
                actionReject(9)
            }
        }
    }

    private var room_id = ""
    private var isvideo = false
    private var showFloat = false
    private var isBackOut = false

    override fun initData() {
        val type = intent.getIntExtra(Constants.VIDEO_EXTRA_TYPE, 2)
        mExtraType = type
        // 播放铃声
        if (!isSpeedDatingVideo()) {
            if (RingToneHelper.getInstance().getRingToneType() != RingToneType.CALLING) {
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

        var user_id = intent.getStringExtra("user_id")
        // With no user_id extra, the last stored Constants.userCallId is reused. Otherwise the raw
        // extra, before any prefix is stripped, is written back to Constants.userCallId.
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
            // A user_id carrying the "video_effect" marker has its first 13 characters dropped.
            // For example, "video_effect_4567" becomes "4567" and isvideo is set. With 13
            // characters or fewer, userId keeps the marker, but the timeout still starts.
            if (userId.contains("video_effect")) {
                if (userId.length > 13) {
                    userId = userId.substring(13, userId.length)
                    isvideo = true
                }

                CallAgent.mInvitedId = ""
                timeout.start()
            }
        }
        // Constants.answerUserId must be set before quicklyGiftHelper is first touched, because
        // that lazy initializer reads it once.
        Constants.answerUserId = userId
        answerPresenter.setUserId(AppUtils.toLong(userId))
        // A missing extra defaults to 1, the voice layout in the when below, replacing the field's
        // initial 2.
        callType = intent.getIntExtra("video_type", 1)
        val user_nick = intent.getStringExtra("user_nick")

        if (!TextUtils.isEmpty(user_nick) && user_nick != null)
        {
            userNick = user_nick
        }

        LogUtil.reportLog(TAG, "接听电话：${userId}_$userNick")
        intent.getIntExtra("small_window_type", 0)
        small_window_type = intent.getIntExtra("small_window_type", 0)
        // This picks the buttons by CacheData.mSex. The callType block that follows runs
        // afterwards and overrides it, so voice calls always show btn_accept2 and btn_reject2,
        // whatever mSex is.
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

        // Types 1 and 3 get the voice layout. Every other value, including unknown ones, gets the
        // video layout.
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

        // Page info is requested with this user's id and the caller's numeric id. If the id cannot
        // be converted, the result depends on AppUtils.toLong.
        mPresenter3.getImPageInfo(QuickTipsRequest(CacheData.mUserId, AppUtils.toLong(userId)))
        GiftAnimation.onDestroy()
        // Marks the answer screen as active in CacheData for the rest of the call.
        CacheData.setIsanswer(true)

        // When the check reports 1, ringing stops and a Gson-serialized JpPushMessageResponse is
        // broadcast under the action "com.example.jphx" in the "data" extra. The local intent
        // shadows Activity.intent inside this block.
        AppUtil.checkCallOut(this) { isCall ->
            if (isCall == 1){
                RingToneHelper.getInstance().stop()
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

    override fun onResume() {
        super.onResume()
        Constants.isOnCalling = true
        Constants.hasOpenCallActivity = true
        VideoFloatManager.hideFloat()
        // These global flags mark a call in progress for other components. This screen is
        // foreground while answerFront is true, until onStop.
        IMAgent.callingType = 1
        IMAgent.isCalling = true
        // Any pending background call info is dropped once this screen is showing.
        BelvetiaCallComingDebdbcbf.backgroundCallInfo = null
        // Constants.callType is 0 while this screen is in front, and onStop sets it to 2.
        Constants.callType = 0
        if (Constants.isVideoToRechargeDialog){
            mPresenter3.getImPageInfo(QuickTipsRequest(CacheData.mUserId, Constants.userCallId))
        }
        // Ringing resumes only on a plain return: not back from the float window, not yet
        // accepted, and not already in communication.
        if (!showFloat && !isAcceptCalling && !Constants.isCommunication){
            if ((RingToneHelper.getInstance().getRingToneType() != RingToneType.CALLING) && !isSpeedDatingVideo()){
                RingToneHelper.getInstance().playCalling()
            }
        }
        Constants.answerFinish = false
        Constants.answerFront = true
        LogUtil.logLogic(TAG, " onResume")
        // showFloat is cleared here, so the remote video is re-bound once per return from the
        // float window.
        if (showFloat) {
            CacheData.setIswindow(false)
            showFloat = false
            when (callType) {
                2, 4 -> {
                    findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE

                    // The remote view is stopped before it is started again, so the stream is
                    // attached to this activity's default_other_view.
                    App.sCall().stopRemoteView(userId)
                    App.sCall().startRemoteView(userId, findViewById<MyTxCloudView>(R.id.default_other_view))


                    if (isOpenSex){
                        // After 500 ms the overlay is reapplied and raised, which keeps it above
                        // the remote video view that was just made visible.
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

    override fun onStop() {
        super.onStop()
        Constants.answerFront = false
        Constants.callType = 2
        LogUtil.logLogic(TAG, " onStop")
    }
}
