/*
 * Fetches banner entrance data through BelvetiaEntrancePresenter, keeps it in memory and as JSON
 * in SpUtils2 storage, and posts one EventBannerInfo per page location on the EventBus so each
 * screen's entrance icon can update. requestData asks the presenter for data. A successful
 * bannerList result stamps the refresh time, stores the JSON and goes to dispatchingEvent, which
 * hands the requested locations to pushEntranceEvent. checkUpdate limits full refreshes by
 * comparing the last stamped time with an interval in seconds, read once from the cached home
 * config. pushEntranceEvent serves from the cache when it can and falls back to a network request
 * when nothing is cached.
 */
package talnobex.belvetia.chat.app.utils

import android.text.TextUtils

import com.google.gson.Gson

import belvetia.app.data.bean.bannerList
import belvetia.app.data.bean.switchConfigRes

import talnobex.belvetia.app.common.event.EventBannerInfo
import org.greenrobot.eventbus.EventBus
import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaEntrancePresenter
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
/**
 * Keeps dataInfo, updateInterval and updateTimestamp across calls; a new instance starts with no
 * data in memory and reloads it from storage on first use.
 */
class BelvetiaEntranceIconHelper(private val presenter: BelvetiaEntrancePresenter) {

    private val tag = "EntranceIconHelper_"
    /**
     * In-memory copy of the last bannerList; null until a request succeeds or initCacheInfo reads
     * the stored JSON.
     */
    private var dataInfo: bannerList? = null
    /**
     * -1 means the interval has not been read yet; initIntervalTime replaces it once config is
     * available, and 0 or less turns off timed refresh in checkUpdate.
     */
    private var updateInterval = -1// 刷新时间，单位秒
    /**
     * Epoch milliseconds of the last successful bannerList response; 0 means it has not been
     * loaded from storage or was never stamped.
     */
    private var updateTimestamp: Long = 0
    private var isClickEntrance = false
    /**
     * Default locations refreshed by init() and checkUpdate, filled in the init block; their order
     * here is the order in which events are posted.
     */
    private val updateBannerLocationList:MutableList<BelvetiaBannerLocation> = ArrayList()

    fun setClickEntrance(isClickEntrance:Boolean) {
        this.isClickEntrance = isClickEntrance
    }

    init {
        updateBannerLocationList.add(BelvetiaBannerLocation.HOME_TOP)
        updateBannerLocationList.add(BelvetiaBannerLocation.GIFT_BAG_ENTRANCE_HOME)
        updateBannerLocationList.add(BelvetiaBannerLocation.DYNAMIC)
        updateBannerLocationList.add(BelvetiaBannerLocation.ENERGY)
        updateBannerLocationList.add(BelvetiaBannerLocation.CONVERSATION_TOP)
        updateBannerLocationList.add(BelvetiaBannerLocation.CONVERSATION_BOTTOM_RIGHT)
        updateBannerLocationList.add(BelvetiaBannerLocation.MINE)
        updateBannerLocationList.add(BelvetiaBannerLocation.CHAT_PAGE_LEFT_BOTTOM_1)
        updateBannerLocationList.add(BelvetiaBannerLocation.CHAT_PAGE_LEFT_BOTTOM_2)
        updateBannerLocationList.add(BelvetiaBannerLocation.CHAT_PAGE_AD)
        updateBannerLocationList.add(BelvetiaBannerLocation.DAILY_REWARDS_TASK)
        updateBannerLocationList.add(BelvetiaBannerLocation.RECHARGE_PAGE)
    }

    /**
     * 初始化更新所有banner入口位置的icon
     */
    fun init() {
        init(updateBannerLocationList)
    }

    /**
     * Requests fresh data; the whole bannerList is cached, but on success only the given locations
     * receive events.
     */
    fun init(list:List<BelvetiaBannerLocation>){
        requestData(list)
    }

    /**
     * Single-location refresh: requests the whole bannerList but posts an event only for location.
     */
    fun updateData(location:BelvetiaBannerLocation){
        val locations:MutableList<BelvetiaBannerLocation> = ArrayList()
        locations.add(location)
        requestData(locations)
    }

    /**
     * Refreshes all default locations once at least updateInterval seconds have passed since the
     * last success. Example: with an interval of 300, a last success 299 999 ms ago gives 299 by
     * integer division, so nothing happens; at 300 000 ms it requests.
     */
    fun checkUpdate() {
        initIntervalTime()
        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag, "banner checkUpdate,refreshInterval:$updateInterval")
        // Zero, a negative value, or a -1 left because no config is cached all skip the refresh.
        if (updateInterval <= 0) {
            return
        }

        // Loaded lazily so that after a restart the stored stamp is used, not an immediate
        // refresh.
        if (updateTimestamp == 0L) {
            updateTimestamp = SpUtils2.getLong(BelvetiaSpKey.KEY_UPDATE_BANNER_TIMESTAMP, 0)
        }
        if (updateTimestamp == 0L) {
            if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag, "banner checkUpdate,first")
            //没初始化说明是第一次刷新
            requestData(updateBannerLocationList)
            return
        }
        //计算该请求的时间和上次请求时间的间隔
        val intervalTime = (System.currentTimeMillis() - updateTimestamp) / 1000
        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag, "banner checkUpdate,intervalTime:$intervalTime")
        if (intervalTime >= updateInterval) {
            requestData(updateBannerLocationList)
        }
    }

    /**
     * Reads the interval only while it is still -1. A missing config or a parse failure leaves -1,
     * so the next checkUpdate tries again. Any parsed u1, even 0, is kept for the life of the
     * instance.
     */
    private fun initIntervalTime() {
        if (updateInterval != -1) {
            return
        }
        val json = BelvetiaCacheData3.homeInitConfig
        if (TextUtils.isEmpty(json)) {
            return
        }
        try {
            val config = Gson().fromJson(json, switchConfigRes::class.java)
            updateInterval = config.u1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The callback captures locationList, so the events posted after the response are for the
     * locations asked for in this call.
     */
    private fun requestData(locationList:List<BelvetiaBannerLocation>) {
        presenter.getEntranceInfo(object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, msg: String?, extra: String?, index: Int, code: Int?, extra2: Any?, extra3: Int) {
                if (data == null) {
                    return
                }
                // Continues only for non-null data when the fifth callback argument, declared
                // status: Int? in BelvetiaRequestDataBack, equals 0; any other result is dropped.
                if (code == null) {
                    return
                }
                if (code != 0) {
                    return
                }
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag, "分发banner刷新数据啊 请求成功")
                // Only a bannerList moves the refresh stamp; other payload types are ignored and
                // do not reset the interval.
                if (data is bannerList) {
                    updateTimestamp = System.currentTimeMillis()
                    SpUtils2.putLong(BelvetiaSpKey.KEY_UPDATE_BANNER_TIMESTAMP, updateTimestamp)
                    if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag, "banner checkUpdate:$data")
                    dispatchingEvent(data,locationList)
                }
            }

            // A failure leaves updateTimestamp unchanged, so the next checkUpdate past the
            // interval asks again.
            override fun onFail(msg: String?, index: Int, extra: Any?, extra2: Int) {

            }
        })
    }

    /**
     * Replaces the in-memory data with the new response and stores it as JSON under
     * KEY_ENTRANCE_INFO for later starts, then posts events; a null or empty list caches the data
     * without posting.
     */
    private fun dispatchingEvent(dataInfo: bannerList,list:List<BelvetiaBannerLocation>?) {
        initCacheInfo()
        this.dataInfo = dataInfo
        val json = Gson().toJson(this.dataInfo)
        SpUtils2.putString(BelvetiaSpKey.KEY_ENTRANCE_INFO, json)
        if (list != null && list.isNotEmpty()) {
            pushEntranceEvent(list)
        }
    }

    /**
     * Fills dataInfo from the stored JSON only when it is null, then returns it; empty storage or
     * JSON that fails to parse leaves it null.
     */
    private fun initCacheInfo(): bannerList? {
        if (dataInfo == null) {
            val cacheInfo = SpUtils2.getString(BelvetiaSpKey.KEY_ENTRANCE_INFO, "")
            if (!TextUtils.isEmpty(cacheInfo)) {
                try {
                    dataInfo = Gson().fromJson(
                        cacheInfo,
                        bannerList::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return dataInfo
    }

    fun pushEntranceEvent(location:BelvetiaBannerLocation) {
        val locations:MutableList<BelvetiaBannerLocation> = ArrayList()
        locations.add(location)
        pushEntranceEvent(locations)
    }

    /**
     * With no cache it requests data instead; if that succeeds, dispatchingEvent sets dataInfo and
     * calls back into this method, so the events are posted after the response.
     */
    fun pushEntranceEvent(locationList:List<BelvetiaBannerLocation>) {
        initCacheInfo()
        if (dataInfo == null) {
            //如果还没有缓存,则重新请求网络
            init(locationList)
            return
        }
        if (BelvetiaConfigValue.isOpenLog) {
            for (location in locationList) {
                BelvetiaLogUtil.d(tag,"分发banner刷新数据啊 start:$location")
            }
        }
        // Each location maps to one field of bannerList; DYNAMIC, and any other location without a
        // branch, posts nothing.
        for (location in locationList) {
            when (location) {
                BelvetiaBannerLocation.HOME_TOP -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.f,location))
                BelvetiaBannerLocation.ENERGY -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.g,location))
                BelvetiaBannerLocation.CONVERSATION_TOP -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.b,location))
                BelvetiaBannerLocation.CONVERSATION_BOTTOM_RIGHT -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.q,location))
                BelvetiaBannerLocation.MINE -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.i,location))
                BelvetiaBannerLocation.CHAT_PAGE_LEFT_BOTTOM_1 -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.n,location))
                BelvetiaBannerLocation.CHAT_PAGE_LEFT_BOTTOM_2 -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.o,location))
                BelvetiaBannerLocation.GIFT_BAG_ENTRANCE_HOME -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.p,location))
                BelvetiaBannerLocation.CHAT_PAGE_AD -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.c,location))
                BelvetiaBannerLocation.DAILY_REWARDS_TASK -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.l,location))
                BelvetiaBannerLocation.RECHARGE_PAGE -> EventBus.getDefault().post(EventBannerInfo(dataInfo!!.r,location))
                else -> {}
            }
        }
        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag,"分发banner刷新数据啊 end")
    }
}
