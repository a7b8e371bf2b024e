/*
 * Opens a price picker once price setting info arrives and uses the type of the event it was built
 * with to pick the mode and fields. Failures, and results that are not PriceSettingInfo, are
 * ignored.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.app.data.bean.PriceSettingInfo

import talnobex.belvetia.app.common.event.BelvetiaEventPriceSetting
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.bfbcdeba.deaabaab.view.BelvetiaPickerHelper

class PriceSettingCallback(
    private val event: BelvetiaEventPriceSetting
) : BelvetiaRequestDataBack {

    override fun onSuccess(
        resultData: Any?, msg: String?, tipsMsg: String?,
        code: Int, msgCode: Int?, customData: Any?, customFlag: Int
    ) {
        if (resultData !is PriceSettingInfo) return
        // Type 1 opens picker mode 1 with fields e and c. Type 2 opens mode 3 with f and d. Any
        // other type shows nothing.
        when (event.type) {
            1 -> {
                // Each response gets a new picker helper. Both branches pass the chat page user
                // id, converted to a long.
                val picker = BelvetiaPickerHelper()
                picker.show(
                    1,
                    resultData.e,
                    resultData.c,
                    AppUtils.toLong(Constants.chatPageUserId)
                )
            }

            2 -> {
                val picker = BelvetiaPickerHelper()
                picker.show(
                    3,
                    resultData.f,
                    resultData.d,
                    AppUtils.toLong(Constants.chatPageUserId)
                )
            }
        }
    }

    override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {}

}
