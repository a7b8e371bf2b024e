/*
 * Supplies pages of contribution rankings, for either one room or the whole server, to a
 * paged-list base view model. initRankArgs stores the room, rank type, date cycle and scope, and
 * must run before the base class asks for a page, because provideHttpRequest reads those fields.
 * When each response is converted, its list items are passed back to the base class and the
 * current user's own entry is published to mLiveDataMyRanking.
 */
package talnobex.belvetia.feature.chatroom.viewmodel

import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.chatroom.room.bean.BelvetiaChatRoomRankBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomRankListBean
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomFullRankReq
import belvetia.voiceroom.main.repository.request.BelvetiaChatRoomRankReq

import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chatroom.data.repository.BelvetiaChatRoomRankRepository

class BelvetiaChatRoomRankViewModel : BelvetiaConvertListViewModel<BelvetiaChatRoomRankListBean>() {

    /**
     * All four fields are set only by initRankArgs; until then the room id is 0 and the scope is
     * room-level.
     */
    private var mRoomId : Long = 0
    private var mRoomRankType = 0
    private var mRankDateType = 0
    private var isFullServerRank = false

    private val mRepository : BelvetiaChatRoomRankRepository by lazy {
        BelvetiaChatRoomRankRepository()
    }

    val mLiveDataMyRanking by lazy { BelvetiaMutableResult<BelvetiaChatRoomRankBean>() }

    fun initRankArgs(mRoomId: Long, mRoomRankType: Int, mRankDateType: Int, isFullServerRank: Boolean) {
        this.mRoomId = mRoomId
        this.mRoomRankType = mRoomRankType
        this.mRankDateType = mRankDateType
        this.isFullServerRank = isFullServerRank
    }

    /**
     * isFullServerRank picks the request type. Only the room request carries mRoomId; both send
     * the rank type as rankId, the date type as cycleType and page as pageNo.
     */
    override suspend fun provideHttpRequest(page: Int): Any? {
        if (!isFullServerRank){// 房间贡献榜
            val request = BelvetiaChatRoomRankReq().apply {
                this.userId = BelvetiaAppAccountHelper.userId
                this.roomId = mRoomId
                this.rankId = mRoomRankType
                this.cycleType = mRankDateType
                this.pageNo = page
            }
            return mRepository.requestRoomRankData(request)
        }
        else{// 全服贡献榜
            val request = BelvetiaChatRoomFullRankReq().apply {
                this.userId = BelvetiaAppAccountHelper.userId
                this.rankId = mRoomRankType
                this.cycleType = mRankDateType
                this.pageNo = page
            }
            return mRepository.requestFullServerRankData(request)
        }
    }

    /**
     * Each converted page also re-posts the user's own ranking, so mLiveDataMyRanking is updated
     * on every page load, not just the first.
     */
    override fun convertHttpDataToListData(httpData: BelvetiaChatRoomRankListBean): List<Any>? {
        handleMyRankData(httpData.myItemVo)
        return httpData.itemVoList
    }

    private fun handleMyRankData(bean: BelvetiaChatRoomRankBean?) {
        // If the response has no entry for the user, a placeholder built from the current
        // account's id, name, sex and avatar, with zero and empty values for every other field, is
        // posted instead.
        mLiveDataMyRanking.postValue(bean ?: BelvetiaChatRoomRankBean(
            BelvetiaAppAccountHelper.userId,
            BelvetiaAppAccountHelper.userName,
            BelvetiaAppAccountHelper.userSex,
            BelvetiaAppAccountHelper.userAvatar,
            0L, "", "", 0L, 0, 0, 0, false, 0
        ))
    }

    /**
     * Another page is expected only when currPage < totalPage and this page came back full.
     * Example: totalPage 3, currPage 2, pageSize 20 with 20 items gives true; with 15 items it
     * gives false.
     */
    override fun handleLoadMoreState(httpData: BelvetiaChatRoomRankListBean, pageData: List<*>): Boolean {
        return httpData.totalPage > httpData.currPage && httpData.pageSize == pageData.size
    }
}
