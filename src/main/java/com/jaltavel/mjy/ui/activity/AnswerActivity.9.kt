package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaCallVideoRemindHelper
import com.jaltavel.mjy.manager.VideoFloatHelper
import com.jaltavel.mjy.manager.VoiceFloatHelper
import belvetia.base.common.bean.BelvetiaGiftInfoBean
import belvetia.app.data.bean.Gift
import belvetia.app.data.bean.GiftMsg
import belvetia.app.data.bean.Gold
import belvetia.app.data.bean.Msg
import belvetia.app.chat.widget.BelvetiaSendGiftBean
import belvetia.app.chat.widget.MaxHeightRecyclerView
import belvetia.app.chat.widget.RewardLayout
import talnobex.com.zysj.mjy.adapter.MsgAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView
import talnobex.com.zysj.mjy.ui.fragment.live.MessageBean
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack
import talnobex.belvetia.app.common.event.AnswerHeartbeatEvent
import talnobex.belvetia.app.common.event.EventAnswerTime
import talnobex.belvetia.app.common.event.EventRestartVideoPage
import talnobex.belvetia.common.lib.eventbus.BelvetiaEventCallVideoState
import talnobex.belvetia.base.common.eventbus.BelvetiaEventVideoRemind
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventVideoWarringAaabbfab as BelvetiaEventVideoWarring
import talnobex.belvetia.chat.base.manager.PageManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 接听方页面
 */
class AnswerActivity : BaseActivity(), BelvetiaAnswerPageView, BelvetiaAcceptContract.View,
    BelvetiaChatEndContract.View, BelvetiaChatContract.View,
    BelvetiaGiftClickCallBack {

    val TAG: String = "AnswerActivity"
    private var second = 0
    private var consumeTime = 0
    private var mExtraType = 2
    private var showFloat = false
    private var callType = 3
    private var mAvatarLv = 50
    private var mLv = 0
    private var isclosePay = false
    private var friendsCloseVideo = false
    private var isAcceptCalling = false
    private var isStopVideo = false
    private var messageAdapter: MsgAdapter? = null
    private var payMoney: Long = 0
    private var payType = 0
    private var userId: String = ""
    private var userNick: String = ""
    private var messageData: MutableList<MessageBean> = ArrayList()
    private var str_roomid: String = ""
    private val videoRemindHelper by lazy { BelvetiaCallVideoRemindHelper(this) }

    fun sendGiftSuccess2(gold: Gold, gift: Gift) {
        // The cached levels are refreshed first because the GiftMsg built below reads
        // CacheData.mUserLv and CacheData.mUserAvatarLv.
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
        // The local send is wrapped as a type-3 Msg, serialized and parsed back through
        // dealGiftMsg2, so gifts sent from here are shown the same way as gifts received over the
        // wire.
        val str: String = Gson().toJson(Msg(3, giftMsg))
        dealGiftMsg2(str, 3)

        // The extra text is appended only when gold.g is non-empty. The adapter is not notified
        // here.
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

    private fun addGiftAnimTask(effectUrl: String, type: Int) {
        // Only gift types 2 and 3 queue an effect animation; other types are ignored.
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

    private var BalanceTime = 0
    private fun dealGiftMsg2(giftData: String, tag: Int) {
        val bean: BelvetiaGiftInfoBean? = AppUtil.parseGift(giftData)
        if (bean != null) {
            val senderId = AppUtils.toLong(bean.senderId)
            // Drops any gift whose sender is neither the peer (userId) nor the local user, so
            // gifts from other calls never reach this page's reward layout or message list.
            if (senderId != AppUtils.toLong(userId) && senderId != CacheData.mUserId) {
                return
            }
            // The asset file is chosen by giftType: 2 gives .svga, 3 gives .mp4, and anything else
            // gives .png. For example, giftUrl "u/" with giftId 7 and type 3 gives "u/7.mp4".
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

            // A zero count is shown as 1, so the text reads " x1" and theSendGiftSize is never 0.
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
        event.data ?: return
        val data = event.data ?: return
        if (isSpeedDatingVideo()) {
            if (!TextUtils.isEmpty(data.tips))
                findViewById<TextView>(R.id.connect_pay_remind).text = data.tips
        } else {
            logIfEnabled { BelvetiaLogUtil.print(TAG, "接听心跳数据= $data" + "_付费类型= $payType") }
            // Only pay types 1 and 2 change the remind text; any other payType leaves it as it
            // was. Server tips or data.b take priority over the built string.
            when (payType) {
                1 -> {
                    if (!TextUtils.isEmpty(data.tips)) {
                        findViewById<TextView>(R.id.connect_pay_remind).text = data.tips
                    } else {
                        // payMoney keeps the last positive rate, so a heartbeat with c <= 0 shows
                        // the previous rate rather than 0.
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
        videoRemindHelper.receive(event.userName)
        val bean = MessageBean()
        bean.msgtype = 5
        bean.nick = event.userName
        // The remind entry is added to the list even when no adapter exists yet. It is only
        // refreshed and scrolled when one does exist.
        messageData.add(bean)
        if (null == messageAdapter) {
            return
        }
        messageAdapter?.notifyDataSetChanged()
        // The list is non-empty here because an entry was just added, so size - 1 is at least 0.
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallState(event: BelvetiaEventCallVideoState) {
        // Code 1 pushes the accept state and starts the heartbeat for this room. Code 0 tears down
        // the presenter, and other codes are ignored.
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
        val intent = Intent(this@AnswerActivity, AnswerActivity::class.java)
        startActivity(intent)
    }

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
        // Each EventAnswerTime counts as one tick of call time. This runs only while the page is
        // alive, because a finished page exits the room and returns above.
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

                // This tracking event fires on every tick while the balance countdown is visible,
                // not just once.
                AppUtils.trackEvent(this@AnswerActivity, "pop_bzyfztk_InVedioCall")
            }
        } else {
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
            // videoIng is set only on the change from not communicating to communicating. After
            // that, isCommunication stays true until isStopVideo is set.
            if (!Constants.isCommunication) {
                CacheData.videoIng = true
                logIfEnabled { BelvetiaLogUtil.print(TAG, "校验重启通话界面 通话中 answer") }
            }
            Constants.isCommunication = true
        }
        // callLength and consumeTime always mirror the tick count, so they are reset only where
        // second is reset.
        Constants.callLength = second
        consumeTime = second
        // Call types 1 and 3 use the tv_sound_time view and the float timer. Every other type
        // updates tv_time. The default callType of 3 takes the first branch.
        if (callType == 1 || callType == 3) {
            if (showFloat)
                VoiceFloatHelper.updateTime(second)
            findViewById<TextView>(R.id.tv_sound_time).text = mGiftUtils.formatTime(second)
        } else {
            findViewById<TextView>(R.id.tv_time).text = mGiftUtils.formatTime(second)
        }
    }

}
