package talnobex.belvetia.baaecfeb.ecafbacu.repository

import belvetia.im.conversation.api.BelvetiaConversationApiService
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean
import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaUserFamilyInfoBean
import belvetia.im.conversation.bean.BelvetiaUserPackageBean
import belvetia.im.conversation.bean.BelvetiaGetSettingInfoBean
import belvetia.im.conversation.repository.request.BelvetiaBatchUserInfoV2Req as BelvetiaBatchUserInfoV2ReqFffadaea
import belvetia.message.conversation.repository.request.BelvetiaGetSettingInfoReq as BelvetiaGetSettingInfoReqEfddcfcf
import belvetia.message.conversation.repository.request.BelvetiaInitVisitorReq as BelvetiaInitVisitorReqDbbefceb
import belvetia.im.conversation.repository.request.BelvetiaSwitchImTabReq as BelvetiaSwitchImTabReqBcbfcfee
import belvetia.baaecfeb.ecafbacu.repository.request.BelvetiaUpdateSettingReq
import belvetia.im.conversation.repository.request.BelvetiaUserFamilyInfoReq as BelvetiaUserFamilyInfoReqEbafafbf
import belvetia.message.conversation.repository.request.BelvetiaUserPackageReq as BelvetiaUserPackageReqFeffbcba
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BelvetiaBaseRepositoryCaaddebd
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult as BelvetiaHttpResultAffcbbec

import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager as BelvetiaGlobalAppConfigManagerEdaeedbg
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey as BelvetiaMMKVCommonKeyBbbfffcc
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils as BelvetiaMMKVCommonUtilsCccbafec
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as BelvetiaRetrofitManagerEfacceea
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as BelvetiaAppAccountHelperAaecdbdd
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper

class BelvetiaConversationApiRepository:BelvetiaBaseRepositoryCaaddebd() {

    /**
     * The service is built on first use, not when the repository is created.
     */
    private val apiService: BelvetiaConversationApiService by lazy {
        BelvetiaRetrofitManagerEfacceea.getApiService(BelvetiaConversationApiService::class.java)
    }

    //批量获取用户信息
    suspend fun batchUserInfoV2(userIds: List<String>): BelvetiaHttpResultAffcbbec<ConversationBean> {
        return executeHttp {
            apiService.batchUserInfoV2(
                BelvetiaBatchUserInfoV2ReqFffadaea(
                    userId = BelvetiaAppAccountHelperAaecdbdd.userId,
                    userList = userIds
                )
            )
        }
    }

    //获取用户群组信息
    suspend fun getUserFamilyInfo(): BelvetiaHttpResultAffcbbec<BelvetiaUserFamilyInfoBean> {
        return executeHttp {
            apiService.getUserFamilyInfo(
                BelvetiaUserFamilyInfoReqEbafafbf(
                    userId = BelvetiaAppAccountHelperAaecdbdd.userId
                )
            )
        }
    }

    //切换IM页签,成功后缓存家族信息
    suspend fun switchImTab(): BelvetiaHttpResultAffcbbec<BelvetiaSwitchImTabBean> {
        return executeHttp {
            apiService.switchImTab(BelvetiaSwitchImTabReqBcbfcfee(
                userId = BelvetiaAppAccountHelperAaecdbdd.userId,
            ))
        }.apply {
            // Failures leave all cached state untouched. apply hands the caller the same result
            // object.
            if (this is BelvetiaHttpResultAffcbbec.Success) {
                // Runs on every Success, even without a family block. A missing family or missing
                // flag turns do-not-disturb off.
                BelvetiaGlobalSwitchHelper.updateFamilyDoNotDisturbSwitch(this.data?.family?.disturb ?: false)
                // Family keys are written only when a family is returned. Otherwise the values
                // stored earlier stay as they were. Null fields are stored as empty strings.
                this.data?.family?.let {
                    BelvetiaMMKVCommonUtilsCccbafec.putString(BelvetiaMMKVCommonKeyBbbfffcc.FAMILY_ID, it.familyId ?: "")
                    BelvetiaMMKVCommonUtilsCccbafec.putString(BelvetiaMMKVCommonKeyBbbfffcc.FAMILY_NAME, it.title ?: "")
                    BelvetiaMMKVCommonUtilsCccbafec.putString(BelvetiaMMKVCommonKeyBbbfffcc.FAMILY_COVER, it.cover ?: "")
                    // Keeps the in-memory group id equal to the FAMILY_ID value just stored.
                    CacheData.mFamilyGroupId = it.familyId ?: ""
                }
            }
        }
    }

    // 获取用户包裹信息
    suspend fun userPackage(request: BelvetiaUserPackageReqFeffbcba): BelvetiaHttpResultAffcbbec<BelvetiaUserPackageBean> {
        return executeHttp {
            apiService.userPackage(request)
        }
    }

    // 初始化游客
    suspend fun initVisitor(request: BelvetiaInitVisitorReqDbbefceb): BelvetiaHttpResultAffcbbec<*> {
        return executeHttp {
            apiService.initVisitor(request)
        }
    }

    // 保存设置,成功后刷新开关配置
    suspend fun updateSetting(request: BelvetiaUpdateSettingReq): BelvetiaHttpResultAffcbbec<*> {
        return executeHttp {
            apiService.updateSetting(request)
        }.apply {
            if (this is BelvetiaHttpResultAffcbbec.Success) {
                val message = this.data
                val tipMsg = this.tipsMsg
                // The switch config is refreshed before this function returns, so callers see the
                // new values. The refresh is skipped when no accountStateManager is set.
                BelvetiaGlobalAppConfigManagerEdaeedbg.appConfig.accountStateManager?.let { stateManager ->
                    stateManager.updateSwitchConfigSuspend()
                }
            }
        }
    }

    suspend fun getSettingInfo(request: BelvetiaGetSettingInfoReqEfddcfcf): BelvetiaHttpResultAffcbbec<BelvetiaGetSettingInfoBean> {
        return executeHttp { apiService.getSettingInfo(request) }
    }

}
