package belvetia.app.im.bean

import belvetia.common.base.bean.impageinfo
import belvetia.im.chat.bean.BelvetiaIMNCardInfoBean

/**
 * Local data of one chat message (V2TIMMessage.localCustomData as JSON): its local type, marker, time and extras.
 */
data class BelvetiaIMNMsgLocalBean(
    var msgType: Int = 0,
    var mark: String? = null,
    var timeStamp: Long = 0L,
    var extra: String? = null,
    var cardInfo: BelvetiaIMNCardInfoBean? = null,
    var userInfo: impageinfo? = null
)
