/*
 * Keeps dynamic-detail page state in static fields: user id, dynamic id, the response, and three
 * callbacks set by the caller. load requests the detail for the given dynamic id and shows the
 * failure message as a toast. On a DynamicDetailRespond it passes the response to callback and
 * then, only if callback is set, sends like count, comment count and like state to
 * likeCommentBack. recycle resets all six fields; userId becomes 0 rather than null.
 */
package com.jaltavel.mjy.ui.activity;

import belvetia.app.data.bean.DynamicDetailDynamicInfo;
import belvetia.app.data.bean.DynamicDetailRequest;
import belvetia.app.data.bean.DynamicDetailRespond;
import belvetia.app.data.bean.PersonaDynamicRespond;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaCallbackIntStringBoolean;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;

public abstract class BelvetiaDynamicDetailPageData {
    /**
     * The fields are static, so every page shares one set and the last setter wins until recycle.
     */
    private static Long userId;
    private static String dynamicId;
    private static PersonaDynamicRespond dynamicRespond;
    private static CallBackObj callback;
    private static BelvetiaCallbackIntStringBoolean likeCommentBack;
    private static CallbackInt dynamicCommentCallback;

    public static void recycle() {
        // After recycle, getUserId returns 0, not null.
        userId = 0L;
        dynamicId = null;
        dynamicRespond = null;
        callback = null;
        likeCommentBack=null;
        dynamicCommentCallback=null;
    }

    public static CallbackInt getDynamicCommentCallback() {
        return dynamicCommentCallback;
    }

    public static void setDynamicCommentCallback(CallbackInt dynamicCommentCallback) {
        BelvetiaDynamicDetailPageData.dynamicCommentCallback = dynamicCommentCallback;
    }

    public static BelvetiaCallbackIntStringBoolean getLikeCommentBack() {
        return likeCommentBack;
    }

    public static void setLikeCommentBack(BelvetiaCallbackIntStringBoolean likeCommentBack) {
        BelvetiaDynamicDetailPageData.likeCommentBack = likeCommentBack;
    }

    public static void setDynamicRespond(PersonaDynamicRespond dynamicRespond) {
        BelvetiaDynamicDetailPageData.dynamicRespond = dynamicRespond;
    }

    public static Long getUserId() {
        return userId;
    }

    public static void setUserId(Long userId) {
        BelvetiaDynamicDetailPageData.userId = userId;
    }

    public static String getDynamicId() {
        return dynamicId;
    }

    public static void setDynamicId(String dynamicId) {
        BelvetiaDynamicDetailPageData.dynamicId = dynamicId;
    }

    public static void setCallback(CallBackObj callback) {
        BelvetiaDynamicDetailPageData.callback = callback;
    }

    public static void load(final long uid,String currentDynamicId) {
        // The request pairs the logged-in user's id from AppUtils with the given dynamic id.
        DynamicDetailRequest request=new DynamicDetailRequest(AppUtils.getUserId(), currentDynamicId);
        RequestManager.requestDynamicDetail(request, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int what) {
                super.onFail(msg, code, what);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object m, String msg, int code, int what) {
                super.onSuccess(m, msg, code, what);
                // instanceof already rejects null. The static callbacks are read when the response
                // arrives, so after recycle the result is dropped.
                if(m!=null&&m instanceof DynamicDetailRespond){
                if(callback!=null){
                    callback.onBack(m);
                    // Counts are forwarded only when both callbacks are set, and after callback
                    // has already received the full response.
                    if(likeCommentBack!=null){
                        DynamicDetailDynamicInfo info =((DynamicDetailRespond) m).getDynamicInfo();
                        // A response without dynamic info skips the counts callback.
                        if(info!=null)
                            likeCommentBack.onCallback(info.getLikeCount(),info.getCommentCount(),info.getLikeState());
                    }
                }
                }
            }
        });
    }


}
