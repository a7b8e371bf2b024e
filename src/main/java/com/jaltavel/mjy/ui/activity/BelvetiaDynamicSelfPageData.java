/*
 * Keeps a paged list of dynamic entries and delivers it to a single callback on the UI thread.
 * getRefresh resets to page 1, and getMore asks for the next page. Each response takes its page
 * counters from the server, merges new entries without repeating known ids and calls refreshPage.
 * Failures, empty pages and delete all end in the same refreshPage call.
 */
package com.jaltavel.mjy.ui.activity;

import android.text.TextUtils;

import belvetia.app.data.bean.DynamicMineRequest;
import belvetia.app.data.bean.PersonaDynamicRespond;
import belvetia.app.data.bean.PersonaDynamicRespondList;

import talnobex.com.zysj.mjy.callback.BelvetiaCallbackListDynamic;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BelvetiaDynamicSelfPageData {
    private BelvetiaCallbackListDynamic callback;
    /**
     * The callback receives this list object itself, so it sees later merges and deletes in the
     * same instance.
     */
    private List dataList = new ArrayList();
    private boolean hasMOre = true;
    private int currentPage = 0;
    private int totalPage = 20;

    public BelvetiaCallbackListDynamic getCallback() {
        return this.callback;
    }

    public void setCallback(BelvetiaCallbackListDynamic callback) {
        this.callback = callback;
    }

    /**
     * With the callback set to null, responses that arrive afterwards still update state but reach
     * no one.
     */
    public void recycleRes() {
        this.dataList.clear();
        this.currentPage = 1;
        this.callback = null;
        this.hasMOre = true;
        this.totalPage = 20;
    }

    public void getRefresh(long friendId) {
        this.currentPage = 1;
        this.hasMOre = true;
        this.totalPage = 20;
        this.dataList.clear();
        init(friendId);
    }

    /**
     * Removes the first entry whose dynamicId equals pid, then notifies. A null or empty pid, an
     * empty list or no match leaves everything as is and sends nothing.
     */
    public void delete(String pid) {
        List list;
        if (!TextUtils.isEmpty(pid) && (list = this.dataList) != null && list.size() != 0) {
            Iterator it = this.dataList.iterator();
            while (true) {
                if (it.hasNext()) {
                    PersonaDynamicRespond respond = (PersonaDynamicRespond) it.next();
                    if (respond != null) {
                        if (TextUtils.equals(pid, respond.getDynamicId())) {
                            this.dataList.remove(respond);
                            refreshPage();
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }

    public void getMore(long friendId) {
        // onFail undoes this increment, so a failed request can be retried for the same page.
        this.currentPage++;
        init(friendId);
    }

    private void init(long friendId) {
        startRequest(friendId);
    }

    private void startRequest(long friendId) {
        // The request carries AppUtils.getUserId() and currentPage; the three trailing zeros are
        // passed as they stand.
        RequestManager.dynamicSelf(new DynamicMineRequest(AppUtils.getUserId(), this.currentPage, 0, 0, 0), new RequestBack() {
            public void onFail(String toast, int actionCode, int dialogOption) {
                super.onFail(toast, actionCode, dialogOption);
                BelvetiaDynamicSelfPageData.this.currentPage--;
                BelvetiaDynamicSelfPageData.this.refreshPage();
            }

            public void onSuccess(Object o, String toast, int a, int b) {
                super.onSuccess(o, toast, a, b);
                if (o == null) {
                    BelvetiaDynamicSelfPageData.this.refreshPage();
                    return;
                }
                PersonaDynamicRespondList data = (PersonaDynamicRespondList) o;
                // Server values replace the local counters. For example, page 2 of 3 gives hasMOre
                // true, and page 3 of 3 gives false.
                BelvetiaDynamicSelfPageData.this.totalPage = data.getTotalPage();
                BelvetiaDynamicSelfPageData.this.currentPage = data.getCurrentPage();
                BelvetiaDynamicSelfPageData.this.hasMOre = BelvetiaDynamicSelfPageData.this.currentPage < BelvetiaDynamicSelfPageData.this.totalPage;
                final List list = data.getList();
                if (list == null || list.size() <= 0) {
                    BelvetiaDynamicSelfPageData.this.refreshPage();
                    return;
                }
                // Merging runs on the UI thread, the same thread that delivers and edits the
                // list.
                BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                    public void run() {
                        // Page 1 replaces the list, while later pages add to it.
                        if (BelvetiaDynamicSelfPageData.this.currentPage == 1) {
                            BelvetiaDynamicSelfPageData.this.dataList.clear();
                        }
                        BelvetiaDynamicSelfPageData.this.parseData(list);
                    }
                });
            }
        });
    }

    private void parseData(List list) {
        if (list == null || list.size() == 0) {
            refreshPage();
            return;
        }
        if (this.dataList.size() == 0) {
            this.dataList.addAll(list);
        } else {
            // New entries are compared only against this copy of the list as it stood before the
            // batch, so two entries sharing an id within one batch are both kept.
            ArrayList<PersonaDynamicRespond> pList = new ArrayList<>(this.dataList);
            // only append entries whose id is not yet in the list
            for (PersonaDynamicRespond data : (List<PersonaDynamicRespond>) list) {
                boolean canAdd = true;
                Iterator it = pList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (TextUtils.equals(data.getDynamicId(), ((PersonaDynamicRespond) it.next()).getDynamicId())) {
                            canAdd = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (canAdd) {
                    this.dataList.add(data);
                }
            }
        }
        refreshPage();
    }

    private void refreshPage() {
        // Delivers directly when already on the UI thread, otherwise posts to it. The callback is
        // read at delivery time, so one cleared in between receives nothing.
        if (AppUtils.isUiThread()) {
            if (this.callback != null) {
                this.callback.onCallback(this.dataList, this.hasMOre);
            }
        } else {
            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                public void run() {
                    if (BelvetiaDynamicSelfPageData.this.callback != null) {
                        BelvetiaDynamicSelfPageData.this.callback.onCallback(BelvetiaDynamicSelfPageData.this.dataList, BelvetiaDynamicSelfPageData.this.hasMOre);
                    }
                }
            });
        }
    }
}
