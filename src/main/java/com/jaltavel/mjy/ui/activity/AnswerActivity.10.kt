package com.jaltavel.mjy.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaCallGame
import com.jaltavel.mjy.ui.video.BelvetiaMyTxCloudView
import belvetia.app.data.bean.CommonNewCustomImMsgBean
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean
import belvetia.app.data.bean.GiftMsg
import talnobex.com.zysj.mjy.adapter.MsgAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack
import talnobex.belvetia.app.common.event.BelvetiaNoGoldEve
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackEvent
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackType
import talnobex.belvetia.app.common.event.EventVideoInfo
import talnobex.belvetia.chat.base.manager.PageManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.android.synthetic.main.lljytcbl_activity_answer.*
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class AnswerActivity : BaseActivity(), BelvetiaAnswerPageView, BelvetiaAcceptContract.View, BelvetiaChatEndContract.View,
        BelvetiaChatContract.View, BelvetiaGiftClickCallBack {
    private var friendsCloseVideo: Boolean = false

    var BalanceTime = 0
    private var isclosePay = false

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
        // Every branch requires a message object, even those that only read info; without one the
        // event is dropped.
        event.msg ?: return
        logIfEnabled { BelvetiaLogUtil.print(TAG, "自定义的新消息啊啊 接收$info") }
        // Branches are tested in order and the first matching substring wins, so a payload
        // containing both "answerHeart" and "chatGift" is handled only as a heartbeat.
        if (info.contains("answerHeart")) {
            event.msg?.let { receiverHeart(it) }
        } else if (info.contains("gbsxt") || info.contains("dksxt")) {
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
                val giftInfo: CommonNewCustomImMsgBean<GiftMsg> = Gson().fromJson(
                        info,
                        object : TypeToken<CommonNewCustomImMsgBean<GiftMsg>>() {}.type
                )
                giftInfo.body?.apply {
                    // The animation is queued before the message is built, so if userID.toLong()
                    // throws below, the animation still plays but no chat entry is added.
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
                                giftId,
                                if (giftNum < 1) 1 else giftNum, key ?: ""
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (info.contains("gameGifType")) {

            // optInt yields 0 when "gameType" is absent, so such payloads are passed on as game
            // type 0.
            val gameType = JSONObject(info).optInt("gameType")
            BelvetiaCallGame.receivedGameMsg(messageAdapter, messageData, lv_message, gameType, AppUtil.toLong(userId))
            BelvetiaLogUtil.logLogic(TAG, "接收到自定义的消息,游戏类型：")
        } else if (info.contains("InsufficientBalance")) {
            val jsonObject = JSONObject(info).optJSONObject("body")
            // "countdown" must be present; getInt throws JSONException otherwise, and that
            // exception leaves this method as declared.
            BalanceTime = jsonObject.getInt("countdown")
            logIfEnabled {
                BelvetiaLogUtil.d(TAG, BalanceTime.toString())
            }
            // BalanceTime is always stored, but the low-balance event is posted only while the
            // chat page and its window flag are both active.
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
                // The placeholder is created only once, and only when the video is being closed.
                addVideoCloseBgView(default_other_view as BelvetiaMyTxCloudView)
            }
        }
        logIfEnabled { BelvetiaLogUtil.print(TAG, "当前是否是关闭摄像头 2：$isCloseVideo") }
        friendsCloseVideo = isCloseVideo
        // The view is hidden while the remote stream is re-bound and then shown again; re-binding
        // happens only when this page is in front.
        default_other_view.visibility = View.GONE
        if (PageManager.isPageOnFront("AnswerActivity")) {
            App.sCall().stopRemoteView(userId)
            App.sCall().startRemoteView(userId, default_other_view as BelvetiaMyTxCloudView)
        }
        default_other_view.visibility = View.VISIBLE
        logIfEnabled { BelvetiaLogUtil.print(TAG, "当前是否是关闭摄像头 update") }
        updateCloseViewBgView(4)
    }

    private val TAG = AnswerActivity::class.java!!.getSimpleName()
    private var mExtraType: Int = 0
    private var userId: String? = null
    private var userNick: String? = null
    private var
            /**
             * 是否是接受聊天
             */
            isAcceptCalling = false
    private var str_roomid: String? = null
    private var messageData: List<MsgEntity>? = null
    private var messageAdapter: MsgAdapter? = null
    private var closeVideoBgView: LinearLayout? = null


    private var consumeTime: Int = 0
    private var othermaney: Int = 0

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
                // A hang-up applies only when both fields are non-zero and the target id equals
                // the current peer.
                if (appIdTo != 0L && timestamp != 0L && TextUtils.equals(AppUtils.longToStr(appIdTo), userId)) {
                    val startVideoTimeLocal = SpUtils2.getLong(BelvetiaSpKey.KEY_START_VIDEO_TIME, 0)
                    // The call start time must match the stored one, so a heartbeat from an
                    // earlier call cannot end this one.
                    if (startVideoTimeLocal != 0L && startVideoTimeLocal == startVideoTime) {
                        val interTime = SpUtils2.getLong(BelvetiaSpKey.KEY_SERVER_TIME_INTERVAL, 0)
                        // Local time is shifted by the stored server offset. For example, now
                        // 10000 + offset 500 − timestamp 10300 gives 200. The value is only
                        // logged.
                        val delayTime = Math.abs(System.currentTimeMillis() + interTime - timestamp)
                        logIfEnabled { BelvetiaLogUtil.d(TAG, "接听 收到心跳通知结束通话 \t 差值：$delayTime") }
                        if (!TextUtils.isEmpty(belvetiaMsgCustomInfo.getHangupReason())) {
                            getAnswerPresenter().sendTrackEvent("接听心跳 ${belvetiaMsgCustomInfo.getHangupReason()}", true)
                        }
                        sureExitRoom("接听页面接收到拨打方已挂断电话 【心跳通知结束通话】")
                        recycleRes()
                        // Returning here skips restarting the heartbeat for a call that has ended.
                        return

                    }
                }
                // The start time is saved for the match check on later heartbeats.
                if (startVideoTime != 0L) {
                    SpUtils2.putLong(BelvetiaSpKey.KEY_START_VIDEO_TIME, startVideoTime)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        logIfEnabled { BelvetiaLogUtil.d(TAG, "心跳，receiverHeart  拨打方 有效心跳：${customData}\t  me:$this") }
        getAnswerPresenter().setAcceptState(isAcceptCalling)
        getAnswerPresenter().receiveCallHeart()
        // 启动心跳 保证全程检查是否在聊天
        getAnswerPresenter().startHeart(this, AppUtils.toLong(userId), mExtraType, str_roomid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shenCeTrackEvent(event: BelvetiaShenCeTrackEvent) {
        // Tracking events for other pages are ignored.
        if (event.type != BelvetiaShenCeTrackType.ANSWER_ACTIVITY) {
            return
        }
        getAnswerPresenter().trackHangUp(userId, userNick, AppUtils.toLong(consumeTime.toString()),
                AppUtils.longToStr(othermaney.toLong()), event.isConnect, event.reason)
    }

    /**
     * The block is not run when logging is off, so log strings are not built at all.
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
