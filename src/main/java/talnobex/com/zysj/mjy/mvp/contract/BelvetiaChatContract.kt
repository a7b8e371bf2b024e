package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract holder: its View is BelvetiaChatContractView under the name the presenters use.
 */
interface BelvetiaChatContract {
    interface View : BelvetiaChatContractView
}
