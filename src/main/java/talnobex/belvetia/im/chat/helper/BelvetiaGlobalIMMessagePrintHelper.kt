/*
 * Implements the IM response listener with empty bodies, so receiving a normal or a custom message
 * has no effect through this class, whatever the tag.
 */
package talnobex.belvetia.im.chat.helper

import belvetia.chat.im.bean.BelvetiaCommonCustomMsgBase
import belvetia.chat.im.bean.BelvetiaCommonNormalMsgBase

import talnobex.belvetia.dcbafdac.bcaacbaf.listener.BelvetiaIMResponseListener

class BelvetiaGlobalIMMessagePrintHelper : BelvetiaIMResponseListener {
    private val TAG = "GlobalImMessageHelper"

    // 实现接收普通消息的方法
    override fun onReceiveNewNormalMsg(normalMsg: BelvetiaCommonNormalMsgBase, tag: Int) {
    }

    override fun onReceiveNewCustomMsg(customMsg: BelvetiaCommonCustomMsgBase, tag: Int) {
    }
}
