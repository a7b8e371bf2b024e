package com.jaltavel.mjy.ui.activity

import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaMyDialogManager
import com.jaltavel.mjy.manager.BelvetiaMyVideoManager
import com.jaltavel.mjy.ui.view.FixedTextureVideoView
import belvetia.im.chat.gift.BelvetiaIMGiftAgent
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.GiftList
import belvetia.app.data.bean.GroupMsg
import belvetia.app.data.bean.LiveAct
import belvetia.app.data.bean.Msg
import belvetia.app.data.bean.RoomSig
import belvetia.app.data.bean.giftlistReq
import belvetia.app.core.dialog.AlertDialog
import belvetia.common.base.view.BelvetiaGaoSiImageView
import belvetia.app.chat.widget.MaxHeightRecyclerView
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import talnobex.com.zysj.mjy.adapter.MsgAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.bean.User
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView
import talnobex.com.zysj.mjy.ui.fragment.live.MessageBean
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack
import talnobex.com.zysj.mjy.utils.BelvetiaSoftManager
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.base.common.extras.setGone
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class AnswerActivity : BaseActivity(), BelvetiaAnswerPageView,
        BelvetiaAcceptContract.View, BelvetiaChatEndContract.View,
        BelvetiaChatContract.View, BelvetiaGiftClickCallBack {

    val TAG: String = AnswerActivity::class.java.simpleName

    private var keyMap: String? = null

    private var userId: String = ""
    private var userNick: String = ""

    private var callType = 0
    private var messageAdapter: MsgAdapter? = null
    private var messageData = mutableListOf<Any>()

    private var isFrontCamera: Boolean = false

    private var mLv: Int = 0
    private var mAvatarLv: Int = 0
    private var otherLv: Int = 0
    private var otherAvatarLv: Int = 0
    // 是否关注
    private var isFollow = true
    private val mSoftManager by lazy { BelvetiaSoftManager() }

    private var mGiftDialog: AlertDialog? = null

    private var incomeTips: String? = null

    private var isanswer2 = false
    private var forbidSendGift = false

    private var consumeTime = 0

    private var payType = 0//收费方式
    private var payMoney = 0L//收费金额

    private lateinit var str_roomid: String //房间号
    private lateinit var room_id: String //房间id


    private fun sendChatMessage() {
        AppUtils.setViewClickableTime(findViewById<TextView>(R.id.sendInput), 800) //防重复点击
        // If the balance is below the price of a text message, only the recharge dialog is shown
        // and the input is kept.
        if (AppUtils.getMyMoney(this) < AppUtils.getTextPri(this)) {
            BelvetiaDialogUtil.showRechargeDialog("接听方：发送消息")
        } else {
            // Blank input is ignored without an error.
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etInput).text.toString())) {
                val msgClient = GroupMsg(CacheData.mUserId.toString(), userId,
                        CacheData.mNick, CacheData.mAvatar, findViewById<EditText>(R.id.etInput).text.toString(), 0,
                        CacheData.mUserLv, CacheData.mUserAvatarLv, 0, 0)
                val msg = Msg(1, msgClient)
                Gson().toJson(msg)
                // The message is added to the local list with the current time and your own
                // levels.
                messageData.add(MessageBean(CacheData.mUserId.toString(),
                        CacheData.mNick, findViewById<EditText>(R.id.etInput).text.toString(), mLv, mAvatarLv, false, 0, false,
                        1, System.currentTimeMillis()))
                messageAdapter?.notifyDataSetChanged()
                // The list is never empty here because a message was just added, so size - 1 is at
                // least 0.
                findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
                // The input is cleared only after the three reads of its text above.
                findViewById<EditText>(R.id.etInput).text.clear()
            }
        }
    }

    private fun hideKeyboardClick(view: View) {
        mSoftManager.hideKeyboard(findViewById<EditText>(R.id.etInput))
    }

    private var small_window_type = 0
    private fun sendGiftClick(view: View) {
        BelvetiaLogUtil.logLogic(TAG, "是否禁止发送礼物：$forbidSendGift")
        // The forbid dialog is shown only when this call forbids gifts and the global flag does
        // not; its action then requests the gift list.
        if (forbidSendGift && !CacheData.forbidSendGift) {
            BelvetiaMyDialogManager.forbidGift {
                val giftListReq = giftlistReq(CacheData.mUserId, 1)
                mPresenter.getGiftList(giftListReq)
            }
        } else {
            val user = User()
            user.userId = CacheData.mUserId
            //显示礼物面板
            val giftAgent = BelvetiaIMGiftAgent()
            giftAgent.setGiftCallBack { giftData, gift, price ->//送礼成功
                if (giftData != null) {
                    sendGiftSuccess2(giftData, gift)
                } else {
                    sendGiftSuccess3(price, gift)
                }
            }
            giftAgent.setCertificateView(
                    findViewById<TextView>(R.id.certificate_text1),
                    findViewById<TextView>(R.id.certificate_text2),
                    findViewById<TextView>(R.id.certificate_text3),
                    findViewById<TextView>(R.id.certificate_text4),
                    findViewById<ImageView>(R.id.certificate_img1),
                    findViewById<RelativeLayout>(R.id.chat_certificate))
            AppUtil.showGiftOnVideoPage(this, giftAgent, findViewById<SVGAImageView>(R.id.animationView2),
                    userId, userNick, findViewById<AnimView>(R.id.video_animview), giftPlayHelper)
        }
    }

    private fun switchCameraClick(view: View) {
        // The flag starts false, so the first click asks for the front camera.
        isFrontCamera = !isFrontCamera
        App.sCall().switchCamera(isFrontCamera)//切换摄像头
    }

    private fun followClick(view: View) {
        // The peer id is converted to Long and sent as a one-item list.
        val mFollow = Follow(CacheData.mUserId, mutableListOf(AppUtils.toLong(userId)))
        mPresenter.followUser(mFollow)
    }

    private fun trackClick(view: View) {
    }

    private fun retainVideoClick(v: View) {
        answerPresenter.retentionVideoDialog(this,
                "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
    }

    override fun sureExitRoom(source: String) {
        // Call types 1 and 3 hang up with type 1; every other call type, including 0, uses type 2.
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
            // Both flags are cleared before hangup is sent, so the call is already marked as not
            // answered and not windowed while hangup runs.
            CacheData?.run {
                isanswer = false
                iswindow = false
            }
            logIfEnabled {
                BelvetiaLogUtil.logLogic(TAG, "视频通话流程_挂断4")
                BelvetiaLogUtil.d(TAG, "视频通话流程_IM初始化流程_answerActivity")
            }
            App.sCall().hangup(userId, consumeTime, hangType, source)
            logIfEnabled {
                BelvetiaLogUtil.d(TAG, "挂断电话请求")
            }
            // Only call types 3 and 4 pass the match order id; other types hang up with an empty
            // id.
            when (callType) {
                3, 4 -> {
                    hangUp(hangType, CacheData.order_matchid, 1)
                }
                else -> {
                    hangUp(hangType, "", 1)//挂断
                }
            }
        } else {//拒绝接听
            // Before the call is answered, leaving the room rejects it with reason 7 instead of
            // hanging up.
            actionReject(7)
        }
        // Runs on both paths, so the page closes whether the call was hung up or rejected.
        back()
    }

    override fun sendImMessageV2Success(userVideoInfo: LiveAct) {
        showToast(this, this, "扣费成功")
    }

    override fun getCallInfoSuccess(roomSig: RoomSig) {
        BelvetiaLogUtil.logLogic(TAG, "请求房间数据成功--$roomSig")
        // These lateinit fields are set only here; reading them before this callback throws
        // UninitializedPropertyAccessException.
        str_roomid = roomSig.roomNumber
        room_id = roomSig.roomId
        findViewById<RoundTextView>(R.id.discountVideoTv)?.run {
            setGone(TextUtils.isEmpty(roomSig.discount))
        }
        if (roomSig.videoUrl != null && roomSig.videoUrl != "") {
            //显示视频
            if (callType != 4 && small_window_type == 0) {
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.VISIBLE
                val mProxy = BelvetiaMyVideoManager.getProxy(this)
                // Returning here also skips storing keyMap, levels, follow state and pay info, and
                // skips acceptCall, acceptCall2 and answerCall below.
                if (mProxy == null) return
                val proxyUrl = mProxy
                        .getProxyUrl(DataUtil.getSourceDomain(BelvetiaZyBaseAgent.getApplication())
                                + roomSig.videoUrl)
                // Uses the real display size, including system bars, so the preview fills the
                // whole screen.
                val outSize = Point()
                windowManager.defaultDisplay.getRealSize(outSize)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setVideoPath(proxyUrl)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setFixedSize(outSize.x, outSize.y)
                // The preview loops with sound muted.
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setOnPreparedListener { mp ->
                    mp.isLooping = true
                    mp.start()
                    mp.setVolume(0f, 0f)
                }
            }
        } else {
            // The blurred background is only built for users with sex 1 and a background url.
            if (CacheData.mSex == 1 && roomSig.soundBgUrl != null) {
                Thread {//在子线程中生成背景图
                    // Any failure while building the bitmap is printed and dropped, so sound_bg
                    // keeps its current image.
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
                // Speed-dating video leaves the income text unchanged, but the view is still
                // shown.
                if (!isSpeedDatingVideo) {//普通视频
                    if (!TextUtils.isEmpty(roomSig.incomeText)) {//收入提示
                        findViewById<TextView>(R.id.tv_minute_profit).text = roomSig.incomeText
                    } else {
                        // With payMoney 30 and no server text, this shows "接通后将收益30钻石/分钟".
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
        // A pending small-window accept is run only after the room data above has been stored; 0
        // does nothing.
        when (small_window_type) {
            1 -> {
                acceptCall()
            }
            2 -> {
                acceptCall2()
            }
        }

        // Speed-dating video is answered automatically once room data arrives.
        if (isSpeedDatingVideo) {
            answerCall()
        }
    }

    override fun getGiftListSuccess(giftList: GiftList) {
        val context: Context? = weakContext.get()
        // 调用成功则显示

        context?.run {
            // The dialog is stored only the first time; later calls show a new panel but keep the
            // first reference.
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

}
