package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.GiftList
import belvetia.app.data.bean.IdT2
import belvetia.app.data.bean.RoomSig

import talnobex.com.zysj.mjy.utils.BelvetiaExitRoomListener
import talnobex.belvetia.app.common.base.BelvetiaIView2

/**
 * Also extends BelvetiaExitRoomListener, so implementers must handle room-exit callbacks besides
 * these results.
 */
interface BelvetiaAcceptContractView :BelvetiaIView2,BelvetiaExitRoomListener {
    fun connectSuccess(time: Long)
    fun connectSuccess2(t: IdT2)
    fun getGiftListSuccess(giftList: GiftList)
    fun getCallInfoSuccess(t: RoomSig)

    fun followSuccess()
}
