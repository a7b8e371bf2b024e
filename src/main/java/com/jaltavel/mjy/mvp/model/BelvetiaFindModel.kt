/*
 * Wraps ApiService calls with one method per endpoint. Each method passes its request object
 * straight to the matching ApiService method and applies BelvetiaSchedulerUtils.ioToMain() through
 * compose, so each return type follows the ApiService signature. No request is started here: the
 * caller subscribes to the returned stream and handles results and errors. The methods share only
 * the lazily built apiService and need no call order between them.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.ChangeContactData
import belvetia.app.data.bean.DynamicDeleteRequest
import belvetia.app.data.bean.Perfect
import belvetia.app.data.bean.PersonaRequest
import belvetia.app.data.bean.RecommListRequest
import belvetia.app.data.bean.ResetAccountRequest
import belvetia.app.data.bean.TaskInfoRequest
import belvetia.app.data.bean.Test
import belvetia.app.data.bean.UploadUserAuthData
import belvetia.app.data.bean.VersionCheck
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService

class BelvetiaFindModel : BelvetiaBaseModel(){
    /**
     * The lazy delegate, synchronized by default, builds this on first access and every later call
     * on this model instance reuses it, so constructing the model makes no Retrofit call.
     */
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java)}
    /**
     * getNextUserList and getOssCfg both take a Test body; their parameter names location and json
     * do nothing beyond naming the forwarded object.
     */
    fun  getNextUserList(location: Test)= apiService.getNextUserList(location).compose(BelvetiaSchedulerUtils.ioToMain())
    fun  startResetAccount(request: ResetAccountRequest)= apiService.requestReset(request).compose(BelvetiaSchedulerUtils.ioToMain())
    fun  sendTaskResult(request: TaskInfoRequest)= apiService.sendTaskResult(request).compose(BelvetiaSchedulerUtils.ioToMain())
    fun  getwechatTakeout(videoCall: RecommListRequest)= apiService.getwechatTakeout(videoCall).compose(BelvetiaSchedulerUtils.ioToMain())
    /**
     * Calls uploadUserBaseInfo, while BelvetiaPerfectInfoModel.perfectInfo sends the same Perfect
     * body to prefectUserInfo.
     */
    fun  perfectInfo(perfect: Perfect)= apiService.uploadUserBaseInfo(perfect).compose(BelvetiaSchedulerUtils.ioToMain())
    fun  getVersionInfo(versionCheck: VersionCheck)= apiService.versionCheck(versionCheck).compose(BelvetiaSchedulerUtils.ioToMain())
    //删除动态
    fun  deleteDynamic(requestInfo: DynamicDeleteRequest)= apiService.deleteDynamic(requestInfo).compose(BelvetiaSchedulerUtils.ioToMain())
    //获取oss配置
    fun  getOssCfg(json: Test)= apiService.getOssCfg(json).compose(BelvetiaSchedulerUtils.ioToMain())
    fun requestPersonaHome(request: PersonaRequest) = apiService.getPersonaHome(request).compose(BelvetiaSchedulerUtils.ioToMain())
    fun uploadUserAuthData(request: UploadUserAuthData) = apiService.uploadUserAuthData(request).compose(BelvetiaSchedulerUtils.ioToMain())
    fun setContactDetails(request: ChangeContactData) = apiService.setContactDetails(request).compose(BelvetiaSchedulerUtils.ioToMain())
}
