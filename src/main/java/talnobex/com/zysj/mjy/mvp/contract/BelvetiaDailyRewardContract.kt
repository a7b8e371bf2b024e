package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract holder: its View is BelvetiaDailyRewardContractView under the name the presenters use.
 */
interface BelvetiaDailyRewardContract {
    interface View : BelvetiaDailyRewardContractView

    interface SimpleView : View, talnobex.com.zysj.mjy.mvp.contract.BelvetiaDailyRewardContractSimpleView
}
