/*
 * Exposes chat-room red-envelope, user-coin and room-listing network calls as suspend functions,
 * each forwarding its request object unchanged to one method of a shared Retrofit service inside
 * executeHttp from BelvetiaBaseRepository. The only state is the lazily built service, so the
 * methods can be called in any order, always from a coroutine.
 */
package belvetia.feature.chatroom.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.module.room.bean.request.BelvetiaChatRoomRecommendReq
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.data.bean.PackageRes
import belvetia.app.data.bean.UserMoney
import belvetia.feature.chatroom.api.BelvetiaChatRoomPinsApiService
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesDetailReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesReceiveReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesRoomReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomSendRedEnvelopesReq

import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

class BelvetiaChatRoomRedEnvelopesRepository : BelvetiaBaseRepository() {

    private val TAG: String = "CommonRepository_"

    /**
     * Built through BelvetiaRetrofitManager on first access and then reused by every method;
     * Kotlin's default lazy is synchronized, so concurrent first calls still initialize it once.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomPinsApiService::class.java)
    }

    /**
     * The return type is inferred from executeHttp and the service method, so changing that
     * service signature changes this method's public type.
     */
    suspend fun requestRedEnvelopes(request: BelvetiaChatRoomRedEnvelopesReq) = executeHttp {
        apiService.requestRedEnvelopes(request)
    }

    /**
     * The result is typed BelvetiaHttpResult<out Any>, so callers can read its payload only as
     * Any.
     */
    suspend fun sendRedEnvelopes(request: BelvetiaChatRoomSendRedEnvelopesReq): BelvetiaHttpResult<out Any> = executeHttp {
        apiService.sendRedEnvelopes(request)
    }

    /**
     * Calls the service's getUserPackage with a PackageRes and types the outcome as UserMoney.
     */
    suspend fun getUserCoin(request: PackageRes): BelvetiaHttpResult<UserMoney> = executeHttp {
        apiService.getUserPackage(request)
    }

    suspend fun receiveRedEnvelopes(request: BelvetiaChatRoomRedEnvelopesReceiveReq): BelvetiaHttpResult<out Any> = executeHttp {
        apiService.receiveRedEnvelopes(request)
    }

    suspend fun requestRedEnvelopesDetail(request: BelvetiaChatRoomRedEnvelopesDetailReq) = executeHttp {
        apiService.requestRedEnvelopesDetail(request)
    }

    suspend fun getRedEnvelopesRoom(request: BelvetiaChatRoomRedEnvelopesRoomReq) = executeHttp {
        apiService.getRedEnvelopesRoom(request)
    }

    /**
     * The parameter is Any, so nothing here limits what request object reaches
     * requestRoomTitleInfo.
     */
    suspend fun requestRoomTitleCategory(request: Any) = executeHttp {
        apiService.requestRoomTitleInfo(request)
    }

    suspend fun requestRecommendRoom(request: BelvetiaChatRoomRecommendReq) = executeHttp {
        apiService.requestRecommendRoom(request)
    }
}
