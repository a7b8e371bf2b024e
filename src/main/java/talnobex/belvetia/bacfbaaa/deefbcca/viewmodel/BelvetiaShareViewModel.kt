/*
 * Loads paged lists of invite-panel users for sharing and runs two share actions.
 * provideHttpRequest fetches one page for the current user and relation and records whether it had
 * items. handleLoadMoreState returns that record, so the base class must call provideHttpRequest
 * before handleLoadMoreState for the same page. requestShareInfo fetches share content and passes
 * it to the app router's share. sendShareInfo reports an in-app room share and then builds the
 * message itself. A server failure in either action shows its error message as a toast.
 */
package talnobex.belvetia.bacfbaaa.deefbcca.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.feature.mine.bean.GlobalShareMsgBean
import belvetia.app.data.repository.request.BelvetiaChatRoomShareRoomReq
import belvetia.app.data.repository.request.BelvetiaShareInfoReq
import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.base.common.bean.invitePanelListBean
import belvetia.group.invite.bean.invitePanelListData
import belvetia.invite.panel.bean.invitePanelListReq
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import com.therouter.TheRouter
import talnobex.belvetia.chatroom.social.repository.BelvetiaShareRepository
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlinx.coroutines.launch

/**
 *分享
 */
class BelvetiaShareViewModel : BelvetiaConvertListViewModel<invitePanelListData>() {
    /**
     * Reset on every request and set true only when the page just loaded was non-empty, so paging
     * goes on until a page comes back empty.
     */
    private var hasMoreData = false
    internal val mRepository: BelvetiaShareRepository by lazy {
        BelvetiaShareRepository()
    }

    /**
     * Defaults to 1; initRelation must run before the first page load to change the relation sent.
     */
    private var mRelation: Int = 1
    val mLiveData4RemoveBlackResult by lazy {
        BelvetiaMutableResult<Pair<Int, Boolean>>()
    }

    val mLiveData4RemoveIntimacyResult by lazy {
        BelvetiaMutableResult<Pair<Int, Boolean>>()
    }

    val mShareDataResult by lazy {
        BelvetiaMutableResult<invitePanelListBean>()
    }

    /**
     * Resolved once on first use; when it is null, every share call below is skipped without
     * notice.
     */
    internal val appModuleRouter: BelvetiaIAppService? by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    fun initRelation(relation: Int) {
        mRelation = relation
    }

    override suspend fun provideHttpRequest(page: Int): BelvetiaHttpResult<invitePanelListData> {
        hasMoreData = false
        val req = invitePanelListReq(
            BelvetiaAppAccountHelper.userId,
            mRelation,
            page
        )
            val response = mRepository.invitePanelList(req)
            if (response is BelvetiaHttpResult.Success) {
                val responseData = response.data
                // Null data or a null or empty list leaves the flag false. For example, a page
                // returning 0 items stops further loading.
                if (responseData != null && (responseData.list?.size ?: 0) > 0) {
                    hasMoreData = true
                }
            }
            return response
    }

    /**
     * A null list is passed through as null to the base class.
     */
    override fun convertHttpDataToListData(httpData: invitePanelListData): List<invitePanelListBean>? {
            return httpData.list
    }

    override fun handleLoadMoreState(httpData: invitePanelListData, pageData: List<*>): Boolean {
        return hasMoreData
    }

    fun checkDataEmpty(data: List<invitePanelListBean>) {
        // Only an empty list posts the pair (1001, "") to the error-or-empty holder; a non-empty
        // list posts nothing.
        if (data.isEmpty()){
            mLiveData4DataErrorOrEmpty.value=(1001 to "")
        }
    }


    fun requestShareInfo(shareType: Int, sourceType: String, source: String) {
        viewModelScope.launch {
            val req = BelvetiaShareInfoReq(
                BelvetiaAppAccountHelper.userId, sourceType
            )
            val response = mRepository.requestShareInfo(req)
            if (response is BelvetiaHttpResult.Success) {
                // A success with no data ends silently, with no toast and no share.
                val msgBean = response.data ?: return@launch
                // source and shareType are not sent to the server; they are set on the returned
                // bean before it is shared.
                msgBean.run {
                    this.source = source
                    this.shareType = shareType
                    this.sourceType = sourceType
                }
                this@BelvetiaShareViewModel.appModuleRouter?.share(msgBean)
            } else if (response is BelvetiaHttpResult.Failure) {
                ToastUtil.showToast(response.errorMsg)
            }
        }
    }

    /**
     * targetId may be null and is sent as is. shareType 3 shares without invite info, and 4 shares
     * with inviteInfo and reports it to mShareDataResult. Any other shareType makes the server
     * call but shares nothing.
     */
    fun sendShareInfo(
        shareType: Int,
        sourceType: String,
        targetId: String?,
        inviteInfo: invitePanelListBean?,
        source: String
    ) {
        viewModelScope.launch {
            val req = BelvetiaChatRoomShareRoomReq(
                BelvetiaAppAccountHelper.userId,
                sourceType,
                targetId
            )
            val response = mRepository.requestSharRoomInApp(req)
            if (response is BelvetiaHttpResult.Success) {
                if (shareType == 3) {
                    val msgBean = GlobalShareMsgBean(
                        shareType,
                        0L,
                        null,
                        null,
                        0,
                        source,
                        null,
                        sourceType
                    )
                    this@BelvetiaShareViewModel.appModuleRouter?.share(msgBean)
                } else if (shareType == 4) {
                    // With type 4 and no inviteInfo, the server call has already succeeded but
                    // nothing is shared or posted.
                    if (inviteInfo == null) return@launch
                    val msgBean = GlobalShareMsgBean(
                        shareType,
                        0L,
                        null,
                        null,
                        0,
                        source,
                        inviteInfo,
                        sourceType
                    )
                    this@BelvetiaShareViewModel.appModuleRouter?.share(msgBean)
                    // postValue hands the invitee to observers of mShareDataResult after the share
                    // is sent.
                    mShareDataResult.postValue(inviteInfo)
                }
            } else if (response is BelvetiaHttpResult.Failure) {
                ToastUtil.showToast(response.errorMsg)
            }
        }
    }

}
