package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract of the Pic screens: the view they implement.
 */
interface BelvetiaPicContract {
    interface View : BelvetiaPicContractView
}
