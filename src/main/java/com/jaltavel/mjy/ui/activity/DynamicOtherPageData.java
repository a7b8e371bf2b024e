/*
 * Pages through another user's dynamic feed, keeps the items merged across pages and reports them
 * with a has-more flag to one registered callback. getRefresh resets paging to page 1 and clears
 * the list, getMore moves to the next page, and both send the request from a new background
 * thread. On success the server's page numbers replace the local ones and new items are merged on
 * the shared handler; on failure the page counter steps back. Each outcome ends in refreshPage,
 * which delivers the list on the UI thread.
 */
package com.jaltavel.mjy.ui.activity;

import android.text.TextUtils;

import belvetia.app.data.bean.PersonaDynamicRequest;
import belvetia.app.data.bean.PersonaDynamicRespond;
import belvetia.app.data.bean.PersonaDynamicRespondList;

import talnobex.com.zysj.mjy.callback.BelvetiaCallbackListDynamic;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

public class DynamicOtherPageData {

    /**
     * Page number sent with the next request; after a successful response it is overwritten by the
     * page the server reports.
     */
    private int currentPage = 0;
    private int totalPage = 20;
    private BelvetiaCallbackListDynamic callback;
    /**
     * True while the server's current page is below its total, e.g. page 2 of 3 gives true and
     * page 3 of 3 gives false.
     */
    private boolean hasMOre = true;
    private List dataList = new ArrayList();

    public BelvetiaCallbackListDynamic getCallback() {
        return callback;
    }

    public void setCallback(BelvetiaCallbackListDynamic callback) {
        this.callback = callback;
    }

    public void recycleRes() {
        dataList.clear();
        currentPage = 1;
        // With the callback cleared, responses still in flight find null in refreshPage and report
        // nothing.
        callback = null;
        hasMOre = true;
        totalPage = 20;
    }

    public void getRefresh(final long uid) {
        currentPage = 1;
        hasMOre = true;
        totalPage = 20;
        // Cleared before the request so page 1 results are not mixed with earlier pages.
        dataList.clear();
        init(uid);
    }

    public void getMore(long curserPosition) {
        currentPage++;
        init(curserPosition);
    }

    private void init(final long uid) {
        new Thread(() -> {
            startRequest(uid);
        }).start();
    }

    private void startRequest(long uid) {
        PersonaDynamicRequest request=new PersonaDynamicRequest(AppUtils.getUserId(), uid, currentPage);
        RequestManager.dynamicOther(request,new RequestBack() {
            @Override
            public void onFail(String s, int i, int i1) {
                super.onFail(s, i, i1);
                // Undoes the increment from getMore, so the next getMore asks for the same page
                // again.
                currentPage--;
                refreshPage();
            }

            @Override
            public void onSuccess(Object o, String s, int i, int i1) {
                super.onSuccess(o, s, i, i1);
                if (o == null) {
                    refreshPage();
                } else {
                    PersonaDynamicRespondList da = (PersonaDynamicRespondList) o;
                    totalPage = da.getTotalPage();
                    currentPage= da.getCurrentPage();
                    hasMOre = currentPage < totalPage;
                    final List array=da.getList();
                    if (array != null && array.size() > 0) {
                        // The list is changed on the same handler that refreshPage posts to,
                        // keeping edits and delivery on one thread.
                        BelvetiaZyBaseAgent.HANDLER.post(() -> {
                            // A first page replaces the held items instead of being appended to
                            // them.
                            if(currentPage==1){
                                dataList.clear();
                            }
                            parseData(array);
                        });
                    } else{
                        refreshPage();
                    }
                }
            }
        });
    }

    private void parseData(List a) {
        if(a==null||a.size()==0){
            refreshPage();
            return;
        }
        if (dataList.size() == 0) {
            dataList.addAll(a);
        } else {
            // Append only items whose id is not already in the list
            List temp = new ArrayList();
            temp.addAll(dataList);
            for (Object o : a) {
                boolean isAdd = true;
                for (Object i : temp) {
                    PersonaDynamicRespond originData = (PersonaDynamicRespond) o;
                    PersonaDynamicRespond newData = (PersonaDynamicRespond) i;
                    if (TextUtils.equals(originData.getDynamicId(), newData.getDynamicId())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    dataList.add(o);
                }
            }
        }
        refreshPage();
    }

    private void refreshPage() {
        if (AppUtils.isUiThread()) {
            // Reading the field once means a callback cleared by recycleRes between the null check
            // and the call cannot cause a NullPointerException.
            BelvetiaCallbackListDynamic currentCallback = callback;
            if (currentCallback != null) {
                currentCallback.onCallback(dataList, hasMOre);
            }
        } else
            BelvetiaZyBaseAgent.HANDLER.post(() -> {
                BelvetiaCallbackListDynamic currentCallback = callback;
                if (currentCallback != null) {
                    currentCallback.onCallback(dataList, hasMOre);
                }
            });
    }
}
