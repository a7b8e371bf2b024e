package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract of the AddInfo screens: the view they implement.
 */
interface BelvetiaAddInfoContract {
    interface View : BelvetiaAddInfoContractView
}
