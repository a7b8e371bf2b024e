/*
 * Runs paged list loading. requestPageData drops calls while a load is pending, resets the page on
 * refresh, and awaits the subclass's provideHttpRequest in viewModelScope. A success is converted
 * by convertHttpDataToListData and published to the refresh or load-more signal, and
 * handleLoadMoreState then decides whether the page number advances. Failures, null data and empty
 * lists share one error path: it marks the page ERROR on refresh but SUCCESS on load more. Each
 * handled response ends with either a load-more-complete or a no-more-data signal.
 */
package belvetia.chatroom.roomlist.base

import androidx.lifecycle.viewModelScope
import belvetia.roomhome.list.bean.BelvetiaChatRoomRoomListListBean
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import kotlinx.coroutines.launch

/**
 * 分页列表ViewModel基类, 主要用于数据转换
 *
 * 转换模型
 * httpresult → xxhttpdata(http实体) → xxlistdata(view实体)
 */
abstract class BelvetiaConvertListViewModel<T : Any> : BelvetiaBaseViewModel() {

    /*********************************************************************
     ************************* 其他信号, 一般不需要改写 **********************
     *********************************************************************/

    //将http数据回传给外部处理其他逻辑
    val mLiveData4HttpResult by lazy { BelvetiaMutableResult<Any>() }

    //下拉刷新完成
    val mLiveData4Refresh by lazy { BelvetiaMutableResult<Any>() }

    //是否需要回到顶部
    val mLiveData4ShowTop by lazy { BelvetiaMutableResult<Any>() }

    //上拉加载更多
    val mLiveData4LoadMore by lazy { BelvetiaMutableResult<Any>() }

    //加载更多结束
    val mLiveData4LoadMoreComplete by lazy { BelvetiaMutableResult<Any>() }

    //没有更多数据了
    val mLiveData4LoadMoreEnd by lazy { BelvetiaMutableResult<Any>() }

    /*********************************************************************
     ************************** 分页请求开始 **************************
     *********************************************************************/

    //当前页码
    var mCurrPage: Int = 1
        /**
         * Starts at 1 and is reset to 1 by a refresh. It only advances after a non-empty success
         * for which handleLoadMoreState returns true.
         */
        private set

    //是否正在加载http数据中
    var isLoadingData = false
        /**
         * Set before the coroutine starts and cleared in its finally block. Any call made while a
         * request is pending is ignored, including a refresh.
         */
        private set

    /**
     * 是否可以加载更多
     */
    var canLoadMore: Boolean = true
        /**
         * Only reassigned after a non-empty success, so errors and empty results leave the
         * previous value in place.
         */
        private set

    fun requestPageData(isRefresh: Boolean) {
        if (isLoadingData)
            return

        isLoadingData = true
        mLiveData4PageStatus.value = BelvetiaPageStatusEnum.LOADING

        if (isRefresh)
            // The reset happens before launch, so the request itself asks for page 1; for example,
            // page 4 becomes 1.
            mCurrPage = 1

        viewModelScope.launch {
            try {
                // A null or non-BelvetiaHttpResult return throws here and ends in the catch below,
                // which only prints the stack.
                val httpResult = provideHttpRequest(mCurrPage) as BelvetiaHttpResult<*>
                handleResponseData(httpResult, isRefresh)

            } catch (e: Exception) {
                //业务回调error数据只针对http响应异常, 代码异常只打印堆栈
                e.printStackTrace()
            } finally {
                // Runs after success, failure or a thrown exception, so the guard flag is cleared
                // on every path.
                isLoadingData = false
            }
        }
    }

    /**
     * 提供http请求数据, 由子类实现
     * http的结果需统一为DongcheHttpResult类
     */
    abstract suspend fun provideHttpRequest(page: Int): Any?

    private fun handleResponseData(
        httpResult: BelvetiaHttpResult<*>,
        isRefresh: Boolean
    ) {
        //处理接口数据
        if (httpResult is BelvetiaHttpResult.Success<*>) {
            // Raw data is posted before any list signal, so observers of this result see it ahead
            // of the refresh or load-more list.
            updateHttpResultLiveData(httpResult.data)
            //请求成功, 并不代表里面有我们要的数据
            when (val httpData = httpResult.data) {
                is BelvetiaChatRoomRoomListListBean -> {
                    // Only BelvetiaChatRoomRoomListListBean carries showTop; every other type
                    // passes false.
                    handleSuccessData(httpResult.data, isRefresh, httpData.showTop)
                }

                else -> {
                    handleSuccessData(httpResult.data, isRefresh, false)
                }
            }
        } else if (httpResult is BelvetiaHttpResult.Failure) {
            // Null is posted on failure, so this signal fires once for each Success or Failure
            // result.
            updateHttpResultLiveData(null)
            handleErrorOrEmptyData(isRefresh, httpResult.errorCode, httpResult.errorMsg)
        }
    }

    private fun updateHttpResultLiveData(httpData: Any?) {
        mLiveData4HttpResult.value = httpData
    }

    //处理成功
    private fun handleSuccessData(httpData: Any?, isRefresh: Boolean, showTop: Boolean) {
        if (httpData == null) {
            //httpData为null, 按数据异常处理
            //数据异常错误统一设置为1001
            handleErrorOrEmptyData(isRefresh, 1001, "")
        } else {
            // T is erased at runtime, so this cast is unchecked here.
            val listData = convertHttpDataToListData(httpData as T)
            if (listData.isNullOrEmpty()) {
                //请求成功但数据集无数据
                //数据异常错误统一设置为1001
                handleErrorOrEmptyData(isRefresh, 1001, "")
            } else {
                onPageDataSuccess(listData, isRefresh, showTop)
                // For example, page 2 returns items. If the handler answers true, the complete
                // signal fires and the page becomes 3. If it answers false, the end signal fires
                // and the page stays 2.
                canLoadMore = handleLoadMoreState(httpData, listData)
                //根据是否可以加载更多, 通知加载更多结束或没有更多数据
                onPageDataLoaded(canLoadMore)
                if (canLoadMore)
                    mCurrPage++
            }
        }
    }

    //转换Http数据为List ui数据(方便列表展示)
    abstract fun convertHttpDataToListData(httpData: T): List<*>?

    private fun onPageDataSuccess(listData: List<*>, isRefresh: Boolean, showTop: Boolean) {
        if (isRefresh) {
            // The showTop flag is only published on refresh; a load more never emits it.
            mLiveData4ShowTop.value = showTop
            mLiveData4Refresh.value = listData
        } else {
            mLiveData4LoadMore.value = listData
        }
        mLiveData4PageStatus.value = BelvetiaPageStatusEnum.SUCCESS
    }

    /**
     * On refresh this sends the no-more-data signal. On load more it sends the complete signal and
     * keeps the page number, so the same page is requested again next time.
     */
    private fun handleErrorOrEmptyData(isRefresh: Boolean, errorCode: Int, errorMsg: String) {
        if (isRefresh) {
            mLiveData4PageStatus.value = BelvetiaPageStatusEnum.ERROR
            //如果是刷新, 提供错误码和错误信息给外部做进一步播报的空间
            mLiveData4DataErrorOrEmpty.value = Pair(errorCode, errorMsg)
        } else {
            //上拉加载更多失败, 强制页面为加载成功状态
            mLiveData4PageStatus.value = BelvetiaPageStatusEnum.SUCCESS
        }
        //页面状态处理只会根据页面数据加载成功或出错, 需外部展示结束加载的ui
        onPageDataLoaded(!isRefresh)
    }

    /**
     * Returning true both fires the load-more-complete signal and moves the next request to the
     * following page.
     */
    abstract fun handleLoadMoreState(httpData: T, listData: List<*>): Boolean

    private fun onPageDataLoaded(hasMore: Boolean) {
        if (hasMore)
            mLiveData4LoadMoreComplete.value = true
        else
            mLiveData4LoadMoreEnd.value = true
    }
    /*********************************************************************
     ************************** 分页请求结束 **************************
     *********************************************************************/
}
