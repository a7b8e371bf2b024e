/*
 * Keeps the love story entry info in one static field shared by the whole app and fetches it on a
 * background thread. getData answers at once when the field is filled. Offline, it first answers
 * from the JSON stored in CacheData, then still starts a request. A successful request stores the
 * result in the field and the cache, then posts the callback to BelvetiaZyBaseAgent.HANDLER. The
 * backFromShareWeb flag is read by BelvetiaLoveStoryHomeWeb.onResume, which reloads its list when
 * the flag is true and clears it; recycle resets both values.
 */
package com.jaltavel.mjy.ui.activity;

import android.text.TextUtils;

import com.google.gson.Gson;

import belvetia.app.data.bean.LoveStoryEnterInfoRespond;

import talnobex.com.zysj.mjy.callback.CallBackObj;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.BelvetiaNetUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

public abstract class BelvetiaLoveStoryEnterData {


    /**
     * Null until a request succeeds or the offline cache parses, and null again after recycle.
     */
    private static LoveStoryEnterInfoRespond respond;
    private static boolean backFromShareWeb = false;

    /**
     * Warms the static field with no callback, so the result is only stored and cached.
     */
    public static void init(){
        startInit(null);
    }
    public static void recycle() {
        backFromShareWeb = false;
        respond = null;
    }

    public static boolean isBackFromShareWeb() {
        return backFromShareWeb;
    }

    public static void setBackFromShareWeb(boolean backFromShareWeb) {
        BelvetiaLoveStoryEnterData.backFromShareWeb = backFromShareWeb;
    }

    /**
     * A caller can be called back twice: offline with a parsable cache it gets the cached value at
     * once, then the fresh value if the request later succeeds. A failed request calls nothing
     * back, so an online caller with nothing stored hears back only on success.
     */
    public static void getData(CallBackObj callBackObj) {
        if(respond != null){
            if(callBackObj != null){
                callBackObj.back(respond);
            }
            return;
        }

        //无网，优先使用缓存数据
        if(!BelvetiaNetUtil.isConnect()){
            String loveStoryInfo = CacheData.INSTANCE.getLoveStoryInfo();
            // A blank cache or bad JSON falls through to the request below; a parse exception is
            // only printed.
            try{
                if(!TextUtils.isEmpty(loveStoryInfo)){
                    respond = new Gson().fromJson(loveStoryInfo, LoveStoryEnterInfoRespond.class);
                    if(callBackObj != null){
                        callBackObj.back(respond);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Reached online, and also offline after a cache hit, so the stored value is refreshed
        // whenever the network returns.
        startInit(callBackObj);
    }

    private static void startInit(CallBackObj callBackObj) {
        // Each call starts a new thread, so getData calls made before the first success each send
        // their own request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(callBackObj);
            }
        }).start();
    }

    private static void request(CallBackObj callBackObj) {
        RequestManager.getLoveStoryEnterInfo( new RequestBack() {
            @Override
            public void onFail(String response, int requestCode, int callBackCode) {
                super.onFail(response, requestCode, callBackCode);
            }

            @Override
            public void onSuccess(Object response, String data, int requestCode, int callBackCode) {
                super.onSuccess(response, data, requestCode, callBackCode);
                // A null response or one of another type leaves the field and the cache unchanged
                // and calls nothing back.
                if(response == null){
                    return;
                }
                if(response instanceof LoveStoryEnterInfoRespond){
                    // The final local is captured by the posted lambda, so this response is
                    // delivered even if the field is replaced before the post runs.
                    final LoveStoryEnterInfoRespond result = (LoveStoryEnterInfoRespond) response;
                    respond = result;
                    //缓存数据
                    String value = new Gson().toJson(respond);
                    // Writing the re-serialised object keeps the cache in the JSON shape that the
                    // offline path in getData parses back.
                    CacheData.INSTANCE.setLoveStoryInfo(value);
                    // Delivered through BelvetiaZyBaseAgent.HANDLER rather than on the request
                    // thread.
                    BelvetiaZyBaseAgent.HANDLER.post(() -> {
                        if(callBackObj != null){
                            callBackObj.back(result);
                        }
                    });
                }
            }
        });
    }

}
