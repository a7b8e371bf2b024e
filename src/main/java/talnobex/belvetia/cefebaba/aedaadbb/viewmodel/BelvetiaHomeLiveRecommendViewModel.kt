/*
 * Paged list view model for live rooms that can add a banner row. The request passes 1 as its
 * second argument. The converted page may gain one extra item holding the banners. Paging
 * continues by the same totalPage, currPage and pageSize test.
 */
package talnobex.belvetia.cefebaba.aedaadbb.viewmodel

import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel
import belvetia.feature.live.bean.BelvetiaGetLiveRoomListBean
import belvetia.feature.live.bean.BelvetiaGetLiveRoomListBean.LiveRoom
import belvetia.cefebaba.aedaadbb.repository.request.BelvetiaGetLiveRoomListReq
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.cefebaba.aedaadbb.repository.BelvetiaHomeLiveRecommendRepository

class BelvetiaHomeLiveRecommendViewModel :
    BelvetiaConvertListViewModel<BelvetiaGetLiveRoomListBean>() {
    private val mRepository: BelvetiaHomeLiveRecommendRepository by lazy {
        BelvetiaHomeLiveRecommendRepository()
    }

    override fun convertHttpDataToListData(httpData: BelvetiaGetLiveRoomListBean): List<LiveRoom>? {
        // The server's own mutable list is changed in place, so the banner row goes into that
        // list, not into a copy.
        var data: MutableList<LiveRoom>? = httpData.data
        val bannerList = httpData.banners
        //在bannerPosition位置插入一条type为1的数据，作为banner的数据
        if (bannerList != null && bannerList.isNotEmpty() && data != null) {
            // add at an index throws if bannerPosition is negative or larger than the list size.
            // For example, 10 rooms allow positions 0 to 10. The row is added only when banners is
            // non-empty and data is non-null.
            data.add(
                httpData.bannerPosition,
                LiveRoom(1, banners = httpData.banners)
            )
        }
        return data
    }

    override fun handleLoadMoreState(
        httpData: BelvetiaGetLiveRoomListBean,
        pageData: List<*>
    ): Boolean {
        // Another page loads only while totalPage exceeds currPage and the page came back exactly
        // pageSize long. For example, totalPage 3 with currPage 3 stops.
        return httpData.totalPage > httpData.currPage && httpData.pageSize == pageData.size
    }

    override suspend fun provideHttpRequest(page: Int) =
        mRepository.getLiveRoomList(
            BelvetiaGetLiveRoomListReq(
                CacheData.mUserId,
                1,
                mCurrPage
            )
        )
}
