/*
 * Performs phone-number login in two steps. login() has BelvetiaLoginPageManager build the
 * LoginRequest and hand it back through a callback, and startLogin() then sends it with a new
 * BelvetiaLoginPresenter. The caller's RequestBack hears of success or failure before the loading
 * view closes and any toast shows. A successful login also caches the phone number and records a
 * tracking event.
 */
package com.jaltavel.mjy.page;

import android.text.TextUtils;

import com.jaltavel.mjy.mvp.presenter.BelvetiaLoginPresenter;

import belvetia.app.data.bean.LoginRequest;

import talnobex.com.zysj.mjy.callback.BelvetiaLoginParamsBack;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;

/**
 * 手机号登录-数据层
 */
public class PhoneLoginManager {
    /**
     * 登录验证接口
     */
    public void login(int loginType, String phone, String smsCode, Long appID, RequestBack requestBack) {
        // startLogin runs only when initLoginParams invokes this callback; if it never does, no
        // login request is sent.
        BelvetiaLoginParamsBack paramsBack = (request) -> {
            startLogin(request, requestBack);
        };
        BelvetiaLoginPageManager pageManager = new BelvetiaLoginPageManager();
        // Empty strings fill the two extra parameters for a phone login.
        pageManager.initLoginParams(loginType, phone, smsCode, appID, "", paramsBack, "");
    }

    /**
     * 开始登录
     */
    private void startLogin(LoginRequest request, RequestBack requestBack) {
        BelvetiaLoginPresenter presenter = new BelvetiaLoginPresenter();
        presenter.startLogin(request, 0, new RequestBack() {

            @Override
            public void onFail(String msg, int retCode, int code) {
                super.onFail(msg, retCode, code);
                // The caller is notified before the loading view closes.
                requestBack.onFail(msg, retCode, code);
                BelvetiaMyLoadViewManager.close();
                // Codes 2 and 7 are left without a toast, as in the nickname page's submit. All
                // other failures show the message.
                if (retCode != 2 && retCode != 7) {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onSuccess(Object info, String msg, int code, int retCode) {
                super.onSuccess(info, msg, code, retCode);
                requestBack.onSuccess(info, msg, code, retCode);
                BelvetiaMyLoadViewManager.close();
                // TextUtils.isEmpty already counts null as empty. A non-empty getC() value is
                // cached as login phone, account and user phone number.
                if (!TextUtils.isEmpty(request.getC()) && request.getC() != null) {
                    CacheData.INSTANCE.setLogin_phone(request.getC());
                    CacheData.INSTANCE.setAccount(request.getC());
                    CacheData.INSTANCE.setUserPhoneNumber(request.getC());
                }
                // The tracking event is sent only on success, after the number is cached.
                AppUtil.trackEvent(BelvetiaKBaseAgent.Companion.getContext(), "click_PhoneBT_inLoginPage");
            }
        });
    }
}
