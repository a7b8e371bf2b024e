/*
 * View contract with one parameterless callback signalling a successful report.
 */
package talnobex.com.zysj.mjy.mvp.contract

import talnobex.belvetia.app.common.base.IView

interface BelvetiaReportContractView : IView {
    fun reportSuccess()
}
