/*
 * Requests the user's dress show data through RequestManager.myDressShow and passes the response
 * data to the caller's callback. Only success reaches the callback: on failure it is never called,
 * and a null callback is allowed.
 */
package com.jaltavel.mjy.page;

import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;

public class MyDressShowData {

    public void getDressShowInfo(CallBackObj callBack){
        RequestManager.myDressShow(null,0, new RequestBack(){
            @Override
            public void onFail(String msg, int code, int requestId) {
                super.onFail(msg, code, requestId);

            }

            @Override
            public void onSuccess(Object data, String msg, int code, int requestId) {
                super.onSuccess(data, msg, code, requestId);
                if(callBack!=null){
                    callBack.onBack(data);
                }
            }
        });
    }

}
