package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.GiftList
import belvetia.app.data.bean.Gold
import belvetia.app.data.bean.RoomConfig

import talnobex.com.zysj.mjy.utils.BelvetiaExitRoomListener
import talnobex.belvetia.app.common.base.BelvetiaIView2

/**
 * Also extends BelvetiaExitRoomListener, so implementers handle room exit along with room, gift and
 * gift-list results.
 */
interface BelvetiaCallContractView :BelvetiaIView2,BelvetiaExitRoomListener{
    fun getRoomIdSuccess(re: RoomConfig,type:Int)
    fun sendGiftSuccess(it: Gold)
    fun getGiftListSuccess(giftList: GiftList)
}
