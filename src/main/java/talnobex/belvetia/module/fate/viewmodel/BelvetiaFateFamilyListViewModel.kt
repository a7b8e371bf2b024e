/*
 * Pages through a family list for the current user via the fate repository, 20 items per request.
 * loadData passes control to the base class's requestPageData, which calls provideHttpRequest with
 * a page number. Each response is unwrapped by convertHttpDataToListData, and handleLoadMoreState
 * decides whether more pages follow. In this class, tabId is only stored by initTabInfo and read
 * back by getTabId.
 */
package talnobex.belvetia.module.fate.viewmodel

import belvetia.module.fate.base.BelvetiaFateConvertListViewModel as BelvetiaConvertListViewModel
import belvetia.module.fate.bean.BelvetiaFateFamilyListBean
import belvetia.module.fate.pins.bean.BelvetiaFateFamilyBean
import belvetia.app.chat.repository.request.BelvetiaFamilyHotListReq
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult

import talnobex.belvetia.modules.fate.repository.BelvetiaFateRepository
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

class BelvetiaFateFamilyListViewModel : BelvetiaConvertListViewModel<BelvetiaFateFamilyListBean, BelvetiaFateFamilyBean>() {

    private val mRepository by lazy { BelvetiaFateRepository() }

    /** 列表类型ID */
    private var tabId = 1

    /**
     * 初始化列表类型消息
     */
    fun initTabInfo(tabId: Int) {
        this.tabId = tabId
    }

    fun getTabId(): Int = tabId

    fun loadData(refresh: Boolean) {
        requestPageData(refresh)
    }

    override fun convertHttpDataToListData(httpData: BelvetiaFateFamilyListBean): List<BelvetiaFateFamilyBean?> {
        // A null list becomes an empty list, so a page with no data yields zero items instead of
        // failing.
        return httpData.list ?: ArrayList()
    }

    /**
     * More pages load while the current page is below the total, e.g. page 2 of 3 loads more,
     * page 3 of 3 stops.
     */
    override fun handleLoadMoreState(
        httpData: BelvetiaFateFamilyListBean,
        pageData: List<*>
    ): Boolean = httpData.currPage < httpData.totalPage

    override suspend fun provideHttpRequest(page: Int): BelvetiaHttpResult<BelvetiaFateFamilyListBean> {
        // isFirstPage is true only for page 1; for example, page 2 sends false with the same page
        // size of 20.
        val isFirstPage = page == 1 // 是第一页
        val userId = BelvetiaAppAccountHelper.getUserId()
        val request = BelvetiaFamilyHotListReq(userId, 1, page, 20, isFirstPage)
        return mRepository.requestFamilyTabList(request)
    }
}
