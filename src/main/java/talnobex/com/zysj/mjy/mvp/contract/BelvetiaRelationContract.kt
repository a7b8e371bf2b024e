package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract of the Relation screens: the view they implement.
 */
interface BelvetiaRelationContract {
    interface View : BelvetiaRelationContractView
}
