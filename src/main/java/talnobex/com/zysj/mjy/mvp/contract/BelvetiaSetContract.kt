package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract of the Set screens: the view they implement.
 */
interface BelvetiaSetContract {
    interface View : BelvetiaSetContractView
}
