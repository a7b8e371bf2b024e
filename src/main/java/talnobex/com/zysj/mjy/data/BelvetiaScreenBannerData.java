/*
 * Keeps the scrolling-banner items in one static list that is fetched, trimmed and handed out to
 * the UI. request() starts a single network fetch for the current user and sets the requesting
 * flag. On success, the response list replaces dataList, and a posted task shows the scroll view
 * when the home page is on the CHAT or DYNAMIC tab. getData() and getChatData() both hand back the
 * items not yet marked as shown and consume what they return, either by clearing dataList or by
 * replacing it. setShowPosition() and scrollIng() move the read position that getChatData() starts
 * from.
 */
package talnobex.com.zysj.mjy.data;

import android.app.Activity;
import android.util.Log;
import android.widget.HorizontalScrollView;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaScreenScrollManager;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.app.data.bean.TvResInfo;
import belvetia.app.data.bean.TvResInfoItem;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 滚屏数据集合
 */
public abstract class BelvetiaScreenBannerData {

    /**
     * Holds TvResInfoItem objects and is set to null or replaced wholesale by several methods, so
     * callers must allow for null.
     */
    public static CopyOnWriteArrayList dataList;

    /**
     * Set by scrollIng() and cleared by setShowPosition(); while true, getChatData() starts one
     * item further on.
     */
    private static boolean isScroll;

    //最近一次请求滚屏信息的时间
    private static long requestTime;

    /**
     * True from request() until a callback arrives; meanwhile the getters return null and
     * setShowPosition() is ignored.
     */
    private static boolean requesting;

    private static int showPosition;

    /**
     * A negative position is clamped to 0. The value is stored even when it is beyond the list, in
     * which case no item is marked and the next getChatData() returns null.
     */
    public static void setShowPosition(int showPosition) {
        if (requesting) {
            return;
        }
        if (showPosition < 0) {
            showPosition = 0;
        }
        isScroll = false;
        try {
            if (dataList != null && dataList.size() > 0) {
                if (showPosition < dataList.size()) {
                    //设置已经显示的数据
                    CopyOnWriteArrayList copyList = new CopyOnWriteArrayList(dataList);
                    if (copyList.size() > 0) {
                        // The copy shares item references with dataList, so marking the item here
                        // marks the same object that the rebuilt list will hold.
                        TvResInfoItem item = (TvResInfoItem) copyList.get(showPosition);
                        item.setHasShow(true);
                        if(dataList != null){
                            dataList.clear();
                            dataList = null;
                        }
                        dataList = new CopyOnWriteArrayList(copyList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parameter shadows the field, which is why the class name qualifies this assignment.
        BelvetiaScreenBannerData.showPosition = showPosition;
    }

    /**
     * 滚屏滚动中
     */
    public static void scrollIng() {
        isScroll = true;
    }

    /**
     * Returns the unshown items and empties dataList. For example, with items A, B and C where B
     * is shown, it returns [A, C] and dataList becomes empty. If every item is shown, it returns
     * the now-empty dataList; if dataList is null, it returns null.
     */
    public static CopyOnWriteArrayList getData() {
        if (requesting) {
            return null;
        }
        if (dataList != null && dataList.size() > 0) {
            CopyOnWriteArrayList copyList = new CopyOnWriteArrayList(dataList);
            CopyOnWriteArrayList showDataList = new CopyOnWriteArrayList();
            for (Object item1 : copyList) {
                TvResInfoItem item = (TvResInfoItem) item1;
                if (item != null && !item.getHasShow()) {
                    showDataList.add(item);
                }
            }
            if (showDataList.size() > 0) {
                dataList.clear();
                return showDataList;
            } else {
                dataList.clear();
            }
        }
        return dataList;
    }

    public static void clear() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    /**
     * 微聊和动态的UI刷新
     */
    public static CopyOnWriteArrayList getChatData() {
        if (requesting) {
            return null;
        } else {
            if (dataList == null || dataList.size() <= 0) {
                return null;
            }
            CopyOnWriteArrayList copyList = new CopyOnWriteArrayList(dataList);
            // Steps past the item that is currently scrolling. With five items, showPosition 2 and
            // isScroll true, collection starts at index 3 and yields items 3 and 4 if both are
            // unshown.
            if (isScroll) {
                showPosition++;
            }
            if (showPosition < copyList.size()) {
                CopyOnWriteArrayList showDataList = new CopyOnWriteArrayList();
                for (int i = showPosition; i < copyList.size(); i++) {
                    TvResInfoItem item = null;
                    try {
                        item = (TvResInfoItem) copyList.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("BelvetiaScreenBannerData", "BelvetiaScreenBannerData getChatData数组越界");
                        break;
                    }
                    if (item != null && !item.getHasShow()) {
                        showDataList.add(item);
                    }
                }
                if(dataList != null){
                    dataList.clear();
                    dataList = null;
                }
                // The position resets because the rebuilt list starts at the first returned item,
                // so the old index no longer applies.
                showPosition = 0;
                if (showDataList.size() > 0) {
                    dataList = new CopyOnWriteArrayList(showDataList);
                }
                // Stays null when no unshown item remained, so callers see null in that case
                // rather than an empty list.
                return dataList;
            } else {
                return null;
            }
        }
    }

    public static void request(Activity activity) {
        // Skips the fetch for an activity that is not running, and skips a duplicate while one is
        // in flight.
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        startRequest(activity);
    }

    private static void startRequest(Activity activity) {
        requestTime = System.currentTimeMillis();
        RequestManager.getScreenInfo(activity,CacheData.INSTANCE.getMUserId(), null, new RequestBack() {
            @Override
            public void onFail(String errMsg, int errCode, int rankId) {
                super.onFail(errMsg, errCode, rankId);
                // Only the failure path zeroes the request time.
                requestTime = 0;
                requesting = false;
            }

            @Override
            public void onSuccess(Object data, String hint, int responseCode, int rankId) {
                super.onSuccess(data, hint, responseCode, rankId);
                requesting = false;

                final TvResInfo info = (TvResInfo) data;
                // An empty or missing response list leaves the previous dataList untouched, even
                // though requesting has already been cleared.
                if (info != null && info.getList() != null && info.getList().size() > 0) {
                    if(dataList != null){
                        dataList.clear();
                        dataList = null;
                    }
                    dataList = new CopyOnWriteArrayList();
                    dataList.addAll(info.getList());
                    // Defers the page check and the view lookup to the shared handler instead of
                    // doing them in the network callback.
                    BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            BelvetiaHomePageIndex pageIndex = HomePageData.getCurrentPageIndex();
                            if (pageIndex == null) {
                                return;
                            }
                            if (pageIndex == BelvetiaHomePageIndex.CHAT || pageIndex == BelvetiaHomePageIndex.DYNAMIC) {
                                Activity activity = BelvetiaZyBaseAgent.getActivity();
                                if (AppUtils.isPageFinish(activity)) {
                                    return;
                                }
                                // The banner view is looked up only on a HomePage instance,
                                // because the screenScroll view is expected there.
                                if (!(activity instanceof HomePage)) {
                                    return;
                                }
                                HorizontalScrollView scrollView = activity.findViewById(R.id.screenScroll);
                                if (scrollView == null) {
                                    return;
                                }
                                BelvetiaScreenScrollManager.show(activity,scrollView, true);
                            }
                        }
                    });
                }
            }
        });
    }

}
