/*
 * Handles the response to a price-related request. A failure shows the server message as a toast.
 * A success shows a SingleRespond result's text as a toast, then posts a price setting event for
 * the current chat user.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.app.data.bean.SingleRespond

import talnobex.belvetia.app.common.event.BelvetiaEventPriceSetting
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class PriceReportCallback : BelvetiaRequestDataBack {

    override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
        ToastUtil.showToast(msg)
    }

    override fun onSuccess(
        resultData: Any?, msg: String?, tipsMsg: String?,
        code: Int, msgCode: Int?, customData: Any?, customFlag: Int
    ) {
        if (resultData is SingleRespond) {
            ToastUtil.showToast(resultData.toString())
        }
        // Posted whatever the result type, with type 4 and the chat page user id converted to a
        // long.
        EventBus.getDefault()
            .post(BelvetiaEventPriceSetting
                (AppUtils.toLong(Constants.chatPageUserId), 4, null)
            )
    }
}
