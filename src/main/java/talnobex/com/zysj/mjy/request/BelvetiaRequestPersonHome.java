/*
 * Loads the profile page data of a target user through BelvetiaFindPresenter.requestPersonaHome.
 * Static state permits one request at a time, released when a reply arrives or 10 s after the
 * start. Replies go to the callback stored most recently, which is cleared once it has been
 * called; onDestroy clears it without stopping the request.
 */
package talnobex.com.zysj.mjy.request;

import com.jaltavel.mjy.mvp.presenter.BelvetiaFindPresenter;

import belvetia.app.data.bean.PersonaRequest;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;

import talnobex.com.zysj.mjy.callback.RequestCallback;

/**
 * 获取个人主页数据
 */

public abstract class BelvetiaRequestPersonHome {

    private static long startLoadTime;
    private static boolean requestIng = false;
    private static RequestCallback mCallback;

    //加载超过十秒
    private static boolean loadOutTime() {
        return System.currentTimeMillis() - startLoadTime >= 10 * 1000;
    }

    public static void request(long userId, long targetId, RequestCallback callback) {
        // Non-positive ids are ignored before any state changes, so the callback is neither stored
        // nor called.
        if (userId <= 0 || targetId <= 0)
            return;
        if (callback != null) {
            // Stored even while a request is pending; two calls for different targets within 10 s
            // yield one request, for the first target, whose result goes to the second caller's
            // callback.
            mCallback = callback;
        }
        //如果超时，重置请求参数
        if (loadOutTime()) {
            requestIng = false;
        }
        if (requestIng)
            return;

        startLoadTime = System.currentTimeMillis();
        requestIng = true;
        startRequest(userId, targetId, callback);

    }


    private static void startRequest(long userId, long targetId, RequestCallback callback) {
        BelvetiaFindPresenter findPresenter = new BelvetiaFindPresenter();
        findPresenter.requestPersonaHome(new PersonaRequest(userId, targetId), new RequestBack() {
            @Override
            public void onFail(String msg, int code, int arg0) {
                super.onFail(msg, code, arg0);
                requestIng = false;
                if (mCallback != null) {
                    // The presenter's last argument is replaced with 0, and mCallback is cleared
                    // so it is called only once.
                    mCallback.onFail(msg, code, 0);
                    mCallback = null;
                }

            }

            @Override
            public void onSuccess(Object object, String msg, int code, int arg0) {
                super.onSuccess(object, msg, code, arg0);
                requestIng = false;
                if (mCallback != null) {
                    mCallback.onSuccess(object, msg, code, 0);
                    mCallback = null;
                }
            }
        });
    }

    /**
     * The request keeps running and still resets requestIng when it completes; its result just has
     * no callback to reach.
     */
    public static void onDestroy() {
        if (mCallback != null) {
            mCallback = null;
        }
    }


}
