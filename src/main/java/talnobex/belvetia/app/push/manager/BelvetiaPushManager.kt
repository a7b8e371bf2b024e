/*
 * Connects the app to Tencent Cloud IM vendor push. registerPush and unRegisterPush forward to
 * TIMPushManager with callbacks that only defer to the base class. addPushListener installs a
 * listener whose notification-click handler turns the push ext string into a
 * BelvetiaIMSendMsgOfflineInfoBean and passes its sender, group and receiver IDs to the
 * BelvetiaIAppService found through TheRouter. The object holds no state besides the SDKAppID
 * constant.
 */
package talnobex.belvetia.app.push.manager

import android.app.Application

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.tencent.qcloud.tim.push.TIMPushCallback
import com.tencent.qcloud.tim.push.TIMPushListener
import com.tencent.qcloud.tim.push.TIMPushManager
import com.tencent.qcloud.tim.push.TIMPushMessage

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.chat.im.bean.BelvetiaIMSendMsgOfflineInfoBean

import com.therouter.TheRouter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

object BelvetiaPushManager {

    // 腾讯云 IM 的 SDKAppID
    private const val TENCENT_IM_APP_ID = 0

    /**
     * 注册厂商推送
     */
    fun registerPush() {
        // Any exception from getInstance or registerPush is caught and dropped, and the callback
        // does nothing either, so the caller learns nothing about the outcome.
        try {
            TIMPushManager.getInstance().registerPush(
                BelvetiaArmsUtils.getContext(), TENCENT_IM_APP_ID,
                null, object : TIMPushCallback() {
                    override fun onSuccess(data: Any?) {
                        super.onSuccess(data)
                    }

                    override fun onError(errorCode: Int, errorMsg: String?, data: Any?) {
                        super.onError(errorCode, errorMsg, data)
                    }
                })
        } catch (e: Exception) {
        }

    }


    /**
     * 注销厂商推送
     */
    fun unRegisterPush() {
        // Unlike registerPush, this call has no try/catch, so an exception thrown here reaches the
        // caller.
        TIMPushManager.getInstance().unRegisterPush(object : TIMPushCallback() {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
            }

            override fun onError(errorCode: Int, errorMsg: String?, data: Any?) {
                super.onError(errorCode, errorMsg, data)
            }
        })
    }

    fun addPushListener(application: Application) {
        /**腾讯云推送来自通知栏的跳转监听
         */
        TIMPushManager.getInstance().addPushListener(object : TIMPushListener() {
            // Received and revoked push messages are left to the base listener; only notification
            // clicks get handling of their own.
            override fun onRecvPushMessage(message: TIMPushMessage?) {
                super.onRecvPushMessage(message)
            }

            override fun onRevokePushMessage(messageID: String?) {
                super.onRevokePushMessage(messageID)
            }

            // ext is expected to be BelvetiaIMSendMsgOfflineInfoBean JSON, the same bean
            // createV2TIMOfflinePushInfo writes into the push ext.
            override fun onNotificationClicked(ext: String?) {
                super.onNotificationClicked(ext)
                var msgBean: BelvetiaIMSendMsgOfflineInfoBean? = null;
                // A null or empty ext, or JSON that Gson cannot parse, leaves msgBean null; the
                // click still goes on, so the service then receives three null IDs.
                msgBean = if (ext == null || ext.isEmpty())
                    null
                else {
                    try {
                        // The anonymous TypeToken subclass supplies the reflective Type that
                        // fromJson deserializes into.
                        val t = object : TypeToken<BelvetiaIMSendMsgOfflineInfoBean>() {}.type
                        GsonFactory.getSingletonGson().fromJson<BelvetiaIMSendMsgOfflineInfoBean>(
                            ext,
                            t
                        )
                    } catch (ex: Exception) {
                        null
                    }
                }
                // If TheRouter has no BelvetiaIAppService, the click opens nothing.
                val service = TheRouter.get(BelvetiaIAppService::class.java)
                if (service != null) {
                    // The null-safe calls pass each ID on its own, so a bean without groupId still
                    // hands over sendUserId and receiverUserId, with null for the group.
                    service.startSplashActivityFromNotification(
                        application,
                        msgBean?.sendUserId,
                        msgBean?.groupId,
                        msgBean?.receiverUserId
                    )
                }
            }
        })
    }
}
