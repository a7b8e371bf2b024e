/*
 * Feeds the inherited paging flow of the list base class. Each page request carries the current
 * user id, tab type, settlement flag and a fixed page size of 20, and goes through the repository.
 * The reply's list and hasMore flag become the page items and the load-more state.
 */
package talnobex.belvetia.chat.room.viewmodel

import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel
import belvetia.roomhome.list.bean.BelvetiaChatRoomRoomListListBean
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomRoomListReq

import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chatroom.room.repository.BelvetiaChatRoomRepository

class BelvetiaChatRoomRoomListViewModel : BelvetiaConvertListViewModel<BelvetiaChatRoomRoomListListBean>() {

    private var mFromSettlement = false
    private var mTabType = 0
    private val mRepository by lazy { BelvetiaChatRoomRepository() }

    /**
     * Call before the first page loads; until then requests send tab 0 and false.
     */
    fun initTabType(mTabType: Int, mFromSettlement: Boolean) {
        this.mTabType = mTabType
        this.mFromSettlement = mFromSettlement
    }

    override suspend fun provideHttpRequest(page: Int): BelvetiaHttpResult<BelvetiaChatRoomRoomListListBean> {
        val request = BelvetiaChatRoomRoomListReq(BelvetiaAppAccountHelper.userId, mTabType, page, 20, mFromSettlement)
        return mRepository.requestChatRoomListHttpData(request)
    }

    override fun convertHttpDataToListData(httpData: BelvetiaChatRoomRoomListListBean): List<*> {
        return httpData.list
    }

    /**
     * Load-more follows the server's hasMore flag alone; the size of pageData is not checked.
     */
    override fun handleLoadMoreState(httpData: BelvetiaChatRoomRoomListListBean, pageData: List<*>): Boolean {
        return httpData.hasMore
    }
}
