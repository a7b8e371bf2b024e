package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract holder: its View is BelvetiaCallContractView under the name the presenters use.
 */
interface BelvetiaCallContract {
    interface View : BelvetiaCallContractView
}
