/*
 * Only sendTaskRewardSuccess stays abstract. showError also gets an empty body, so errors reaching
 * this view are dropped silently.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.common.bean.refreshHello2

interface BelvetiaDailyRewardContractSimpleView : BelvetiaDailyRewardContractView {
    override fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: refreshHello2) {}

    override fun setContactDetailsSuccess(code: Int, msg: String) {}

    override fun showError(code: Int, subCode: Int, msg: String) {}
}
