/*
 * Loads the home page's top tab list for a logged-in user who has reached the home page. When
 * offline, the cached list goes straight to the caller's callback. When online, the list is
 * requested from the server. A success is cached, starts banner loading and walks the tabs in
 * preloadHomeData. A failure is retried in quick bursts separated by short pauses.
 */
package talnobex.com.zysj.mjy.data;

import belvetia.app.data.bean.HomeTabObject;
import belvetia.app.data.bean.HomeTabObjectList;

import talnobex.com.zysj.mjy.callback.BelvetiaCallbackHomeTab;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.BelvetiaNetUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.CacheDataManager;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.List;

//首页顶部数据
public class HomeTopIndexData {
    /**
     * Counts immediate retries after failures; it is reset after each 3 s pause.
     */
    int retryCount = 0;

    /**
     * Returns quietly when there is no user id, no login or the home page has not been reached.
     */
    public void init(BelvetiaCallbackHomeTab homeTabCallback) {
        if (CacheData.INSTANCE.getMUserId() == 0) {
            return;
        }
        if (!CacheData.INSTANCE.isLogin()) return;
        if (!BelvetiaCacheData3.INSTANCE.isLogonHome()) {
            return;
        }
        // Offline, the callback gets the cached list, or nothing when none is cached.
        if (!BelvetiaNetUtil.isConnect()) {
            homeTabObjectList = CacheDataManager.getHomeTopIndex();
            if (homeTabObjectList != null) {
                if (homeTabCallback != null) homeTabCallback.onCallback(homeTabObjectList);
            }
            return;
        }
        startInit(homeTabCallback);
    }


    HomeTabObjectList homeTabObjectList;

    final void startInit(BelvetiaCallbackHomeTab homeTabCallback) {
        long mUserId = CacheData.INSTANCE.getMUserId();
        if (mUserId <= 0) return;
        RequestManager.requestTabIndex(mUserId, null, new RequestBack() {
            @Override
            public void onFail(String error, int code, int source) {
                super.onFail(error, code, source);
                //请求失败再次请求
                //经过多次一直请求不到，则减少请求频率
                homeTabObjectList = CacheDataManager.getHomeTopIndex();
                if (homeTabObjectList != null) {
                    BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
                // Retries start at once until the count passes 3, giving five attempts per burst.
                // The fifth failure waits 3 s, resets the count and starts a new burst. Retries
                // pass no callback.
                if (retryCount > 3) {
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                        retryCount = 0;
                        startInit(null);
                    }, 3000);
                    return;
                }
                retryCount++;
                startInit(null);

            }

            @Override
            public void onSuccess(Object result, String msg, int code, int source) {
                super.onSuccess(result, msg, code, source);
                // A null result ends the attempt with no retry.
                if (result == null) {
                } else {
                    if (result instanceof HomeTabObjectList) {
                        homeTabObjectList = (HomeTabObjectList) result;
                        // The list is cached first so the offline path and preloadHomeData can
                        // fall back to it.
                        CacheDataManager.saveHomeTopIndex(homeTabObjectList);
                        BelvetiaBannerInitData.init(BelvetiaBannerLocation.INIT, null);
                        preloadHomeData();
                    }
                }
            }
        });
    }

    /**
     * Falls back to the cached list when none was loaded. It stops at the first tab of type 1 and
     * reads its list.
     */
    final void preloadHomeData() {
        if (homeTabObjectList == null) homeTabObjectList = CacheDataManager.getHomeTopIndex();
        if (homeTabObjectList == null) return;
        List<HomeTabObject> homeCarTabList = homeTabObjectList.getList();
        if (homeCarTabList == null || homeCarTabList.size() == 0) return;
        for (HomeTabObject homeTabObject : homeCarTabList) {
            if (homeTabObject.getType() == 1) {
                homeTabObject.getList();
                break;
            }
        }
    }
}
