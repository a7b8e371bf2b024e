/*
 * Loads banner data and family-tab pages and reports each result through a
 * BelvetiaRequestDataBack. Both loaders check isRequesting under a request name before starting.
 * Each runs its ApiService call on IO, delivers the result on the main thread and retries through
 * BelvetiaRetryWithDelay. Success and error both go to parseCallback with the same name, and
 * addDisposable registers the subscription under that name.
 */
package com.jaltavel.mjy.ui.family

import belvetia.app.data.bean.FamilyTabBeanReq
import belvetia.app.data.bean.bannerList
import belvetia.core.lib.bean.bannerRequest
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.data.BelvetiaBannerInitData
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaFamilyFraModel : BelvetiaRequestBase() {



    private val tag = "FamilyFraModel_"

    /**
     * Built lazily, so the Retrofit service is created only when a loader actually sends a
     * request; a cache hit never creates it.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(
            ApiService::class.java
        )
    }

    fun loadBanner(resultBack: BelvetiaRequestDataBack) {
        // Cached banner data is returned directly without a request
        val cacheData =  BelvetiaBannerInitData.getCacheData()
        // A cache hit calls onSuccess at once, with empty strings and zeros for the remaining
        // arguments, and skips both the in-flight check and the network.
        if(cacheData!=null && cacheData.j!=null){
            resultBack.onSuccess(cacheData, "", "", 0, 0, "", 0)

            return
        }
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        val req= bannerRequest(AppUtils.getUserId(),"com.jaltavel.mjy")
        // When the user id is zero or negative, the method returns without sending a request or
        // calling resultBack.
        if(req.userId<=0){
            return
        }
        addDisposable(
            apiService.getBannerList(req)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(result, methName, null, 0, true, null)
                }, { throwable ->
                    //网络错误，null
                    parseCallback(null, methName, null, 0, true, throwable)
                }), methName
        )
    }

    fun loadFamilyData(pageNum: Int, tabType: Int, resultBack: BelvetiaRequestDataBack) {
        // The page number is appended to the name, so loading page 2 and page 3 counts as two
        // separate requests, while a second call for page 2 is caught by isRequesting.
        val requestName = getMethName() + pageNum
        if (isRequesting(requestName, resultBack)) {
            return
        }
        // Asks for pages of 20 items for the given tab type.
        val req= FamilyTabBeanReq(AppUtils.getUserId(),tabType,pageNum,20,false)

        addDisposable(
            apiService.familyTabList(req)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(
                        result, requestName, null, 0, true, null
                    )
                }, { throwable ->
                    //网络错误，null
                    parseCallback(
                        null, requestName, null, 0,
                        true, throwable
                    )
                }), requestName
        )
    }

}
