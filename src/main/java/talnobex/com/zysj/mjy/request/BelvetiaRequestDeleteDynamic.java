/*
 * Sends a request to delete a dynamic through BelvetiaFindPresenter and relays the outcome to a
 * RequestCallback. A static flag guarded by the class lock allows one delete in flight across all
 * instances, released when a reply comes back or when 10 s have passed since the request started.
 * A sequence number ties each reply to its request, so only the most recently started request can
 * clear the flag. The callback is kept per instance and captured when the request starts.
 */
package talnobex.com.zysj.mjy.request;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import com.jaltavel.mjy.mvp.presenter.BelvetiaFindPresenter;

import belvetia.app.data.bean.DynamicDeleteRequest;

import talnobex.com.zysj.mjy.callback.RequestCallback;

public class BelvetiaRequestDeleteDynamic {

    /**
     * Static, so a pending delete blocks new ones from every instance until it finishes or 10 s
     * elapse.
     */
    private static boolean requestIng = false;
    private static long startLoadTime;
    /**
     * Incremented for each started request; a reply clears requestIng only if its seq is still the
     * latest, so a late reply from a timed-out request cannot release the guard held by a newer
     * one.
     */
    private static int requestSeq = 0;
    private RequestCallback callback;

    //加载超过十秒
    private boolean loadOutTime() {
        return System.currentTimeMillis() - startLoadTime >= 10 * 1000;
    }

    /**
     * A call made while busy is dropped: its callback is neither stored nor invoked. A null
     * callback keeps the one stored by an earlier call on this instance.
     */
    public synchronized void request(long dynamicId, String extra, RequestCallback callback) {
        synchronized (BelvetiaRequestDeleteDynamic.class) {
            //如果超时，重置请求参数
            if (loadOutTime()) {
                requestIng = false;
            }
            if (requestIng)
                return;

            if (callback != null) {
                this.callback = callback;
            }
            requestIng = true;
            startLoadTime = System.currentTimeMillis();
            startRequest(new DynamicDeleteRequest(dynamicId, extra));
        }
    }

    private void startRequest(DynamicDeleteRequest mDynamicDeleteRequest) {
        final int seq = ++requestSeq;
        // Captured now, so a later call that replaces this.callback does not redirect this
        // request's result.
        final RequestCallback cb = callback;
        BelvetiaFindPresenter findPresenter = new BelvetiaFindPresenter();
        findPresenter.deleteDynamic(mDynamicDeleteRequest, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int arg0) {
                super.onFail(msg, code, arg0);
                synchronized (BelvetiaRequestDeleteDynamic.class) {
                    if (seq == requestSeq)
                        requestIng = false;
                }
                if (cb != null)
                    cb.onFail(msg, code, arg0);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int arg0) {
                super.onSuccess(object, msg, code, arg0);
                synchronized (BelvetiaRequestDeleteDynamic.class) {
                    if (seq == requestSeq)
                        requestIng = false;
                }
                if (cb != null)
                    cb.onSuccess(object, msg, code, arg0);
            }
        });
    }
}
