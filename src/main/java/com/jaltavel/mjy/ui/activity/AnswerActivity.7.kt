package com.jaltavel.mjy.ui.activity

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import belvetia.app.data.bean.GiftItem
import belvetia.app.data.bean.GiftMsg
import belvetia.app.data.bean.Gold
import belvetia.app.data.bean.Msg
import belvetia.common.base.bean.impageinfo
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
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack
import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.data.CacheData as DongCache

class AnswerActivity : BaseActivity(), BelvetiaAnswerPageView,BelvetiaAcceptContract.View,  BelvetiaChatEndContract.View,BelvetiaChatContract.View,
    BelvetiaGiftClickCallBack {
    val TAG: String


    /** 呼叫过程上报时间 */
    private var callReportTime: Int = 0

    private var userId: String? = null

    /** 呼叫方头像 */
    private var userAvatar: String? = null

    private var userNick: String? = null

    /** 1、3：语音通话 2、4：视频通话 */
    private var callType: Int = 0

    private var forbidSendGift = false

    private var othermaney = 0

    override fun sendGiftSuccess(gold: Gold) {
        logIfEnabled { BelvetiaLogUtil.d(TAG, "sendGiftSuccess $gold") }
        // The levels are written to CacheData before GiftMsg is built, so the outgoing message
        // carries the levels returned with this gift.
        CacheData.apply {
            mUserLv = gold.b
            mUserAvatarLv = gold.c
        }

        mAvatarLv = gold.c
        mLv = gold.b

        val giftMsg = CacheData.run {
            giftItem!!.let {
                GiftMsg(
                    it.a,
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


        // The same JSON goes to the peer and to dealGiftMsg, so the local display matches what was
        // sent.
        val mGiftJson = Gson().toJson(Msg(3, giftMsg))

        App.sCall().sendGift(userId, mGiftJson)
        dealGiftMsg(mGiftJson, 4)
        // This checks the activity's own giftItem, not CacheData.giftItem used to build the
        // message. Type e == 2 closes the gift dialog.
        if (giftItem!!.e == 2) {
            answerPresenter.mDialogHelper?.dismiss()
        }
        // A server note is only appended when gold.g is non-empty.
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

    override fun getImPageInfoSuccess(userVideoInfo: impageinfo) {

        logIfEnabled {
            BelvetiaLogUtil.d(
                TAG, userVideoInfo.mixedFlow + "--imPageInfo 数据= " + userVideoInfo
            )
        }
        // The flag is kept in the shared cache so it can be read after this page info is gone.
        DongCache.mixVideo = userVideoInfo.mixedFlow
        GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.certificate_img2),CacheData.mAvatar)
        GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.certificate_img3),userVideoInfo.z)
        // This is the server's isPayWarn flag, kept per call.
        forbidSendGift = userVideoInfo.isPayWarn

        callReportTime = userVideoInfo.callReportTime

        userNick = userVideoInfo.tName
        userAvatar = userVideoInfo.z
        CacheData.mUserBalance = userVideoInfo.f
        videomaney = userVideoInfo.y.toInt()
        // This is written to a process-wide constant, so it replaces any earlier call's payer.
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

        // When mSex is 0, location text l is shown in all three layouts and on sound_dinwei.
        // Otherwise every location row is hidden.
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
        // Call types 1 and 3 take the voice price from d. Every other value, including 0 before
        // callType is set, takes the video price from e. gold keeps the value as a Long and
        // othermaney keeps it as an Int.
        if (callType == 1 || callType == 3) {
            gold = userVideoInfo.d
            // This runs after the mSex check above, so for voice calls it makes sound_dinwei
            // visible and hides the other two location rows even where the mSex branch had set
            // them the other way.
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
        // The ring dialog only appears when mSex is 0. Video types 2 and 4 use showCallSound3, and
        // all other types use showCallSound2.
        if (CacheData.mSex == 0) {
            if (callType == 2 || callType == 4) {
                answerPresenter.mDialogHelper.showCallSound3(this)
            } else {
                answerPresenter.mDialogHelper.showCallSound2(this)
            }
        }
        // Only types 3 and 4 trigger the permission check. Types 1 and 2 are voice and video calls
        // that skip it.
        if (callType == 3 || callType == 4) {
            checkUserPermission()
        }
        // The voice layout uses lin_call and iv_avatar, and the video layout uses lin_call2 and
        // iv_avatar2. Only one of them is visible.
        if (callType == 1 || callType == 3) {
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.iv_avatar), userAvatar)
        } else {
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.VISIBLE
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.iv_avatar2), userAvatar)
        }
        // The risk tip is appended after the greeting p, so it shows below it.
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

    override fun showError(code: Int, msgCode: Int, msg: String) {
        when (code) {
            // Code 99 is dropped with no dialog or toast.
            99 -> {

            }
            6->{
                if (msg.contains("单个")){
                    val spannableString = SpannableString(msg)
                    // The spans cover characters 0 to 2 and 3 to 5, so msg needs at least five
                    // characters or setSpan throws.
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

    override fun showError2(code: Int, msg: String) {
        logIfEnabled { BelvetiaLogUtil.d(TAG, "notifyAccept" + code) }

        // Code 1 rejects with reason 5, and code 5 rejects with reason 4. The toast below still
        // runs for every code, including 6 after its dialog.
        when (code) {
            1 -> {
                actionReject(5)
            }
            5 -> {
                actionReject(4)
            }
            6->{
                if (msg.contains("单个")){
                    // Same span ranges as in showError, so msg must again be at least five
                    // characters long.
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
        // Names containing ".png" go straight into RewardLayout. Other names are queued for
        // animated playback first, and their extension is then rewritten so RewardLayout gets a
        // static image, for example "x.svga" becomes "x.png".
        if (image.indexOf(".png") != -1) {
            findViewById<RewardLayout>(R.id.gift_content).put(giftItem)
        } else {

            giftPlayHelper.addTask(giftItem.giftImg, 9, AppUtils.getPageName(this), false)
            // replace() changes every "mp4" or "svga" in the string, not just the extension.
            if (giftItem.giftImg.contains(".mp4")) {
                giftItem.giftImg = giftItem.giftImg.replace("mp4", "png")
            } else {
                giftItem.giftImg = giftItem.giftImg.replace("svga", "png")
            }

            findViewById<RewardLayout>(R.id.gift_content).put(giftItem)
        }


    }

    private var messageData = mutableListOf<MessageBean>()

    private var messageAdapter: MsgAdapter? = null

    /**
     * 添加消息
     */
    private fun receiveMsgSuccess(msg: MessageBean) {
        messageData.add(msg)
        messageAdapter?.notifyDataSetChanged()
        // The list always has at least one item here, so size - 1 is never negative.
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)

    }

    /**
     * This is the per-type price from page info, set along with othermaney.
     */
    private var gold = 0L
    private var videomaney = 0
    private var mAvatarLv = 0
    private var mLv = 0

    private var giftCount = 0
    private var giftItem: GiftItem? = null

}
