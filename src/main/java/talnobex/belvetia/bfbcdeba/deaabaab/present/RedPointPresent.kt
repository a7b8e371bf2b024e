/*
 * Fetches red-point counts through a lazily created BelvetiaRedPointModel and pushes the result to
 * the BelvetiaRedPointView given at construction. The request's subType is passed back unchanged
 * as the view's second argument.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.present

import belvetia.app.data.bean.RedPointRsp

import talnobex.belvetia.bfbcdeba.deaabaab.model.BelvetiaRedPointModel
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.bfbcdeba.deaabaab.view.BelvetiaRedPointView

class RedPointPresent(val view: BelvetiaRedPointView) {

    private val model by lazy { BelvetiaRedPointModel() }

    fun onDestroy() {
        model.onDestroy()
    }

    fun requestRedPointInfo(type: Int, subType: Int) {
        model.requestRedPontInfo(type, subType, object : BelvetiaRequestDataBack {
            override fun onFail(tag: String?, code: Int, data: Any?, flag: Int) {}
            override fun onSuccess(
                data: Any?,
                tag: String?,
                message: String?,
                code: Int,
                limit: Int?,
                extra: Any?,
                isCache: Int
            ) {
                // Only code 0 is handled. Failures and any other code leave the view as it was.
                when (code) {
                    0 -> {
                        // Request type 2 resets the red point count
                        if (type == 2) {
                            view.updateRedPointView(0, subType)
                            return
                        }
                        // A payload of any other type also leaves the view unchanged. Otherwise
                        // data.a becomes the count.
                        if (data is RedPointRsp) {
                            view.updateRedPointView(data.a, subType)
                        }
                    }
                }
            }
        })
    }
}
