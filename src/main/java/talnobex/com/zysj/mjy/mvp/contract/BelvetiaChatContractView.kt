package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.Gold
import belvetia.app.data.bean.LiveAct
import belvetia.common.base.bean.impageinfo

import talnobex.belvetia.app.common.base.BelvetiaIView2

/**
 * Unlike the call contracts, this view does not extend BelvetiaExitRoomListener.
 */
interface BelvetiaChatContractView :BelvetiaIView2 {
    fun sendImMessageV2Success(it: LiveAct)
    fun getImPageInfoSuccess(it: impageinfo)
    fun sendGiftSuccess(it: Gold)

}
