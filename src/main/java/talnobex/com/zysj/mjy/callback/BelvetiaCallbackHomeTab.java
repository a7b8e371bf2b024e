/*
 * One abstract method, so Java and Kotlin callers can pass a lambda.
 */
package talnobex.com.zysj.mjy.callback;

import belvetia.app.data.bean.HomeTabObjectList;

/**
 * 首页 tab 列表就绪（来自缓存或服务端）。
 */
public interface BelvetiaCallbackHomeTab {
    void onCallback(HomeTabObjectList list);
}
