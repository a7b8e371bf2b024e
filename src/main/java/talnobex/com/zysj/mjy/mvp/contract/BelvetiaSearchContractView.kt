/*
 * View contract with one callback delivering the home search user list.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.HomeSearchList

import talnobex.belvetia.app.common.base.IView

interface BelvetiaSearchContractView : IView {
    fun getSearchUserListSuccess(homeSearchList: HomeSearchList)
}
