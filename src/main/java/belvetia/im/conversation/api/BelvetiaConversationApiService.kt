package belvetia.im.conversation.api

import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import belvetia.im.conversation.bean.BelvetiaGetSettingInfoBean
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaUserFamilyInfoBean
import belvetia.im.conversation.bean.BelvetiaUserPackageBean
import belvetia.im.conversation.repository.request.BelvetiaBatchUserInfoV2Req
import belvetia.message.conversation.repository.request.BelvetiaGetSettingInfoReq
import belvetia.message.conversation.repository.request.BelvetiaInitVisitorReq
import belvetia.im.conversation.repository.request.BelvetiaSwitchImTabReq
import belvetia.baaecfeb.ecafbacu.repository.request.BelvetiaUpdateSettingReq
import belvetia.im.conversation.repository.request.BelvetiaUserFamilyInfoReq
import belvetia.message.conversation.repository.request.BelvetiaUserPackageReq
import belvetia.common.network.response.BelvetiaBaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 应用内部使用的会话网络api
 */
interface BelvetiaConversationApiService {
    /**
     * key: core/userPackage
     * 接口提交方式：POST
     */
    @POST("core/userPackage")
    suspend fun userPackage(@Body request: BelvetiaUserPackageReq):
            BelvetiaBaseResponse<BelvetiaUserPackageBean>

    /**
     * key: core/batchUserInfoV2
     * 接口名称：获取用户详情
     * 接口提交方式：POST
     */
    @POST("core/batchUserInfoV2")
    suspend fun batchUserInfoV2(@Body request: BelvetiaBatchUserInfoV2Req):
            BelvetiaBaseResponse<ConversationBean>

    /**
     * key: im/switchImTab
     * 修改ImTab
     */
    @POST("im/switchImTab")
    suspend fun switchImTab(@Body request: BelvetiaSwitchImTabReq):
            BelvetiaBaseResponse<BelvetiaSwitchImTabBean>

    /**
     * key: core/settingInfo
     * 获取设置信息
     */
    @POST("core/settingInfo")
    suspend fun getSettingInfo(@Body request: BelvetiaGetSettingInfoReq):
            BelvetiaBaseResponse<BelvetiaGetSettingInfoBean>


    /**
     * key: core/updateSetting
     * 修改设置信息
     */
    @POST("core/updateSetting")
    suspend fun updateSetting(@Body request: BelvetiaUpdateSettingReq):
            BelvetiaBaseResponse<Any>


    /**
     * key: core/initVisitor
     * 游客登录
     */
    @POST("core/initVisitor")
    suspend fun initVisitor(@Body request: BelvetiaInitVisitorReq):
            BelvetiaBaseResponse<Any>

    /**
     * key: group/userFamilyInfo
     * 获取自己当前所有家族信息
     */
    @POST("group/userFamilyInfo")
    suspend fun getUserFamilyInfo(@Body request: BelvetiaUserFamilyInfoReq):
            BelvetiaBaseResponse<BelvetiaUserFamilyInfoBean>
}
