package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract of the Find screens: the view they implement.
 */
interface BelvetiaFindContract {
    interface View : BelvetiaFindContractView
}
