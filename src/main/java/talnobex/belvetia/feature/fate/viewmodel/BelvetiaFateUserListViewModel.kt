/*
 * Drives one tab of a paged user list: the base list view model calls provideHttpRequest per page,
 * then convertHttpDataToListData and handleLoadMoreState on each result. On the first refresh, a
 * cached first page is read from MMKV on an IO coroutine and shown unless a server first page has
 * already succeeded. Successful first pages are written back to that cache at most once a minute.
 * An IM listener registered at construction refreshes the list when a matching trigger message
 * arrives, and tab 2 needs location before any request is made.
 */
package talnobex.belvetia.feature.fate.viewmodel

import androidx.lifecycle.viewModelScope

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory

import belvetia.module.fate.base.BelvetiaFateConvertListViewModel as BelvetiaConvertListViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.module.fate.pins.bean.BelvetiaFateUserBean
import belvetia.app.chat.repository.request.BelvetiaFateOnlineUserReq
import belvetia.bcebfffc.fcafaaed.userlist.bean.BelvetiaFateUserListBean
import belvetia.im.client.BelvetiaQimClient
import belvetia.chat.im.bean.BelvetiaCommonCustomMsgBase
import belvetia.chat.im.bean.BelvetiaCommonIMTriggerBean

import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import talnobex.belvetia.module.fate.constant.BelvetiaFateMMKVConstant
import talnobex.belvetia.modules.fate.repository.BelvetiaFateRepository
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaSystemServiceUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.dcbafdac.bcaacbaf.listener.BelvetiaIMResponseListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description: 缘分用户列表 ViewModel
 */
class BelvetiaFateUserListViewModel : BelvetiaConvertListViewModel<BelvetiaFateUserListBean, BelvetiaFateUserBean>() {

    private val mRepository: BelvetiaFateRepository by lazy { BelvetiaFateRepository() }

    /**
     * Set through initTabInfo before loadData, because the request body and the MMKV cache key
     * both read it; the value 2 marks the nearby tab.
     */
    var tabId: Int = 1
        private set

    /**
     * Passed as-is, null included, into every request, so a change only applies from the next
     * loadData or page request.
     */
    private var ageFilterList: List<Int>? = null
    
    /**
     * Makes the cache read happen once per instance, on the first refresh only; load-more calls
     * never read the cache.
     */
    private var isFirstLoad = true
    /**
     * Time of the last cache write; starting at 0 means the first successful first page is always
     * cached.
     */
    private var cacheDataTime = 0L
    /**
     * Written from the request path and read on the main thread after the IO cache read, so a
     * cache that loads late cannot replace fresh server data.
     */
    @Volatile
    private var hasServerFirstPage = false

    // 三项认证完成后刷新列表
    private val imResponseListener = object : BelvetiaIMResponseListener {
        // Malformed or empty content parses to null and is ignored; only this message type
        // carrying the REFRESH_USER_ALL_AUTH_STATUS trigger starts a full refresh.
        override fun onReceiveNewCustomMsg(customMsg: BelvetiaCommonCustomMsgBase, fromId: Int) {
            if (customMsg.msgType == "EVENT_TRIGGER_APP") {
                val data = if (customMsg.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaCommonIMTriggerBean>(
                            customMsg.msgContent,
                            object : TypeToken<BelvetiaCommonIMTriggerBean>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else null

                if (data?.eventTrigger == "REFRESH_USER_ALL_AUTH_STATUS") {
                    BelvetiaLogUtil.reportLog(TAG, "三项认证成功刷新列表数据")
                    loadData(true)
                }
            }
        }
    }

    init {
        BelvetiaQimClient.register("缘分首页TAB", this, imResponseListener)
    }

    /**
     * 初始化 tab 信息
     */
    fun initTabInfo(tabId: Int) {
        this.tabId = tabId
    }

    /**
     * 是否已授予精确定位权限且定位服务已开启
     */
    val hasLocation: Boolean
        get() {
            // Both must hold: a granted fine-location permission alone is not enough if the system
            // location service is off.
            return XXPermissions.isGrantedPermission(
                BelvetiaArmsUtils.getContext(),
                PermissionLists.getAccessFineLocationPermission()
            ) && BelvetiaSystemServiceUtils.isEnabledLocationService()
        }

    /**
     * 是否是附近 tab
     */
    fun isNearbyTab(): Boolean {
        return tabId == 2
    }

    /**
     * 加载页面数据（外部调用，触发页面状态管理）
     */
    fun loadData(isRefresh: Boolean) {
        // The pair (-100, "") is posted as the not-located state, and neither the cache read nor a
        // request runs.
        if (isNearbyTab() && !hasLocation) {
            // 附近tab 且无定位权限，直接设置为未定位状态
            mLiveData4DataErrorOrEmpty.value = Pair(-100, "")
            return
        }
        // The cache read is launched before the request but races it; the hasServerFirstPage check
        // on the main thread settles which result is shown.
        loadLocalCachedData(isRefresh)
        requestPageData(isRefresh)
    }

    /**
     * 加载本地缓存数据
     */
    private fun loadLocalCachedData(isRefresh: Boolean) {
        if (isRefresh && isFirstLoad) {
            isFirstLoad = false
            viewModelScope.launch(Dispatchers.IO) {
                val cacheData = BelvetiaMMKVUtils.getString(BelvetiaFateMMKVConstant.getFateListKey(tabId), "")
                // The empty default means no entry, so nothing is posted and the page waits for
                // the network.
                if (cacheData.isNotEmpty()) {
                    val list: MutableList<BelvetiaFateUserBean>? = try {
                        GsonFactory.getSingletonGson().fromJson(
                            cacheData,
                            object : TypeToken<MutableList<BelvetiaFateUserBean>>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }
                    list?.let {
                        withContext(Dispatchers.Main) {
                            // Checked on the main thread right before posting, so a server first
                            // page that succeeded during the IO read wins.
                            if (!hasServerFirstPage) {
                                mLiveData4Refresh.value = it
                                mLiveData4PageStatus.value = BelvetiaPageStatusEnum.SUCCESS
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 提供分页请求
     */
    override suspend fun provideHttpRequest(page: Int): BelvetiaHttpResult<*> {
        val userId = BelvetiaAppAccountHelper.userId
        val req = BelvetiaFateOnlineUserReq(
            userId,
            tabId,
            page,
            ageFilterList,
            false
        )
        val result = mRepository.requestOnlineUserList(req)
        // mCurrPage comes from the base class; only a successful page 1 marks server data present
        // and may refresh the cache.
        if (result is BelvetiaHttpResult.Success<*> && mCurrPage == 1) {
            hasServerFirstPage = true
            // 缓存数据
            if (System.currentTimeMillis() - cacheDataTime > 60 * 1000) {
                viewModelScope.launch(Dispatchers.IO) {
                    BelvetiaMMKVUtils.putString(
                        BelvetiaFateMMKVConstant.getFateListKey(tabId),
                        (result.data as BelvetiaFateUserListBean?)?.list?.toList()?.let {
                            GsonFactory.getSingletonGson().toJson(it)
                        }
                    )
                    cacheDataTime = System.currentTimeMillis()
                }
            }
        }
        return result
    }

    /**
     * 从分页数据中提取 list
     */
    override fun convertHttpDataToListData(httpData: BelvetiaFateUserListBean): List<BelvetiaFateUserBean>? {
        return httpData.list
    }

    /**
     * 根据分页数据，判断是否还有下一页
     */
    override fun handleLoadMoreState(httpData: BelvetiaFateUserListBean, pageData: List<*>): Boolean {
        val pageState = httpData
        // For example, currPage 3 with totalPage 3 returns false, which ends paging; pageData is
        // not consulted.
        return pageState.currPage < pageState.totalPage
    }

    /**
     * 更新年龄筛选区间
     */
    fun updateAgeFilterList(ageFilterList: List<Int>?) {
        this.ageFilterList = ageFilterList
    }
}
