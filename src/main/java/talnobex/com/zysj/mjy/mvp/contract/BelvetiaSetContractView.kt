package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.SettingInfo

import talnobex.belvetia.app.common.base.IView

interface BelvetiaSetContractView: IView {
    fun getSettingInfoSuccess(t: SettingInfo)
    /**
     * Receives the raw BelvetiaHttpResult<Any>, so implementers read its fields themselves.
     */
    fun getupdateSayHelloSuccess(t: BelvetiaHttpResult<Any>)
}
