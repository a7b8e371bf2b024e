package talnobex.com.zysj.mjy.mvp.contract

/**
 * Contract of the Report screens: the view they implement.
 */
interface BelvetiaReportContract {
    interface View : BelvetiaReportContractView
}
