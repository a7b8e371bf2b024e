/*
 * Keeps a queue of items fetched from the server, fetched at most about once every five minutes.
 * Shows them one at a time, counting each item's ttl down once per second on the shared handler.
 * Every callback registered in callbackTimeMap gets the current item on each tick unless paused.
 * showTime takes the first unfinished, unshown item from getTvWallData and saves it as JSON in
 * CacheData. When an item's countdown ends it is marked finished and showTime runs again for the
 * next one, so finished items drop out on the following scan. loginOut clears the queue, callbacks
 * and throttle state.
 */
package talnobex.com.zysj.mjy.data;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;

import belvetia.app.data.bean.TvResInfo;
import belvetia.app.data.bean.TvResInfoItem;

import talnobex.com.zysj.mjy.callback.BelvetiaTvWallCallback;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//显示调车通
public abstract class BelvetiaTvWallData {
    /**
     * Keyed by touch id, so registering again with the same id replaces the earlier callback
     * instead of adding a second one.
     */
    private static HashMap callbackTimeMap = new HashMap<Integer, BelvetiaTvWallCallback>();

    /**
     * Under the UI9 layout, once the current page index is known, the argument is overridden: the
     * countdown is paused on every page except DYNAMIC.
     */
    public static void setPause(boolean pause, int positionY) {
        BelvetiaHomePageIndex index = HomePageData.getCurrentPageIndex();
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI9) {
            if (index != null) {
                if (index == BelvetiaHomePageIndex.DYNAMIC) {
                    pause = false;
                } else {
                    pause = true;
                }
            }
        }
        BelvetiaTvWallData.pause = pause;
    }

    /**
     * Several callers can register at once; each gets every tick until loginOut clears the map.
     */
    public static void setTvWallCallback(Integer touchId, BelvetiaTvWallCallback callback) {
        callbackTimeMap.put(touchId, callback);
    }

    private static boolean isInit;
    private static boolean hasTvWall;
    /**
     * Set while a network request is in flight, so overlapping request calls do not start a second
     * one.
     */
    private static boolean requestIng;
    /**
     * Only stops delivery to callbacks; the countdown keeps running while paused, so a paused item
     * still expires on time.
     */
    private static boolean pause;
    private static Runnable showTimeTask;
    /**
     * Stops re-entry while a countdown is being set up or is running; every exit path below clears
     * it before recursing or returning.
     */
    private static boolean showIng = false;
    private static int positionY;

    //显示调车通
    public static void showTime() {
        if (showIng) return;
        showIng = true;
        TvResInfoItem tvWallData = getTvWallData();
        // When no queued item is left, the last saved item is replayed once as finished with
        // progress 0, and a fetch is triggered.
        if (tvWallData == null) {//获取一次本地数据
            try {
                final String tvWallInfo = CacheData.INSTANCE.getTvWallInfo();
                if (!TextUtils.isEmpty(tvWallInfo)) {
                    request(1);
                    Gson gson = new Gson();
                    final TvResInfoItem tvResInfoItem = gson.fromJson(tvWallInfo, TvResInfoItem.class);
                    tvResInfoItem.setShowProgress(0);
                    tvResInfoItem.setFinish(true);
                    callbackTvWallInfo(tvResInfoItem);
                    showIng = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The replayed item is never queued, so this branch still ends the cycle and cancels any
        // tick task.
        if (tvWallData == null) {
            showIng = false;
            removeTask();
            return;
        }
        removeTask();
        // Each tick reads the progress and then decrements it, so callbacks see ttl-1 down to 0.
        // With ttl 3 they get 2, 1 and 0; the fourth tick sees 0, marks the item finished and
        // moves on.
        showTimeTask = () -> {
            if (tvWallData == null) {
                showIng = false;
                showTime();
                return;
            }
            int s = tvWallData.getShowProgress();
            tvWallData.setShowProgress(s - 1);
            if (s > 0) {
                if (!pause)
                    callbackTvWallInfo(tvWallData);
                // removeTask nulls showTimeTask, which stops this chain from reposting even if a
                // tick is already running.
                if (showTimeTask != null)
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(showTimeTask, 1000);
            } else {
                tvWallData.setFinish(true);
                showIng = false;
                showTime();
            }
        };
        // An item already marked finished is reported once at progress 0, and the next item is
        // taken at once without a timer.
        if (tvWallData.isFinish()) {
            tvWallData.setShowProgress(0);
            callbackTvWallInfo(tvWallData);
            showIng = false;
            showTime();
            return;
        }
        tvWallData.setShowProgress(tvWallData.getTtl());
        BelvetiaZyBaseAgent.HANDLER.postDelayed(showTimeTask, 1000);
    }

    /**
     * Cancels any pending tick and forgets the task, so at most one countdown chain is posted at a
     * time.
     */
    private static void removeTask() {
        if (showTimeTask != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(showTimeTask);
            showTimeTask = null;
        }
    }

    private static HashMap callbackTimeMapTemp = new HashMap<Integer, BelvetiaTvWallCallback>();

    private static void callbackTvWallInfo(TvResInfoItem data) {
        if (!(callbackTimeMap.size() > 0)) return;
        callbackTimeMapTemp.clear();
        // Callbacks run over a copy, so they can register or replace callbacks without disturbing
        // this loop. An exception from one callback ends delivery to the rest for that tick.
        callbackTimeMapTemp.putAll(callbackTimeMap);
        try {
            for (Object o : callbackTimeMapTemp.keySet()) {
                int key = (int) o;
                BelvetiaTvWallCallback callback = (BelvetiaTvWallCallback) callbackTimeMapTemp.get(key);
                if (callback != null) callback.onCallback(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while getTvWallData scans dataList; the network callback checks it and skips or
     * abandons merging new items while a scan runs.
     */
    private static boolean getIngData;

    /**
     * Scans a copy so finished items can be removed from dataList during the loop. It returns the
     * first item not yet shown, or null.
     */
    private static TvResInfoItem getTvWallData() {
        getIngData = true;
        TvResInfoItem item = null;
        if (dataList.size() <= 0) {
            getIngData = false;
            return item;
        }
        try {
            List list = new ArrayList(dataList);
            for (Object o : list) {
                TvResInfoItem i = (TvResInfoItem) o;
                if (i.isFinish()) {
                    dataList.remove(i);
                    continue;
                }
                if (!i.getHasShow()) {
                    item = i;
                    break;
                }
            }
            // Saving the chosen item as JSON is what lets showTime replay it when the queue is
            // empty.
            if (item != null) {
                item.setHasShow(true);
                Gson gson = new Gson();
                String tvWall = gson.toJson(item);
                CacheData.INSTANCE.setTvWallInfo(tvWall);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getIngData = false;
        return item;
    }

    /**
     * Clears the queue and resets state through loginOut, then asks for a fetch.
     */
    public static void init() {
        if (isInit) return;
        isInit = true;
        dataList.clear();
        loginOut();
        request(2);
    }

    /**
     * Returns true while items are queued or a saved item exists. Once true has been latched in
     * hasTvWall, later calls keep returning true even after the queue empties.
     */
    public static boolean hasTvWall() {
        try {
            if (dataList.size() > 0) {
                hasTvWall = true;
                return true;
            } else {
                String tvWallInfo = CacheData.INSTANCE.getTvWallInfo();
                if (!TextUtils.isEmpty(tvWallInfo)) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasTvWall;
    }

    /**
     * Only the UI9 layout reports a wall; every other layout gets false.
     */
    public static boolean hasTvWallDy() {
        BelvetiaAppUiType type = BelvetiaInitConfig.UI_TYPE;
        switch (type) {
            case UI9:
                return hasTvWall();
            default:
                return false;
        }
    }

    private static long lastRequestTimeStamp;
    private static Runnable requestTask;

    //请求调车通
    //5分钟内只调用一次
    public static void request(int source) {
        // Within 300 s of the last request, a single deferred call is scheduled for the remaining
        // time. For example, 120 s after the last request it waits 180 s. If one is already
        // pending, the call is dropped.
        if (lastRequestTimeStamp != 0) {
            long time = System.currentTimeMillis();
            long sub = (time - lastRequestTimeStamp) / 1000;
            if (sub < 300) {
                sub = 300 - sub;
                if (requestTask != null) return;
                requestTask = () -> {
                    requestTask = null;
                    request(3);
                };
                BelvetiaZyBaseAgent.HANDLER.postDelayed(requestTask, sub * 1000);
                return;
            }
            // Past the window, a stale in-flight flag is cleared so the fetch below can start.
            requestIng = false;
        }
        if (requestTask != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(requestTask);
            requestTask = null;
        }
        // This 300 ms follow-up lands inside the new window, so it reschedules itself for about
        // 300 s. The result is a fetch roughly every five minutes.
        requestTask = () -> {
            requestTask = null;
            request(4);
        };
        BelvetiaZyBaseAgent.HANDLER.postDelayed(requestTask, 300);
        lastRequestTimeStamp = System.currentTimeMillis();
        // The timestamp and follow-up are still set when a fetch is already running, so the
        // polling keeps going without a duplicate request.
        if (requestIng) return;
        requestIng = true;
        startRequest();
    }

    private static final List dataList = new ArrayList<TvResInfoItem>();

    private static void startRequest() {
        RequestManager.getTvInfo(AppUtil.getUserId(), new RequestBack() {
            @Override
            public void onFail(String error, int code, int source) {
                super.onFail(error, code, source);
                requestIng = false;
                // Failures and null results clear the in-flight flag and go back through the
                // throttle, so the retry waits for the window.
                request(5);
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int source) {
                super.onSuccess(result, msg, code, source);
                if (result == null) {
                    requestIng = false;
                    request(6);
                } else if (result instanceof TvResInfo) {
                    final List<TvResInfoItem> a = ((TvResInfo) result).getList();
                    // An empty list leaves requestIng set; the next request after the 300 s window
                    // clears it.
                    if (a == null || a.size() == 0) {
                        request(7);
                        return;
                    }
                    // If getTvWallData is scanning, this batch is dropped and only the polling
                    // continues.
                    if (!getIngData) {
                        // An empty queue takes the whole batch as is; showTime is posted to the
                        // handler so it runs on the same handler as the countdown ticks.
                        if (dataList.size() == 0) {
                            dataList.addAll(a);
                            BelvetiaZyBaseAgent.HANDLER.post(() -> {
                                showTime();
                            });
                            return;
                        } else {
                            // New items are merged against a snapshot and skipped when their uid
                            // is already queued. The merge stops early if a scan starts.
                            List tatol = new ArrayList(dataList);
                            for (int b = 0; b < a.size(); b++) {
                                if (getIngData) return;
                                TvResInfoItem belvetiaAppObj = a.get(b);
                                if (belvetiaAppObj == null) continue;
                                try {
                                    boolean exists = false;
                                    for (int c = 0; c < tatol.size(); c++) {
                                        if (getIngData) return;
                                        TvResInfoItem obj = (TvResInfoItem) tatol.get(c);

                                        if (obj == null) continue;
                                        if (TextUtils.equals(belvetiaAppObj.getUid(), obj.getUid())) {//相同的不记录
                                            exists = true;
                                            break;
                                        }
                                    }
                                    if (!exists) dataList.add(belvetiaAppObj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            BelvetiaZyBaseAgent.HANDLER.post(() -> {
                                showTime();
                            });
                        }
                        request(10);
                    } else {
                        request(8);
                    }

                }
            }
        });
    }


    /**
     * Zeroing the timestamp makes the next request skip the 300 s wait.
     */
    public static void loginOut() {
        dataList.clear();
        callbackTimeMap.clear();
        isInit = false;
        requestIng = false;
        lastRequestTimeStamp = 0;
    }

    public static void setOnClick(LinearLayout tvRemindIv) {
        tvRemindIv.setOnClickListener(v -> {
            int[] location = new int[2];
            tvRemindIv.getLocationOnScreen(location);
            // Takes the view's on-screen y position minus 12 dp, keeps it in positionY, and uses
            // it to place the dialog.
            positionY = location[1] - AppUtil.dip2px(AppUtil.getContext(), 12F);
            AppUtil.trackEvent(AppUtil.getContext(), "click_OnTV");
            BelvetiaDialogUtil.showTvRemind(BelvetiaZyBaseAgent.getActivity(), positionY);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
