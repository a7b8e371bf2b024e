/*
 * Receives newly arrived IM messages split into normal and custom kinds, each with an index; only
 * the custom-message handler lacks a default and must be implemented.
 */
package talnobex.belvetia.dcbafdac.bcaacbaf.listener

import belvetia.chat.im.bean.BelvetiaCommonCustomMsgBase
import belvetia.chat.im.bean.BelvetiaCommonNormalMsgBase

interface BelvetiaIMResponseListener {

    fun onReceiveNewNormalMsg(normalMsg: BelvetiaCommonNormalMsgBase, index: Int) {}
    fun onReceiveNewCustomMsg(customMsg: BelvetiaCommonCustomMsgBase, index: Int)
}
