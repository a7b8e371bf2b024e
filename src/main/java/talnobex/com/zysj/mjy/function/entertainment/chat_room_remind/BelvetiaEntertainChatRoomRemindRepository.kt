/*
 * Provides the network call that reports a home tab switch. The API service is built lazily from
 * the Retrofit manager on first use, and each request runs inside the base class's executeHttp.
 */
package talnobex.com.zysj.mjy.function.entertainment.chat_room_remind

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.app.data.bean.HomeTabSwitchBean

import talnobex.com.zysj.mjy.function.http.BelvetiaFunctionApiService

import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

class BelvetiaEntertainChatRoomRemindRepository : BelvetiaBaseRepository() {

    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(
            BelvetiaFunctionApiService::class.java
        )
    }

    /**
     * This is a suspend function, so it must be called from a coroutine, as the view model's
     * switchTab does.
     */
    suspend fun switchHomeTabTag(homeTabSwitchBean: HomeTabSwitchBean) =
        executeHttp {
            apiService.switchHomeTabTag(homeTabSwitchBean)
        }

}
