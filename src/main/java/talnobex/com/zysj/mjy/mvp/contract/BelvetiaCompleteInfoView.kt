package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.CompleteRepo

/**
 * 完善资料的回调
 */
interface BelvetiaCompleteInfoView {
    /**
     * 完善资料的接口
     */
    fun setCompleteInfo(completeRepo: CompleteRepo)

}
