/*
 * View contract with one approval callback taking an untyped, nullable result.
 */
package talnobex.com.zysj.mjy.mvp.contract

import talnobex.belvetia.app.common.base.IView

interface BelvetiaApproveContractView :IView{
    fun approveSuccess(t: Any?)
}
