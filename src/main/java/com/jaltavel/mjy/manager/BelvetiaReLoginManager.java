/*
 * Re-runs a login request and routes the result by account type. A failure closes the loading
 * view, shows the server message as a toast and passes the failure on. A success for a review
 * account points the cached base URL and the network client at the server address in the response
 * and starts a second login through BelvetiaLoginPresenter, which receives the caller's callback;
 * any other account has its login data saved and the caller is told of success directly.
 */
package com.jaltavel.mjy.manager;

import com.jaltavel.mjy.mvp.presenter.BelvetiaLoginPresenter;

import belvetia.app.data.bean.LoginRequest;
import belvetia.app.data.bean.LoginResponse;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

/**
 * 重新登录
 */
public class BelvetiaReLoginManager {

    /**
     * params and actionType are passed unchanged to the second login on the review-account path.
     */
    public void login(LoginRequest params, int actionType, RequestBack callbackObj){

        RequestManager.login(params, null, 0, new RequestBack() {
            @Override
            public void onFail(String message, int code, int subCode) {
                super.onFail(message, code, subCode);

                BelvetiaMyLoadViewManager.close();

                BelvetiaLogUtil.logLogic("ReLoginManager_","重登录返回 ReLogin fail："+code+"_"+message);

                ToastUtil.showToast(message);

                if (callbackObj != null){
                    callbackObj.onFail(message,code,subCode);
                }

            }

            @Override
            public void onSuccess(Object data, String message, int code, int subCode) {
                super.onSuccess(data, message, code, subCode);

                LoginResponse loginResponse = (LoginResponse) data;

                BelvetiaLogUtil.logLogic("ReLoginManager_","重登录返回 ReLogin："+loginResponse.toString());
                if (loginResponse.getReviewAccount()) {
                    // 审核账号：切换到返回的服务器地址后再次登录

                    BelvetiaCacheData3.INSTANCE.setNeedSecondLoginState(1);
                    AppUtils.cacheCheckIos(1);
                    // The cached URL and the network reset come before startLogin1 so that the
                    // repeated login goes to the server the response named.
                    AppUtils.cacheBaseUrl(loginResponse.getServerAPI());
                    NetHelper.INSTANCE.reset(loginResponse.getServerAPI(),3);
                    BelvetiaCacheData3.INSTANCE.setSecondLogin(true);

                    new BelvetiaLoginPresenter().startLogin1(params, actionType, callbackObj);
                } else {
                    // 正常账号
                    BelvetiaCacheData3.INSTANCE.setNeedSecondLoginState(0);
                    BelvetiaLoginPresenter mLoginController = new BelvetiaLoginPresenter();
                    mLoginController.saveLoginParams(loginResponse, actionType);

                    if (callbackObj != null){
                        // The subCode passed on is always 0, whatever the server returned.
                        callbackObj.onSuccess(loginResponse, message, code, 0);
                    }
                }
            }
        });

    }
}
