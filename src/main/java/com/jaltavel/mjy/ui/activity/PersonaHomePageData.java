/*
 * Caches profile responses by friend id for the whole process and routes them to one active
 * callback at a time. getPersonaHomeData stores the callback and friend id, delivers any cached
 * bean at once and then starts a network request. On success the request updates the cache and
 * calls back only if that friend is still the latest one asked for. onDestroy drops the callbacks
 * and the video flag but keeps the cache; loginOut also discards the cache. The class holds only
 * static members and is never instantiated.
 */
package com.jaltavel.mjy.ui.activity;

import belvetia.app.data.bean.PersonaRespond;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallBackPersonaRes;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.ToastUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public abstract class PersonaHomePageData {

    /**
     * Raw map keyed by the boxed friend id; created lazily and refilled even after loginOut nulls
     * it.
     */
    private static HashMap personaHomeMap;
    /**
     * Held softly, so under memory pressure the callback can be collected and replies are then
     * silently dropped.
     */
    private static SoftReference resultCallbackRef;
    private static SoftReference homeCallbackRef;
    /**
     * PersonaHomePage2 checks this flag to skip one refresh on resume.
     */
    private static boolean isClickVideo;
    /**
     * Latest requested friend id; used to ignore replies that arrive after the user moved to
     * another profile.
     */
    private static long requestFriendId;

    public static void onDestroy() {
        isClickVideo = false;
        if (homeCallbackRef != null) {
            homeCallbackRef.clear();
            homeCallbackRef = null;
        }
        if (resultCallbackRef != null) {
            resultCallbackRef.clear();
            resultCallbackRef = null;
        }
    }

    public static void loginOut() {
        onDestroy();
        if (personaHomeMap != null) {
            personaHomeMap.clear();
            personaHomeMap = null;
        }
    }

    public static boolean isClickVideo() {
        return isClickVideo;
    }

    public static void setClickVideo(boolean isClick) {
        isClickVideo = isClick;
    }

    /**
     * Only the latest callback is kept; a new call replaces the previous one, and a pending
     * response reaches it only if it is for the same friend id. A cached bean is delivered
     * synchronously before the network request, so the callback may fire twice.
     */
    public static void getPersonaHomeData(long friendId, BelvetiaCallBackPersonaRes callback) {
        if (resultCallbackRef != null) {
            resultCallbackRef.clear();
            resultCallbackRef = null;
        }
        resultCallbackRef = new SoftReference(callback);
        requestFriendId = friendId;
        if (personaHomeMap == null) {
            personaHomeMap = new HashMap();
        }
        // 先回调缓存数据，再请求最新数据
        if (personaHomeMap.containsKey(friendId) && callback != null) {
            PersonaRespond bean = (PersonaRespond) personaHomeMap.get(friendId);
            if (bean != null) {
                callback.onCallBack(bean);
            }
        }
        updatePersonaHomeData(friendId);
    }

    private static void updatePersonaHomeData(long friendId) {
        requestData(friendId);
    }

    private static void requestData(long friendId) {
        RequestManager.requestPersonaHome(friendId, new RequestBack() {
            @Override
            public void onSuccess(Object obj, String msg, int errorCode, int resultCode) {
                super.onSuccess(obj, msg, errorCode, resultCode);
                // Recreated here because loginOut may null the map while a request is still in
                // flight.
                if (personaHomeMap == null) {
                    personaHomeMap = new HashMap();
                }
                if (obj != null && obj instanceof PersonaRespond) {
                    PersonaRespond bean = (PersonaRespond) obj;
                    personaHomeMap.put(friendId, bean);
                    // Example: request for 5, then for 7; the late reply for 5 is cached but not
                    // delivered, since requestFriendId is 7.
                    if (PersonaHomePageData.resultCallbackRef != null && friendId == PersonaHomePageData.requestFriendId) {
                        BelvetiaCallBackPersonaRes callback = (BelvetiaCallBackPersonaRes) PersonaHomePageData.resultCallbackRef.get();
                        if (callback != null) {
                            callback.onCallBack(bean);
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg, int errorCode, int resultCode) {
                super.onFail(msg, errorCode, resultCode);
                // Failure only shows a toast; the callback is not called, so the page keeps any
                // cached data it already showed.
                ToastUtil.showToast(msg);
            }
        });
    }

    public static void setHomeCallback(CallbackInt callback) {
        if (homeCallbackRef != null) {
            homeCallbackRef.clear();
            homeCallbackRef = null;
        }
        homeCallbackRef = new SoftReference(callback);
    }
}
