/*
 * Runs one live-streaming room screen in two roles: when userType is 1 it sets up a camera pusher,
 * loads a start page and, after startLive succeeds, pushes and shows the room; otherwise it
 * creates a player, and onResume (userType 2) fetches room info, starts playback, shows the room
 * and starts a heartbeat. showLiveView ends by registering IM group and message listeners that
 * feed the shared messageData chat list, queue gift SVGA URLs in list and entry banners in
 * viplist, and run end-of-live commands. For viewers, LiveHeart refreshes counters, guests and the
 * admin icon, joins the IM group "live_<otherid>" if needed, and re-arms itself through mHandler
 * message 101. Static flags in CacheData and Constants (isLive, anchorId, isOnLiveRoom) are set
 * and cleared across the lifecycle callbacks and finishActivity.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaEndLiveActivity
import com.jaltavel.mjy.ui.activity.BelvetiaLiveRankActivity
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.live2.impl.V2TXLivePusherImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.manager.BelvetiaForbidDialogManager
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.LiveRoomCMDMsg
import belvetia.app.data.bean.LiveRoomGiftMsg
import belvetia.app.data.bean.LiveRoomMsg
import belvetia.app.data.bean.LiveRoomTextMsg
import belvetia.app.data.bean.UserId
import belvetia.app.data.bean.UserReq
import belvetia.app.data.bean.VideoCall
import belvetia.core.common.bean.getLiveRoomInfoData
import belvetia.common.network.bean.getLiveRoomInfoRqe
import belvetia.core.common.bean.getLiveRoomUserInfoReq
import belvetia.app.data.bean.giftlistReq
import belvetia.common.core.bean.refreshLiveRoomBean
import belvetia.common.network.bean.sendLiveRoomMessageReq
import belvetia.core.common.bean.startliveData
import belvetia.common.network.bean.startliveRqe
import belvetia.common.network.bean.startlivepageData
import belvetia.common.network.bean.uploadLiveRoomCoverReq
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import belvetia.app.chat.widget.BelvetiaSendGiftBean
import belvetia.app.chat.widget.MaxHeightRecyclerView
import belvetia.app.chat.widget.RewardLayout

import com.fish.beauty.helper.BelvetiaBeautyHelper
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import talnobex.com.zysj.mjy.adapter.BelvetiaLiveGuestAdapter
import talnobex.com.zysj.mjy.adapter.BelvetiaLiveManageAdapter
import talnobex.com.zysj.mjy.adapter.BelvetiaLiveMsgAdapter
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaLiveCallEve
import talnobex.com.zysj.mjy.event.BelvetiaUsercardEve
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaDialogHelper2
import talnobex.com.zysj.mjy.utils.GiftAnimListener
import talnobex.com.zysj.mjy.utils.BelvetiaGiftAnimView
import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils
import talnobex.com.zysj.mjy.utils.BelvetiaKeyboardUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMyCountDownTimer
import talnobex.com.zysj.mjy.utils.BelvetiaShareUtils
import talnobex.com.zysj.mjy.utils.BelvetiaSoftKeyBoardListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.BelvetiaWeakHandler
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils.getPhotoLocalPath
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils.openGallery
import talnobex.belvetia.app.common.event.Beauty
import talnobex.belvetia.app.common.event.LiveItemStart
import talnobex.belvetia.app.common.event.BelvetiaLiveTouch
import talnobex.belvetia.app.common.event.NetworkChangeEvent
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData as LiveCacheData
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaHttpDownloader
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.io.IOException
import java.io.Serializable
import java.util.Timer

import kotlin.concurrent.timerTask

import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the weak handler callback so a delayed message 101 sent from LiveHeart comes back
 * through handleMsg and starts the next heartbeat.
 */
class BelvetiaLiveRoomFragmentFdabebaa: BaseFragment(), BelvetiaWeakHandler.IHandler {
    val TAG = "BelvetiaLiveRoomFragmentFdabebaa"
    /**
     * Created only by LookLiveInit (viewer path), so for the anchor every mLivePlayr?. call in
     * this class is a no-op.
     */
    private var mLivePlayr : V2TXLivePlayerImpl?= null
    /**
     * Created only by startLiveInitTencent (anchor path); finishActivity and onDestroy stop its
     * camera and push if it exists.
     */
    private var mLivePusher: V2TXLivePusherImpl?= null
    private var httpDownloader: BelvetiaHttpDownloader = BelvetiaHttpDownloader()
    /**
     * Delivers delayed messages to handleMsg; pending 101 messages are removed in onDestroy and
     * when LiveItemStartEve switches rooms, which ends the heartbeat chain.
     */
    private val mHandler =
        BelvetiaWeakHandler(this)
    private var onepd = true
    private var type = 1
    var userType = 0
        private set
    private var textureheight = 1256
    /**
     * Id of the user whose incoming call banner is showing; 0 means no call. It is set when the
     * caller's info loads and reset by the countdown's onFinish, by a call event with time 0, and
     * in onDestroy.
     */
    private var callUserId : Long = 0
    fun setCallUserId(callUserId: Long) {
        this.callUserId = callUserId
    }
    var consumeTime = 0
    /**
     * Incremented once per second by mTimerTask on the Timer's own thread after the anchor's
     * showLiveView schedules it; nothing in this class resets it.
     */
    var second = 0
    private var dataList: MutableList<Any> = ArrayList()
    /**
     * Backing list of messageAdapter; message handlers append to it, call notifyDataSetChanged and
     * scroll to index size - 1. The viewer path of showLiveView clears it first, and onDestroy
     * clears it.
     */
    var messageData: MutableList<LiveRoomMsg> = ArrayList()
    private var messageAdapter: BelvetiaLiveMsgAdapter? = null
    /**
     * While false, a successful heartbeat asks the IM SDK for joined groups and joins
     * "live_<otherid>" if it is missing. onResume resets it to false whenever fresh room info
     * arrives, and setJoinRoom lets the host set it.
     */
    private var isJoinRoom = false
    /**
     * True while an SVGA gift animation is running in animationView1; an incoming SVGA gift only
     * calls loadAnimation when this is false, otherwise its URLs just wait in list.
     */
    var isplay = false
    /**
     * Guest slots shown horizontally by guestAdapter; each successful heartbeat replaces the whole
     * content with the response's e list. The click handler looks at positions 0 to 2.
     */
    private var guestData: MutableList<refreshLiveRoomBean> = ArrayList()
    private val guestAdapter: BelvetiaLiveGuestAdapter by lazy {
        BelvetiaLiveGuestAdapter(
            guestData
        )
    }
    private var manageData1: MutableList<belvetia.common.core.bean.getLiveRoomAdminListBean> = ArrayList()
    private val manageAdapter1: BelvetiaLiveManageAdapter by lazy {
        BelvetiaLiveManageAdapter(
            manageData1
        )
    }
    private var manageData2: MutableList<belvetia.common.core.bean.getLiveRoomAdminListBean> = ArrayList()
    private val manageAdapter2: BelvetiaLiveManageAdapter by lazy {
        BelvetiaLiveManageAdapter(
            manageData2
        )
    }
    /**
     * Set by a tap on the video preview while live so that the next keyBoardHide callback skips
     * its bottom-bar reset; keyBoardHide sets it back to false every time.
     */
    var ismore = false
    /**
     * Anchor user id read from the "userId" argument in initView; it forms the IM group id
     * "live_<otherid>" and is passed to every room request.
     */
    var otherid: Long = 0
        private set
    /**
     * Holds the value otherid had before initView overwrote it, which is 0 on a fresh fragment.
     */
    var old_userid : Long = 0
        private set
    /**
     * Response of startLive; its a is handed to startPush and its c, d, e fill the anchor's first
     * chat line, name and avatar in showLiveView.
     */
    var liveData1: startliveData?=null
        private set
    /**
     * Room info fetched in onResume for viewers; its a is passed to startLivePlay and its b is
     * compared with the group id in onGroupDismissed.
     */
    var liveData2: getLiveRoomInfoData?=null
        private set
    /**
     * Start-page data for the anchor, filled by permissionInit's request; the start_live button
     * does nothing while it is null and the anchor share buttons read its d, e, f and g with
     * non-null assertions.
     */
    var liveData3: startlivepageData?=null
    private var simpleMsgListener: V2TIMSimpleMsgListener?=null
    private var groupListener: V2TIMGroupListener?=null
    /**
     * Countdown for the incoming-call banner; its onFinish hides the banner, clears callUserId and
     * sets this back to null. The answer and refuse buttons call onFinish directly.
     */
    private var timer1: BelvetiaMyCountDownTimer? = null
    val mGiftUtils by lazy {
        BelvetiaGiftUtils()
    }
    /**
     * Lazily created, so the first access creates the Timer; showLiveView schedules mTimerTask on
     * it for the anchor and onDestroy cancels it.
     */
    private val mTimer by lazy {
        Timer()
    }
    val apiService: ApiService by lazy {
        belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper.getApiService(ApiService::class.java)
    }
    private val beautyHelper: BelvetiaBeautyHelper by lazy {
        BelvetiaBeautyHelper.getInstance(BelvetiaKBaseAgent.context)
    }
    /**
     * Seconds between heartbeats as returned by the server; LiveHeart overwrites it, and the 101
     * delay is taken straight from the response rather than from this field.
     */
    var heart_time = 10
        private set
    /**
     * A TimerTask can be scheduled once; scheduling this lazy instance a second time would make
     * Timer.schedule throw IllegalStateException.
     */
    private val mTimerTask by lazy {
        timerTask {
            second++
        }
    }
    /**
     * Reading beautyHelper here creates that lazy helper as soon as the fragment is constructed.
     */
    private var reshape = beautyHelper.reshape
    /**
     * The size check keeps scrollToPosition from getting -1 when the chat list is empty.
     */
    private var mRunnable = Runnable {
        if (messageData.size > 0) {
            view?.findViewById<MaxHeightRecyclerView>(R.id.lv_message)?.scrollToPosition(messageData.size - 1)
        }
    }
    /**
     * FIFO of gift SVGA URLs; index 0 is the one playing. loadAnimation's finished callback
     * removes the head and plays the next, so a gift of giftNum N plays N times in a row.
     */
    private var list = mutableListOf<String>()
    /**
     * When true, the viewer's onResume requests room info and restarts the room; onResume sets it
     * to false right after subscribing, so coming back from another screen only re-adds listeners
     * and restarts the stream. The answer button and LiveItemStartEve set it to true, the
     * starlight rank button sets it to false.
     */
    var isnext = true
        private set
    /**
     * Single AnimatorSet shared by the own-join banner and playVipAnim; its one end listener, set
     * in addLiveRoomListeners, advances the viplist queue.
     */
    val animator = AnimatorSet()
    /**
     * FIFO of entry banners; index 0 is the banner on screen. The end listener removes the head
     * and plays the new head, and the banner click opens the card of the current head.
     */
    val viplist = mutableListOf<LiveRoomTextMsg>()

    companion object{
        // Puts userType and userId into the arguments; initView reads userId from them but takes
        // userType from the host activity's intent.
        fun getInstance(type:Int,id: Long): BelvetiaLiveRoomFragmentFdabebaa{
            val fragment = BelvetiaLiveRoomFragmentFdabebaa()
            val bundle = Bundle()
            bundle.putInt("userType",type)
            bundle.putLong("userId",id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Builds and registers the IM group listener and message listener, then replaces the
     * animator's listeners with one that drives the viplist queue. showLiveView calls it once the
     * room is shown; onPause and onResume remove and re-add the stored listener objects for
     * viewers, and onDestroy removes them.
     */
    fun addLiveRoomListeners() {
        //监听群
        groupListener = object : V2TIMGroupListener() {
            override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
                super.onMemberEnter(groupID, memberList)
            }

            override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {
                super.onMemberLeave(groupID, member)
                //监听群成员离开
                logIfEnabled { BelvetiaLogUtil.d(TAG, "onMemberLeave " + groupID) }
            }

            override fun onTopicDeleted(groupID: String?, topicIDList: MutableList<String>?) {
                super.onTopicDeleted(groupID, topicIDList)
            }

            // Acts only for viewers and only when the dismissed group matches liveData2.b. It asks
            // the server for the audience end page; code 0 opens BelvetiaEndLiveActivity with type
            // 2 and the response data, any other code finishes with a toast.
            override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
                super.onGroupDismissed(groupID, opUser)
                //监听群解散
                if (userType == 2){
                    if (groupID == liveData2?.b) {
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "onGroupDismissed " + groupID) }
                        apiService.audienceEndLivePage(UserReq(CacheData.mUserId, otherid))
                            .compose(BelvetiaSchedulerUtils.ioToMain())
                            .retryWhen(
                                BelvetiaRetryWithDelay()
                            )
                            .subscribe {
                                logIfEnabled { BelvetiaLogUtil.d(TAG, "onGroupDismissed请求结果：" + it.msg) }
                                if (it.code == 0) {
                                    startActivity(
                                        Intent(activity, BelvetiaEndLiveActivity::class.java).apply {
                                            putExtra("userid", CacheData.anchorId)
                                            putExtra("type", 2)
                                            putExtra("end_live_data", it.data as Serializable)
                                        }
                                    )
                                    finishActivity()
                                } else {
                                    finishActivity()
                                    ToastUtil.showToast(it.msg)
                                }
                            }
                    }
                }
            }
        }
        V2TIMManager.getInstance().addGroupListener(groupListener)

        //进群以后才会有消息的监听
        simpleMsgListener = object : V2TIMSimpleMsgListener() {
            override fun onRecvGroupTextMessage(
                msgID: String?,
                groupID: String?,
                sender: V2TIMGroupMemberInfo?,
                text: String?
            ) {
                super.onRecvGroupTextMessage(msgID, groupID, sender, text)
            }

            // Ignores payloads for any group other than "live_<otherid>". The branches below are
            // independent substring checks, not an if-else chain, so a payload containing several
            // markers such as "Live:Text" and "Live:Gift" runs every matching branch.
            override fun onRecvGroupCustomMessage(
                msgID: String?,
                groupID: String?,
                sender: V2TIMGroupMemberInfo?,
                customData: ByteArray?
            ) {
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData)
                if (groupID != "live_"+otherid){
                    return
                }
                // The payload is decoded as a string with the platform default charset; a null
                // customData throws here.
                val  string= String(customData!!)
                if (string.contains("Live:Text")) {
                    //聊天
                    val bean: LiveRoomMsg = Gson().fromJson(string, LiveRoomMsg::class.java)
                    val data = Gson().fromJson(Gson().toJson(bean.body), LiveRoomTextMsg::class.java)
                    // Type 4 is an entry banner, and the user's own banners are skipped because
                    // showLiveView already queued one locally. Trace: A arrives while idle, so
                    // viplist=[A] and A plays; B arrives during A, so viplist=[A,B] and B waits;
                    // A's animation ends, A is removed and B plays.
                    if (data.type == 4L){
                        if (data.userId != CacheData.mUserId){
                            //让数据排个队
                            viplist.add(data)
                            if (animator.isRunning){
                                logIfEnabled {
                                    BelvetiaLogUtil.d(TAG, "onRecvGroupCustomMessage 进来动画排队")
                                }
                            }else{
                                logIfEnabled {
                                    BelvetiaLogUtil.d(TAG, "onRecvGroupCustomMessage 进来没问题")
                                }
                                playVipAnim(data)
                            }
                        }
                    }else if (data.type != 2L || data.userId != CacheData.mUserId){//只屏蔽自己进入的消息
                        messageData.add(bean)
                        messageAdapter?.notifyDataSetChanged()
                        logIfEnabled {
                            BelvetiaLogUtil.d(TAG, "onRecvGroupCustomMessage 接收到了聊天消息")
                        }
                        if (view?.findViewById<MaxHeightRecyclerView>(R.id.lv_message) != null) {
                            requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
                        }
                    }
                }
                if (string.contains("Live:System")) {//系统信息
                    // The kick check matches the text and the user's nickname anywhere in the raw
                    // JSON; on a match a dialog is shown whose confirm finishes the activity, and
                    // the message is still added to the chat.
                    if (string.contains("已被踢出直播间") && string.contains("" + CacheData.mNick)) {
                        DialogHelper().showTipsDialog(
                            activity!!,
                            "您已被踢出直播间",
                            object : DialogHelper.IdentificationOption {
                                override fun finish() {
                                    finishActivity()
                                }
                            })
                    }
                    val bean: LiveRoomMsg = Gson().fromJson(string, LiveRoomMsg::class.java)
                    messageData.add(bean)
                    messageAdapter?.notifyDataSetChanged()
                    if (view?.findViewById<MaxHeightRecyclerView>(R.id.lv_message) != null) {
                        requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
                    }
                }
                // Each gift is added to the chat and pushed to RewardLayout with 3000 and the gift
                // count. For giftType 2 the SVGA URL is queued giftNum times, e.g. giftNum 3 while
                // idle gives list=[u,u,u] and three consecutive plays.
                if (string.contains("Live:Gift")) {//礼物
                    val bean: LiveRoomMsg = Gson().fromJson(string, LiveRoomMsg::class.java)
                    messageData.add(bean)
                    messageAdapter?.notifyDataSetChanged()
                    if (view?.findViewById<MaxHeightRecyclerView>(R.id.lv_message) != null) {
                        requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
                    }
                    val data = Gson().fromJson(Gson().toJson(bean.body), LiveRoomGiftMsg::class.java)
                    // Returns when the gift view is gone, which also skips the "Live:Cmd" check
                    // below for this payload.
                    if (view?.findViewById<RewardLayout>(R.id.live_gift_content) == null) {
                        return
                    }
                    requireView().findViewById<RewardLayout>(R.id.live_gift_content).put(
                        BelvetiaSendGiftBean(
                            data.headImage,
                            data.userId,
                            data.giftId,
                            data.nickname,
                            data.giftName,
                            data.giftUrl,
                            3000
                        ).apply {
                            setTheSendGiftSize(data.giftNum)
                        }
                    )
                    if (data.giftType == 2){
                        //svga
                        for (i in 0 until data.giftNum) {
                            list.add(data.giftSvgaUrl)
                        }
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "点击后ddd") }
                        if (!isplay){
                            loadAnimation(data.giftSvgaUrl)
                        }
                    }
                }
                if (string.contains("Live:Cmd")){
                    val bean: LiveRoomMsg = Gson().fromJson(string, LiveRoomMsg::class.java)
                    val data = Gson().fromJson(Gson().toJson(bean.body), LiveRoomCMDMsg::class.java)
                    // targetUserId 0 is ignored, -1 addresses everyone, and any other value is
                    // acted on only when it equals this user's id. Type 2 runs the end-of-live
                    // flow in CmdMsg; other types show a title and content dialog whose finish
                    // does nothing.
                    when(data.targetUserId){
                        0L->{

                        }
                        -1L->{//全体成员
                            if (data.type == 2){
                                //直播结束
                                CmdMsg(data)
                            }else{
                                DialogHelper().showTipsDialog2(
                                    activity!!,
                                    data.title,
                                    data.content,
                                    object : BelvetiaDialogHelper2.IdentificationOption2 {
                                        override fun finish() {

                                        }})
                            }
                        }
                        else ->{//指定成员
                            if (CacheData.mUserId == data.targetUserId){
                                if (data.type == 2){
                                    //直播结束
                                    CmdMsg(data)
                                }else{
                                    DialogHelper().showTipsDialog2(
                                        activity!!,
                                        data.title,
                                        data.content,
                                        object : BelvetiaDialogHelper2.IdentificationOption2 {
                                            override fun finish() {

                                            }})
                                }
                            }
                        }
                    }


                }
            }
        }
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener)
        // Clearing first keeps repeated calls from stacking end listeners, which would remove and
        // start more than one banner per animation end.
        animator.removeAllListeners()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Hides the banner, drops the head of viplist and plays the next one if any remains.
            // requireView() here needs the fragment view to still exist when the animation ends.
            override fun onAnimationEnd(animation: Animator) {
                logIfEnabled {
                    BelvetiaLogUtil.d(TAG, "HongBaoAnim onAnimEnd 动画结束了第")
                }
                requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin).visibility = View.GONE
                if (viplist.size > 0){
                    viplist.removeAt(0)
                    if (viplist.size > 0){
                        playVipAnim(viplist[0])
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }
    /**
     * Sets the live flags, reads the room ids, runs the permission check that picks the anchor or
     * viewer setup, then wires every button. The room itself is shown later by showLiveView: after
     * startLive succeeds for the anchor, or after onResume's room info request for a viewer.
     */
    override fun initView() {
        LiveCacheData.isLive = 0
        Constants.isOnLiveRoom = true
        old_userid = otherid
        // A missing extra gives 0; the code treats 1 as the anchor and 2 as a viewer.
        userType = activity?.intent!!.getIntExtra("userType",0)
        otherid =arguments!!.getLong("userId")
        CacheData.anchorId= otherid
        logIfEnabled { BelvetiaLogUtil.d(TAG, "initView" + otherid+ "  " + old_userid) }
        if (userType == 2){
            onepd = false
        }
        permissionInit()
        requireView().findViewById<ImageView>(R.id.live_edit_icon).setOnClickListener {
            requireView().findViewById<EditText>(R.id.live_edit_roomname).isCursorVisible = true
            requireView().findViewById<EditText>(R.id.live_edit_roomname).requestFocus()
            //打开键盘
            BelvetiaKeyboardUtil.openKeybord(requireView().findViewById<EditText>(R.id.live_edit_roomname), activity)
        }
        requireView().findViewById<EditText>(R.id.live_edit_roomname).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    requireView().findViewById<EditText>(R.id.live_edit_roomname).isCursorVisible = true
                }
                return false

            }
        })
        // Position 0, 1 or 2 shows its own placeholder picture when that slot's a is 0 and hides
        // it otherwise; positions past the list size hide it.
        guestAdapter.setOnItemChildClickListener(com.chad.library.adapter.base.listener.OnItemChildClickListener { _, _, position ->
            val data = guestData
            when (position) {
                0 -> {
                    if (data.size > 0){
                        if (data[0].a == 0L){
                            requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.live_guest_bg).setImageResource(R.mipmap.lljytcbl_live_guest_bg1)
                        }else{
                            requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.GONE
                        }
                    }else{
                        requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.GONE
                    }
                }
                1 -> {
                    if (data.size > 1){
                        if (data[1].a == 0L){
                            requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.live_guest_bg).setImageResource(R.mipmap.lljytcbl_live_guest_bg2)
                        }else{
                            requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.GONE
                        }
                    }else{
                        requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.GONE
                    }
                }
                2 -> {
                    if (data.size > 2){
                        if (data[2].a == 0L){
                            requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.live_guest_bg).setImageResource(R.mipmap.lljytcbl_live_guest_bg3)
                        }else{
                            requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.GONE
                        }
                    }else{
                        requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.GONE
                    }
                }
            }
            // An occupied slot (a not 0) closes the keyboard and opens that user's card from
            // getLiveRoomUserInfo; server errors and network errors are shown as toasts.
            if (data.size > 0){
                val item = data[position]
                if (item.a != 0L) {
                    hideSoftKeyboard()
                    apiService.getLiveRoomUserInfo(getLiveRoomUserInfoReq(CacheData.mUserId, otherid, item.a))
                        .compose(BelvetiaSchedulerUtils.ioToMain())
                        .retryWhen(
                            BelvetiaRetryWithDelay()
                        )
                        .subscribe({
                            logIfEnabled { BelvetiaLogUtil.d(TAG, "UserInfo请求结果：" + it.msg) }
                            if (it.code == 0) {
                                BelvetiaDialogHelper2().showLiveUserCard(it.data!!.a,otherid,it.data!!,requireContext(),object : MsgCallback {
                                    override fun onUpdate(value: Int) {
                                    }

                                })
                            } else {
                                ToastUtil.showToast(it.msg)
                            }
                        },
                            {
                                ToastUtil.showToast(it.message)
                            })
                }
            }

        })
        requireView().findViewById<RelativeLayout>(R.id.live_starlight_re).setOnClickListener {
            // Clearing isnext makes the viewer's onResume skip the room-info request when
            // returning from the rank screen.
            isnext = false
            startActivity(Intent(activity, BelvetiaLiveRankActivity::class.java))
            AppUtil.trackEvent(BelvetiaKBaseAgent.context,"click_xingguangzhi_Live")
        }
        requireView().findViewById<ImageView>(R.id.live_guest_bg).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.live_friend_share).setOnClickListener {
            // Both share icons pass the same four start-page values; the first argument 1 or 0
            // tells the share helper which target to use.
            BelvetiaShareUtils().shareToWxUrl2(1,requireActivity(), liveData3?.d!!, liveData3?.e!!, liveData3?.f!!, liveData3!!.g!!)
        }
        requireView().findViewById<ImageView>(R.id.live_wechat_share).setOnClickListener {
            BelvetiaShareUtils().shareToWxUrl2(0,requireActivity(), liveData3?.d!!, liveData3?.e!!, liveData3?.f!!, liveData3!!.g!!)
        }
        requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin).setOnClickListener {
            // Throttled to one tap per 1000 ms by updateViewTime; opens the card of the user whose
            // banner is currently at the head of viplist, if any.
            if (AppUtils.updateViewTime(1000)) {
                hideSoftKeyboard()
                val data = viplist.firstOrNull()
                if (data != null){
                    apiService.getLiveRoomUserInfo(getLiveRoomUserInfoReq(CacheData.mUserId, otherid, data.userId))
                        .compose(BelvetiaSchedulerUtils.ioToMain())
                        .retryWhen(
                            BelvetiaRetryWithDelay()
                        )
                        .subscribe({
                            logIfEnabled { BelvetiaLogUtil.d(TAG, "UserInfo请求结果：" + it.msg) }
                            if (it.code == 0) {
                                BelvetiaDialogHelper2().showLiveUserCard(it.data!!.a,otherid,it.data!!,requireContext(),object : MsgCallback {
                                    override fun onUpdate(value: Int) {
                                    }

                                })
                            } else {
                                ToastUtil.showToast(it.msg)
                            }
                        },
                            {
                                ToastUtil.showToast(it.message)
                            })
                }

            }
        }
        requireView().findViewById<RelativeLayout>(R.id.live_anchor_info_lin).setOnClickListener {
            hideSoftKeyboard()
            apiService.getLiveRoomUserInfo(getLiveRoomUserInfoReq(CacheData.mUserId, otherid,otherid))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(
                    BelvetiaRetryWithDelay()
                )
                .subscribe({
                    logIfEnabled { BelvetiaLogUtil.d(TAG, "UserInfo请求结果：" + it.msg) }
                    if (it.code == 0) {
                        BelvetiaDialogHelper2().showLiveUserCard(it.data!!.a,otherid,it.data!!,requireContext(),object : MsgCallback {
                            override fun onUpdate(value: Int) {
                            }

                        })
                    } else {
                        ToastUtil.showToast(it.msg)
                    }
                },
                    {
                        ToastUtil.showToast(it.message)
                    })
        }
        // The button's tag works as its enabled flag: the text watcher sets 1 for non-empty text
        // and 0 for empty, and only tag 1 sends. The input is cleared on any server reply, and a
        // network error leaves it as it is.
        requireView().findViewById<TextView>(R.id.live_send).tag = 0
        requireView().findViewById<TextView>(R.id.live_send).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.live_send).tag == 1) {
                if (AppUtils.updateViewTime(1000)) {
                    apiService.sendLiveRoomMessage(
                        sendLiveRoomMessageReq(
                            CacheData.mUserId,
                            otherid,
                            1,
                            requireView().findViewById<EditText>(R.id.live_edit).text.toString()
                        )
                    )
                        .compose(BelvetiaSchedulerUtils.ioToMain())
                        .retryWhen(
                            BelvetiaRetryWithDelay()
                        )
                        .subscribe({
                            logIfEnabled { BelvetiaLogUtil.d(TAG, "ChatSend请求结果：" + it.msg) }
                            if (it.code == 0) {
                                requireView().findViewById<EditText>(R.id.live_edit).setText("")
                            } else {
                                requireView().findViewById<EditText>(R.id.live_edit).setText("")
                                ToastUtil.showToast(it.msg)
                            }
                        },
                            {
                                logIfEnabled { BelvetiaLogUtil.d(TAG, "ChatSend请求结果错误") }
                            })
                }
            }
        }
        requireView().findViewById<EditText>(R.id.live_edit).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // s?.length!! throws if the Editable is null.
                if (s?.length!! > 0) {
                    requireView().findViewById<TextView>(R.id.live_send).tag = 1
                    requireView().findViewById<TextView>(R.id.live_send).setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_ff005a_bg)
                } else {
                    requireView().findViewById<TextView>(R.id.live_send).tag = 0
                    requireView().findViewById<TextView>(R.id.live_send).setBackgroundResource(R.drawable.lljytcbl_rank_bg_live_send)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        requireView().findViewById<LinearLayout>(R.id.live_edit_lin).setOnClickListener {

        }
        // Switches the bottom bar to the input bar and opens the keyboard; showSoftKeyboard also
        // posts BelvetiaLiveTouch(false).
        requireView().findViewById<TextView>(R.id.live_edit_view).setOnClickListener {
            AppUtil.trackEvent(BelvetiaKBaseAgent.context,"click_liaotian_Live")
            requireView().findViewById<LinearLayout>(R.id.live_bottom_lin).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.live_edit_lin).visibility = View.VISIBLE
            showSoftKeyboard(requireActivity())
        }
        requireView().findViewById<ImageView>(R.id.live_manage).setOnClickListener {
            // Requests the admin list for the current anchorId and opens the manage dialog with
            // the data and its e field.
            apiService.getLiveRoomAdminList(UserReq(CacheData.mUserId, CacheData.anchorId))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(
                    BelvetiaRetryWithDelay()
                )
                .subscribe({
                    logIfEnabled { BelvetiaLogUtil.d(TAG, "ManageData请求结果：" + it.msg) }
                    if (it.code == 0) {
                        DialogHelper().showLiveManageDialog(requireActivity(), it.data!!,it.data!!.e,object : MsgCallback {
                            override fun onUpdate(value: Int) {
                            }
                        })
                    } else {
                        ToastUtil.showToast(it.msg)
                    }
                },
                    {
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "ManageData请求结果错误") }
                    })
        }
        requireView().findViewById<ImageView>(R.id.live_share).setOnClickListener {
            // The anchor shares with start-page fields d to g, a viewer with room-info fields g to
            // j; dialog value 1 maps to first argument 1 and value 2 maps to 0.
            if (userType == 1) {
                DialogHelper().showLiveShareDialog(requireActivity(), true, object : MsgCallback {
                override fun onUpdate(value: Int) {
                    if (value == 1){
                        BelvetiaShareUtils().shareToWxUrl2(1,requireActivity(), liveData3!!.d!!, liveData3!!.e!!, liveData3!!.f!!, liveData3!!.g!!)
                    }else if (value == 2){
                        BelvetiaShareUtils().shareToWxUrl2(0,requireActivity(), liveData3!!.d!!, liveData3!!.e!!, liveData3!!.f!!, liveData3!!.g!!)
                    }
                }
            })
            } else {
                DialogHelper().showLiveShareDialog(requireActivity(), false, object : MsgCallback {
                    override fun onUpdate(value: Int) {
                        if (value == 1){
                            BelvetiaShareUtils().shareToWxUrl2(1,requireActivity(), liveData2!!.g!!, liveData2!!.h!!, liveData2!!.i!!, liveData2!!.j!!)
                        }else if (value == 2){
                            BelvetiaShareUtils().shareToWxUrl2(0,requireActivity(), liveData2!!.g!!, liveData2!!.h!!, liveData2!!.i!!, liveData2!!.j!!)
                        }
                    }
                })
            }
            AppUtil.trackEvent(BelvetiaKBaseAgent.context,"click_share_Live")
        }
        requireView().findViewById<ImageView>(R.id.live_gift).setOnClickListener {
            if (AppUtils.updateViewTime(1000)) {
                // Loads the gift list with second argument 2 and opens the gift panel; the
                // selection callback only logs.
                apiService.getGiftList(giftlistReq(CacheData.mUserId,2))
                    .compose(BelvetiaSchedulerUtils.ioToMain())
                    .retryWhen(
                        BelvetiaRetryWithDelay()
                    )
                    .subscribe({
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "GiftList请求结果：" + it.msg) }
                        if (it.code == 0) {
                            BelvetiaDialogHelper2().showGiftDialog(
                                requireActivity(),
                                it.data!!,
                                object : BelvetiaDialogHelper2.OnGiftSelectListener {
                                    override fun getSend(
                                        poisition: Int,
                                        count: Int,
                                        type: Int,
                                        checkedViewId: Int
                                    ) {
                                        logIfEnabled { BelvetiaLogUtil.d(TAG,"$poisition $count $type $checkedViewId") }
                                    }
                                },
                                CacheData.mSex,
                                "直播：礼物面板"
                            )
                            AppUtil.trackEvent(BelvetiaKBaseAgent.context,"click_gift_Live")
                        } else {
                            ToastUtil.showToast(it.msg)
                        }
                    },
                        {
                            logIfEnabled { BelvetiaLogUtil.d(TAG, "GiftList请求结果错误") }
                        })
            }
        }
        requireView().findViewById<ImageView>(R.id.live_cover_img).setOnClickListener {
            // After the storage permission it opens a single-selection gallery with request code
            // 188, which onActivityResult handles by uploading the first picked image.
            PermissionXUtil.check(activity,
                {
                    openGallery(this)
                        .setSelectionMode(1)
                        .setPermissionsInterceptListener(BelvetiaPicturePermissionListener())
                        .forResult(188)
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        requireView().findViewById<TextView>(R.id.live_follow).setOnClickListener {
            // Follows the current anchorId and hides the follow button on success.
            apiService.follow(Follow(CacheData.mUserId, mutableListOf(CacheData.anchorId)))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(
                    BelvetiaRetryWithDelay()
                )
                .subscribe({
                    logIfEnabled { BelvetiaLogUtil.d(TAG, "follow请求结果：" + it.msg) }
                    if (it.code == 0) {
                        BelvetiaShenCeTrackHelper.follow("直播间")
                        ToastUtil.showToast("已成功关注TA")
                        requireView().findViewById<TextView>(R.id.live_follow).visibility = View.GONE
                    } else {
                        ToastUtil.showToast(it.msg)
                    }
                },
                    {
                        ToastUtil.showToast(it.message)
                    })
            AppUtil.trackEvent(BelvetiaKBaseAgent.context,"click_guanzhu_Live")
        }
        requireView().findViewById<ImageView>(R.id.live_location_switch).setOnClickListener {
            // locationSwitch 1 flips to 0 with the open icon and 0 flips to 1 with the closed
            // icon; start_live later sends the inverse, so 0 is sent as 1.
            if (Constants.locationSwitch == 1) { //打开定位
                requireView().findViewById<ImageView>(R.id.live_location_switch).setImageResource(R.mipmap.lljytcbl_setting_open)
                Constants.locationSwitch = 0

            } else {
                requireView().findViewById<ImageView>(R.id.live_location_switch).setImageResource(R.mipmap.lljytcbl_setting_close)
                Constants.locationSwitch = 1
            }
        }
        if (Constants.locationSwitch == 0) { //打开定位
            requireView().findViewById<ImageView>(R.id.live_location_switch).setImageResource(R.mipmap.lljytcbl_setting_open)
        } else {
            requireView().findViewById<ImageView>(R.id.live_location_switch).setImageResource(R.mipmap.lljytcbl_setting_close)
        }
        requireView().findViewById<EditText>(R.id.live_edit_roomname).setOnClickListener {
            requireView().findViewById<EditText>(R.id.live_edit_roomname).isCursorVisible = true
        }
        requireView().findViewById<TextView>(R.id.start_live).setOnClickListener {
            // Needs the start page to have loaded. On success it stores liveData1, starts pushing
            // to its a and shows the room; a non-zero code only shows a toast.
            if (liveData3 != null) {
                val switch: Int
                if (Constants.locationSwitch == 0){
                    switch = 1
                }else{
                    switch = 0
                }
                apiService.startLive(startliveRqe(CacheData.mUserId,requireView().findViewById<EditText>(R.id.live_edit_roomname).text.toString(),"",switch))
                    .compose(BelvetiaSchedulerUtils.ioToMain())
                    .retryWhen(
                        BelvetiaRetryWithDelay()
                    )
                    .subscribe({
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "startlive请求结果：" + it.msg) }
                        if (it.code == 0) {
                            liveData1 = it.data
                            mLivePusher?.startPush(it.data!!.a)
                            showLiveView()
                            //开始直播
                        } else {
                            ToastUtil.showToast(it.msg)
                        }
                    })
            }
        }
        requireView().findViewById<ImageView>(R.id.start_live_close).setOnClickListener {
            finishActivity()
        }
        requireView().findViewById<ImageView>(R.id.live_close).setOnClickListener {
            hideSoftKeyboard()
            //主播结束直播 观众直接退出
            if (userType == 1 && LiveCacheData.isLive == 1){
                DialogHelper().showCloseDialog(requireActivity(),"确认结束直播间吗？","狠心结束","再等等",object : MsgCallback {
                    override fun onUpdate(value: Int) {
                        if (value == 1){
                            apiService.endLive(UserId(CacheData.mUserId))
                                .compose(BelvetiaSchedulerUtils.ioToMain())
                                .retryWhen(
                                    BelvetiaRetryWithDelay()
                                )
                                .subscribe({
                                    logIfEnabled { BelvetiaLogUtil.d(TAG, "endLive请求结果：" + it.msg) }
                                    if (it.code == 0) {
                                        startActivity(
                                            Intent(activity, BelvetiaEndLiveActivity::class.java).apply {
                                                putExtra("userid", CacheData.anchorId)
                                                putExtra("type", 1)
                                                putExtra("end_live_data", it.data as Serializable)
                                            }
                                        )
                                        finishActivity()
                                    } else {
                                        finishActivity()
                                        ToastUtil.showToast(it.msg)
                                    }
                                },
                                    {
                                        ToastUtil.showToast(it.message)
                                    })
                        }
                    }
                })
            }else{
                apiService.exitLiveRoom(UserReq(CacheData.mUserId,otherid))
                    .compose(BelvetiaSchedulerUtils.ioToMain())
                    .retryWhen(
                        BelvetiaRetryWithDelay()
                    )
                    .subscribe({
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "exitLiveRoom请求结果：" + it.msg) }
                        finishActivity()
                    })
            }
            AppUtil.trackEvent(BelvetiaKBaseAgent.context,"click_tuichu_Live")
        }
        requireView().findViewById<ImageView>(R.id.live_set_beauty).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.live_set_beauty).setOnClickListener {
        }
        requireView().findViewById<LinearLayout>(R.id.live_agreement_lin).setOnClickListener {
            AppUtil.jumpToMyWebPage(activity,liveData3?.b,"",false)
        }
        // A viewer with a known anchor marks isLive 1 on a press. When live, the press shows the
        // bottom bar and sets ismore; otherwise it restores the start-live controls. The keyboard
        // is hidden in both cases and false is returned, so the press still reaches the view.
        requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    if (otherid != 0L){
                        if (userType == 2) {
                            //连接
                            LiveCacheData.isLive = 1
                        }
                    }
                    if (LiveCacheData.isLive == 1) {
                        ismore = true
                        requireView().findViewById<LinearLayout>(R.id.live_bottom_lin).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.live_startlive_bottom_lin).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.live_edit_lin).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.GONE
                    }else{
                        requireView().findViewById<LinearLayout>(R.id.live_agreement_lin).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.live_startlive_bottom_lin).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.beauty_lin).visibility = View.GONE
                        requireView().findViewById<EditText>(R.id.live_edit_roomname).isCursorVisible = false
                    }
                    hideSoftKeyboard()
                }
                return false

            }
        })
        requireView().findViewById<ImageView>(R.id.live_call_refuse).setOnClickListener{
            // Sends rejectCall with 2 and the current video call room id and rejects the call
            // through App.sCall() on code 0; the banner is closed at once through onFinish without
            // waiting for the reply.
            CallAgent.track("正在直播中，拒绝接听", AppUtils.longToStr(callUserId))
            //拒绝来电
            val videoCallRoomId = BelvetiaVideoChatHelper.getVideoCallRoomId()
            apiService.rejectCall(VideoCall(CacheData.mUserId,callUserId,2,"",videoCallRoomId))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(
                    BelvetiaRetryWithDelay()
                )
                .subscribe({
                    logIfEnabled { BelvetiaLogUtil.d(TAG, "rejectCall请求结果：" + it.msg) }
                    if (it.code == 0) {
                        App.sCall().reject()
                    } else {
                        ToastUtil.showToast(it.msg)
                    }
                },
                    {
                        ToastUtil.showToast(it.message)
                    })
            timer1?.onFinish()
        }
        requireView().findViewById<ImageView>(R.id.live_call_answer).setOnClickListener{
            // isnext true makes the viewer's onResume reload the room after the call; playback is
            // stopped before AnswerActivity opens with the caller id, video_type 4 and the current
            // time.
            isnext = true
            mLivePlayr?.stopPlay()
            startActivity(Intent(activity, AnswerActivity::class.java).putExtra("user_id",callUserId.toString()).putExtra("video_type",4).putExtra("enter_time",System.currentTimeMillis()).putExtra("fromEnter","N"))
            timer1?.onFinish()
        }

    }

    /**
     * Marks the viewer as live, hides the start overlay and binds a new player to the preview;
     * playback starts only in onResume once room info supplies the stream value.
     */
    fun LookLiveInit(){//进入房间
        LiveCacheData.isLive = 1
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility = View.GONE
        mLivePlayr = V2TXLivePlayerImpl(context)
        mLivePlayr?.setObserver(object : V2TXLivePlayerObserver() {
            override fun onError(player: V2TXLivePlayer?, code: Int, msg: String?, extraInfo: Bundle?) {
                super.onError(player, code, msg, extraInfo)
                logIfEnabled { BelvetiaLogUtil.d(TAG, "拉流错误" + msg + code) }
            }

            override fun onConnected(player: V2TXLivePlayer?, extraInfo: Bundle?) {
                super.onConnected(player, extraInfo)
                logIfEnabled { BelvetiaLogUtil.d(TAG, "拉流成功") }
            }
        })
        mLivePlayr?.setRenderView(requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview))
    }
    fun startLiveInit(){
        startLiveInitTencent()
    }
    /**
     * Shows the start overlay and creates an RTC-mode pusher at 640x480 with a mirrored encoder,
     * then starts the microphone and the front camera; pushing waits for the startLive reply.
     */
    private fun startLiveInitTencent(){
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility = View.VISIBLE
        //直播推流
        mLivePusher = V2TXLivePusherImpl(context,V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTC)
        mLivePusher?.setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam(V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution640x480))
        mLivePusher?.setRenderView(requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview))
        mLivePusher?.setEncoderMirror(true)
        mLivePusher?.startMicrophone()
        mLivePusher?.startCamera(true)
    }

    /**
     * Shared by both roles once the stream is set: sets up the guest list, close buttons and gift
     * layer, then fills anchor or viewer views and ends by adding the IM listeners. The anchor
     * branch starts the one-second timer and reads liveData1, the viewer branch reads liveData2
     * and plays the user's own entry banner.
     */
    fun showLiveView(){
        requireView().findViewById<RecyclerView>(R.id.live_guest_list).adapter = guestAdapter
        requireView().findViewById<RecyclerView>(R.id.live_guest_list).layoutManager = LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.live_guest_list).context,LinearLayoutManager.HORIZONTAL,false)
        requireView().findViewById<ImageView>(R.id.start_live_close).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.live_close).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility = View.GONE
        mGiftUtils.initGiftListener(requireView().findViewById<RewardLayout>(R.id.live_gift_content), requireContext())
        if (userType == 1) {
            mTimer.schedule(mTimerTask, 0, 1000)
            LiveCacheData.isLive = 1
            requireView().findViewById<TextView>(R.id.live_follow).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.live_wifi_icon).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.live_re).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.live_time).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.live_manage).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.live_anchor_name).text = liveData1?.d
            GlideUtilNew.loadCircle(requireView().findViewById<ImageView>(R.id.live_anchor_img),liveData1?.e)
            // The first chat line is built from liveData1.c with a non-null assertion, so a null
            // value throws.
            messageData.add(LiveRoomMsg(liveData1?.c!!,"Live:PositiveEnergy"))
            messageAdapter = BelvetiaLiveMsgAdapter(messageData)
            requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).layoutManager = LinearLayoutManager(requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).context,LinearLayoutManager.VERTICAL,false)
            requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).adapter = messageAdapter
            requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).setHasFixedSize(true)
        }else{
            // Clearing drops the previous room's chat when the viewer moves to another room and
            // onResume calls this again.
            messageData.clear()
            messageData.add(LiveRoomMsg(liveData2?.f!!,"Live:PositiveEnergy"))
            messageAdapter = BelvetiaLiveMsgAdapter(messageData)
            requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).layoutManager = LinearLayoutManager(requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).context,LinearLayoutManager.VERTICAL,false)
            requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).adapter = messageAdapter
            requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).setHasFixedSize(true)
            requireView().findViewById<RelativeLayout>(R.id.live_re).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.live_time).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.live_manage).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.live_wifi_icon).visibility = View.GONE
            if (liveData2!!.e){
                requireView().findViewById<TextView>(R.id.live_follow).visibility = View.GONE
            }else{
                requireView().findViewById<TextView>(R.id.live_follow).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.live_anchor_name).text = liveData2?.c
            GlideUtilNew.loadCircle(requireView().findViewById<ImageView>(R.id.live_anchor_img),liveData2?.d)
            // The local join line uses type 2, the same type the message listener filters out for
            // this user, so the join appears exactly once.
            val bean = LiveRoomTextMsg(2,CacheData.mUserId,CacheData.mSex,0,liveData2!!.k,CacheData.mNick,"加入了直播间",CacheData.mAvatar,false,false,0,"","")
            val data = LiveRoomMsg(bean,"Live:Text")
            messageData.add(data)
            messageAdapter?.notifyDataSetChanged()
            logIfEnabled { BelvetiaLogUtil.d(TAG, "messageData size" + messageData.size) }
            if (view?.findViewById<MaxHeightRecyclerView>(R.id.lv_message) != null) {
                requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
            }
            //默认插入一条动画
            viplist.add(LiveRoomTextMsg(2,CacheData.mUserId,CacheData.mSex,0,liveData2?.k!!,CacheData.mNick,"",CacheData.mAvatar,false,false,liveData2!!.l,liveData2!!.m,liveData2!!.n))
            GlideUtilNew.load(requireView().findViewById<ImageView>(R.id.live_join_anim_bg),liveData2?.n)
            GlideUtilNew.loadCircle(requireView().findViewById<ImageView>(R.id.live_join_img),CacheData.mAvatar)
            requireView().findViewById<TextView>(R.id.live_join_content).text = liveData2?.o
            requireView().findViewById<TextView>(R.id.live_join_name).text = CacheData.mNick
            requireView().findViewById<FrameLayout>(R.id.liveRichFl).findViewById<TextView>(R.id.tvLevelNum).text = "" + liveData2?.k
            setRichIcon(liveData2?.k!!.toInt(),requireView().findViewById<FrameLayout>(R.id.liveRichFl))
            requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin).visibility = View.VISIBLE
            // Four keyframes over 6000 ms give three 2000 ms segments: the banner fades from 0 to
            // 1 in the first 2 s and stays fully visible for the last 4 s.
            val alphaAnimator = ObjectAnimator.ofFloat(requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin), "alpha", 0f, 1f,1f,1f)
            alphaAnimator.duration = 6000
            animator.play(alphaAnimator)
            animator.start()
            // The SVGA view is shown only when m is a non-empty string and hidden again when its
            // animation finishes, if the view still exists.
            if (liveData2?.m != null && liveData2?.m != "") {
                requireView().findViewById<SVGAImageView>(R.id.live_join_svga).visibility = View.VISIBLE
                val svgaLoader = BelvetiaGiftAnimView(requireView().findViewById<SVGAImageView>(R.id.live_join_svga), activity)
                svgaLoader.loadAnimation(liveData2!!.m,false,object : GiftAnimListener.PlayFinishListener{
                    override fun step() {

                    }
                    override fun finished() {
                        if (view?.findViewById<SVGAImageView>(R.id.live_join_svga) != null) {
                            requireView().findViewById<SVGAImageView>(R.id.live_join_svga).visibility = View.GONE
                        }
                    }
                })
            } else {
                requireView().findViewById<SVGAImageView>(R.id.live_join_svga).visibility = View.GONE
            }
        }
        addLiveRoomListeners()
    }
    /**
     * Negative levels leave the icon as it is; other levels load the wealth background for that
     * level with the default grade picture as fallback.
     */
    private fun setRichIcon(lev: Int, vRich: View) {
        if (lev >= 0) {
            BelvetiaImageLoaderUtils.loadRoundIcon(
                vRich.findViewById<View>(R.id.ivLevelIcon) as ImageView,
                BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(lev),
                0f,
                R.mipmap.lljytcbl_mine_grade_default_bg,
                0f,
                0
            )
        }
    }
    /**
     * Posts BelvetiaLiveTouch(false) and then focuses the chat input; hideSoftKeyboard posts
     * BelvetiaLiveTouch(true), so the two are used in pairs.
     */
    fun showSoftKeyboard(activity: Activity) {
        EventBus.getDefault().post(BelvetiaLiveTouch(false))
        requireView().findViewById<EditText>(R.id.live_edit).requestFocus()
        BelvetiaKeyboardUtil.openKeybord(requireView().findViewById<EditText>(R.id.live_edit), activity)
    }

    /**
     * Clears focus and closes the keyboard for both the room-name field and the chat input,
     * whichever one is open.
     */
    fun hideSoftKeyboard() {
        requireView().findViewById<EditText>(R.id.live_edit_roomname).clearFocus()
        BelvetiaKeyboardUtil.closeKeybord(requireView().findViewById<EditText>(R.id.live_edit_roomname), context)
        requireView().findViewById<EditText>(R.id.live_edit).clearFocus()
        BelvetiaKeyboardUtil.closeKeybord(requireView().findViewById<EditText>(R.id.live_edit), context)
        EventBus.getDefault().post(BelvetiaLiveTouch(true))
    }

    /**
     * Keeps the screen on, restores anchorId and installs the keyboard listener. For viewers it
     * registers EventBus once, then either loads the room again (isnext) or re-adds the listeners
     * removed in onPause and restarts playback of the known stream.
     */
    override fun onResume() {
        super.onResume()
        Constants.isOnLiveRoom = true
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//禁止手机休眠
        CacheData.anchorId= otherid
        BelvetiaSoftKeyBoardListener.setListener(
            requireActivity(),
            object : BelvetiaSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {

                }

                // After the keyboard closes while live, the bottom bar comes back unless a preview
                // tap set ismore; ismore is then cleared, so only one close is skipped.
                override fun keyBoardHide(height: Int) {
                    logIfEnabled { BelvetiaLogUtil.d(TAG, "keyBoardHide") }
                    if (LiveCacheData.isLive == 1 && ismore == false){
                        if (view?.findViewById<LinearLayout>(R.id.live_bottom_lin) != null){
                            requireView().findViewById<LinearLayout>(R.id.live_bottom_lin).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.live_startlive_bottom_lin).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.live_edit_lin).visibility = View.GONE
                            requireView().findViewById<ImageView>(R.id.live_guest_bg).visibility = View.GONE
                        }
                    }
                    ismore = false
                }
            })
        logIfEnabled { BelvetiaLogUtil.d(TAG, "onResume " + otherid + isnext) }
        if (userType == 2) {
            if (!EventBus.getDefault().isRegistered(this)) {
                logIfEnabled { BelvetiaLogUtil.d(TAG, "onResume eventbus注册") }
                EventBus.getDefault().register(this)
            }else{
                logIfEnabled { BelvetiaLogUtil.d(TAG, "onResume eventbus已经注册过了") }
            }
            if (isnext) {
                // The cast requires the host to be LiveActivity; the request uses that activity's
                // old_userid, not the fragment's field.
                val mactivity = activity as LiveActivity
                logIfEnabled { BelvetiaLogUtil.d(TAG, "getLiveRoomInfo 传参" + otherid +"  " + mactivity.old_userid) }
                apiService.getLiveRoomInfo(getLiveRoomInfoRqe(CacheData.mUserId,otherid,mactivity.old_userid))
                    .compose(BelvetiaSchedulerUtils.ioToMain())
                    .retryWhen(
                        BelvetiaRetryWithDelay()
                    )
                    .subscribe {
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "getLiveRoomInfo请求结果：" + liveData2 + "-" + it?.msg + "-" + this@BelvetiaLiveRoomFragmentFdabebaa.toString()) }
                        if (it.code == 0) {
                            // Resetting isJoinRoom makes the first heartbeat check membership of
                            // this room's IM group.
                            isJoinRoom = false
                            liveData2 = it.data
                            mLivePlayr?.startLivePlay(it.data!!.a)
                            showLiveView()
                            //开始直播以后 开始心跳
                            LiveHeart()
                        } else {
                            // A failed room load sets ishomeLiveRefresh, shows the message and
                            // closes the screen.
                            CacheData.ishomeLiveRefresh = true
                            ToastUtil.showToast(it.msg)
                            finishActivity()
                        }
                    }
                //isnext为false表示跳其他页面，回来后不需要请求了
                isnext =  false
            } else {
                groupListener?.let {
                    V2TIMManager.getInstance().addGroupListener(it)
                }
                simpleMsgListener?.let {
                    V2TIMManager.getInstance().addSimpleMsgListener(it)
                }
                //拉流
                liveData2?.let {
                    if (it.a != null) {
                        mLivePlayr?.startLivePlay(liveData2?.a)
                    }
                }

            }
        }

    }


    /**
     * Clears callUserId, isLive and anchorId, unregisters EventBus for viewers, stops player and
     * pusher, cancels timers and the animator listeners, removes the IM listeners and drops any
     * pending heartbeat.
     */
    override fun onDestroy() {
        super.onDestroy()
        logIfEnabled { BelvetiaLogUtil.d(TAG, "onDestroy" + otherid) }
        callUserId = 0
        LiveCacheData.isLive = 0
        CacheData.anchorId= 0
        if (userType == 2) {
            EventBus.getDefault().unregister(this)
        }
        mLivePlayr?.let {
            mLivePlayr?.stopPlay()
        }
        mLivePusher?.let {
            mLivePusher?.stopVirtualCamera()
            mLivePusher?.stopPush()
            mLivePusher?.stopCamera()
        }
        messageData.clear()
        animator.removeAllListeners()
        // mTimer is lazy, so if showLiveView never ran this access creates a Timer just to cancel
        // it.
        mTimerTask.cancel()
        mTimer.cancel()
        groupListener?.let {
            V2TIMManager.getInstance().removeGroupListener(groupListener)
        }
        simpleMsgListener?.let {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener)
        }
        mHandler.removeMessages(101)
    }

    fun setJoinRoom(isJoinRoom: Boolean){
        this.isJoinRoom = isJoinRoom
    }

    /**
     * On code 0 it shows user count b, the level section when c > 0, starlight d, the manage icon
     * for g 1 or 2, and replaces the guests with e. A viewer then schedules message 101 after a
     * seconds (a = 10 gives 10000 ms). A network error only logs, so no further heartbeat is
     * scheduled from this call.
     */
    fun LiveHeart(){
        apiService.refreshLiveRoomData(UserReq(CacheData.mUserId,otherid))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(
                BelvetiaRetryWithDelay()
            )
            .subscribe({
                logIfEnabled { BelvetiaLogUtil.d(TAG, "请求结果：" + it.msg +"-" + this.toString()) }
                if (it.code == 0) {
                    heart_time = it.data!!.a
                    requireView().findViewById<TextView>(R.id.live_user_num).text = it.data!!.b
                    if (it.data!!.c > 0){
                        requireView().findViewById<RelativeLayout>(R.id.live_anchor_lin).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.live_anchor_level).text = it.data!!.c.toString()
                        GlideUtilNew.load(requireView().findViewById<ImageView>(R.id.live_anchor_level_icon),it.data!!.f)
                    }else{
                        requireView().findViewById<RelativeLayout>(R.id.live_anchor_lin).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.live_anchor_level).text = it.data!!.c.toString()
                        GlideUtilNew.load(requireView().findViewById<ImageView>(R.id.live_anchor_level_icon),it.data!!.f)
                    }
                    requireView().findViewById<TextView>(R.id.live_starlight_text).text = it.data!!.d
                    if (it.data!!.g == 1 || it.data!!.g == 2){
                        requireView().findViewById<ImageView>(R.id.live_manage).visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<ImageView>(R.id.live_manage).visibility = View.GONE
                    }
                    guestData.clear()
                    guestData.addAll(it.data!!.e)
                    guestAdapter.notifyDataSetChanged()
                    if (userType == 2){
                        // 101: next heartbeat
                        mHandler.sendEmptyMessageDelayed(101,it.data!!.a * 1000L)
                    }
                    //判断是否加入群
                    if (!isJoinRoom)
                        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<MutableList<V2TIMGroupInfo>> {
                            override fun onSuccess(groupList: MutableList<V2TIMGroupInfo>?) {
                                //开始查询自己加入的群
                                val groupId = "live_" + otherid
                                // A null group list counts as not joined, because the != true
                                // check also covers null.
                                if (groupList?.any { it.groupID == groupId } != true) {
                                    V2TIMManager.getInstance().joinGroup(groupId, "", object : V2TIMCallback {
                                        override fun onSuccess() {
                                            logIfEnabled { BelvetiaLogUtil.d(TAG, "加群成功") }
                                        }

                                        override fun onError(code: Int, desc: String?) {
                                            logIfEnabled { BelvetiaLogUtil.d(TAG, "加群失败: $code = $desc") }
                                        }
                                    })
                                }
                            }

                            override fun onError(code: Int, desc: String?) {

                            }

                        })
                } else if (it.msg != "您已被踢出直播间") {
                    if (it.code == 2 || it.code == 7 || it.code == 31) {
                        //封号处理
                        if (userType == 1) {
                            mLivePusher?.stopPush()
                        }
                        BelvetiaForbidDialogManager.show(it.msg,it.code)
                    }else{
                        ToastUtil.showToast(it.msg)
                        finishActivity()

                    }
                }
            },
                {
                    logIfEnabled { BelvetiaLogUtil.d(TAG, "heart-请求结果错误") }
                })
    }

    /**
     * An empty URL or a missing activity returns without setting isplay, so the next gift starts
     * playback again. When a play finishes, isplay is cleared, the head of list is removed and the
     * new head plays; once list is empty the view is stopped with clearing.
     */
    private fun loadAnimation(str: String?) {
        if (TextUtils.isEmpty(str)) {
            return
        }
        if (activity == null) {
            return
        }
        isplay = true
        BelvetiaGiftAnimView(requireView().findViewById<SVGAImageView>(R.id.animationView1), activity)
            .loadAnimation(str, false, object : GiftAnimListener.PlayFinishListener {
                override fun finished() {
                    isplay = false
                    if (list.size > 0) {
                        list.removeAt(0)
                        if (list.size > 0) {
                            loadAnimation(list[0])
                            return
                        }
                    }
                    view?.findViewById<SVGAImageView>(R.id.animationView1)?.stopAnimation(true)
                }

                override fun step() {
                    isplay = true
                }
            })
    }

    /**
     * Closes the keyboard, sets isLive to 0, stops the pusher's camera and push if it exists, and
     * ends the activity together with its task.
     */
    fun finishActivity(){
        hideSoftKeyboard()
        LiveCacheData.isLive = 0
        mLivePusher?.let {
            mLivePusher?.stopVirtualCamera()
            mLivePusher?.stopPush()
            mLivePusher?.stopCamera()
        }
        activity?.let {
            (activity as Activity).finishAndRemoveTask()//结束并移除任务
        }
    }

    /**
     * Returns when the view is gone. Otherwise it fills the shared banner from the message, runs
     * the same 6000 ms fade as the own-join banner and plays the ride SVGA when rideUrl is
     * non-empty; the animator's end listener then moves the queue on.
     */
    fun playVipAnim(event: LiveRoomTextMsg) {
        //会员动画
        if (view?.findViewById<ImageView>(R.id.live_join_vip) == null) {
            return
        }
        if (event.isVip) {
            requireView().findViewById<ImageView>(R.id.live_join_vip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.live_join_vip).visibility = View.GONE
        }
        GlideUtilNew.load(requireView().findViewById<ImageView>(R.id.live_join_anim_bg),event.comeBg)
        GlideUtilNew.loadCircle(requireView().findViewById<ImageView>(R.id.live_join_img),event.headImg)
        requireView().findViewById<TextView>(R.id.live_join_content).text = event.content
        requireView().findViewById<TextView>(R.id.live_join_name).text = event.nickname
        requireView().findViewById<FrameLayout>(R.id.liveRichFl).findViewById<TextView>(R.id.tvLevelNum).text = "" + event.wealthLevel
        setRichIcon(event.wealthLevel.toInt(),requireView().findViewById<FrameLayout>(R.id.liveRichFl))
        requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin).visibility = View.VISIBLE
        val alphaAnimator = ObjectAnimator.ofFloat(requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin), "alpha", 0f, 1f,1f,1f)
        alphaAnimator.duration = 6000
        animator.play(alphaAnimator)
        animator.start()
        if (view?.findViewById<SVGAImageView>(R.id.live_join_svga) != null) {
            if (event.rideUrl != null && event.rideUrl != "") {
                requireView().findViewById<SVGAImageView>(R.id.live_join_svga).visibility = View.VISIBLE
                val svgaLoader = BelvetiaGiftAnimView(requireView().findViewById<SVGAImageView>(R.id.live_join_svga), activity)
                svgaLoader.loadAnimation(event.rideUrl,false,object : GiftAnimListener.PlayFinishListener{
                    override fun step() {

                    }
                    override fun finished() {
                        if (view?.findViewById<SVGAImageView>(R.id.live_join_svga) != null) {
                            requireView().findViewById<SVGAImageView>(R.id.live_join_svga).visibility = View.GONE
                        }
                    }
                })
            } else {
                requireView().findViewById<SVGAImageView>(R.id.live_join_svga).visibility = View.GONE
            }
        }
    }

    /**
     * Viewers drop the IM listeners and stop playback here; onResume restores both.
     */
    override fun onPause() {
        super.onPause()
        logIfEnabled { BelvetiaLogUtil.d(TAG, "onPause ") }
        Constants.isOnLiveRoom = false
        if (userType == 2) {
            V2TIMManager.getInstance().removeGroupListener(groupListener)
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener)
            mLivePlayr?.stopPlay()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Sent when another room item starts. A viewer stops playback and the pending heartbeat; if it
     * is not the first join, IM listeners and EventBus are removed. isnext makes the next onResume
     * load the room again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LiveItemStartEve(event: LiveItemStart) {
        if (userType == 2) {
            mLivePlayr?.stopPlay()
            mHandler.removeMessages(101)
        }
        if (!event.firstjoin) {
            groupListener?.let {
                V2TIMManager.getInstance().removeGroupListener(groupListener)
            }
            simpleMsgListener?.let {
                V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener)
            }
            EventBus.getDefault().unregister(this)
        }
        event.postion
        if (event.userid == otherid) {
            logIfEnabled { BelvetiaLogUtil.d(TAG, "LiveItemStar--旧的" + event.firstjoin) }
        } else {
            logIfEnabled { BelvetiaLogUtil.d(TAG, "LiveItemStar--新的" + event.firstjoin) }
        }
        isnext = true
        // Cancelling an AnimatorSet also calls onAnimationEnd, so the current banner is hidden and
        // the head of viplist is removed.
        animator.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BelvetiaLiveCallEve(event: BelvetiaLiveCallEve) {
        // Stops the ringtone and acts only when this user is not the current anchor; an event with
        // time 0 means the call ended, so the banner is closed at once.
        BelvetiaRingToneHelper.getInstance().stop("47")
        if (CacheData.mUserId != CacheData.anchorId){
            if (event.time == 0L){
                callUserId = 0
                timer1?.onFinish()
            }else{
                apiService.getLiveRoomUserInfo(getLiveRoomUserInfoReq(CacheData.mUserId, otherid, event.userid.toLong()))
                    .compose(
                        BelvetiaSchedulerUtils.ioToMain()
                    )
                    .retryWhen(
                        BelvetiaRetryWithDelay()
                    )
                    .subscribe({
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "UserInfo请求结果：" + it.msg) }
                        if (it.code == 0) {
                            // The banner shows the caller's b and c and stays up for an 8000 ms
                            // countdown, after which onFinish hides it and clears callUserId.
                            requireView().findViewById<TextView>(R.id.live_call_name).text = it.data!!.b
                            GlideUtilNew.loadRound(requireView().findViewById<ImageView>(R.id.live_call_img),it.data!!.c, BelvetiaGlideEnum.ALL,8)
                            callUserId = event.userid.toLong()
                            requireView().findViewById<RelativeLayout>(R.id.live_call_re).visibility = View.VISIBLE
                            var mtime = 8
                            timer1 = object : BelvetiaMyCountDownTimer(
                                mtime
                            ) {
                                override fun onTick(time: Int) {
                                    // mtime is counted down on each tick but nothing reads it.
                                    mtime--
                                }
                                override fun onFinish() {
                                    requireView().findViewById<RelativeLayout>(R.id.live_call_re).visibility = View.GONE
                                    callUserId = 0
                                    timer1?.cancel()
                                    timer1 = null
                                }
                            }.start(8000)
                        } else {
                            ToastUtil.showToast(it.msg)
                        }
                    },
                        {
                            ToastUtil.showToast(it.message)
                        })
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BelvetiaUsercardEve(event: BelvetiaUsercardEve) {
        hideSoftKeyboard()
    }

    /**
     * Only message 101 is handled; it runs the next heartbeat, which schedules the one after it.
     */
    override fun handleMsg(msg: Message?) {
        when (msg?.what) {
            101 -> {
                logIfEnabled { BelvetiaLogUtil.d(TAG, "handleMsg") }
                LiveHeart()
            }
        }
    }
    /**
     * Requests camera, microphone and storage. With result 1 the anchor gets the pusher and
     * start-page data, and a viewer gets the player; any other result shows "没有权限" (no permission)
     * and leaves only the start-page close button visible.
     */
    fun permissionInit(){
        BelvetiaPermissionAgent.checkRequest2(activity,
        { policy ->
            when (policy) {
                1 -> {
                    if (userType == 1) {
                        startLiveInit()
                        apiService.startLivePage(UserId(CacheData.mUserId))
                            .compose(
                                BelvetiaSchedulerUtils.ioToMain()
                            )
                            .retryWhen(
                                BelvetiaRetryWithDelay()
                            )
                            .subscribe({
                                logIfEnabled { BelvetiaLogUtil.d(TAG, "startlive主播请求结果：" + it.msg) }
                                if (it.code == 0) {
                                    // isLive 2 marks the start page as loaded but not yet live; 1
                                    // is live and 0 is idle, and the close button's confirm dialog
                                    // requires 1.
                                    LiveCacheData.isLive = 2
                                    liveData3 = it.data
                                    // The location row is shown when c is true; c!! throws if it
                                    // is null. The cover comes from a and the room name is filled
                                    // in when h is non-empty.
                                    if (it.data!!.c!!) {
                                        requireView().findViewById<LinearLayout>(R.id.live_location_lin).visibility = View.VISIBLE
                                    } else {
                                        requireView().findViewById<LinearLayout>(R.id.live_location_lin).visibility = View.GONE
                                    }
                                    GlideUtilNew.loadRound(requireView().findViewById<ImageView>(R.id.live_cover_img),it.data!!.a,BelvetiaGlideEnum.ALL,6)
                                    if (liveData3?.h != null && liveData3?.h != ""){
                                        requireView().findViewById<EditText>(R.id.live_edit_roomname).setText(liveData3?.h)
                                    }
                                }
                            })
                        requireView().findViewById<ImageView>(R.id.start_live_close).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.live_close).visibility = View.GONE

                    } else {//观看直播页面
                        logIfEnabled { BelvetiaLogUtil.d(TAG,"进入了直播间的观看直播页面") }
                        requireView().findViewById<ImageView>(R.id.start_live_close).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.live_close).visibility = View.VISIBLE
                        LookLiveInit()
                    }
                }
                else -> {
                    ToastUtil.showToast("没有权限")
                    requireView().findViewById<ImageView>(R.id.start_live_close).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.live_close).visibility = View.GONE
                }
            }
        },
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    /**
     * For the anchor it ends the live and opens the end page with type 1 plus the command's title
     * and content; a non-zero code does nothing. For a viewer it loads the audience end page with
     * type 2, and a non-zero code finishes with a toast.
     */
    fun CmdMsg(bean: LiveRoomCMDMsg){
        if (userType == 1) {
            apiService.endLive(UserId(CacheData.mUserId))
                .compose(
                    BelvetiaSchedulerUtils.ioToMain()
                )
                .retryWhen(
                    BelvetiaRetryWithDelay()
                )
                .subscribe({
                    logIfEnabled { BelvetiaLogUtil.d(TAG, "cmdendLive主播请求结果：" + it.msg) }
                    if (it.code == 0) {
                        val intent = Intent(activity, BelvetiaEndLiveActivity::class.java).apply {
                            putExtra("userid", CacheData.anchorId)
                            putExtra("type", 1)
                            putExtra("end_live_data", it.data as Serializable)
                            putExtra("title",bean.title)
                            putExtra("content",bean.content)
                        }
                        startActivity(intent)
                        finishActivity()
                    }
                })

        } else {
            apiService.audienceEndLivePage(UserReq(CacheData.mUserId, otherid))
                .compose(
                    BelvetiaSchedulerUtils.ioToMain()
                )
                .retryWhen(
                    BelvetiaRetryWithDelay()
                )
                .subscribe({
                    logIfEnabled { BelvetiaLogUtil.d(TAG, "cmdaudienceEndLive请求结果：" + it.msg) }
                    if (it.code == 0) {
                        val intent = Intent(activity, BelvetiaEndLiveActivity::class.java).apply {
                            putExtra("userid", CacheData.anchorId)
                            putExtra("type", 2)
                            putExtra("end_live_data", it.data as Serializable)
                        }
                        startActivity(intent)
                        finishActivity()
                    } else {
                        finishActivity()
                        ToastUtil.showToast(it.msg)
                    }
                })
        }
    }
    /**
     * Request code 188 comes from the cover picker; an empty selection returns, otherwise the
     * first path is uploaded, and an IOException is only printed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            188 -> {
                try {
                    val selectList: List<String>? =
                        getPhotoLocalPath(
                            PictureSelector.obtainSelectorList(
                                data
                            )
                        )
                    if (selectList.isNullOrEmpty()) {
                        return
                    }
                    uploadImg(selectList[0])
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Uploads the picked image as "<millis>.png" and, on success, sends the server the relative
     * path "client/liveCover/<userId>_<fileName>" (user 42 and x.png give
     * "client/liveCover/42_x.png"). The cover shows the mOssPath-prefixed URL only after the
     * server accepts it.
     */
    fun uploadImg(img: String) {
        val PicName = System.currentTimeMillis().toString() + ".png"
    BelvetiaUploadUtils.upload2(
        "client/liveCover/",
        PicName,
        img,
        1,
        object :
            BelvetiaUploadListener {
            override fun uploadSuccess(fileName: String, id: Int) {
                //提交阿里云的图片路径
                val url1 = CacheData.mOssPath + "client/liveCover/" + CacheData.mUserId + "_" + fileName
                logIfEnabled { BelvetiaLogUtil.d(TAG, "uploadImg上传成功$url1") }
                apiService.uploadLiveRoomCover(uploadLiveRoomCoverReq(CacheData.mUserId,"client/liveCover/" + CacheData.mUserId + "_" + fileName))
                    .compose(
                        BelvetiaSchedulerUtils.ioToMain()
                    )
                    .retryWhen(
                        BelvetiaRetryWithDelay()
                    )
                    .subscribe({
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "uploadCover请求结果：" + it.msg) }
                        if (it.code == 0) {
                            GlideUtilNew.load(requireView().findViewById<ImageView>(R.id.live_cover_img),url1)
                            ToastUtil.showToast(it.msg)
                        } else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, {
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "uploadCover请求结果错误") }
                    })
            }
            override fun uploadFail(errMsg: String) {
                ToastUtil.showToast(errMsg)
            }

            override fun uploadProgress(i: Long, i1: Long) {}
        },
        requireActivity(),
        CacheData.mUserId
    )
}

    /**
     * The anchor only switches the wifi icon. A viewer shows the loading overlay when the network
     * drops and hides it on reconnect, then restarts playback of liveData2.a; every drop also
     * shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeevent(event: NetworkChangeEvent) {
        if (event.isConnected) {
            if (userType == 1) {
                requireView().findViewById<ImageView>(R.id.live_wifi_icon).setImageResource(R.mipmap.lljytcbl_living_icon_wifi)
            } else {
                requireView().findViewById<SVGAImageView>(R.id.live_loding_bg).visibility = View.GONE
                mLivePlayr?.startLivePlay(liveData2?.a)
            }
        } else {
            if (userType == 1) {
                requireView().findViewById<ImageView>(R.id.live_wifi_icon).setImageResource(R.mipmap.lljytcbl_living_icon_nowifi)
            } else {
                requireView().findViewById<SVGAImageView>(R.id.live_loding_bg).visibility = View.VISIBLE
            }
            ToastUtil.showToast("当前无网络连接，请检查网络")
        }
    }

    /**
     * The block runs only when openLog() is true, so log strings are not built otherwise.
     */
    fun logIfEnabled(block: () -> Unit) {
        if (BelvetiaConfigValue.openLog()) {
            block()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
    }

    /**
     * Layout inflated by the base fragment; every view looked up in this class comes from it.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_live_fragment_tencent
    }

    override fun lazyLoad() {
    }
}
