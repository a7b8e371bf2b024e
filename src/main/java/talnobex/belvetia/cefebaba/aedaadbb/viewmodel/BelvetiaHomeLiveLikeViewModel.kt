package talnobex.belvetia.cefebaba.aedaadbb.viewmodel

import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel as BelvetiaConvertListViewModelBdefdfet
import belvetia.feature.live.bean.BelvetiaGetLiveRoomListBeanAafffcae
import belvetia.feature.live.bean.BelvetiaGetLiveRoomListBeanAafffcae.LiveRoom
import belvetia.cefebaba.aedaadbb.repository.request.BelvetiaGetLiveRoomListReqFebbbfaa
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.cefebaba.aedaadbb.repository.BelvetiaHomeLiveRecommendRepositoryCfaeabae

class BelvetiaHomeLiveLikeViewModel :
    BelvetiaConvertListViewModelBdefdfet<BelvetiaGetLiveRoomListBeanAafffcae>() {
    private val mRepository: BelvetiaHomeLiveRecommendRepositoryCfaeabae by lazy {
        BelvetiaHomeLiveRecommendRepositoryCfaeabae()
    }

    override fun convertHttpDataToListData(httpData: BelvetiaGetLiveRoomListBeanAafffcae): List<LiveRoom>? {
        return httpData.data
    }

    override fun handleLoadMoreState(
        httpData: BelvetiaGetLiveRoomListBeanAafffcae,
        pageData: List<*>
    ): Boolean {
        // More pages load only while currPage is below totalPage and the page came back full;
        // e.g. pageSize 20 with 12 rooms stops paging.
        return httpData.totalPage > httpData.currPage && httpData.pageSize == pageData.size
    }

    /**
     * The user id is read from CacheData each time a page is requested.
     */
    override suspend fun provideHttpRequest(page: Int) =
        mRepository.getLiveRoomList(
            BelvetiaGetLiveRoomListReqFebbbfaa(
                CacheData.mUserId,
                2,
                mCurrPage
            )
        )
}
