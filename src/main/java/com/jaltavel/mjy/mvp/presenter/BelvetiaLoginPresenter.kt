/*
 * Runs the login flow and caches the logged-in user. startLogin shows a loading view and waits for
 * BelvetiaInitConfig.isInit. A second-time login is then handed to BelvetiaReLoginManager, and any
 * other login is sent through the model with retries in startLogin1. A response with code 0 goes
 * through saveLoginParams into CacheData, CommonCacheData, BelvetiaCacheData3, MMKV storage and
 * the account bean before callback.onSuccess runs, so the callback sees a filled cache. Each
 * startLogin1 request is registered with addSubscription, so BasePresenter holds its disposable.
 */
package com.jaltavel.mjy.mvp.presenter

import android.text.TextUtils

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaInitSdkPlat
import com.jaltavel.mjy.manager.BelvetiaReLoginManager
import com.jaltavel.mjy.manager.BelvetiaStartAppManager
import com.jaltavel.mjy.mvp.model.BelvetiaLoginModel

import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.LoginRequest
import belvetia.app.data.bean.LoginResponse
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.data.CacheData
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.ui.view.BelvetiaSecondStayDialog
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData as CommonCacheData
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

class BelvetiaLoginPresenter : BasePresenter<Any>() {

    /**
     * Built on first use, which is the first startLogin1 call.
     */
    private val model by lazy {BelvetiaLoginModel()}

    private val TAG = "BelvetiaLoginPresenter"

    /**
     * 登录
     */
    fun startLogin(
        json: LoginRequest,
        intType: Int,
        callback: RequestBack

    ){
        // The presenter closes this view in startLogin1's two handlers and in the non-1 retcode
        // branch; on the BelvetiaReLoginManager path it does not close it itself.
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity()) //显示loading
        startLoginByCheckServer(json,intType,callback)

    }

    /**
     * 启动登录接口，不过之前 添加了检验服务器是否能连通
     */
    private fun startLoginByCheckServer(json: LoginRequest, intType: Int, callback: RequestBack) {
        // Only retcode 1 goes on to a request; any other value, such as 0, closes the loading view
        // and shows a toast without calling callback, so the caller gets neither onSuccess nor
        // onFail.
        BelvetiaInitConfig.isInit { retcode ->
            when(retcode){
                1 -> {  //正常请求
                    // A second-time login goes through BelvetiaReLoginManager instead of the
                    // request built in startLogin1.
                    if(BelvetiaConfigValue.isLoginSecondTime()){
                        // A new manager is created for each second-time login.
                        val reLoginManager = BelvetiaReLoginManager()
                        reLoginManager.login(
                            json,
                            intType,
                            callback
                        )
                    }else {
                        startLogin1(json,intType,callback)
                    }
                }
                else -> {
                    BelvetiaMyLoadViewManager.close()
                    ToastUtil.showToast("网络异常，请稍后重试！")
                }
            }
        }
    }

    /**
     * Calling this directly skips the isInit check and the loading show, yet both handlers still
     * close the loading view.
     */
    fun startLogin1(json: LoginRequest, intType: Int, callback: RequestBack) {
        val disposable = model.newlogin(
            json
        )
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                val response = it as BelvetiaHttpResult<LoginResponse>
                BelvetiaMyLoadViewManager.close()

                // A non-zero server code goes to onFail with the server's msg and code, and
                // nothing is cached.
                if (response.code != 0) {
                    callback?.onFail(response.msg, response.code, 0)
                } else {
                    // 保存登录参数
                    saveLoginParams(response.data!!, intType)
                    // saveLoginParams runs first so the cache is set when onSuccess fires;
                    // response.data must be non-null here.
                    callback?.onSuccess(response?.data, response.msg, response.code, 0)
                }
            },
                {
                    BelvetiaMyLoadViewManager.close()
                    // Errors that are left after retrying are reported with code -100 and the
                    // throwable's message appended.
                    callback?.onFail("登录异常123:${it.message}", -100, 0)
                })
        addSubscription(disposable)
    }

    /**
     * 保存登录后的用户信息
     */
    fun saveLoginParams(loginResponse: LoginResponse, intType: Int) {

        // The phone number is stored only when phoneQuickType is 4 and c1 is non-empty; otherwise
        // the earlier value stays.
        if (Constants.phoneQuickType == 4){
            if (!TextUtils.isEmpty(loginResponse?.c1)){
                CacheData.userPhoneNumber = loginResponse.c1!!
            }
        }

        //本地存储
        BelvetiaMMKVCommonUtils.putBoolean(
            key = BelvetiaMMKVCommonKey.LOGIN_IS_REVIEW_MODE,
            value =  loginResponse.reviewMode
        )
        // versionName is set to a fixed string, not taken from the response.
        CommonCacheData.versionName = "3.5.2"
        CacheData.mUserId = loginResponse.a
        BelvetiaShenCeTrackHelper.loginShenCe(loginResponse.a)
        // b, j, c, e, d, n and o are required non-null; if one is null, `!!` throws and the
        // assignments already made stay in place.
        CacheData.mToken = loginResponse.b!!
        CacheData.isLogin = true
        CommonCacheData.mUserId = loginResponse.a

        // This runs after isLogin, user id and token are set but before the profile fields below
        // are cached, so it sees the earlier values of those fields.
        BelvetiaStartAppManager.getInstance().init("login after")

        CacheData.mOssPath = loginResponse.j!!
        CacheData.mSig = loginResponse.c!!
        CacheData.mAvatar = loginResponse.e!!
        // Both the avatar and its review copy come from e.
        CacheData.mAvatarReview = loginResponse.e!!
        CacheData.mNick = loginResponse.d!!
        CacheData.mSex = loginResponse.f
        CacheData.mUserLv = loginResponse.h//用户等级
        CacheData.mUserAvatarLv = loginResponse.i //头像等级
        CacheData.verifyType = loginResponse.authTag //认证标签
        CacheData.videoVerifyState = loginResponse.m
        CacheData.realNameVerifyState = loginResponse.l
        CacheData.realNameVerifyRefuse = loginResponse.n!!
        CacheData.videoVerifyRefuse = loginResponse.o!!
        CacheData.rgTime = loginResponse.rgTime
        // realName is filled from d, the same field as the nick.
        CacheData.realName = loginResponse.d!!

        DataUtil.cacheConfig(loginResponse)
        //缓存头像至本地
        DataUtil.cacheIcon(loginResponse.e)
        DataUtil.cacheGender(loginResponse.f)
        DataUtil.cacheUserId(loginResponse.a)

        AppUtils.resetRes()

        AppUtil.recycleOnLoginPage()
        AppUtil.resetUserId()
        //设置用户相关信息
        CacheData.customerName = loginResponse.d!!
        CacheData.customerId = loginResponse.a
        CacheData.customerIcon = loginResponse.e!!
        CacheData.customerSex = loginResponse.f

        CacheData.loginVerifyState = loginResponse.d1
        BelvetiaCacheData3.registerState = loginResponse.d1
        // authTag is replaced only when e1 is present and toInt() is above 0; for example 0 keeps
        // the earlier authTag.
        if (loginResponse.e1 != null && loginResponse.e1!!.toInt() > 0){
            CacheData.authTag = loginResponse.e1!!
        }
        CacheData.checkCheatSwitch = loginResponse.checkCheatSwitch
        BelvetiaCacheData3.youngHome = loginResponse.teenModel

        //拦截弹窗相关
        if (loginResponse.keepPopupA != null){
            CacheData.secondStaySex = loginResponse.keepPopupA?.a!!
            CacheData.secondStaySexTip = loginResponse.keepPopupA?.b!!
        }
        if (loginResponse.keepPopupWomanB != null){
            // The dialog instance is used only to turn the popup data into JSON.
            val keepPopup = BelvetiaSecondStayDialog()
            CacheData.secondStayInfo = keepPopup.keepDataToJson(loginResponse.keepPopupWomanB!!)
        }
        if (loginResponse.keepPopupManB != null){
            val keepPopup = BelvetiaSecondStayDialog()
            CacheData.secondStayInfoMan = keepPopup.keepDataToJson(loginResponse.keepPopupManB!!)
        }
        //保存登录信息
        BelvetiaAppAccountHelper.getAccountInfoBean()?.apply {
            userId = loginResponse.a
            token = loginResponse.b ?: ""
            userName = loginResponse.d ?: ""
            userAvatar = loginResponse.e ?: ""
            sexType = loginResponse.f
            signature = loginResponse.c ?: ""
            age = loginResponse.g
            ossServerPath = loginResponse.j ?: ""
            //触发用户登录事件
            BelvetiaGlobalAppConfigManager.getAppConfig().accountStateManager?.onUserLogin("首次登录")
        }
        // intType 1 returns here, which skips loginAfterLogicNew and initAliAuthSDK; any other
        // value runs both.
        if (intType ==1){
            return
        }
        AppUtil.loginAfterLogicNew(loginResponse.a,loginResponse.d1)
        BelvetiaInitSdkPlat.initAliAuthSDK()
    }

}
