/*
 * Sends the conversation page's requests through one Retrofit service and wraps each in
 * executeHttp, which returns a BelvetiaHttpResult. The first three calls build their requests from
 * the current user id, read when the call is made; the others send the caller's request unchanged.
 * Two calls act on success before returning the same result: switchImTab caches the user's family
 * data and the family do-not-disturb switch, and updateSetting reloads the switch config. Failed
 * results are returned with no side effects.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.repository

import belvetia.im.conversation.api.BelvetiaConversationApiService
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean
import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaUserFamilyInfoBean
import belvetia.im.conversation.bean.BelvetiaUserPackageBean
import belvetia.im.conversation.bean.BelvetiaGetSettingInfoBean
import belvetia.im.conversation.repository.request.BelvetiaBatchUserInfoV2Req
import belvetia.message.conversation.repository.request.BelvetiaGetSettingInfoReq
import belvetia.message.conversation.repository.request.BelvetiaInitVisitorReq
import belvetia.im.conversation.repository.request.BelvetiaSwitchImTabReq
import belvetia.baaecfeb.ecafbacu.repository.request.BelvetiaUpdateSettingReq
import belvetia.im.conversation.repository.request.BelvetiaUserFamilyInfoReq
import belvetia.message.conversation.repository.request.BelvetiaUserPackageReq
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper

class BelvetiaConversationApiRepository:BelvetiaBaseRepository() {

    /**
     * The service is created on the first request and reused for every later call.
     */
    private val apiService: BelvetiaConversationApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaConversationApiService::class.java)
    }

    //批量获取用户信息
    suspend fun batchUserInfoV2(userIds: List<String>): BelvetiaHttpResult<ConversationBean> {
        return executeHttp {
            // The given ids are sent as the user list exactly as passed.
            apiService.batchUserInfoV2(
                BelvetiaBatchUserInfoV2Req(
                    userId = BelvetiaAppAccountHelper.userId,
                    userList = userIds
                )
            )
        }
    }

    //获取用户群组信息
    suspend fun getUserFamilyInfo(): BelvetiaHttpResult<BelvetiaUserFamilyInfoBean> {
        return executeHttp {
            apiService.getUserFamilyInfo(
                BelvetiaUserFamilyInfoReq(
                    userId = BelvetiaAppAccountHelper.userId
                )
            )
        }
    }

    //切换IM页签,成功后缓存家族信息
    suspend fun switchImTab(): BelvetiaHttpResult<BelvetiaSwitchImTabBean> {
        return executeHttp {
            apiService.switchImTab(BelvetiaSwitchImTabReq(
                userId = BelvetiaAppAccountHelper.userId,
            ))
        }.apply {
            // Only a success triggers the caching; apply returns the same result object to the
            // caller.
            if (this is BelvetiaHttpResult.Success) {
                // The switch is set to false whenever data, family or disturb is missing.
                BelvetiaGlobalSwitchHelper.updateFamilyDoNotDisturbSwitch(this.data?.family?.disturb ?: false)
                // With no family, the cached id, name, cover and group id keep their earlier
                // values; a present family stores any missing field as an empty string.
                this.data?.family?.let {
                    BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.FAMILY_ID, it.familyId ?: "")
                    BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.FAMILY_NAME, it.title ?: "")
                    BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.FAMILY_COVER, it.cover ?: "")
                    CacheData.mFamilyGroupId = it.familyId ?: ""
                }
            }
        }
    }

    // 获取用户包裹信息
    suspend fun userPackage(request: BelvetiaUserPackageReq): BelvetiaHttpResult<BelvetiaUserPackageBean> {
        return executeHttp {
            apiService.userPackage(request)
        }
    }

    // 初始化游客
    suspend fun initVisitor(request: BelvetiaInitVisitorReq): BelvetiaHttpResult<*> {
        return executeHttp {
            apiService.initVisitor(request)
        }
    }

    // 保存设置,成功后刷新开关配置
    suspend fun updateSetting(request: BelvetiaUpdateSettingReq): BelvetiaHttpResult<*> {
        return executeHttp {
            apiService.updateSetting(request)
        }.apply {
            // On success, the switch-config refresh is awaited before the result returns; it is
            // skipped when the app config has no accountStateManager.
            if (this is BelvetiaHttpResult.Success) {
                val message = this.data
                val tipMsg = this.tipsMsg
                BelvetiaGlobalAppConfigManager.appConfig.accountStateManager?.let { stateManager ->
                    stateManager.updateSwitchConfigSuspend()
                }
            }
        }
    }

    /**
     * Passes the request straight through, with no side effects on success.
     */
    suspend fun getSettingInfo(request: BelvetiaGetSettingInfoReq): BelvetiaHttpResult<BelvetiaGetSettingInfoBean> {
        return executeHttp { apiService.getSettingInfo(request) }
    }

}
