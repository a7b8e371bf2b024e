/*
 * Parses custom IM messages whose payload wraps a TogetherAnnounceCardTipsMsgBodyData body, in the
 * same way as the family card-tips bean. onProcessMessage decodes the custom element's bytes and
 * deserializes them with a lazily created Gson. It stores the body for msgBody readers and sets
 * extra to the custom-message label or the unsupported label. Only onProcessMessage writes
 * msgBodyData, so msgBody reflects the last processed message.
 */
package belvetia.chat.im.kit.tuichat.bean.message

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMMessage

import belvetia.chat.im.kit.R
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.BelvetiaTUIChatService
import belvetia.app.data.bean.CommonNewCustomImMsgBean
import belvetia.app.data.bean.TogetherAnnounceCardTipsMsgBodyData

/**
 * 一起宣消息体model
 */
class BelvetiaTogetherAnnounceCardTipsMessageBean : TUIMessageBean() {

    private var msgBodyData: TogetherAnnounceCardTipsMsgBodyData? = null
    private val gson: Gson by lazy {
        Gson()
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val data = v2TIMMessage.customElem.data
        // Kotlin's String(ByteArray) decodes as UTF-8. A null array becomes an empty string.
        val dataStr = if (null != data) {
            String(data)
        } else {
            ""
        }
        // Exceptions during parsing are logged, and the message then has no body and the
        // unsupported-message label.
        try {
            // imMsg is declared non-null. If Gson returns null, as it does for an empty string,
            // Kotlin's assignment check throws NullPointerException, and the catch below turns
            // that into the unsupported label.
            val imMsg: CommonNewCustomImMsgBean<TogetherAnnounceCardTipsMsgBodyData> =
                gson.fromJson(
                    dataStr,
                    object :
                        TypeToken<CommonNewCustomImMsgBean<TogetherAnnounceCardTipsMsgBodyData>>() {}.type
                )
            msgBodyData = imMsg.body
            // A wrapper without a body falls back to the unsupported label, just like a parse
            // failure.
            if (msgBodyData != null) {
                extra =
                    BelvetiaTUIChatService.getAppContext().getString(R.string.custom_msg)
            } else {
                extra =
                    BelvetiaTUIChatService.getAppContext().getString(R.string.no_support_msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            msgBodyData = null
            extra =
                BelvetiaTUIChatService.getAppContext().getString(R.string.no_support_msg)
        }
    }

    /**
     * Null until a successful parse with a body, and reset to null after a failure.
     */
    val msgBody: TogetherAnnounceCardTipsMsgBodyData?
        get() = msgBodyData

    /**
     * Returns an empty display string for every message of this type. The label lives in extra.
     */
    override fun onGetDisplayString(): String = ""
}
