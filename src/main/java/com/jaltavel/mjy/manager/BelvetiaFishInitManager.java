/*
 * Fetches the startup configuration from the server, caches its fields, points the network layer
 * at the returned base address and reports 1 on success or 0 on failure to a MsgCallback. init
 * clears the cached config and starts a request without the overlap guard; isInit answers 1 at
 * once when a check value other than -1 is cached, otherwise it goes through request, whose static
 * flags block overlapping loads for up to 30 seconds. Each failure posts a retry 3 seconds later
 * while the static failure count is below 3. Splash advertising fields are filled from either the
 * config or a home banner list.
 */
package com.jaltavel.mjy.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import belvetia.app.data.bean.UrlRespond;
import belvetia.app.data.bean.banner;
import belvetia.app.data.bean.bannerList;

import talnobex.com.zysj.mjy.callback.MsgCallback;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.base.manager.BelvetiaHtmlManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * 启动页接口初始化
 */
public class BelvetiaFishInitManager {
    /**
     * True while a guarded request is in flight; static, so shared by every instance.
     */
    private static boolean requestIng = false;
    private static long startLoadTime = 0L;
    /**
     * Latest callback passed to request; results go here in preference to the callback captured
     * when the request started.
     */
    private static MsgCallback mBack = null;
    /**
     * Failures since the last init; limits automatic retries.
     */
    private static int count = 0;

    /**
     * True once 30 s have passed since startLoadTime; with startLoadTime still 0 it is always
     * true, so the first request is never blocked.
     */
    private boolean loadOutTime() {
        return System.currentTimeMillis() - startLoadTime >= 30000L;
    }

    public void init() {
        // Resetting count restarts the retry budget, and caching -1 marks the config as not
        // loaded, which isInit checks.
        count = 0;
        mBack = null;
        BelvetiaInitConfig.mBaseUrl = null;
        AppUtils.cacheBaseUrl(null);
        AppUtils.cacheCheckIos(-1);
        CacheData.INSTANCE.setVipAgreement("");
        // 开启加载
        startRequest(null);

    }

    public void isInit(MsgCallback mBack) {
        // -1 means no config has been stored yet.
        if (AppUtils.getCheckIos() != -1) {
            if (mBack != null) {
                mBack.onUpdate(1);
            }
        } else {
            request(mBack);
        }
    }

    private synchronized void request(MsgCallback mBack) {
        // The method locks the instance but the class lock is what keeps the static fields
        // consistent across instances.
        synchronized (BelvetiaFishInitManager.class) {
            BelvetiaFishInitManager.mBack = mBack;
            // A flag left set by a response that never arrived stops blocking after 30 s; e.g. a
            // call 10 s after the start is still refused.
            if (loadOutTime()) {
                requestIng = false;
            }
            // A refused call only shows a toast; its callback is not called, though it already
            // became mBack.
            if (requestIng) {
                ToastUtil.showToast("正在加载中，请稍候！");
                return;
            }
            requestIng = true;
            // Marks the config as not loaded so isInit does not report ready while this load runs.
            AppUtils.cacheCheckIos(-1);
            startLoadTime = System.currentTimeMillis();
            startRequest(mBack);
        }
    }

    private void startRequest(MsgCallback callback) {
        RequestManager.checkIos(new RequestBack() {
            @Override
            public void onSuccess(Object response, String msg, int code, int requestTag) {
                super.onSuccess(response, msg, code, requestTag);
                // The flag is cleared before the null check, so a null response ends loading
                // without any callback.
                requestIng = false;
                if (response == null) {
                    return;
                }

                UrlRespond info = (UrlRespond) response;

                AppUtil.testChangeNet(info);

                // The whole response is also cached as JSON; a serialization error is printed and
                // the remaining steps still run.
                try {
                    Gson gson = new Gson();
                    String infoStr = gson.toJson(info);
                    BelvetiaCacheData3.INSTANCE.setFishConfigInfo(infoStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int iosChecked = info.getA();
                // Only a value of 0 turns the check-server flag off; any other value turns it on.
                if (iosChecked == 0) {
                    CacheData.INSTANCE.setCheckServer(false);
                } else {
                    CacheData.INSTANCE.setCheckServer(true);
                }

                String baseUrl = info.getB();
                if (TextUtils.isEmpty(baseUrl)) {
                    baseUrl = iosChecked == 0 ? "https://api.service.example/" : "http://review.service.example/";
                } else {
                    baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
                }

                // 更换服务器域名
                NetHelper.INSTANCE.reset(baseUrl, 2);
                Log.d("ZyDomestic_", "ZyDomestic_服务器类型:" + iosChecked + " 男女包：" + info.getG() + " url:" + baseUrl);
                AppUtils.cacheBaseUrl(baseUrl);
                // Once this value is no longer -1, isInit answers 1 without a new request.
                AppUtils.cacheCheckIos(iosChecked);
                AppUtils.cachePkgGender(info.getG());
                AppUtils.cacheProtect(info.getD());
                AppUtils.cacheUserService(info.getE());
                AppUtils.cacheChargeProtect(info.getF());
                CacheData.INSTANCE.setVipAgreement(info.getH());

                downLoadAdvertiseNew(info);

                // A newer caller stored in mBack receives the result instead of the one passed to
                // startRequest.
                if (mBack != null) {
                    mBack.onUpdate(1);
                } else if (callback != null) {
                    callback.onUpdate(1);
                }
            }

            @Override
            public void onFail(String error, int code, int requestTag) {
                requestIng = false;
                if (mBack != null) {
                    mBack.onUpdate(0);
                } else if (callback != null) {
                    callback.onUpdate(0);
                }
                // With count starting at 0, the first and second failures each post a retry and
                // the third does not, so one init gives at most three attempts.
                count++;
                ToastUtil.showToast(error);
                if (count < 3) {
                    // The retry goes through request, which sets requestIng and startLoadTime
                    // again; requestIng was just cleared, so it is not refused.
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> request(callback), 3000L);
                }
            }
        });
    }

    private void downLoadAdvertiseNew(UrlRespond info) {
        // An empty image address clears all three splash fields; otherwise image, expiry and jump
        // address are stored together.
        if (TextUtils.isEmpty(info.getI())) {
            BelvetiaCacheData3.INSTANCE.setSplashUrl("");
            CacheData.INSTANCE.setAdvertiseExpirationTime("");
            CacheData.INSTANCE.setAdvertiseJumpUrl("");
        } else {
            String url = info.getI();
            BelvetiaCacheData3.INSTANCE.setSplashUrl(url);
            CacheData.INSTANCE.setAdvertiseExpirationTime(info.getJ());
            CacheData.INSTANCE.setAdvertiseJumpUrl(info.getK());
        }
    }

    public void downLoadAdvertiseHome(bannerList respond) {
        // A null or empty list clears the splash fields; only the first banner is used.
        if (respond == null || respond.getD() == null || respond.getD().isEmpty()) {
            BelvetiaCacheData3.INSTANCE.setSplashUrl("");
            CacheData.INSTANCE.setAdvertiseExpirationTime("");
            CacheData.INSTANCE.setAdvertiseJumpUrl("");
        } else {
            banner info = respond.getD().get(0);
            // A null first banner or one without an image leaves the cached splash fields
            // unchanged.
            if (info == null) {
                return;
            }
            if (TextUtils.isEmpty(info.getImg())) {
                return;
            }
            String url = info.getImg();
            BelvetiaCacheData3.INSTANCE.setSplashUrl(url);
            CacheData.INSTANCE.setAdvertiseExpirationTime(String.valueOf(info.getExpireTime()));
            CacheData.INSTANCE.setAdvertiseJumpUrl(info.getUrl());
        }
    }

    /**
     * 显示未打开位置权限后的提醒
     */
    public int showLoginBgCheck() {
        // Returns 0 when the remind is turned off, otherwise the cached config's check value, or 1
        // when no config is cached.
        if (!BelvetiaInitConfig.showOpenLocationRemind()) {
            return 0;
        }

        UrlRespond info = BelvetiaHtmlManager.getFishInitInfo();
        if (info != null) {
            return info.getA();
        } else {
            return 1;
        }
    }
}
