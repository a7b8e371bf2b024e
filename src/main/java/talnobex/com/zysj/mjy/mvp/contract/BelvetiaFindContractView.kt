/*
 * View contract with one callback delivering the next user list.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.NextUserList

import talnobex.belvetia.app.common.base.IView

interface BelvetiaFindContractView: IView {
    fun getNextUserListSuccess(it: NextUserList)
}
