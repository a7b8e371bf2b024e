/*
 * Loads a paged relation list for the logged-in user and removes single entries from it through
 * BelvetiaRelationRepository. provideHttpRequest builds each page request from the current user
 * id, mRelation and the page number. convertHttpDataToListData and handleLoadMoreState turn each
 * response into rows and a more-pages flag. initRelation should be called before the first load,
 * because requests read mRelation, which otherwise stays 1. Removals run in viewModelScope and
 * post Pair(position, success) to their own result, so the screen can update the row it asked
 * about.
 */
package talnobex.belvetia.mine.relation.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.module.mine.bean.BelvetiaRelationBean
import belvetia.mine.relation.bean.BelvetiaRelationListBean
import belvetia.app.data.repository.request.BelvetiaRelationReq
import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult

import belvetia.app.data.repository.request.BelvetiaRemoveBlackReq
import belvetia.app.data.repository.request.BelvetiaRemoveIntimacyReq
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import talnobex.belvetia.chatroom.social.repository.BelvetiaRelationRepository
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

import kotlinx.coroutines.launch

/**
 * 亲密关系ViewModel
 */
class BelvetiaRelationViewModel : BelvetiaConvertListViewModel<BelvetiaRelationListBean>() {

    /**
     * Created on first use and kept for the life of the ViewModel, so list and removal requests
     * share one repository.
     */
    private val mRepository: BelvetiaRelationRepository by lazy { BelvetiaRelationRepository() }

    /**
     * Relation type sent in every list request; it stays 1 until initRelation replaces it.
     */
    private var mRelation: Int = 1

    /**
     * Posted with postValue from the coroutine, pairing the caller's list position with a success
     * flag.
     */
    val mLiveData4RemoveBlackResult: BelvetiaMutableResult<Pair<Int, Boolean>> by lazy { BelvetiaMutableResult<Pair<Int, Boolean>>() }
    val mLiveData4RemoveIntimacyResult: BelvetiaMutableResult<Pair<Int, Boolean>> by lazy { BelvetiaMutableResult<Pair<Int, Boolean>>() }

    override fun convertHttpDataToListData(httpData: BelvetiaRelationListBean): List<*> {
        return httpData.data
    }

    override fun handleLoadMoreState(httpData: BelvetiaRelationListBean, pageData: List<*>): Boolean {
        // More pages while currPage is below totalPage and this page came back full: pageSize 20
        // with 20 items allows another load; 12 items stops it.
        return httpData.totalPage > httpData.currPage && httpData.pageSize == pageData.size
    }

    fun initRelation(relation: Int) {
        mRelation = relation
    }

    /**
     * Reads mRelation at call time, so initRelation only affects page requests made after it.
     */
    override suspend fun provideHttpRequest(page: Int): BelvetiaHttpResult<BelvetiaRelationListBean> {
        val relationReq = BelvetiaRelationReq(
            BelvetiaAppAccountHelper.userId,
            mRelation,
            page
        )
        return mRepository.requestRelationList(relationReq)
    }

    /**
     * 判断列表是否为空，为空的话，需要切换默认状态的页面
     */
    fun checkDataEmpty(data: List<*>) {
        if (data.isEmpty()) {
            // Only the empty case posts here; a non-empty list leaves the earlier value in place.
            mLiveData4DataErrorOrEmpty.value = Pair(1001, "")
        }
    }

    /**
     * 移出黑名单
     */
    fun removeBlackUser(position: Int, relationBean: BelvetiaRelationBean) {
        viewModelScope.launch {
            val req =
                BelvetiaRemoveBlackReq(BelvetiaAppAccountHelper.userId, relationBean.userId)
            when (val result = mRepository.removeBlackList(req)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4RemoveBlackResult.postValue(Pair(position, true))
                    ToastUtil.showToast(result.tipsMsg)
                }
                is BelvetiaHttpResult.Failure -> {
                    // A failure posts null to mLiveData4HttpResult before reporting the failed
                    // position, then shows the server's error message.
                    mLiveData4HttpResult.postValue(null)
                    mLiveData4RemoveBlackResult.postValue(Pair(position, false))
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * 移出亲密关系列表
     */
    fun removeIntimacyUser(position: Int, relationBean: BelvetiaRelationBean) {
        viewModelScope.launch {
            // The target user id is sent as a one-element list of strings.
            val req = BelvetiaRemoveIntimacyReq(
                BelvetiaAppAccountHelper.userId,
                1,
                arrayListOf<String>().apply { add(relationBean.userId.toString()) }
            )
            when (val result = mRepository.removeIntimacyList(req)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4RemoveIntimacyResult.postValue(Pair(position, true))
                    ToastUtil.showToast(result.tipsMsg)
                }
                is BelvetiaHttpResult.Failure -> {
                    mLiveData4HttpResult.postValue(null)
                    mLiveData4RemoveIntimacyResult.postValue(Pair(position, false))
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }
}
