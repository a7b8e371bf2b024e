/*
 * Fills the given V2TIMOfflinePushInfo with fixed vendor channel and category values and with the
 * bean serialized to JSON in ext, then returns that same object, now changed.
 */
package talnobex.belvetia.im.chat.helper

import com.hjq.gson.factory.GsonFactory
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo

import belvetia.chat.im.bean.BelvetiaIMSendMsgOfflineInfoBean

object BelvetiaIMSendMsgOfflineInfoManager {
    /**
     * 构建消息离线推送配置信息
     */
    @JvmStatic
    fun createV2TIMOfflinePushInfo(
        offlinePushInfo: V2TIMOfflinePushInfo,
        offlineInfoBean: BelvetiaIMSendMsgOfflineInfoBean
    ): V2TIMOfflinePushInfo {
        offlinePushInfo.androidOPPOChannelID = "push_oplus_category_service" //OPPO ChannelID
        offlinePushInfo.harmonyCategory = "IM"
        offlinePushInfo.androidHuaWeiCategory = "IM"
        offlinePushInfo.androidVIVOCategory = "IM"
        offlinePushInfo.androidOPPOCategory = "IM"
        // The notification-click listener in the push manager reads ext back as this bean's JSON;
        // Kotlin's toByteArray encodes as UTF-8.
        offlinePushInfo.ext = GsonFactory.getSingletonGson().toJson(offlineInfoBean).toByteArray();
        return offlinePushInfo
    }

}
