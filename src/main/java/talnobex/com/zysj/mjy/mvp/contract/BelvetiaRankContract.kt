package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract holder: its View is BelvetiaRankContractView under the name the presenters use.
 */
interface BelvetiaRankContract {
    interface View : BelvetiaRankContractView
}
