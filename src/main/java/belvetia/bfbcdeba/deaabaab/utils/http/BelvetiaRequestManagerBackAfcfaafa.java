/*
 * Three overloads share one decision tree and differ only in the tag they pass on: the two without
 * a tag parameter always report tag 0, while the last one forwards the caller's tag. When
 * requestBack is null nothing happens at all, not even the error event. Server errors reach the
 * callback with the server's own message. They are then posted on the default EventBus as a
 * BelvetiaErrorCodeEvent, which any subscriber on that bus receives.
 */
package belvetia.bfbcdeba.deaabaab.utils.http;

import android.app.Activity;

import belvetia.app.base.bean.BelvetiaHttpResult;

import talnobex.belvetia.app.common.event.BelvetiaErrorCodeEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Turns a BelvetiaHttpResult into a RequestBack call. A null result fails with code -1. Code
 * 0 succeeds with the result's data. Any other code fails with the server's code and message.
 */
public class BelvetiaRequestManagerBackAfcfaafa {
    protected static void callback(Activity activity, BelvetiaHttpResult result, RequestBack requestBack, String requestMsg, Throwable error, Object object) {
        if (result == null) {
            if (requestBack != null) {
                // With no result, the message is requestMsg followed by the fixed failure text,
                // plus the throwable's message when one is given; for requestMsg "login" and an
                // error message "timeout" it becomes "login数据加载失败 error:timeout".
                String errorMsg = requestMsg + "数据加载失败";
                if (error != null) {
                    errorMsg += " error:" + error.getMessage();
                }
                // In this method, code -1 is reported only from the null-result branch.
                requestBack.onFail(errorMsg, -1, 0);
            }
        } else if (result.getCode() == 0) {
            if (requestBack != null) {
                requestBack.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
            }
        } else {
            if (requestBack != null) {
                String errorMsg = requestMsg + "数据加载失败:" + result.getMsg();
                if (error != null) {
                    errorMsg += " error:" + error.getMessage();
                }

                // onFail runs before the event is posted, so the caller's handler is invoked
                // first.
                requestBack.onFail(result.getMsg(), result.getCode(), 0);
                EventBus.getDefault().post(new BelvetiaErrorCodeEvent(result.getCode(), result.getMsg()));
            }
        }
    }

    /**
     * Gives the same outcome as the Activity overload and also reports tag 0.
     */
    protected static void callback(BelvetiaHttpResult result, RequestBack requestBack, String requestMsg, Throwable error, Object object) {
        if (result == null) {
            if (requestBack != null) {
                String errorMsg = requestMsg + "数据加载失败";
                if (error != null) {
                    errorMsg += " error:" + error.getMessage();
                }
                requestBack.onFail(errorMsg, -1, 0);
            }
        } else if (result.getCode() == 0) {
            if (requestBack != null) {
                requestBack.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
            }
        } else {
            if (requestBack != null) {
                String errorMsg = requestMsg + "数据加载失败:" + result.getMsg();
                if (error != null) {
                    errorMsg += " error:" + error.getMessage();
                }

                requestBack.onFail(result.getMsg(), result.getCode(), 0);
                EventBus.getDefault().post(new BelvetiaErrorCodeEvent(result.getCode(), result.getMsg()));
            }
        }
    }

    /**
     * Matches the other overloads except that tag is passed to onSuccess and onFail, so one
     * RequestBack can tell several requests apart.
     */
    protected static void callback(BelvetiaHttpResult result, RequestBack requestBack, String requestMsg, Throwable error, Object object, int tag) {
        if (result == null) {
            if (requestBack != null) {
                String errorMsg = requestMsg + "数据加载失败";
                if (error != null) {
                    errorMsg += " error:" + error.getMessage();
                }
                requestBack.onFail(errorMsg, -1, tag);
            }
        } else if (result.getCode() == 0) {
            if (requestBack != null) {
                requestBack.onSuccess(result.getData(), result.getMsg(), result.getCode(), tag);
            }
        } else {
            if (requestBack != null) {
                String errorMsg = requestMsg + "数据加载失败:" + result.getMsg();
                if (error != null) {
                    errorMsg += " error:" + error.getMessage();
                }

                requestBack.onFail(result.getMsg(), result.getCode(), tag);
                // Only results with a non-zero code are posted here; a null result with its -1
                // code never reaches the bus.
                EventBus.getDefault().post(new BelvetiaErrorCodeEvent(result.getCode(), result.getMsg()));
            }
        }
    }
}
