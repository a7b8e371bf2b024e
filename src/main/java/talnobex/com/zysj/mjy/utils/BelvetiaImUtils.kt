/*
 * Sends one-to-one custom messages through the Tencent IM V2TIM message manager, each carrying a
 * UTF-8 payload plus offline-push info built from the current account id and the receiver id.
 * sendHangupVideo and sendC2CMsg2 can attach JSON cloud custom data holding the video start time
 * read from SpUtils2, and sendHangupVideo also records the hang-up timestamp and reason. Those two
 * pass true as the onlineUserOnly argument of sendMessage, while sendC2CMsg3 passes false and
 * attaches no custom data. Results are only written to the log, and nothing is returned to the
 * caller.
 */
package talnobex.com.zysj.mjy.utils

import com.google.gson.Gson
import com.hjq.gson.factory.GsonFactory
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean
import belvetia.chat.im.bean.BelvetiaIMSendMsgOfflineInfoBean
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.im.chat.helper.BelvetiaIMSendMsgOfflineInfoManager

object BelvetiaImUtils {

    // Runs the block only when logging is enabled in the config
    internal fun logIfEnabled(block: () -> Unit) {
        if (BelvetiaConfigValue.openLog()) {
            block()
        }
    }
    /**
     * Returns without sending anything when userId is null or empty; the time argument becomes
     * hangupVideoTimeStamp, and hangupVideoUserId is taken from CacheData.mUserId rather than from
     * userId.
     */
    fun sendHangupVideo(userId: String?, time: Long, reason: String?) {
        if (userId.isNullOrEmpty()) return
        // The payload is the same fixed text for every hang-up, so receivers tell the cases apart
        // only through the cloud custom data.
        val msgContent = "answerHeart"
        logIfEnabled {
            BelvetiaLogUtil.d(
                "BelvetiaImUtils",
                "sendC2CMsg2_chat消息_msgContent参数_$msgContent"
            )
        }
        val messageManager = V2TIMManager.getMessageManager()
        val message =
            messageManager.createCustomMessage(msgContent.toByteArray(Charsets.UTF_8))
        val myInfo = BelvetiaMsgCustomInfoBean()
        myInfo.hangupVideoUserId = CacheData.mUserId
        myInfo.hangupVideoTimeStamp = time
        // A null or empty reason leaves hangupReason at whatever default BelvetiaMsgCustomInfoBean
        // gives it.
        if (!reason.isNullOrEmpty()) {
            myInfo.hangupReason = reason
        }
        //开始视频时间戳
        val time =
            SpUtils2.getLong(BelvetiaSpKey.KEY_START_VIDEO_TIME, 0L)
        // This local time shadows the parameter, which was already copied into
        // hangupVideoTimeStamp; a stored value of 0, or a missing key through the 0L default,
        // leaves startVideoTime unset. For example, a call with time 1700 and no stored start time
        // sends only the hang-up fields.
        if (time != 0L) {
            myInfo.startVideoTime = time
        }
        // Here the JSON is attached in every case, even when only the hang-up fields are filled,
        // unlike sendC2CMsg2.
        val d = GsonFactory.getSingletonGson().toJson(myInfo)
        message.cloudCustomData = d

        // The sender id is turned into text through string interpolation, and the receiver is the
        // userId this method was called with.
        val offlinePushInfo = BelvetiaIMSendMsgOfflineInfoManager.createV2TIMOfflinePushInfo(
            V2TIMOfflinePushInfo(),
            BelvetiaIMSendMsgOfflineInfoBean(
                "${BelvetiaAppAccountHelper.getUserId()}", receiverUserId = userId
            )
        )

        // The empty group id makes this a one-to-one send to userId, and true is the
        // onlineUserOnly flag, so the message is only for a receiver who is online at send time.
        V2TIMManager.getMessageManager().sendMessage(
            message, userId, "",
            V2TIMMessage.V2TIM_PRIORITY_DEFAULT, true, offlinePushInfo,
            object : V2TIMSendCallback<V2TIMMessage?> {
                // Upload progress is ignored because custom messages carry no media.
                override fun onProgress(progress: Int) {}
                override fun onSuccess(message: V2TIMMessage?) {
                    logIfEnabled {
                        BelvetiaLogUtil.d(
                            "BelvetiaImUtils",
                            "ConnectionRequest sendMessage == onSuccess  ${message?.msgID}_${message?.cloudCustomData}"
                        )
                    }
                }

                // Failures are only logged when logging is on; there is no retry and the caller is
                // never told.
                override fun onError(code: Int, desc: String?) {
                    logIfEnabled {
                        BelvetiaLogUtil.d(
                            "BelvetiaImUtils",
                            "sendMessage == onError $code" + "_" + desc
                        )
                    }
                }
            })
    }
    
    /**
     * Unlike sendHangupVideo, userId is not checked for emptiness before the send.
     */
    fun sendC2CMsg2(msgContent: String, userId: String) {
        logIfEnabled {
            BelvetiaLogUtil.d(
                "BelvetiaImUtils",
                "sendC2CMsg2_chat消息_msgContent参数_$msgContent"
            )
        }
        val messageManager = V2TIMManager.getMessageManager()
        val message =
            messageManager.createCustomMessage(msgContent.toByteArray(Charsets.UTF_8))
        val myInfo = BelvetiaMsgCustomInfoBean()
        //开始视频时间戳
        val time =
            SpUtils2.getLong(BelvetiaSpKey.KEY_START_VIDEO_TIME, 0L)
        // Cloud custom data is attached only when a non-zero start time is stored; otherwise the
        // message carries just the payload. This method builds a new Gson instance instead of
        // using the GsonFactory singleton.
        if (time != 0L) {
            myInfo.startVideoTime = time
            message.cloudCustomData = Gson().toJson(myInfo)
        }

        val offlinePushInfo = BelvetiaIMSendMsgOfflineInfoManager.createV2TIMOfflinePushInfo(
            V2TIMOfflinePushInfo(),
            BelvetiaIMSendMsgOfflineInfoBean(
                "${BelvetiaAppAccountHelper.getUserId()}", receiverUserId = userId
            )
        )

        V2TIMManager.getMessageManager().sendMessage(
            message, userId, "",
            V2TIMMessage.V2TIM_PRIORITY_DEFAULT, true, offlinePushInfo,
            object : V2TIMSendCallback<V2TIMMessage?> {
                override fun onProgress(progress: Int) {}
                override fun onSuccess(message: V2TIMMessage?) {
                    logIfEnabled {
                        BelvetiaLogUtil.d(
                            "BelvetiaImUtils",
                            "sendMessage == onSuccess  ${message?.msgID}"
                        )
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    logIfEnabled {
                        BelvetiaLogUtil.d(
                            "BelvetiaImUtils",
                            "sendMessage == onError $code" + "_" + desc
                        )
                    }
                }
            })
    }

    /**
     * Sends the payload alone, with no cloud custom data and no start time.
     */
    fun sendC2CMsg3(msgContent: String, userId: String) {
        logIfEnabled {
            BelvetiaLogUtil.d(
                "BelvetiaImUtils",
                "sendC2CMsg3_chat消息_msgContent参数_$msgContent"
            )
        }
        val messageManager = V2TIMManager.getMessageManager()
        val message =
            messageManager.createCustomMessage(msgContent.toByteArray(Charsets.UTF_8))
        val offlinePushInfo = BelvetiaIMSendMsgOfflineInfoManager.createV2TIMOfflinePushInfo(
            V2TIMOfflinePushInfo(),
            BelvetiaIMSendMsgOfflineInfoBean(
                "${BelvetiaAppAccountHelper.getUserId()}", receiverUserId = userId
            )
        )
        // Passing false for onlineUserOnly lets this message reach a receiver who is offline, with
        // the offline-push info applying in that case.
        V2TIMManager.getMessageManager().sendMessage(
            message, userId, "",
            V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, offlinePushInfo,
            object : V2TIMSendCallback<V2TIMMessage?> {
                override fun onProgress(progress: Int) {}
                override fun onSuccess(message: V2TIMMessage?) {
                    logIfEnabled {
                        BelvetiaLogUtil.d(
                            "BelvetiaImUtils",
                            "sendMessage == onSuccess  ${message?.msgID}"
                        )
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    logIfEnabled {
                        BelvetiaLogUtil.d(
                            "BelvetiaImUtils",
                            "sendMessage == onError $code" + "_" + desc
                        )
                    }
                }
            })
    }


}
