/*
 * Picture upload, dynamic publish and delete callbacks; the delete callback reports an Int
 * position.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.common.bean.refreshHello

import talnobex.belvetia.app.common.base.IView

interface BelvetiaPicContractView:IView {
    fun uploadPicSuccess()
    fun publishDynamicSuccess(it: refreshHello)
    fun deletePicSuccess(pos: Int)

}
