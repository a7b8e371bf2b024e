package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.TaskInfoResponds
import belvetia.app.common.bean.refreshHello2

import talnobex.belvetia.app.common.base.IView

/**
 * BelvetiaDailyRewardContractSimpleView gives empty defaults for two of these three callbacks.
 */
interface BelvetiaDailyRewardContractView : IView {
    fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: refreshHello2)
    fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds)
    fun setContactDetailsSuccess(code: Int, msg: String)
}
