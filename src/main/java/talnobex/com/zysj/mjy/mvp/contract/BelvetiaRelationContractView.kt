/*
 * Relation list result plus blacklist removal, which reports an Int position.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.RelationList

import talnobex.belvetia.app.common.base.IView

interface BelvetiaRelationContractView : IView {
    fun getRelationListSuccess(relationList: RelationList)
    fun removeBlackListSuccess(postion: Int)
}
