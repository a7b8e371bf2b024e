/*
 * Uploads a user's basic profile (a Perfect object) through
 * BelvetiaFindPresenter.uploadUserBaseInfo and reports the outcome through a
 * BelvetiaCallbackObjectStrIntInt. Static state permits one upload at a time, released when a
 * reply arrives or 10 s after the start. Replies go to the most recently stored callback, which is
 * not cleared afterwards.
 */
package talnobex.com.zysj.mjy.request;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import com.jaltavel.mjy.mvp.presenter.BelvetiaFindPresenter;

import belvetia.app.data.bean.Perfect;

import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaCallbackObjectStrIntInt;

public abstract class BelvetiaRequestUserBaseInfo {

    private static long startLoadTime;
    private static boolean requestIng = false;
    /**
     * Stays set after a reply, so a later call with a null callback reports through the previous
     * caller's callback.
     */
    private static BelvetiaCallbackObjectStrIntInt mCallback;

    //加载超过十秒
    private static boolean loadOutTime() {
        return System.currentTimeMillis() - startLoadTime >= 10 * 1000;
    }

    public static void request(Perfect perfect, BelvetiaCallbackObjectStrIntInt callback) {
        // Stored before the busy check, so a caller turned away mid-upload still receives the
        // pending upload's result.
        if (callback != null) {
            mCallback = callback;
        }
        //如果超时，重置请求参数
        if (loadOutTime()) {
            requestIng = false;
        }
        if (requestIng)
            return;

        requestIng = true;
        startLoadTime = System.currentTimeMillis();
        startRequest(perfect, callback);

    }


    private static void startRequest(Perfect perfect, BelvetiaCallbackObjectStrIntInt callback) {
        BelvetiaFindPresenter findPresenter = new BelvetiaFindPresenter();
        findPresenter.uploadUserBaseInfo(perfect, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int arg0) {
                super.onFail(msg, code, arg0);
                requestIng = false;
                if (mCallback != null)
                    mCallback.onCallback(null, msg, code, 0);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int arg0) {
                super.onSuccess(object, msg, code, arg0);
                requestIng = false;
                if (mCallback != null)
                    mCallback.onCallback(object, msg, code, 0);
            }
        });
    }
}
