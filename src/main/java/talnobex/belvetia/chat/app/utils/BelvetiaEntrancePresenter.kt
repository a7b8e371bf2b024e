/*
 * Passes banner entrance requests, and onDestroy, to a BelvetiaEntranceModel created on first use.
 */
package talnobex.belvetia.chat.app.utils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
class BelvetiaEntrancePresenter {
    private val model: BelvetiaEntranceModel by lazy { BelvetiaEntranceModel() }

    fun getEntranceInfo(resultBack: BelvetiaRequestDataBack) {
        model.requestBanner(resultBack)
    }

    fun onDestroy() {
        model.onDestroy()
    }
}
