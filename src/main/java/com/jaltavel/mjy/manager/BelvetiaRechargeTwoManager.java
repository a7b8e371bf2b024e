/*
 * Loads recharge information for the cached user and retries a failed request after a one-second
 * delay posted to BelvetiaZyBaseAgent.HANDLER. The two counters are static, so every load in
 * progress shares them; getRechargeData resets both before the first request.
 */
package com.jaltavel.mjy.manager;

import belvetia.app.data.bean.RechargeInfo;

import talnobex.com.zysj.mjy.callback.CallBackObj;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * 充值数据加载，失败时延迟重试
 */
public abstract class BelvetiaRechargeTwoManager {

    private static String TAG = "RechargeTwoManager_";

    /**
     * Holds field e of the last successful response, logged as the WeChat pay retry count; it is
     * -1 from the start of each load until a response arrives.
     */
    private static int h5TryCount = -1;
    private static int tryRechargeCount = 0;

    public static int getH5TryCount() {
        return h5TryCount;
    }

    public static void getRechargeData(CallBackObj callBackObj,int catalogId,int type){

        h5TryCount = -1;
        long uid = CacheData.INSTANCE.getMUserId();

        tryRechargeCount = 0;
        startGetRechargeInfo(callBackObj,uid,catalogId,type);
    }

    private static void startGetRechargeInfo(CallBackObj callBackObj,long uid,int catalogId,int type){

        tryRechargeCount = tryRechargeCount + 1;

        RequestManager.requestRechargeInfo(uid, null,catalogId, new RequestBack() {
            @Override
            public void onFail(String message, int code, int subCode) {
                super.onFail(message, code, subCode);
                // The counter is raised before each request, so failures at counts 1 to 5 retry
                // and the sixth request's failure returns null: six requests in all.
                if (tryRechargeCount > 5){ // 最多重试5次
                    if (callBackObj != null){
                        callBackObj.back(null);
                    }
                } else {
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> startGetRechargeInfo(callBackObj,uid,catalogId,type),1*1000L);
                }
            }
            @Override
            public void onSuccess(Object data, String message, int code, int subCode) {
                super.onSuccess(data, message, code, subCode);

                RechargeInfo rechargeInfo = (RechargeInfo) data;

                BelvetiaLogUtil.logLogic(TAG, "微信支付 重试次数：" + rechargeInfo.getE());
                h5TryCount = rechargeInfo.getE();

                if (callBackObj != null){
                    callBackObj.back(data);
                }
            }
        });
    }

    public static void destroy(){
        // Pushes the counter past the limit so the next failure reports null instead of scheduling
        // another retry; a retry already posted still sends one more request.
        tryRechargeCount = 10;
    }

}
