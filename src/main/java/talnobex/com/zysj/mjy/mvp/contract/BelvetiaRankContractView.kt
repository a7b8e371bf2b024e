/*
 * Four list result callbacks, one each for MyLoveList, visiterList, CallRecordList and
 * GuardRecordList, each receiving the whole list object.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.CallRecordList
import belvetia.app.data.bean.GuardRecordList
import belvetia.app.data.bean.MyLoveList
import belvetia.common.core.bean.visiterList

import talnobex.belvetia.app.common.base.IView

interface BelvetiaRankContractView : IView {
    fun myLoveListPageSuccess(it: MyLoveList)
    fun getvisiterListSuccess(it: visiterList)
    fun getCallRecordListSuccess(it: CallRecordList)
    fun getGuardListSuccess(it: GuardRecordList)
}
