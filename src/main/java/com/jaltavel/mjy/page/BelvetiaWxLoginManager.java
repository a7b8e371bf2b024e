/*
 * Runs the WeChat quick-login flow. login has BelvetiaLoginPageManager build a LoginRequest and
 * receives it through a callback, which passes it to BelvetiaLoginPresenter. On success, the login
 * state is cached, an analytics event is tracked and the activity is closed. On failure, a toast
 * is shown except for two return codes.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;

import com.jaltavel.mjy.mvp.presenter.BelvetiaLoginPresenter;

import belvetia.app.data.bean.LoginRequest;

import talnobex.com.zysj.mjy.callback.BelvetiaLoginParamsBack;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;

/**
 * 微信快速登录-数据层
 */
public class BelvetiaWxLoginManager {
    /**
     * 登录验证接口
     */
    public void login(Activity context, int loginType, String phone, String smsCode, Long appID) {
        // Login starts only when initLoginParams invokes this callback with the built request.
        BelvetiaLoginParamsBack paramsBack = (request) -> {
            startLogin(context, request);
        };
        BelvetiaLoginPageManager pageManager = new BelvetiaLoginPageManager();
        // Both extra string parameters are passed empty.
        pageManager.initLoginParams(loginType, phone, smsCode, appID, "", paramsBack, "");
    }

    /**
     * 开始登录
     */
    private void startLogin(final Activity context, LoginRequest request) {
        BelvetiaLoginPresenter presenter = new BelvetiaLoginPresenter();
        presenter.startLogin(request, 0, new RequestBack() {

            @Override
            public void onFail(String msg, int retCode, int code) {
                super.onFail(msg, retCode, code);
                // Return codes 2 and 7 show no toast; any other failure shows the server message.
                if (retCode != 2 && retCode != 7) {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onSuccess(Object info, String msg, int code, int retCode) {
                super.onSuccess(info, msg, code, retCode);
                CacheData.INSTANCE.setLoginstate(1);
                CacheData.INSTANCE.setLoginType(2);
                // The account is set to the cached login app id.
                CacheData.INSTANCE.setAccount(CacheData.INSTANCE.getLoginAppId());
                AppUtil.trackEvent(context, "click_WechatBT_inLoginPage");
                // Closing the page ends the login screen; a null context or a failing finish is
                // tolerated.
                try {
                    if (context != null) {
                        context.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
