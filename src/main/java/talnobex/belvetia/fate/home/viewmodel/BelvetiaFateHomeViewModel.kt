/*
 * Holds the state behind the home screen's tab bar: the selected tab index, the positions of the
 * nearby and family tabs, an age filter per tab, and the tab list and top menu loaded from the
 * repository. Each request runs in viewModelScope, builds its parameter from the account helper's
 * user id and publishes the result to a StateFlow or result holder. The nearby-tab refresh reuses
 * the tab list request but publishes only one tab from it.
 */
package talnobex.belvetia.fate.home.viewmodel

import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.data.bean.HomeTabObject
import belvetia.app.data.bean.HomeTabObjectList
import belvetia.common.data.bean.HomeTopInfoBeanList
import belvetia.app.data.bean.HomeTopInfoReq
import belvetia.app.data.bean.UserId
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import talnobex.belvetia.modules.fate.repository.BelvetiaFateRepository
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.CacheDataManager as BelvetiaCacheDataManager
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BelvetiaFateHomeViewModel : BelvetiaBaseViewModel() {

    // ------------------ 私有字段/自定属性 ------------------

    // 当前 tab 年龄筛选列表
    var ageFilterList: List<Any>?
        get() = tabAgeFilterMap[currTabIndex]
        set(value) {
            // Filters are keyed by the current tab index, so changing currTabIndex changes what
            // this property reads. For example, after setting a filter on tab 0 and switching to
            // tab 1, the getter returns null until tab 1 gets its own filter.
            tabAgeFilterMap.put(currTabIndex, value)
        }

    // ------------------ 普通类字段 ------------------

    fun isNearbyTab(): Boolean = currTabIndex == nearbyTabIndex // 当前是否显示附近tab

    // 当前是否显示家族tab
    fun isFamilyTab(): Boolean = currTabIndex == familyTabIndex

    // 当前tab的 索引值
    var currTabIndex = 0

    // 附近tab 位置索引
    private var nearbyTabIndex = -1
    /**
     * Until this is called the index stays -1, and isNearbyTab returns true only if currTabIndex
     * is also -1.
     */
    fun setNearbyTabIndex(index: Int) {
        nearbyTabIndex = index
    }

    // 首页 tab 列表数据
    private val _homeTableFlow by lazy { MutableStateFlow<HomeTabObjectList?>(null) }
    val homeTableFlow: StateFlow<HomeTabObjectList?>
        get() = _homeTableFlow

    // 更新 附近 tab
    private val _updateNearbyTabFlow by lazy { MutableStateFlow<HomeTabObject?>(null) }
    val updateNearbyTabFlow: StateFlow<HomeTabObject?>
        get() = _updateNearbyTabFlow

    // tab 年龄筛选 map
    private val tabAgeFilterMap: SparseArray<List<Any>?> by lazy(LazyThreadSafetyMode.NONE) { SparseArray() }

    // 交友首页仓库
    private val mRepository: BelvetiaFateRepository by lazy {
        BelvetiaFateRepository()
    }

    val mLiveData4tHomeMenu = BelvetiaMutableResult<HomeTopInfoBeanList>()

    // 家族tab 位置索引
    private var familyTabIndex = -1
    /**
     * Same rule as the nearby index: -1 until set, and isFamilyTab compares currTabIndex against
     * it.
     */
    fun setIsFamilyTabIndex(id: Int) {
        familyTabIndex = id
    }

    /**
     * 请求菜单列表
     */
    fun requestHomeTopMenuList() {
        // The launched request is cancelled along with viewModelScope when the ViewModel is
        // cleared.
        viewModelScope.launch {
            val param = HomeTopInfoReq(BelvetiaAppAccountHelper.getUserId(), AppUtils.getUiType().toLong())
            when (val result = mRepository.requestHomeMenuList(param)) {
                is BelvetiaHttpResult.Success -> {
                    // On failure nothing is posted, so observers keep the last menu they received.
                    mLiveData4tHomeMenu.setValue(result.data)
                }

                is BelvetiaHttpResult.Failure -> {
                }
            }
        }
    }

    fun requestHomeTableList() {
        viewModelScope.launch {
            val param = UserId(BelvetiaAppAccountHelper.getUserId())
            when (val result = mRepository.requestHomeTableList(param)) {
                is BelvetiaHttpResult.Success -> {
                    // A null body is published as null; because StateFlow skips a value equal to
                    // the current one, an identical list does not re-notify collectors.
                    _homeTableFlow.value = result.data
                    mLiveData4PageStatus.value = BelvetiaPageStatusEnum.SUCCESS
                    // 保存
                    result.data?.let {
                        // Only a non-null list is written to the cache.
                        BelvetiaCacheDataManager.saveHomeTopIndex(it)
                    }
                }
                is BelvetiaHttpResult.Failure -> {
                    // The error pair is posted before the ERROR status, so an observer reacting to
                    // the status can already read the code and message.
                    mLiveData4DataErrorOrEmpty.value = Pair(result.errorCode, result.errorMsg)
                    mLiveData4PageStatus.value = BelvetiaPageStatusEnum.ERROR
                }
            }
        }
    }

    /**
     * 更新 附近 tab
     */
    fun requestUpdateNearbyTab() {
        viewModelScope.launch {
            val param = UserId(BelvetiaAppAccountHelper.getUserId())
            when (val result = mRepository.requestHomeTableList(param)) {
                is BelvetiaHttpResult.Success -> {
                    // 取类型为 2 的 tab
                    val updateNearbyTab = result.data?.list?.find { it.tabType == 2 }
                    // Publishes null when the body, its list or a tab of type 2 is missing; any
                    // non-success result leaves the flow unchanged.
                    _updateNearbyTabFlow.value = updateNearbyTab
                }
                else -> {
                }
            }
        }
    }
}
