/*
 * Results for the voice sign upload and the hello content advice list. Both methods are abstract,
 * so every implementer supplies them alongside the methods of BelvetiaIView2.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.HelloContentAdviceList
import belvetia.app.common.bean.refreshHello2

import talnobex.com.zysj.mjy.utils.BelvetiaExitRoomListener
import talnobex.belvetia.app.common.base.BelvetiaIView2

/**
 * Also extends BelvetiaExitRoomListener, so implementers must handle room-exit callbacks too.
 */
interface BelvetiaHelloContractView :BelvetiaIView2,BelvetiaExitRoomListener{
    fun getuploadVoiceSignSuccess(t: refreshHello2)
    fun getHelloContentAdviceListSuccess(t: HelloContentAdviceList)
}
