/*
 * Turns a BelvetiaHttpResult into a RequestBack call: a missing result or a nonzero code goes to
 * onFail, and code 0 goes to onSuccess with the result's data, msg and code. The three overloads
 * share this routing and differ only in the last argument they pass to the callback. When back is
 * null nothing is called.
 */
package talnobex.com.zysj.mjy.request;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import android.app.Activity;

import belvetia.app.base.bean.BelvetiaHttpResult;

/**
 * RequestManager数据回调处理
 */

public abstract class BelvetiaRequestManagerBack {


    /**
     * A null result means no response arrived. In that case onFail gets the tag-prefixed message,
     * plus the throwable's message if there is one, with code -1. A result code of 0 is success.
     * Any other code reaches onFail with the server msg and code.
     */
    protected static void callback(BelvetiaHttpResult result, RequestBack back, String tag, Throwable tr, Object object) {
        if (result == null) {
            if (back != null) {
                String msg = tag + "数据加载失败";
                // With tag "Oss" and a throwable whose message is "timeout", the message becomes
                // "Oss数据加载失败 error:timeout".
                back.onFail(tr != null ? msg + " error:" + tr.getMessage() : msg, -1, 0);
            }
            return;
        }
        if (result.getCode() == 0 && back != null) {
            back.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
        } else {
            if (back != null) {
                tag += "数据加载失败:" + result.getMsg();
                tag += tr != null ? tr.getMessage() : "";
                // The failure carries the server's msg and code, not the tag text built above.
                back.onFail(result.getMsg(), result.getCode(), 0);
            }
        }
    }


    /**
     * Same routing as the first overload, but the caller's code is forwarded as the last argument
     * on every path; with code 7 and a null result the call is onFail(msg, -1, 7).
     */
    protected static void callback(BelvetiaHttpResult result, RequestBack back, String tag, Throwable tr, Object object, int code) {
        if (result == null) {
            if (back != null) {
                String msg = tag + "数据加载失败";
                back.onFail(tr != null ? msg + " error:" + tr.getMessage() : msg, -1, code);
            }
            return;
        }
        if (result.getCode() == 0 && back != null) {
            back.onSuccess(result.getData(), result.getMsg(), result.getCode(), code);
        } else {
            if (back != null) {
                tag += "数据加载失败:" + result.getMsg();
                tag += tr != null ? tr.getMessage() : "";
                back.onFail(result.getMsg(), result.getCode(), code);
            }
        }
    }


    /**
     * Behaves like the first overload, passing 0 as the last argument; the Activity parameter does
     * not change the routing.
     */
    protected static void callback(Activity context, BelvetiaHttpResult result, RequestBack back, String tag, Throwable tr, Object object) {
        if (result == null) {
            if (back != null) {
                String msg = tag + "数据加载失败";
                back.onFail(tr != null ? msg + " error:" + tr.getMessage() : msg, -1, 0);
            }
            return;
        }
        if (result.getCode() == 0 && back != null) {
            back.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
        } else {
            if (back != null) {
                tag += "数据加载失败:" + result.getMsg();
                tag += tr != null ? tr.getMessage() : "";
                back.onFail(result.getMsg(), result.getCode(), 0);
            }
        }
    }

}
