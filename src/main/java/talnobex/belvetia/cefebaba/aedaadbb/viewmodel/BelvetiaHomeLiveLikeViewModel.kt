/*
 * Paged list view model for live rooms. provideHttpRequest asks the repository for a page, and
 * convertHttpDataToListData passes the returned rooms on unchanged. handleLoadMoreState then
 * decides whether another page may follow.
 */
package talnobex.belvetia.cefebaba.aedaadbb.viewmodel

import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel
import belvetia.feature.live.bean.BelvetiaGetLiveRoomListBean
import belvetia.feature.live.bean.BelvetiaGetLiveRoomListBean.LiveRoom
import belvetia.cefebaba.aedaadbb.repository.request.BelvetiaGetLiveRoomListReq
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.cefebaba.aedaadbb.repository.BelvetiaHomeLiveRecommendRepository

class BelvetiaHomeLiveLikeViewModel :
    BelvetiaConvertListViewModel<BelvetiaGetLiveRoomListBean>() {
    private val mRepository: BelvetiaHomeLiveRecommendRepository by lazy {
        BelvetiaHomeLiveRecommendRepository()
    }

    override fun convertHttpDataToListData(httpData: BelvetiaGetLiveRoomListBean): List<LiveRoom>? {
        // Returns the server's list object itself, with no copy or filtering. A null data field is
        // passed on as null.
        return httpData.data
    }

    override fun handleLoadMoreState(
        httpData: BelvetiaGetLiveRoomListBean,
        pageData: List<*>
    ): Boolean {
        // More pages load only while currPage is below totalPage and the page came back full;
        // e.g. pageSize 20 with 12 rooms stops paging.
        return httpData.totalPage > httpData.currPage && httpData.pageSize == pageData.size
    }

    /**
     * The request is built from CacheData.mUserId, the constant 2 and mCurrPage, which comes from
     * the base class.
     */
    override suspend fun provideHttpRequest(page: Int) =
        mRepository.getLiveRoomList(
            BelvetiaGetLiveRoomListReq(
                CacheData.mUserId,
                2,
                mCurrPage
            )
        )
}
