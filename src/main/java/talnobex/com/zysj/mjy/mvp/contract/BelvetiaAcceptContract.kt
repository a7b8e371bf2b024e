package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract holder: its View is BelvetiaAcceptContractView under the name the presenters use.
 */
interface BelvetiaAcceptContract {
    interface View : BelvetiaAcceptContractView
}
