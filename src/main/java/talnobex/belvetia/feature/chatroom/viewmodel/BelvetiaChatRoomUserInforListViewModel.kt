/*
 * Pages a chat room's user list for one room, choosing among four repository calls by list type.
 * The overrides feed the base list ViewModel: provideHttpRequest fetches a page,
 * convertHttpDataToListData extracts its items and handleLoadMoreState reports whether more pages
 * exist. initArgs must run before the first load, or requests go out with room id 0 and list type
 * 3.
 */
package talnobex.belvetia.feature.chatroom.viewmodel

import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel as ConvertListViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult as HttpResult
import belvetia.voiceroom.main.bean.BelvetiaChatRoomUserListBean as ChatRoomUserListBean
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomManagerListReq as ChatRoomManagerListReq
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as AppAccountHelper
import talnobex.belvetia.ffbebece.adcffbeb.repository.ChatRoomUserInforListRepository

class BelvetiaChatRoomUserInforListViewModel : ConvertListViewModel<ChatRoomUserListBean>() {

    private val mRepository by lazy {
        ChatRoomUserInforListRepository()
    }

    private var mRoomId = 0L
    private var mRelation = 5
    // 2: mute list, 3: manager list, 4: online list, other: default list
    private var mListType = 3

    override fun convertHttpDataToListData(httpData: ChatRoomUserListBean) = httpData.list
    /**
     * Whether more pages exist comes only from the response's hasMore flag; pageData is not
     * consulted.
     */
    override fun handleLoadMoreState(httpData: ChatRoomUserListBean, pageData: List<*>) = httpData.hasMore

    fun initArgs(roomId: Long, listType:Int) {
        mRoomId = roomId
        mListType = listType
    }

    override suspend fun provideHttpRequest(page: Int): HttpResult<ChatRoomUserListBean> {
        // Each branch builds the same request from AppAccountHelper.getUserId(), mRoomId and page.
        // For example, mListType 4 with page 2 asks for page 2 of the online list.
        return when(mListType){
            3        -> {
                mRepository.requestHttpManagerList(ChatRoomManagerListReq(AppAccountHelper.getUserId(), mRoomId, page))
            }
            2           -> {
                mRepository.requestHttpMuteList(ChatRoomManagerListReq(AppAccountHelper.getUserId(), mRoomId, page))
            }
            4         -> {
                mRepository.requestHttpOnlineList(ChatRoomManagerListReq(AppAccountHelper.getUserId(), mRoomId, page))
            }
            else                        -> {
                mRepository.requestHttpData(ChatRoomManagerListReq(AppAccountHelper.getUserId(), mRoomId, page))
            }
        }

    }

    fun checkDataEmpty(data: List<*>) {
        // Posts code 1001 only for an empty list; a non-empty list posts nothing.
        if (data.isEmpty()) {
            mLiveData4DataErrorOrEmpty.value = 1001 to ""
        }
    }

}
