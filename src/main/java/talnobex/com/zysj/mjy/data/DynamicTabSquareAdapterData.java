/*
 * Loads the paged dynamic square feed and keeps the merged list for one screen. getRefresh starts
 * again from page 1 and arms a three-second empty-state check, and getMore asks for the next page.
 * Each response is merged into dataList, skipping dynamic ids already held. The first batch and
 * any large later batch are written to the disk cache. refreshPage then hands a snapshot of the
 * list and the more-flag to the callback. recycleRes resets paging and drops both callbacks.
 */
package talnobex.com.zysj.mjy.data;

import android.text.TextUtils;

import belvetia.app.data.bean.DynamicMineRequest;
import belvetia.app.data.bean.PersonaDynamicRespond;
import belvetia.app.data.bean.PersonaDynamicRespondList;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackBoolean;

import talnobex.com.zysj.mjy.callback.BelvetiaCallbackListDynamic;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.CacheDataManager;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

public class DynamicTabSquareAdapterData {

    /**
     * The page to request. getRefresh and recycleRes set it to 1 and getMore raises it. A failure
     * lowers it again, and a success overwrites it with the page the server returns.
     */
    private int currentPage = 0;
    private int totalPage = 20;
    private boolean hasMOre = true;
    private List dataList = new ArrayList();
    /**
     * A reused snapshot handed to the callback. The same instance is cleared and refilled on each
     * refreshPage, so a receiver that keeps it sees its contents change.
     */
    private List updateDataList = new ArrayList();
    private BelvetiaCallbackListDynamic callback;
    private Runnable checkTask;
    private boolean hasCacheData;
    /**
     * Receives true when the screen should show its empty view, meaning the list is empty and no
     * cached data exists.
     */
    public BelvetiaCallbackBoolean updateEmptyCallback;

    public List getDataList() {
        return dataList;
    }

    public BelvetiaCallbackListDynamic getCallback() {
        return callback;
    }

    public void setCallback(BelvetiaCallbackListDynamic callback) {
        this.callback = callback;
    }

    /**
     * Resets paging and clears both lists and both callbacks; hasCacheData and any pending
     * checkTask are left as they are.
     */
    public void recycleRes(){
        callback = null;
        dataList.clear();
        hasMOre = true;
        currentPage = 1;
        totalPage = 20;
        updateEmptyCallback = null;
        updateDataList.clear();
    }

    public void getRefresh() {
        currentPage = 1;
        hasMOre = true;
        totalPage = 20;
        dataList.clear();
        initCheckTask();
        init();
    }

    private void initCheckTask(){
        removeCheckTask();
        // Runs only if no response arrives within three seconds, because both response paths
        // remove it first. It lets the screen decide on the empty view while it waits.
        checkTask = () -> {
            if(updateEmptyCallback != null){
                updateEmptyBgView();
            }
        };
        //3秒后检测列表是否为空
        BelvetiaZyBaseAgent.HANDLER.postDelayed(checkTask,3000);
    }

    private void updateEmptyBgView(){
        // Example: an empty list with hasCacheData false gives true. An empty list with cached
        // data, or any non-empty list, gives false.
        if(dataList == null || dataList.size() == 0){
            if(updateEmptyCallback != null){
                if(hasCacheData){
                    updateEmptyCallback.onBack(false);
                }else{
                    updateEmptyCallback.onBack(true);
                }
                return;
            }
        }
        if(updateEmptyCallback != null){
            updateEmptyCallback.onBack(false);
        }
    }

    private void removeCheckTask(){
        if(checkTask != null){
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(checkTask);
            checkTask = null;
        }
    }

    public void setHasCacheData(boolean hasCacheData) {
        this.hasCacheData = hasCacheData;
    }

    public boolean isHasCacheData() {
        return hasCacheData;
    }

    public List getCache(){
        return CacheDataManager.getDynamic("square");
    }

    public void getMore() {
        // The page is raised before the request. If the request fails, onFail lowers it again, so
        // the next getMore asks for the same page.
        currentPage++;
        init();
    }

    public boolean hasMOre(){
        // Compares the current page with the server's totalPage: with totalPage 5, currentPage 5
        // returns true and 6 returns false.
        return currentPage <= totalPage;
    }

    private void init() {
        startRequest();
    }

    private void startRequest() {

        RequestManager.getDynamicSquare(new DynamicMineRequest(AppUtils.getUserId(), currentPage, 0, 0, 0), new RequestBack() {
            @Override
            public void onFail(String error, int requestCode, int rankId) {
                super.onFail(error, requestCode, rankId);
                currentPage--;
                removeCheckTask();
                refreshPage();
            }

            @Override
            public void onSuccess(Object object, String hint, int responseCode, int rankId) {
                super.onSuccess(object, hint, responseCode, rankId);
                removeCheckTask();
                if(object == null){
                    refreshPage();
                    return;
                }
                final PersonaDynamicRespondList personaDynamicRespondList = (PersonaDynamicRespondList) object;
                totalPage = personaDynamicRespondList.getTotalPage();
                currentPage = personaDynamicRespondList.getCurrentPage();
                List<PersonaDynamicRespond> list = personaDynamicRespondList.getList();
                // An empty first page means the feed is empty. The square cache is cleared and
                // hasCacheData set to false, so the empty-state check reports true.
                if(currentPage == 1 && (list == null || list.size() == 0)){
                    hasCacheData = false;
                    CacheDataManager.cacheDynamic(null,"square");
                    refreshPage();
                }else{
                    if(list != null && list.size() > 0){
                        // Parsing is posted to the handler so the lists are only changed on the
                        // thread that reads them.
                        BelvetiaZyBaseAgent.HANDLER.post(() -> {
                            if(currentPage == 1){
                                dataList.clear();
                            }
                            parseData(list);
                        });
                    }else{
                        refreshPage();
                    }
                }
            }
        });
    }

    private void parseData(List<PersonaDynamicRespond> list) {
        if (list == null || list.size() == 0) {
            refreshPage();
            return;
        }
        // An empty dataList means this is the first batch since a refresh, so the batch is taken
        // whole and cached as the first page.
        if (dataList.size() == 0) {
            dataList.addAll(list);

            //缓存第一页的数据
            CacheDataManager.cacheDynamic(list,"square");
        } else {
            List<PersonaDynamicRespond> orgData = new ArrayList<>(dataList);
            List<PersonaDynamicRespond> addList = new ArrayList<>();
            // Each incoming dynamic is compared by id with every row already held. For example, if
            // a and b are held and b and c arrive, only c is appended.
            for (PersonaDynamicRespond dynamic : list) {
                boolean _temp = true;
                for (PersonaDynamicRespond orgDynamic : orgData) {
                    if (TextUtils.equals(dynamic.getDynamicId(), orgDynamic.getDynamicId())) {
                        _temp = false;
                        break;
                    }
                }
                if (_temp) {
                    addList.add(dynamic);
                }
            }
            if (addList.size() > 0) {
                dataList.addAll(addList);

                // Only a batch of more than 10 new rows is passed to the cache.
                if(addList.size() > 10){
                    CacheDataManager.cacheDynamic(addList,"square");
                }
            }
        }
        refreshPage();
    }

    private void refreshPage() {
        // The snapshot is rebuilt from dataList each time, so the callback never receives dataList
        // itself.
        updateDataList.clear();
        if(dataList.size() > 0){
            updateDataList.addAll(dataList);
        }
        // The result is delivered directly when AppUtils.isUiThread() reports true, and otherwise
        // posted to BelvetiaZyBaseAgent.HANDLER.
        if (AppUtils.isUiThread()) {
            updateEmptyBgView();

            if (callback != null) {
                callback.onCallback(updateDataList, hasMOre);
            }
        } else {
            BelvetiaZyBaseAgent.HANDLER.post(() -> {

                updateEmptyBgView();

                if (callback != null) {
                    callback.onCallback(updateDataList, hasMOre);
                }

            });
        }
    }

}
