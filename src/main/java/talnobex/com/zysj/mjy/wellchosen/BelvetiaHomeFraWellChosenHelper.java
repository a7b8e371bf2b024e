/*
 * Pages through a list of online users from the server. Each requestData call advances
 * requestPage, sends it with the current user id, and on success hands the returned users and page
 * number to the callback. A successful response overwrites both counters with the server's values,
 * so the next call resumes from whatever page the server reported.
 */
package talnobex.com.zysj.mjy.wellchosen;

import belvetia.app.data.bean.OnlineUserInfo;
import belvetia.app.data.bean.RequestOnlineUserBean;
import belvetia.app.data.bean.RespondOnlineUserList;

import talnobex.com.zysj.mjy.callback.BelvetiaCallbackOnlineUsersList;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.chat.app.utils.AppUtils;

import java.util.List;

public class BelvetiaHomeFraWellChosenHelper {

    /**
     * The last page requested or reported by the server; calling setRequestPage(0) makes the next
     * requestData start again from page 1.
     */
    private int requestPage;

    /**
     * Page count from the last successful response; 0 until one arrives.
     */
    private int totalPage;

    public int getRequestPage() {
        return requestPage;
    }

    public void setRequestPage(int requestPage) {
        this.requestPage = requestPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void requestData(BelvetiaCallbackOnlineUsersList callback){
        // The page advances before the request, so a helper starting at 0 asks for page 1. A
        // failed request steps the counter back so a retry asks for the same page.
        requestPage++;
        RequestManager.requestLineUser(new RequestOnlineUserBean(AppUtils.getUserId(), 5, requestPage, null, false), 1, new RequestBack() {


            @Override
            public void onFail(String bean, int code, int fromWho) {
                super.onFail(bean, code, fromWho);
                requestPage--;
            }

            @Override
            public void onSuccess(Object o, String bodyJson, int code, int fromWho) {
                super.onSuccess(o, bodyJson, code, fromWho);
                // A result of any other type is dropped: the callback is not called and
                // requestPage keeps its advanced value.
                if (!(o instanceof RespondOnlineUserList)) return;
                RespondOnlineUserList respond = (RespondOnlineUserList) o;
                totalPage = respond.getTotalPage();
                // Taking the server's page keeps requestPage matched to the data actually
                // returned, even if it differs from the page asked for.
                requestPage = respond.getCurrentPage();
                List<OnlineUserInfo> data = respond.getUserList();
                // The counters are updated even when callback is null.
                if(callback != null)
                callback.onCallBack(data,requestPage);
            }
        });
    }
}
