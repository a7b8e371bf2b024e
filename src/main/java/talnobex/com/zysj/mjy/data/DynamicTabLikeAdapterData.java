/*
 * Pages through a remote feed for the current user and gathers the items in dataList. getRefresh
 * resets to page 1, arms a three-second empty-state check and sends a request; getMore advances
 * the page and requests again. Successful pages are merged on a new worker thread under dataList's
 * lock, with duplicates removed by dynamic id and some batches cached under the key "like".
 * refreshPage then hands a copy of the list to callback, posting through
 * BelvetiaZyBaseAgent.HANDLER when not on the UI thread. callback and updateEmptyCallback must be
 * set before responses arrive, and recycleRes drops both.
 */
package talnobex.com.zysj.mjy.data;

import android.text.TextUtils;

import belvetia.app.data.bean.DynamicMineRequest;
import belvetia.app.data.bean.PersonaDynamicRespond;
import belvetia.app.data.bean.PersonaDynamicRespondList;
import belvetia.app.common.callback.BooleanCallback;

import talnobex.com.zysj.mjy.callback.DynamicListCallback;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.CacheDataManager;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

public class DynamicTabLikeAdapterData {

    /**
     * Page last requested, then replaced by the page the server reports; starts at 0, and both
     * refresh and recycleRes set it to 1.
     */
    public int currentPage = 0;
    /**
     * Server-reported page count; 20 is assumed until the first response arrives.
     */
    private int totalPage = 20;
    private boolean hasMOre = true;

    private List dataList = new ArrayList();
    private List updateDataList = new ArrayList();
    private DynamicListCallback callback;
    private boolean hasCacheData;
    /**
     * Pending delayed empty-state check, kept so a later refresh or any response can cancel it.
     */
    private Runnable checkTask;
    /**
     * Receives true when the empty background should show and false otherwise.
     */
    public BooleanCallback updateEmptyCallback;

    public List getDataList() {
        return dataList;
    }


    public DynamicListCallback getCallback() {
        return callback;
    }


    public void setCallback(DynamicListCallback callback) {
        this.callback = callback;
    }

    /**
     * Detaches both callbacks so later responses reach no listener, and clears the list under the
     * same lock the worker thread uses.
     */
    public void recycleRes() {
        this.callback = null;
        synchronized (dataList) {
            this.dataList.clear();
        }
        hasMOre = true;
        currentPage = 1;
        totalPage = 20;
        hasCacheData = false;
        updateEmptyCallback = null;
    }

    public void setHasCacheData(boolean hasCacheData) {
        this.hasCacheData = hasCacheData;
    }

    public boolean isHasCacheData() {
        return hasCacheData;
    }

    /**
     * The list is cleared before the request, so page-1 results never merge with stale items.
     */
    public void getRefresh() {
        currentPage = 1;
        hasMOre = true;
        totalPage = 20;
        synchronized (dataList) {
            dataList.clear();
        }
        initCheckTask();
        init();
    }

    private void initCheckTask() {
        removeCheckTask();
        checkTask = () -> {
            if (updateEmptyCallback != null) {
                updateEmptyBgView();
            }
        };

        // 3 * 1000 ms is three seconds; if no response has cancelled the task by then, the empty
        // state is judged on whatever dataList holds.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(checkTask, 3 * 1000);
    }

    //更新更新空背景
    private void updateEmptyBgView() {
        // Reports true only when the list is empty and hasCacheData is false; an empty list with
        // hasCacheData true reports false.
        if (dataList == null || dataList.size() == 0) {
            if (updateEmptyCallback != null) {
                if (!hasCacheData) {
                    updateEmptyCallback.onBack(true);
                    return;
                }
            }
        }

        if (updateEmptyCallback != null) {
            updateEmptyCallback.onBack(false);
        }
    }


    private void removeCheckTask() {
        if (checkTask != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(checkTask);
            checkTask = null;
        }
    }


    /**
     * Returns what parseData last stored under "like", or what an empty first page cleared.
     */
    public List getCache() {
        return CacheDataManager.getDynamic("like");
    }


    /**
     * The server's reported page later replaces this incremented value in onSuccess.
     */
    public void getMore() {
        currentPage = currentPage + 1;
        init();
    }


    /**
     * True while currentPage has not passed totalPage; with totalPage 3, currentPage 3 gives true
     * and 4 gives false.
     */
    public boolean hasMOre() {
        return currentPage <= totalPage ? true : false;
    }


    private void init() {
        //请求数据
        startRequest();
    }


    private void startRequest() {
        DynamicMineRequest dynamicRequest = new DynamicMineRequest(AppUtils.getUserId(), currentPage, 1, 0, 0);
        RequestManager.getDynamicSquare(dynamicRequest, new RequestBack() {
            @Override
            public void onFail(String s, int i, int i1) {
                super.onFail(s, i, i1);
                // Each outcome cancels the pending check, because refreshPage evaluates the empty
                // state itself.
                removeCheckTask();
                refreshPage();
            }

            @Override
            public void onSuccess(Object o, String s, int i, int i1) {
                super.onSuccess(o, s, i, i1);
                removeCheckTask();
                if (o == null) {
                    refreshPage();
                    return;
                }

                PersonaDynamicRespondList respond = (PersonaDynamicRespondList) o;
                // Server values replace the local counters, so hasMOre() compares against the real
                // page count.
                totalPage = respond.getTotalPage();
                currentPage = respond.getCurrentPage();
                List items = respond.getDynamicList();
                // An empty first page clears the cache and hasCacheData, so updateEmptyBgView
                // reports true.
                if (currentPage == 1 && (items == null || items.size() == 0)) {
                    hasCacheData = false;
                    CacheDataManager.cacheDynamic(null, "like");
                    refreshPage();
                    return;
                }
                if (items == null || items.size() <= 0) {
                    refreshPage();
                    return;
                }
                // A first page replaces earlier items; later pages append after deduplication.
                new Thread(() -> {
                    synchronized (dataList) {
                        if (respond.getCurrentPage() == 1) {
                            dataList.clear();
                        }
                        parseData(items);
                    }
                }).start();
            }
        });
    }


    /**
     * Runs while the caller holds dataList's lock.
     */
    private void parseData(List obj) {
        if (obj == null || obj.size() == 0) {
            refreshPage();
            return;
        }

        // A first batch going into an empty list is cached whole.
        if (dataList.size() == 0) {
            dataList.addAll(obj);
            CacheDataManager.cacheDynamic(obj, "like");
        } else {
            // Compares against a snapshot; with incoming ids A, B, C and A already present, only B
            // and C are added, and they are cached only if more than 10 survive.
            List temp = new ArrayList(dataList);
            List temp2 = new ArrayList();
            // keep only items whose id is not already in the list
            for (PersonaDynamicRespond respond : (List<PersonaDynamicRespond>) obj) {
                boolean addData = true;
                for (PersonaDynamicRespond respond1 : (List<PersonaDynamicRespond>) temp) {
                    if (TextUtils.equals(respond.getDynamicId(), respond1.getDynamicId())) {
                        addData = false;
                        break;
                    }
                }
                if (addData) {
                    temp2.add(respond);
                }
            }
            if (temp2.size() > 0) {
                dataList.addAll(temp2);
                if (temp2.size() > 10) {
                    CacheDataManager.cacheDynamic(temp2, "like");
                }
            }
        }

        refreshPage();
    }


    private void refreshPage() {
        // The callback receives updateDataList, the same object refilled on each call, rather than
        // dataList itself.
        // Runs directly when AppUtils.isUiThread() is true, and otherwise posts the same work to
        // ZyBaseAgent.HANDLER.
        if (AppUtils.isUiThread()) {
            fillUpdateDataList();
            updateEmptyBgView();
            if (callback != null) {

                callback.onCallback(updateDataList, hasMOre);
            }
        } else {
            BelvetiaZyBaseAgent.HANDLER.post(() -> {
                fillUpdateDataList();
                updateEmptyBgView();
                if (callback != null) {
                    callback.onCallback(updateDataList, hasMOre);
                }
            });
        }
    }

    /**
     * Copying under the lock keeps the worker thread's changes to dataList from showing in the
     * list the callback receives; if dataList is empty, the copy is left empty.
     */
    private void fillUpdateDataList() {
        synchronized (dataList) {
            updateDataList.clear();
            if (dataList.size() > 0) {
                updateDataList.addAll(dataList);
            }
        }
    }

}
