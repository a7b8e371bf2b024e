package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract of the Register screens: the view they implement.
 */
interface BelvetiaRegisterContract {
    interface View : BelvetiaRegisterContractView
}
