package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract holder: its View is BelvetiaApproveContractView under the name the presenters use.
 */
interface BelvetiaApproveContract {
    interface View : BelvetiaApproveContractView
}
