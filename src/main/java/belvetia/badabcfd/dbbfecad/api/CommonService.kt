package belvetia.badabcfd.dbbfecad.api

import belvetia.badabcfd.dbbfecad.bean.BelvetiaChatRoomRecommendBeanFaaccbdf
import belvetia.badabcfd.dbbfecad.bean.BelvetiaServerTimeBeanAbdeebbe
import belvetia.badabcfd.dbbfecad.bean.request.BelvetiaChatRoomRecommendReqFeafafbb
import belvetia.bcadeaat.cffbbcfb.response.BelvetiaBaseResponseBeebcfad

import talnobex.belvetia.badabcfd.dbbfecad.repsitory.request.BelvetiaUserIdReqBfdcbfdd

import retrofit2.http.Body
import retrofit2.http.POST

interface CommonService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL.
     */
    @POST("/core/serverInfo")
    suspend fun requestServerTime(
        @Body request: BelvetiaUserIdReqBfdcbfdd
    ): BelvetiaBaseResponseBeebcfad<BelvetiaServerTimeBeanAbdeebbe>

    /**
     * Without a leading slash, this path is appended to the base URL's own path.
     */
    @POST("group/voiceRoom/getRecInfo")
    suspend fun requestRecommendRoom(
        @Body request: BelvetiaChatRoomRecommendReqFeafafbb
    ): BelvetiaBaseResponseBeebcfad<BelvetiaChatRoomRecommendBeanFaaccbdf>

}
