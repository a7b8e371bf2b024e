/*
 * Keeps one incoming video call that arrived while the app was in the background, stored as JSON
 * under a single key-value entry, and later replays it by opening AnswerActivity from whichever
 * activity is still alive. cacheBackGroundIncomingCallInfo writes the record stamped with its
 * receive time. startAnswerByBackGroundToForeground reads it back, checks speed dating, a
 * 30-second age limit and whether a usable activity exists, and clears the entry on every path
 * once a record has parsed, so the same record is not replayed. The object also stores the current
 * video room id, and prepareCall passes login checking to the IM login manager.
 */
package talnobex.com.zysj.mjy.function.video

import android.content.Intent
import android.text.TextUtils

import com.hjq.gson.factory.GsonFactory
import com.jaltavel.mjy.manager.BelvetiaIMLoginManager
import com.jaltavel.mjy.ui.activity.AnswerActivity

import belvetia.app.data.bean.BackGroundCallBean
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.belvetia.chat.base.manager.PageManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

object BelvetiaVideoChatHelper {
    private const val TAG = "VideoChatHelper_"

    /**
     * A null or blank inviter id writes nothing and leaves any earlier record in place. Otherwise
     * the new record overwrites the single stored entry, and its current-time stamp is what the
     * 30-second check later reads.
     */
    fun cacheBackGroundIncomingCallInfo(
        inviteUserId: String?,
        videoType: Int,
        discountType: Int,
        smallWindowType: Int
    ) {
        if (inviteUserId.isNullOrBlank()) {
            return
        }
        val callInfo = BackGroundCallBean(
            inviteUserId,
            videoType,
            discountType,
            smallWindowType,
            System.currentTimeMillis()
        )
        val json =
            GsonFactory.getSingletonGson().toJson(callInfo)
        BelvetiaMMKVCommonUtils.putString(
            BelvetiaMMKVCommonKey.BACKGROUND_CALL_INCOMING_INFO,
            json
        )
    }

    /**
     * Clearing stores an empty string instead of removing the key, and
     * getBackGroundIncomingCallInfo treats an empty value as no call.
     */
    fun resetBackGroundIncomingCallInfo() {
        BelvetiaMMKVCommonUtils.putString(
            BelvetiaMMKVCommonKey.BACKGROUND_CALL_INCOMING_INFO,
            ""
        )
    }

    private fun getBackGroundIncomingCallInfo(): BackGroundCallBean? {
        val json = BelvetiaMMKVCommonUtils.getString(
            BelvetiaMMKVCommonKey.BACKGROUND_CALL_INCOMING_INFO,
            ""
        )
        // Empty storage and JSON that fails to parse both give null, so a bad record is ignored
        // instead of thrown. It is not cleared here.
        return if (TextUtils.isEmpty(json)) {
            null
        } else {
            try {
                BelvetiaGsonHelper.gson.fromJson(json, BackGroundCallBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }


    fun startAnswerByBackGroundToForeground() {
        val callInfo = getBackGroundIncomingCallInfo() ?: return
        // During speed dating the cached call is dropped without showing the answer screen.
        if (BelvetiaSpeedDatingHelper.isSpeedDating) {
            resetBackGroundIncomingCallInfo()
            return
        }
        // Records 30 seconds old or more are dropped. For example, a call received at 10,000 ms
        // and read at 40,000 ms is 30,000 ms old and is discarded.
        if (System.currentTimeMillis() - callInfo.receiveTime >= 30 * 1000) {
            resetBackGroundIncomingCallInfo()
            return
        }
        // If the top activity is finished, BelvetiaZyBaseAgent's activity is tried before giving
        // up.
        var currentActivity = ActivityUtils.getTopActivity()
        if (AppUtils.isPageFinish(currentActivity)) {
            currentActivity = BelvetiaZyBaseAgent.getActivity()
        }
        val inviteUserId = callInfo.inviteUserId
        // When neither activity is usable there is no context to launch from, so the record is
        // cleared and nothing rings.
        if (AppUtils.isPageFinish(currentActivity)) {
            resetBackGroundIncomingCallInfo()
            BelvetiaLogUtil.d(
                TAG,
                "当前视频房间状态 activity null:_inviter:${callInfo.inviteUserId}"
            )
            return
        }
        BelvetiaLogUtil.d(
            TAG,
            "当前视频房间状态 startAnswerActivity:_inviter:${inviteUserId}_是否是前台:${PageManager.isAppFront()}"
        )

        // The ringtone starts before the launch, so it plays even if startActivity fails below.
        BelvetiaRingToneHelper.getInstance().playCalling()
        val intent = Intent(currentActivity, AnswerActivity::class.java)
        intent.putExtra("user_id", inviteUserId)
        intent.putExtra("video_type", callInfo.videoType)
        intent.putExtra("enter_time", System.currentTimeMillis())
        intent.putExtra("gender", CallAgent.getChatUserGender())
        intent.putExtra("fromEnter", "后台返回重启")
        intent.putExtra("discountType", callInfo.discountType)
        intent.putExtra("small_window_type", callInfo.smallWidowType)
        try {
            BelvetiaLogUtil.d(TAG, "当前视频房间状态 startAnswerActivity CallBackGroundToForeground 1")
            // Launch errors are caught and only logged, so the method still reaches the reset
            // below.
            currentActivity!!.startActivity(intent)
            BelvetiaLogUtil.d(TAG, "当前视频房间状态 startAnswerActivity CallBackGroundToForeground 2")
        } catch (e: Exception) {
            e.printStackTrace()
            BelvetiaLogUtil.d(
                TAG,
                "当前视频房间状态 startAnswerActivity CallBackGroundToForeground Exception "
            )
        }
        // The entry is cleared whether or not the launch succeeded, so a failed launch is not
        // retried on a later call.
        resetBackGroundIncomingCallInfo()
    }

    /**
     * Null or blank ids are stored as an empty string, so getVideoCallRoomId returns empty for
     * them, never null.
     */
    fun cacheVideoCallRoomId(roomId: String?) {
        if (roomId.isNullOrBlank()) {
            BelvetiaMMKVCommonUtils.putString(
                BelvetiaMMKVCommonKey.VIDEO_ROOM_ID,
                ""
            )
        } else {
            BelvetiaMMKVCommonUtils.putString(
                BelvetiaMMKVCommonKey.VIDEO_ROOM_ID,
                roomId
            )
        }
    }

    /**
     * Returns an empty string when nothing is stored or storage gives null.
     */
    fun getVideoCallRoomId(): String {
        return BelvetiaMMKVCommonUtils.getString(
            BelvetiaMMKVCommonKey.VIDEO_ROOM_ID,
            ""
        ) ?: ""
    }

    /**
     * 需要判断是否登录
     */
    fun prepareCall(callback: CallbackInt) {
        // The login check and its result are handled by BelvetiaIMLoginManager.checkLogin; this
        // method only forwards the callback.
        BelvetiaIMLoginManager.checkLogin(callback)
    }
}
