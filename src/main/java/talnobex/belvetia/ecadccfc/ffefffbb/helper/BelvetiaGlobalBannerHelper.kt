/*
 * Holds the latest banner list in a StateFlow for observers.
 */
package talnobex.belvetia.ecadccfc.ffefffbb.helper

import belvetia.ecadccfc.ffefffbb.bean.BelvetiaBannerListBean

import talnobex.belvetia.chat.app.utils.BelvetiaEntranceIconHelper
import talnobex.belvetia.chat.app.utils.BelvetiaEntrancePresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 缓存全局Banner列表信息
 */
object BelvetiaGlobalBannerHelper {
    private val _bannerListFlow =
        MutableStateFlow<BelvetiaBannerListBean?>(null)
    val bannerListFlow: StateFlow<BelvetiaBannerListBean?> = _bannerListFlow

    fun updateBannerInfo(bannerListBean:BelvetiaBannerListBean?){
        // Null is ignored, so the last non-null list stays.
        if (bannerListBean == null){
            return
        }
        _bannerListFlow.value = bannerListBean


        // Runs after the flow is updated, on every non-null update, with a new helper and
        // presenter each time.
        BelvetiaEntranceIconHelper(BelvetiaEntrancePresenter()).init()
    }
}
