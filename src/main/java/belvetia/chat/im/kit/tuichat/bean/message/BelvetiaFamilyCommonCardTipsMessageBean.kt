/*
 * Turns the raw payload of a custom IM message into a family card-tips body for display.
 * onProcessMessage decodes the bytes of the custom element and parses them with Gson as a
 * CommonNewCustomImMsgBean wrapper. It keeps the wrapper's body, which the view holder later reads
 * through msgBody. The label stored in extra depends only on whether a body was found.
 */
package belvetia.chat.im.kit.tuichat.bean.message

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMMessage

import belvetia.chat.im.kit.R
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.BelvetiaTUIChatService
import belvetia.app.data.bean.CommonNewCustomImMsgBean
import belvetia.app.data.bean.FamilyCommonCardTipsMsgBodyData

class BelvetiaFamilyCommonCardTipsMessageBean : TUIMessageBean() {

    private var msgBodyData: FamilyCommonCardTipsMsgBodyData? = null
    private val gson: Gson by lazy {
        Gson()
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val data = v2TIMMessage.customElem.data
        // A missing byte array becomes an empty string. Gson returns null for an empty string, so
        // imMsg is null and the unsupported label is chosen without an exception.
        val dataStr = if (null != data) {
            String(data)
        } else {
            ""
        }
        // Any failure while parsing is caught and logged, and the message is then labelled as
        // unsupported with no body.
        try {
            // The anonymous TypeToken keeps the generic argument, so Gson builds body as
            // FamilyCommonCardTipsMsgBodyData and not as a generic map.
            val imMsg: CommonNewCustomImMsgBean<FamilyCommonCardTipsMsgBodyData>? = gson.fromJson(
                dataStr,
                object : TypeToken<CommonNewCustomImMsgBean<FamilyCommonCardTipsMsgBodyData>>() {}.type
            )
            msgBodyData = imMsg?.body
            // A wrapper that parses but has no body still counts as unsupported.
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
     * This is a read-only view of the parsed body. It is null before onProcessMessage runs and
     * after any failed or body-less parse.
     */
    val msgBody: FamilyCommonCardTipsMsgBodyData?
        get() = msgBodyData

    override fun onGetDisplayString(): String = ""
}
