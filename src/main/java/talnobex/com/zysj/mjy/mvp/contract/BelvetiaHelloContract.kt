package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract holder: its View is BelvetiaHelloContractView under the name the presenters use.
 */
interface BelvetiaHelloContract {
    interface View : BelvetiaHelloContractView
}
