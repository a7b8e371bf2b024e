package com.tencent.imsdk.conversation;

import belvetia.app.data.bean.RelationRequest;
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay;
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils;

import talnobex.com.zysj.mjy.api.ApiService;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack;

/**
 * 蜜友
 */
public class BelvetiaHoneyDataHelper extends BelvetiaRequestBase {

    private String TAG = "HoneyDataHelper_";

    //获取蜜友列表
    public void requestHoney(int type, BelvetiaRequestDataBack requestDataBack){
        // With no logged-in user (id 0), nothing is sent and requestDataBack is never called.
        long userId = AppUtils.getUserId();
        if (userId == 0) return;
        // Returns early when a "getRelationList" request is reported busy, so repeated taps do not
        // stack requests.
        if (isRequesting("getRelationList",requestDataBack)) return;
        RelationRequest relationRequest = new RelationRequest(userId,5,type);
        BelvetiaLogUtil.logLogic(TAG, relationRequest.toString());
        // The request is registered under the same key so it can be disposed with the helper.
        // Failures are retried by BelvetiaRetryWithDelay before the error branch runs, and results
        // are delivered on the main thread.
        addDisposable(RetrofitHelper.INSTANCE.getApiService(ApiService.class).getRelationList(relationRequest)
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe(
                        result -> {
                            parseCallback(result, "getRelationList",null,0, true, null);
                        },
                        throwable -> parseCallback(null, "getRelationList", null,0, true, throwable)
                ), "getRelationList");
    }
}
