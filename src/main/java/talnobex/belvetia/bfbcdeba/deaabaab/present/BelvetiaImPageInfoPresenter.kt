/*
 * Thin presenter that lazily creates one BelvetiaImPageInfoModel and forwards the page-info
 * request and the teardown call to it.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.present

import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
class BelvetiaImPageInfoPresenter {

    private val model by lazy { BelvetiaImPageInfoModel() }

    fun getImPageIfo(userId: String, resultBack: BelvetiaRequestDataBack) {
        model.getImPageInfo(userId,resultBack)
    }

    fun onDestroy() {
        model.onDestroy()
    }

}
