package talnobex.belvetia.dcbafdac.bcaacbaf.listener

import belvetia.im.message.bean.BelvetiaCommonCustomMsgBase
import belvetia.im.message.bean.BelvetiaCommonNormalMsgBase

/**
 * Only onReceiveNewCustomMsg must be implemented. Normal messages are ignored unless overridden.
 */
interface BelvetiaIMResponseListener {

    fun onReceiveNewNormalMsg(normalMsg: BelvetiaCommonNormalMsgBase, index: Int) {}
    fun onReceiveNewCustomMsg(customMsg: BelvetiaCommonCustomMsgBase, index: Int)
}
