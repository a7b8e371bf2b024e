/*
 * Lazily created singleton that reports an app start for the cached user. init resets the retry
 * count and the heartbeat and greeting states to 1, then sends the start request, and a failed
 * request is sent again straight away up to a retry limit.
 */
package com.jaltavel.mjy.manager;

import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;

public class BelvetiaStartAppManager {

    private static BelvetiaStartAppManager ourInstance;

    public static BelvetiaStartAppManager getInstance() {
        if (ourInstance == null) {
            synchronized (BelvetiaStartAppManager.class) {
                if (ourInstance == null) {
                    ourInstance = new BelvetiaStartAppManager();
                }
            }
        }
        return ourInstance;
    }

    private BelvetiaStartAppManager() {
    }

    /**
     * Failures since the last init; it is only reset by init.
     */
    private int retryCount;
    private int heartUploadState = 1;    //上报心跳状态
    private int sayHelloUploadState = 1;    //上报招呼状态

    public int getHeartUploadState() {
        return heartUploadState;
    }

    public void setHeartUploadState(int heartUploadState) {
        this.heartUploadState = heartUploadState;
    }

    /**
     * 是否打招呼中
     */
    public void setSayHelloUploadState(int sayHelloUploadState) {
        this.sayHelloUploadState = sayHelloUploadState;
    }

    /**
     * 打开app
     */
    public synchronized void init(String startFrom) {
        synchronized (BelvetiaStartAppManager.class) {
            // Reset under the lock before the first request, so each init gets its own retry
            // budget.
            retryCount = 0;

            //初始化标识
            initTag(startFrom);

            //上报启动
            startInit();
        }
    }

    /**
     * 初始化标识
     */
    private void initTag(String startFrom) {

        //上报状态
        setHeartUploadState(1);
        setSayHelloUploadState(1);
    }

    /**
     * 开始执行，失败时最多重试3次
     */
    private void startInit() {
        //自己id
        long userId = CacheData.INSTANCE.getMUserId();
        // User id 0 means there is no cached user: nothing is sent and no retry happens.
        if (userId == 0) {
            return;
        }

        RequestManager.getSyncUserStartApp(userId, null, new RequestBack() {
            @Override
            public void onFail(String msg, int status, int flurry) {
                retryCount++;
                // Retries are sent with no delay. The counter reaches 1, 2 and 3 on the first
                // three failures, each followed by a new request, and the fourth failure stops, so
                // at most 4 requests go out.
                if (retryCount > 3) {
                    return;
                }
                startInit();
            }

            @Override
            public void onSuccess(Object o, String message, int status, int flurry) {
                super.onSuccess(o, message, status, flurry);
            }
        });
    }

}
