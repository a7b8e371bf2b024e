package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaCallGame
import com.jaltavel.mjy.manager.BelvetiaVideoFloatManager
import com.jaltavel.mjy.manager.BelvetiaVoiceFloatManager
import com.jaltavel.mjy.ui.video.BelvetiaMyTxCloudView
import belvetia.app.data.bean.GiftItem
import belvetia.app.data.bean.QuickTipsRequest
import belvetia.app.data.bean.SendGift
import belvetia.app.data.bean.UserInfo
import belvetia.app.data.bean.VideoCall
import belvetia.app.chat.widget.MaxHeightRecyclerView
import talnobex.com.zysj.mjy.adapter.MsgAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaVideoStartEvent
import talnobex.com.zysj.mjy.event.BelvetiaLaidianEvent
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.ui.fragment.live.MessageBean
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.common.base.eventbus.BelvetiaEventCalling
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventSexDbdfdcba as BelvetiaEventSex
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnswerActivity : BaseActivity(), BelvetiaAnswerPageView, BelvetiaAcceptContract.View, BelvetiaChatEndContract.View, BelvetiaChatContract.View, BelvetiaGiftClickCallBack {
    lateinit var TAG: String
    private var showFloat = false
    private var friendsCloseVideo = false
    private var userId: String? = null
    var room_id: String? = null
        private set
    private var callType = 0
    private var mExtraType = 0
    private var isOpenSex = false
    private var sexBgView1: View? = null
    private var isOver = false
    var toEndAtTime: Long = 0
        private set
    private var giftItem: GiftItem? = null
    private var giftCount = 0
    private var messageAdapter: MsgAdapter? = null
    private var messageData: MutableList<MessageBean> = ArrayList()
    private var second = 0
    private var othermaney = 0
    private var videomaney = 0
    override fun clickGift(position: Int, giftItem: GiftItem, giftCount: Int) {
        this.giftCount = giftCount
        this.giftItem = giftItem
        val gift = ArrayList<String>()
        // Each gift entry is the item's a value and the count joined by a colon; one entry is sent
        // per click.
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
     * Back never reaches super, so only video call types 2 and 4 react, by asking before hanging
     * up; other types ignore the key.
     */
    override fun onBackPressed() {
        when(callType){
            2,4->{
                answerPresenter.retentionVideoDialog(this,"缘分不易，确定要挂断吗？","留下","去意已决",this)
            }
        }
    }
    /**
     * Both branches set CacheData.iswindow and showFloat first, so the rest of the app sees the
     * call as minimised. Video types get the video float, and all other types get the voice float,
     * carrying the elapsed seconds.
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
        // Returns true only when the overlay settings page was launched, so the caller can wait
        // for the user instead of showing the float.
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
        // If the call was already answered, the room is left but this page stays; otherwise the
        // page is closed.
        if (CacheData.isanswer){
            sureExitRoom("接听页面来电")
        }else{
            back()
        }

    }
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
        // Types 6, 2, 5 and 4 leave the room and close the page. Types 12 and 15 log a track event
        // and free resources instead of closing. Type 8 only leaves the room.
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
            "当前视频房间状态 音视频消息_updateUnreadNum:" + event.isFinish()
        )
        // Status 0 with a sender id means the other side's stream is ready: video calls show the
        // remote view, and other calls hide the camera switch.
        if(!TextUtils.isEmpty(event.userId) && event.isFinish() == 0){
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


            if (event.isFinish() == 2) {
                // isOver makes the hang-up run once even if status 2 arrives several times.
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
                // Hang-up type is 1 for call types 1 and 3, otherwise 2. Only types 3 and 4 pass
                // the match id.
                var type = 2
                if (callType == 3 || callType == 1) {
                    type = 1
                }
                if (callType == 3 || callType == 4) {
                    hangUp(type, CacheData.order_matchid,1)
                } else {
                    hangUp(type, "",1)
                }
                val userId = CacheData.mUserId
                // Only the paying user gets a closing message. If the other side's charge exceeds
                // balance plus videomaney, for example 50 > 30 + 10, the recharge dialog is shown
                // instead of the toast.
                if (userId == Constants.mPayUserId) {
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
            } else if (event.isFinish() == 4) {
                // no handling for this status
            }else if (event.isFinish() == 5) {
                // no handling for this status
            } else if (event.isFinish() == 100) {              /* 礼物信息 */
                dealGiftMsg(event.userId,1)
            } else if(event.isFinish()==6){                    //摄像头没打开
                findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).visibility=View.GONE
                updateCloseViewBgView(6)
            }else if(event.isFinish() == 101){
                BelvetiaCallGame.receivedGameMsg(messageAdapter,messageData,findViewById<MaxHeightRecyclerView>(R.id.lv_message),AppUtil.toInt(event.userId),AppUtil.toLong(userId))
            }
        }
    }

    /**
     * 获取设置的消息信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSexEvent(event: BelvetiaEventSex) {
        val userId = event.fromUserId
        val isOpen = event.isOpen
        isOpenSex = isOpen
        BelvetiaLogUtil.logLogic(
            TAG,
            "获取设置的消息信息 接收：" + userId + "_" + this@AnswerActivity.userId + " isOpen:" + isOpen
        )
        // Ignore settings meant for another call partner.
        if (!AppUtil.toString(userId).equals(this@AnswerActivity.userId)) {
            return
        }
        BelvetiaVideoFloatManager.updateSex(this, isOpen)
        if (isOpenSex) {
            if (sexBgView1 == null) {
                // The overlay is inflated once and reused on later events.
                sexBgView1 = LayoutInflater.from(this).inflate(R.layout.sex_remind_layout, null)
            }
            // Removing before adding keeps a single copy, since addView rejects a view that
            // already has a parent.
            findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).removeView(sexBgView1!!)
            findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).addView(sexBgView1)
        } else {
            if (sexBgView1 != null) {
                findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view).removeView(sexBgView1!!)
            }
        }

        // A non-empty violation tip is appended to the chat list as a message from the current
        // user.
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
        // The current room id is sent with the disconnect so the server can match the call; the
        // end-page check then runs for this hang-up.
        val tag = BelvetiaVideoChatHelper.videoCallRoomId
        mPresenter2.disconnectCall(
            VideoCall(CacheData.mUserId, AppUtils.toLong(userId), mExtraType, matchId, tag)
        )

        gotoVideoEndAt(hangUpType)
    }


    fun cancelCall(callType: Int, matchId: String) {
        val tag = BelvetiaVideoChatHelper.videoCallRoomId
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
        // The end page is only considered for hang-up type 1, mSex 0 and video call types 2 or 4.
        if (hangUpType == 1 && CacheData.mSex == 0) {
            when (callType) {
                //视频
                2, 4 -> if (Constants.callLength > 0 && System.currentTimeMillis() - toEndAtTime > 2 * 1000) {
                    toEndAtTime = System.currentTimeMillis()
                    logIfEnabled{
                        BelvetiaLogUtil.d(TAG, "挂断--当前时间--$toEndAtTime")
                    }
                    if (Constants.isHangUp) {
                        /* 是否主动挂断 */
                        activelyHangUp()
                    } else {
                        logIfEnabled{
                            BelvetiaLogUtil.d(TAG, "挂断--女的不主动挂断--")
                        }
                        startToVideoEnd()
                        // Reset so the next hang-up is not treated as an active one.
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
        // The end page is opened only for gender 0 and never when mExtraType is 8.
        if (AppUtils.getMyGender() == 0) {
            if(mExtraType != 8) {
                val tag = BelvetiaVideoChatHelper.videoCallRoomId
                BelvetiaMFGT.gotoVideoEndAt(this@AnswerActivity, room_id, tag)
            }
        }
    }

    private fun activelyHangUp() {
        // With no cached limit, it is fetched first. If the data is null or the request fails, no
        // end page is shown and isHangUp stays true.
        if (CacheData.videoTime <= 0) {
            RequestManager.requestMinePageInfo(null, 0,
                object : RequestBack<Any?> {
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

    fun jumpToVideoEnd(){
        logIfEnabled{
            BelvetiaLogUtil.d(TAG, "挂断--女的主动挂断--")
        }
        // The end page opens only when the call reached the limit, for example 60 s against a
        // videoTime of 60. isHangUp is reset either way.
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
}
