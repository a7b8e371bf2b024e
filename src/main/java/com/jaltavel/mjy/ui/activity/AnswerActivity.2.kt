package com.jaltavel.mjy.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.conversation.BelvetiaCallCheckPriceFdbddacc
import com.tencent.imsdk.conversation.IMAgent
import com.tencent.qgame.animplayer.AnimView
import com.tencent.rtmp.ui.TXCloudVideoView
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaLoadDialog
import com.jaltavel.mjy.manager.BelvetiaVideoFloatManager
import com.jaltavel.mjy.ui.video.BelvetiaMyTxCloudView
import com.jaltavel.mjy.ui.view.FixedTextureVideoView
import belvetia.app.data.bean.VideoInfoRequest
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2
import org.jetbrains.anko.backgroundResource

class AnswerActivity : BaseActivity(),
    BelvetiaAnswerPageView,
    BelvetiaAcceptContract.View,
    BelvetiaChatEndContract.View,
    BelvetiaChatContract.View,
    BelvetiaGiftClickCallBack{
    val TAG=""
    private var sexBgView1: View?=null
    //通话类型
    private var callType:Int=0
    //用于标识是否是视频速配，7、8：视频速配
    private var mExtraType:Int=0
    private var isAcceptCalling:Boolean=false
    private var isReject:Boolean = false
    private var isOpenSex:Boolean = false
    private var isanswer2:Boolean = false
    private var isStopVideo:Boolean = false


    private var isSmall:Boolean = false
    private var state = 0
    private var userId=""
    private var isclosevideo:Boolean=false;
    //是否前置摄像头
    private var isFrontCamera=false
    private var defaultLocalwidth: Int = 0
    private var defaultLocalHeight: Int = 0
    private var discountType:Int=0
    private var small_window_type:Int=0
    /**
     * Moves the screen from ringing to in-call. It sets up controls for the call type, opens the
     * camera for video calls, hides the incoming-call buttons, then reports the accept to the
     * presenter.
     */
    private fun startAcceptCall(){
        isanswer2 = true
        Constants.videoCalling = true
        logIfEnabled {
            BelvetiaLogUtil.d(TAG, "接听视频 startAcceptCall---付费方 ID = ${Constants.mPayUserId}--当前用户 ID = ${CacheData.mUserId}")
        }
        // callType 2 and 4 are treated as video and 1 and 3 as voice; the same split is repeated
        // below.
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
        getQuicklyGiftHelper().requestQuicklyGiftConfig()

        // Beauty settings are applied before openCamera so the first local frames are already
        // processed.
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
        // This runs after openCamera, so in speed-dating video the camera is opened and then
        // closed again when the user's gender is 1.
        if(isSpeedDatingVideo()){
            if(AppUtils.getMyGender()==1){
                closeCamera()
            }
        }
        findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.GONE
        if(callType==1||callType==3){
            BelvetiaLoadDialog.startLoadVoice(this)
            findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
            BelvetiaLoadDialog.startLoadVideo(this)
        }



        findViewById<RelativeLayout>(R.id.layout_time).visibility = View.VISIBLE
        // Voice calls (1 or 3) report 1 and video calls report 2. Speed-dating calls report
        // mExtraType instead, for example 7 or 8.
        val videoCallType=if(callType==3||callType==1) 1 else 2
        val subType=if(isSpeedDatingVideo()) mExtraType else videoCallType

        val watchId= BelvetiaVideoChatHelper.getVideoCallRoomId()
        // Only types 3 and 4 carry the cached order match id. Types 1 and 2 send an empty string.
        if(callType==3||callType==4){
            getMPresenter().notifyAccept(VideoInfoRequest(CacheData.mUserId,AppUtils.toLong(userId),subType,CacheData.order_matchid,discountType,BelvetiaYiDunHelper.videoAnswer,watchId))
        }else{
            getMPresenter().notifyAccept(VideoInfoRequest(CacheData.mUserId,AppUtils.toLong(userId),subType,"",discountType,BelvetiaYiDunHelper.videoAnswer,watchId))
        }


    }

    /**
     * Makes backView full screen and popView the small window. The parent must be a
     * RelativeLayout, otherwise the cast throws. Both views are removed and re-added in this order
     * so popView is drawn above backView. The controls and gift animations are then brought to
     * front again so the video views do not cover them.
     */
    private fun zoomOpera(backView: BelvetiaMyTxCloudView, popView: BelvetiaMyTxCloudView) {
        this.isSmall = false
        state = 2
        backView.setBigView(true)
        popView.setBigView(false)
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
        if(isclosevideo){
            findViewById<BelvetiaMyTxCloudView>(R.id.myvideo).backgroundResource = R.mipmap.lljytcbl_close_video_bg_self
        }
    }

    /**
     * The mirror of zoomOpera with the roles swapped: popView becomes full screen and backView
     * becomes the small window. state is 1 here and 2 in zoomOpera.
     */
    private fun zoomOpera2(popView: BelvetiaMyTxCloudView, backView: BelvetiaMyTxCloudView) {
        this.state = 1
        this.isSmall = true
        backView.setBigView(false)
        popView.setBigView(true)
        popView.visibility = View.VISIBLE
        // The close-camera overlay is detached and its reference cleared before the views are
        // re-laid out.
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

    private var friendsCloseVideo = false
    private  var closeVideoBgView: LinearLayout?=null


    /**
     * mExtraType 7 and 8 mark speed-dating video. The onCreate default of 2 is neither.
     */
    private fun isSpeedDatingVideo():Boolean{
        return  mExtraType==7||mExtraType==8
    }

    /**
     * The float manager is updated on every call. The overlay is added only when the other side
     * has turned off its camera. tag is used only in the log.
     */
    private fun updateCloseViewBgView(tag:Int){
        BelvetiaVideoFloatManager.updateCloseBg(friendsCloseVideo)
        logIfEnabled {
            BelvetiaLogUtil.print(TAG,"添加关闭摄像头背景：${friendsCloseVideo} 标签：${tag}")
        }
        if(friendsCloseVideo){
            addVideoCloseBgView(findViewById<BelvetiaMyTxCloudView>(R.id.default_other_view))
        }
    }
    /**
     * Covers the remote video with a full-size "camera off" panel. The reference is kept in
     * closeVideoBgView so zoomOpera2 can remove it.
     */
    private fun addVideoCloseBgView(friendsVideoView:TXCloudVideoView){
        logIfEnabled {
            BelvetiaLogUtil.print(TAG,"添加关闭摄像头背景2：${friendsCloseVideo}")
        }
        friendsVideoView.visibility = View.VISIBLE
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT
        )
        closeVideoBgView = LinearLayout(this)
        closeVideoBgView?.setBackgroundColor(Color.parseColor("#1B1B2E"))
        closeVideoBgView?.orientation = LinearLayout.VERTICAL
        closeVideoBgView?.layoutParams = params
        closeVideoBgView?.gravity = Gravity.CENTER
        val view: View? = AppUtil.getVideoCloseViewBg(this, "对方已关闭摄像头")
        view?.let {
            closeVideoBgView?.addView(it)
        }
        friendsVideoView.addView(closeVideoBgView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * This overload has no parameters, so it is not the Activity lifecycle callback. It runs only
     * when called directly.
     */
    private fun onCreate( ){
        BelvetiaVideoChatHelper.resetBackGroundIncomingCallInfo()
        BelvetiaServerTimeUtil.init(CacheData.mUserId)
        BelvetiaSpeedDatingHelper.setSpeedDating(true)
        // Clears any stored start time from an earlier call before this one is timed.
        SpUtils2.putLong(BelvetiaSpKey.KEY_START_VIDEO_TIME, 0)
        getAnswerPresenter().initCallTime()
        BelvetiaCallCheckPriceFdbddacc.initAnswerVideoToken()
        BelvetiaLogUtil.logLogic(TAG, "音视频消息_回调消息：onCreate");

        discountType=intent.getIntExtra("discountType",0);
        intent.getStringExtra("user_id")
        // Without the extra, the type defaults to 2, which is not speed dating.
        mExtraType=intent.getIntExtra(Constants.VIDEO_EXTRA_TYPE, 2)
        var from_enter=intent.getStringExtra("fromEnter")
        App.sCall().resetExitFlag()
        BelvetiaLogUtil.logLogic(TAG, "视频通话流程_IM初始化流程_onCreate"+discountType+" enterTag = "+from_enter)
        // These flags live in shared objects, so they are reset here to keep state from an earlier
        // call from leaking into this one.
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

        // The incoming-call reminder runs only while small_window_type is 0.
        if (small_window_type==0){
            callComeRemind()
        }
    }
}
