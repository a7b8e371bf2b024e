package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract holder: its View is BelvetiaChatEndContractView under the name the presenters use.
 */
interface BelvetiaChatEndContract {
    interface View : BelvetiaChatEndContractView
}
