/*
 * Fetches the OSS configuration for a user through BelvetiaFindPresenter.getOssCfg and stores it
 * with DataUtil.cacheConfig before any callback runs. Static state lets only one fetch run at a
 * time; the guard is released on completion or after 60 s. The endpoint, bucket and source-domain
 * getters answer from the DataUtil cache when it holds a non-empty value, and otherwise trigger a
 * fetch and read the fresh value. When a fetch cannot be made or fails, those getters show an
 * upload-error toast where an Activity is available and answer with an empty string.
 */
package talnobex.com.zysj.mjy.request;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import android.app.Activity;
import android.content.Context;

import com.jaltavel.mjy.mvp.presenter.BelvetiaFindPresenter;

import belvetia.app.data.bean.OssRespond;
import belvetia.app.data.bean.Test;

import talnobex.com.zysj.mjy.callback.CallbackString;
import talnobex.com.zysj.mjy.callback.RequestCallback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DataUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * 获取Oss配置
 */

public abstract class BelvetiaRequestOss {

    /**
     * startLoadTime, requestIng and mCallback are shared by every caller of request.
     */
    private static long startLoadTime;
    private static boolean requestIng = false;
    /**
     * The latest callback handed to request, including by callers turned away while a fetch was
     * pending; cleared after each completion.
     */
    private static RequestCallback mCallback;

    //加载超过一分钟
    private static boolean loadOutTime() {
        return System.currentTimeMillis() - startLoadTime >= 60 * 1000;
    }

    /**
     * The callback is stored before the busy check, so a caller arriving mid-fetch is still
     * answered: if A starts a fetch and B calls before it ends, completion notifies B through
     * mCallback and A through the callback captured by startRequest.
     */
    public static void request(Context context, long userId, RequestCallback callback) {
        if (callback != null) {
            mCallback = callback;
        }
        //如果超时，重置请求参数
        if (loadOutTime()) {
            requestIng = false;
        }
        if (requestIng)
            return;

        Context mContext = context;
        // A null context falls back to the application context, so the result can still be cached.
        if (mContext == null) {
            mContext = BelvetiaZyBaseAgent.getApplication();
        }
        requestIng = true;
        startLoadTime = System.currentTimeMillis();
        startRequest(mContext, userId, callback);

    }

    private static void startRequest(Context context, long userId, RequestCallback callback) {
        BelvetiaFindPresenter findPresenter = new BelvetiaFindPresenter();
        findPresenter.getOssCfg(new Test(userId), new RequestBack() {
            @Override
            public void onFail(String msg, int code, int arg0) {
                super.onFail(msg, code, arg0);
                if (mCallback != null) {
                    mCallback.onFail(msg, code, arg0);
                }
                // The identity check stops a caller who is both mCallback and the starter from
                // being notified twice.
                if (callback != null && callback != mCallback) {
                    callback.onFail(msg, code, arg0);
                }
                mCallback = null;
                requestIng = false;

            }

            @Override
            public void onSuccess(Object object, String msg, int code, int arg0) {
                super.onSuccess(object, msg, code, arg0);
                // Caching first means callbacks that read DataUtil already see the new values.
                DataUtil.cacheConfig(context, (OssRespond) object);
                if (mCallback != null) {
                    mCallback.onSuccess(object, msg, code, arg0);
                }
                if (callback != null && callback != mCallback) {
                    callback.onSuccess(object, msg, code, arg0);
                }
                mCallback = null;
                requestIng = false;

            }
        });
    }


    /**
     * A non-empty cached endpoint is answered synchronously; otherwise the config is fetched and
     * the value read back from DataUtil is passed on. Failure paths answer with an empty string,
     * and callback is called without a null check.
     */
    public static void getOssEndPoint(Activity context, long userid, CallbackString callback) {
        String cache = DataUtil.getOssEndPoint(context);
        if (!AppUtils.isEmpty(cache)) {
            callback.onCallback(cache);
        } else {
            long mUserId = userid;
            // A userid of 0 falls back to the id stored in CacheData; if that is also 0, the user
            // gets the error toast and an empty answer.
            if (userid == 0) {
                mUserId = CacheData.INSTANCE.getMUserId();
            }
            // With no Activity there is nothing to show a toast on, so the answer is just an empty
            // string.
            if (context == null) {
                callback.onCallback("");
            } else if (mUserId == 0) {
                showError(context);
                callback.onCallback("");
            } else {
                request(context, mUserId, new RequestCallback() {
                    @Override
                    public void onFail(String msg, int code, int arg0) {
                        showError(context);
                        callback.onCallback("");
                    }

                    @Override
                    public void onSuccess(Object object, String msg, int code, int arg0) {
                        OssRespond sectionBean = (OssRespond) object;
                        DataUtil.cacheConfig(context, sectionBean);
                        String ossEndPoint = DataUtil.getOssEndPoint(context);
                        callback.onCallback(ossEndPoint);
                    }
                });
            }
        }

    }


    /**
     * Same flow as getOssEndPoint, answering with the bucket name instead.
     */
    public static void getBucketName(Activity context, long userid, CallbackString callback) {
        String cache = DataUtil.getBucketName(context);
        if (!AppUtils.isEmpty(cache)) {
            callback.onCallback(cache);
        } else {
            long mUserId = userid;
            if (userid == 0) {
                mUserId = CacheData.INSTANCE.getMUserId();
            }
            if (context == null) {
                callback.onCallback("");
            } else if (mUserId == 0) {
                showError(context);
                callback.onCallback("");
            } else {
                request(context, mUserId, new RequestCallback() {
                    @Override
                    public void onFail(String msg, int code, int arg0) {
                        showError(context);
                        callback.onCallback("");
                    }

                    @Override
                    public void onSuccess(Object object, String msg, int code, int arg0) {
                        OssRespond sectionBean = (OssRespond) object;
                        DataUtil.cacheConfig(context, sectionBean);
                        String bucketName = DataUtil.getBucketName(context);
                        callback.onCallback(bucketName);
                    }
                });
            }
        }

    }


    /**
     * Same flow as getOssEndPoint, answering with the source domain instead.
     */
    public static void getSourceDomain(Activity context, long userid, CallbackString callback) {

        String cache = DataUtil.getSourceDomain(context);
        if (!AppUtils.isEmpty(cache)) {
            callback.onCallback(cache);
        } else {
            long mUserId = userid;
            if (userid == 0) {
                mUserId = CacheData.INSTANCE.getMUserId();
            }
            if (context == null) {
                callback.onCallback("");
            } else if (mUserId == 0) {
                showError(context);
                callback.onCallback("");
            } else {
                request(context, mUserId, new RequestCallback() {
                    @Override
                    public void onFail(String msg, int code, int arg0) {
                        showError(context);
                        callback.onCallback("");
                    }

                    @Override
                    public void onSuccess(Object object, String msg, int code, int arg0) {
                        OssRespond sectionBean = (OssRespond) object;
                        DataUtil.cacheConfig(context, sectionBean);
                        String sourceDomain = DataUtil.getSourceDomain(context);
                        callback.onCallback(sourceDomain);
                    }
                });
            }

        }

    }

    /**
     * Used by all three getters both when no user id is available and when the fetch fails.
     */
    private static void showError(Activity mContext) {
        AppUtil.showToast(mContext, "图片上传异常，请稍后重新再试！");
    }

}
