package talnobex.belvetia.chat.app.utils

class BelvetiaEntrancePresenterAcffddbe {
    /**
     * Created on the first request. Calling onDestroy before any request creates it just to
     * destroy it.
     */
    private val model: BelvetiaEntranceModelAcacbccc by lazy { BelvetiaEntranceModelAcacbccc() }

    fun getEntranceInfo(resultBack: BelvetiaRequestDataBackAabddcac) {
        model.requestBanner(resultBack)
    }

    fun onDestroy() {
        model.onDestroy()
    }
}
