/*
 * View contract with one callback delivering the remark nickname check result.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.common.bean.refreshHello

import talnobex.belvetia.app.common.base.IView

interface BelvetiaEtcContractView : IView {
    fun checkRemarkNicknameSuccess(t: refreshHello)
}
