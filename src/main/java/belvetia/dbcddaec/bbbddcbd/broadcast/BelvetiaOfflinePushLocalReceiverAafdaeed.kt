/*
 * Handles a tap on an offline push notification by parsing the optional "ext" JSON extra into
 * message info and passing its sender, group and receiver ids to the app service, which restarts
 * the app from the splash screen.
 */
package belvetia.dbcddaec.bbbddcbd.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import com.therouter.TheRouter
import belvetia.chat.im.bean.BelvetiaIMSendMsgOfflineInfoBean
/**
 * Desc:点击离线推送
 */
class BelvetiaOfflinePushLocalReceiverAafdaeed : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Tracking runs before the null check, so even a broadcast with no context or intent is
        // still reported.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (context == null || intent == null) return
        val ext = intent.getStringExtra("ext")
        val msgInfo = try {
            if (ext.isNullOrEmpty()) {
                null
            } else {
                val type = object : TypeToken<BelvetiaIMSendMsgOfflineInfoBean>() {}.type
                GsonFactory.getSingletonGson().fromJson<BelvetiaIMSendMsgOfflineInfoBean>(ext, type)
            }
        } catch (e: Exception) {
            // Malformed JSON yields null, so the app still opens, only without those ids.
            null
        }
        // 点击透传， 退到launch， 走常规启动流程
        TheRouter.get(BelvetiaIAppService::class.java)?.startSplashActivityFromNotification(
            context,
            msgInfo?.sendUserId,
            msgInfo?.groupId,
            msgInfo?.receiverUserId,
        )
    }
}
