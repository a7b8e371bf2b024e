/*
 * Turns touches on an in-app message banner into actions: a swipe up only dismisses the banner,
 * while a swipe down or a tap dismisses it and then opens the page the message belongs to.
 * setScrollListener installs a touch listener that classifies each move by its angle and a click
 * listener for taps, and both call executeTask. The view's isClickable flag is shared by the two
 * listeners, and clearing it once an action fires keeps one gesture from navigating twice. downX
 * and downY hold the last ACTION_DOWN point, and every later MOVE or UP is measured against it.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.imsdk.conversation.BelvetiaConversationDataHelper
import com.tencent.imsdk.conversation.BelvetiaSecretaryDataHelper
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.mjy.page.SecretaryPage

import belvetia.im.sdk.init.BelvetiaIMNAgent
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter

import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * 横幅消息的滑动与点击处理
 */
class BelvetiaIMMsgFloatScroll {
    /**
     * Reads the chat room from the globally held chat room info, not from the banner message, and
     * does nothing when that info is null. The room ID is the last underscore-separated part of
     * recGroupId, so "a_b_345" gives 345, and it stays 0 when recGroupId is empty.
     */
    private fun jumpToChatRoom(activity: Activity) {
        BelvetiaConversationDataHelper.getChatRoomInfo()?.apply {

            var roomId:Long = 0
            if (!TextUtils.isEmpty(this.recGroupId)) {
                // dropLastWhile removes trailing empty parts, so "a_345_" still yields 345.
                val ids: List<String> = this.recGroupId.split("_").dropLastWhile { it.isEmpty() }
                if (ids.isNotEmpty()) {
                    roomId = AppUtils.toLong(ids.last())!!
                }
            }

            // Only a FragmentActivity gets navigation; for any other activity type nothing opens.
            if (activity is androidx.fragment.app.FragmentActivity) ChatRoomPinsRouter.launchChatRoomActivity(activity, roomId,2,"横幅消息")
        }
    }

    private var downX = 0f
    private var downY = 0f

    /**
     * 设置一个滑动的角度，这里设置的是45度
     */
    private val SLIDE_ANGLE = 45f

    /**
     * 是否左右滑动，默认为false
     */
    private var mIsSlideHorizontally = false

    /**
     * contentView滑动和点击的监听设置
     */
    fun setScrollListener(
        contentView: View,
        message: V2TIMMessage,
        msgFloat: IMMsgFloat,
        needShowZfb: Boolean,
        fromType: Int
    ) {
        downX = 0f
        downY = 0f
        contentView.isClickable = true
        contentView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                    val moveY = event.y
                    val moveX = event.x
                    // 获取到距离差
                    val dx = abs(moveX - downX)
                    val dy = abs(moveY - downY)
                    // A touch with no displacement returns early, because the angle math below
                    // would otherwise divide zero by zero and give NaN.
                    if (dx == 0f && dy == 0f) return@setOnTouchListener false
                    val slideAngle: Int
                    // Angle of the move above horizontal in degrees. For dx = 30 and dy = 40 the
                    // distance is 50, and asin(0.8) ≈ 53.13 rounds to 53.
                    slideAngle = (Math.asin(dy / sqrt((dx * dx + dy * dy).toDouble())) / Math.PI * 180).toFloat().roundToInt()


                    // The angle measured from vertical, which is 37 for the same move, so only the
                    // vertical test passes. On an exact diagonal both angles are 45, neither
                    // exceeds SLIDE_ANGLE, and the event falls through to false.
                    val bslideAngle = (Math.asin(dx / sqrt((dx * dx + dy * dy).toDouble())) / Math.PI * 180).toFloat().roundToInt()

                    val β = slideAngle > SLIDE_ANGLE
                    val β2 = bslideAngle > SLIDE_ANGLE

                    val isScrollUp = moveY < downY&&β // 向上滑动
                    val isScrollDown = moveY > downY&&β// 向下滑动
                    val isScrollLeft = moveX < downX&&β2 // 向左滑动
                    val isScrollRight = moveX > downX&&β2 // 向右滑动
                    when {
                        // Flag 0 only dismisses the banner, and returning true consumes the event,
                        // so the view's own handling does not run.
                        isScrollUp -> {
                            contentView.isClickable = false
                            mIsSlideHorizontally = false
                            executeTask(message, 0,msgFloat,needShowZfb,fromType)

                            return@setOnTouchListener true
                        }
                        isScrollDown -> {
                            mIsSlideHorizontally = false
                            // This navigates only while the view is still clickable, so the
                            // repeated MOVE events of one gesture trigger it once, and the click
                            // listener does not fire again on release.
                            if (contentView.isClickable) {
                                contentView.isClickable = false
                                executeTask(message, 1,msgFloat,needShowZfb,fromType)
                            }
                            return@setOnTouchListener false
                        }
                        isScrollLeft -> {
                            mIsSlideHorizontally = true
                            return@setOnTouchListener false
                        }
                        isScrollRight -> {
                            mIsSlideHorizontally = true
                            return@setOnTouchListener false
                        }
                    }
                }
            }
            false
        }

        // A tap acts like a downward swipe and then reports the click to the Sensors Data
        // auto-tracker.
        contentView.setOnClickListener {
            contentView.isClickable = false
            executeTask(message, 1,msgFloat,needShowZfb,fromType)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    private val TAG = "IMPushInAppScrollManager_"

    /**
     * The exit animation starts before the activity check, so it plays even when the current
     * activity is finishing and no page opens.
     */
    private fun executeTask(message: V2TIMMessage, flag: Int,immForm:IMMsgFloat,needShowZfb:Boolean,fromType:Int) {
        // 横幅退出动画
        immForm.animationOutTask()

        when (flag) {
            0 -> {
            }
            1 -> {
                //点击事件
                val curActivity = BelvetiaZyBaseAgent.getActivity()
                if (AppUtils.isPageFinish(curActivity)) return
                val groupID = message.groupID

                // Messages without a group ID are routed by fromType. 0 opens the system notice
                // page for the userID and 1 opens a one-to-one chat. 2 or 3 marks secretary
                // messages read and opens SecretaryPage, and any other value opens nothing.
                if (groupID == null || groupID == "") {
                    when (fromType) {
                        0 -> BelvetiaMFGT.gotoSystemNoticeActivity(
                            curActivity,
                            message.userID
                        )
                        1 -> BelvetiaIMNAgent.startChatActivity(
                            curActivity,
                            message.userID,
                            message.nickName,
                            message.faceUrl,
                            "横幅消息")
                        2, 3 -> {
                            BelvetiaSecretaryDataHelper.allRead()
                            curActivity.startActivity(
                                Intent(
                                    curActivity,
                                    SecretaryPage::class.java
                                )
                            )
                        }
                    }
                } else {
                    // Group IDs are matched by substring, with "voice_room" checked first. IDs
                    // that match neither test only dismiss the banner.
                    if (groupID.contains("voice_room")) {
                        jumpToChatRoom(curActivity)
                    } else if (groupID.contains("family_")) {
                        BelvetiaMFGT.gotoFamilyChatActivity(
                            curActivity,
                            message.groupID,
                            "横幅消息"
                        )
                        BelvetiaShenCeTrackHelper.jumpToFamilyChat("家族群聊横幅消息")
                    }
                }
            }
        }


    }


}
