/*
 * Carrying requestPage lets one listener match each list to the request that produced it.
 */
package talnobex.com.zysj.mjy.callback;

import java.util.List;

import belvetia.app.data.bean.OnlineUserInfo;

/**
 * 精选首页一页在线用户的回调：list 为本页数据，requestPage 为请求的页码。
 */
public interface BelvetiaCallbackOnlineUsersList {
    void onCallBack(List<OnlineUserInfo> list, int requestPage);
}
