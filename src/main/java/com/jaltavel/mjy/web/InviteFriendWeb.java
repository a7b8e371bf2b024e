/*
 * Hosts a web page in a WebView built at runtime and exposes a JavaScript bridge named android, so
 * the page can drive native actions: sharing, gift and recharge payments, account cancellation,
 * visual settings, and the login and support screens. onCreate sets the layout, then initView
 * creates the WebView, installs its clients and the bridge, and loads the URL from the intent.
 * Bridge calls go to native helpers or server requests. Their results come back to the page as
 * loaded javascript: URLs that call page functions such as paySuccess, payFail, successSetUp,
 * successRevoke and successPay. Back presses walk the WebView history first, then fall back to the
 * screen named in the splashAdvertise extra, or close.
 */
package com.jaltavel.mjy.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaDailySignHelper;
import com.jaltavel.mjy.manager.BelvetiaLoginManger;
import com.jaltavel.mjy.manager.BelvetiaLoginOutManager;
import com.jaltavel.mjy.manager.PayManager;
import com.jaltavel.mjy.mvp.presenter.BelvetiaFindPresenter;
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.LoginPageNew;
import com.jaltavel.mjy.ui.activity.VerifyCentrePage;

import belvetia.app.base.bean.BelvetiaMyJsFaceBase;
import belvetia.app.data.bean.ResetAccountRequest;
import belvetia.app.data.bean.Test;
import belvetia.app.data.bean.VideoConfig;

import talnobex.com.zysj.mjy.callback.RequestCallback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.HomePageData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil;
import talnobex.com.zysj.mjy.web.CommonWeb;
import talnobex.com.zysj.mjy.web.BelvetiaMyWebManager;
import talnobex.belvetia.app.common.event.BelvetiaRechargeSuccessEvent;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Cache;
import talnobex.belvetia.chat.base.utils.BaseAgent;
import org.greenrobot.eventbus.Subscribe;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Activity that owns one WebView. PayManager's onCreate, onResume and onDestroy are called from
 * the matching lifecycle methods, and main-frame navigation stays on the host of the first URL.
 */
@Deprecated
public class InviteFriendWeb extends BasePage {

    /**
     * Title view inside topTitleView. It stays null when the layout has no topTitleView, so
     * onReceivedTitle checks it before use.
     */
    private TextView    titleTv;
    /**
     * Raised when back() steps back in WebView history and only cleared again by initView. While
     * it is true, a page titled about:blank closes the activity.
     */
    private boolean     goBack    = false;
    /**
     * Value of the splashAdvertise extra. back() acts on Home and Login only; when the value is
     * empty, back() finishes, and any other non-empty value leaves the screen open once history
     * runs out.
     */
    private String      backActivity = "";
    /**
     * URL as returned by AppUtil.getWebUrl. Its host is the only host that
     * shouldOverrideUrlLoading lets load inside this WebView.
     */
    private     String  loadUrl  = "";
        /**
         * Log tag used when no activity can open an outside link.
         */
        private     String  TAG = "通用 WebView："  ;

    /**
     * The layout must be set before initView, because initView looks up containerNothing and
     * topTitleView in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_activity_nothing_layout2);
        PayManager.onCreate();

        initView();
        findViewById(R.id.statusBarEmpty).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayManager.onResume();
    }

    /**
     * Order matters here. The WebView is created and attached, CommonWeb settings and both clients
     * are installed, and the bridge is added; only then is the URL loaded, so the first page
     * already has the android object and the host check in place.
     */
    private void initView() {

        // The extra is read only when non-empty, so backActivity otherwise keeps its empty
        // default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("splashAdvertise"))) {
            backActivity = getIntent().getStringExtra("splashAdvertise");
        }
        goBack = false;

        initWebView();

        View topTitleView = findViewById(R.id.topTitleView);
        if(topTitleView != null){
            topTitleView.setVisibility(View.VISIBLE);
            titleTv = topTitleView.findViewById(R.id.genericTitleTxt);
            // The toolbar back arrow takes the same back() path as the hardware back key.
            topTitleView.findViewById(R.id.genericGoBackDiv).setOnClickListener(v -> {
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        CommonWeb.initView(webView);

        setWebViewClient(webView);

        setWebChromeClient(webView);

        // 添加一个对象, 让JS可以访问该对象的方法, 该对象中可以调用JS中的方法
        webView.addJavascriptInterface(new Jsface(), "android");

        // The intent URL goes through AppUtil.getWebUrl before loading. The stored result, not the
        // raw extra, is what the host check compares against.
        loadUrl = getIntent().getStringExtra(CommonWeb.WEB_URL);
        loadUrl = AppUtil.getWebUrl(loadUrl) ;

        // JSHookAop.loadUrl is called with the same URL just before each real load; every
        // javascript: call below repeats this pairing.
        JSHookAop.loadUrl( webView, loadUrl);
        webView.loadUrl(loadUrl);

    }

    /**
     * Created in initWebView and destroyed in onDestroy. Bridge callbacks null-check it before
     * injecting scripts.
     */
    private WebView  webView ;

    /**
     * If building the WebView with this activity throws Resources.NotFoundException, it retries
     * with a context made from a fresh default Configuration. Either way, the view then fills
     * containerNothing.
     */
    private void initWebView(){
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        LinearLayout containerNothing = findViewById(R.id.containerNothing);
        containerNothing.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    private void setWebViewClient(WebView webView){
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 带 android 桥的 WebView 只留本页打开的站点，其它站点交给外部浏览器
                String allowedHost = loadUrl == null ? null : Uri.parse(loadUrl).getHost();
                // Only main-frame navigations are checked; sub-frame loads fall through to the
                // default. Example: for a page loaded from host h1, a link to H1 or h1 stays,
                // because the comparison ignores case. A link to h2 is sent out as ACTION_VIEW and
                // true is returned, so the WebView does not load it. If loadUrl has no host, every
                // main-frame navigation is sent out.
                if (request.isForMainFrame() && (allowedHost == null || !allowedHost.equalsIgnoreCase(request.getUrl().getHost()))) {
                    try {
                        // A missing handler is only logged. True is still returned, so the page
                        // stays where it is.
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "no activity for " + request.getUrl());
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request) ;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading overlay is shown on each page start. It is closed by onPageFinished,
                // onReceivedError, onReceivedSslError or 100% progress, whichever comes first.
                BelvetiaMyLoadViewManager.show( InviteFriendWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // These defaults remain when error is null. The overlay is closed in either case,
                // so a failed load does not leave it showing.
                int errorCode = -100;
                String description  = "";
                if(error != null){
                    errorCode = error.getErrorCode();
                    description = error.getDescription() != null ? error.getDescription().toString() : "" ;
                }

                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load of the page whose certificate failed; the
                // overlay is then closed.
                handler.cancel();
                int primaryError = -100;
                if(error != null){
                    primaryError = error.getPrimaryError();
                    String errorMsg = error.toString();
                }
                BelvetiaMyLoadViewManager.close();

            }
        });
    }

    private void setWebChromeClient(  WebView webView){
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that are empty, contain http, or are 15 characters or longer are ignored,
                // so a URL-like title is not shown. For example, a 14-character title is shown and
                // a 15-character one is not.
                if (TextUtils.isEmpty(title) || title.contains("http") || title.length() >= 15) {
                    return;
                }
                // about:blank is 11 characters long and has no http, so it passes the filter
                // above. After a back step it closes the screen instead of becoming the title.
                if (goBack && "about:blank".equals(title)) {
                    finish();
                    return;
                }
                if (titleTv != null) {
                    titleTv.setText(title);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
                // Reaching 100 also closes the overlay; lower values are only logged.
                if (newProgress == 100) {
                    BelvetiaMyLoadViewManager.close();
                }
            }
        });
    }

    /**
     * Asks PayManager for the gift purchase, then posts the outcome onto BaseAgent.HANDLER before
     * touching the WebView. A code of 1 calls paySuccess(). Any other code calls payFail with
     * requestType as a quoted JS string; for example, requestType 3 gives javascript:payFail("3").
     */
    private void savePayOrder( int payType , int vipId, String payParams) {
        PayManager.requestGift(this, payType, vipId, payParams, (requestType, code) -> {
            BaseAgent.HANDLER.post(() -> {
                if (code == 1) {
                    if (webView != null) {
                        JSHookAop.loadUrl(webView, "javascript:paySuccess()");
                        webView.loadUrl("javascript:paySuccess()");
                    }
                }else {
                    if (webView != null) {
                        // 转义后作为 JS 字符串传入
                        String failScript = "javascript:payFail(" + JSONObject.quote(String.valueOf(requestType)) + ")";
                        JSHookAop.loadUrl(webView, failScript);
                        webView.loadUrl(failScript);
                    }
                }
            });
        });
    }

    /**
     * Sends the cancellation through BelvetiaFindPresenter. On failure, dealWithError gets the
     * message with a prefix. On success, stored login data is cleared, the cached user id becomes
     * 0, the cached age and nickname are emptied, and the login screen opens.
     */
    private void startSureResetAccount(long userId, String reasonStr) {
        // 注销
        BelvetiaFindPresenter lf = new BelvetiaFindPresenter();
        ResetAccountRequest re = new ResetAccountRequest(userId, reasonStr);
        lf.resetAccount(this, re, new RequestCallback() {
            @Override
            public void onFail(String msg, int requestType, int code) {
                BelvetiaSettingUtil.INSTANCE.dealWithError(requestType, 0, InviteFriendWeb.this, "注销异常：" + msg);
            }

            @Override
            public void onSuccess(Object obj, String msg, int requestType, int code) {
                AppUtil.showToast(InviteFriendWeb.this, "账号注销成功");
                BelvetiaLoginOutManager.clearData(InviteFriendWeb.this);
                CacheData.INSTANCE.setMUserId(0L);
                CacheData.INSTANCE.setMAge("");
                Cache.getInstance().save("myNickName","");

                //清除该页面
                Intent intent = new Intent(InviteFriendWeb.this, LoginPageNew.class);
                // CLEAR_TASK together with NEW_TASK drops the whole current task, not just this
                // screen, so back cannot return to the cancelled account.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtil.startLoginActivity(InviteFriendWeb.this,intent,true,7);
            }
        });
    }

    /**
     * Page script calls these methods through the android object, on a WebView background thread
     * rather than the UI thread. They check arguments where needed and hand off to activity
     * methods, share helpers or other screens.
     */
    public class Jsface extends BelvetiaMyJsFaceBase {

        @android.webkit.JavascriptInterface
        public void DownloadLink(String url) {
            // Opens url in an app that accepts browsable VIEW intents.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));// url为要跳转的网址
            startActivity(intent);
        }

        @JavascriptInterface
        public void certerVideo() {
            AppUtils.startActivity(InviteFriendWeb.this, VerifyCentrePage.class,false);
        }

        @JavascriptInterface
        public void shareUrl(String logoPath, String title, String content, String shareUrl, String flag) {
            BelvetiaMyWebManager.doShare(InviteFriendWeb.this, logoPath,title,content, shareUrl,flag, CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void shareTextToWxFriends(String shareText) {
            BelvetiaMyWebManager.doShare(BaseAgent.getActivity(), "", "2","",shareText,"", CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void toUserInfoPage(int userId, int sex) {
            // The profile opens only when the given sex differs from the cached user's sex; equal
            // values do nothing.
            if (sex != CacheData.INSTANCE.getMSex()) {
                BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(InviteFriendWeb.this, userId, "h5链接");
            }
        }

        @JavascriptInterface
        public void toPayDailyGiftPack(int payType, int vipId) {
            // The two-argument form passes an empty payParams string.
            savePayOrder(payType, vipId,"");
        }

        @JavascriptInterface
        public void toPayDailyGiftPack(int payType, int vipId, String payParams) {
            savePayOrder( payType, vipId, payParams);
        }

        @JavascriptInterface
        public void applyRewardsPoints() {
            // Does nothing when the home data has no daily-sign helper. Otherwise the reward
            // screen opens only when the helper's callback reports 1.
            BelvetiaDailySignHelper dailySign = HomePageData.getDailySign();
            if (dailySign != null) {
                dailySign.request(requestType -> {
                    if (requestType == 1) {
                        AppUtils.startActivity(InviteFriendWeb.this, BelvetiaDailyRewardActivity.class,false);
                    }
                });
            }
        }

        @JavascriptInterface
        public void jumpToLoginPage() {
            BelvetiaLoginManger.startActivity(InviteFriendWeb.this, 9, true);
        }

        @JavascriptInterface
        public void shareUrlAdvertise(String url, String title, String content, String flag, String imgPath) {
            BelvetiaMyWebManager.doShare(InviteFriendWeb.this, url,title,content, flag,imgPath, CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        // 确定注销账号
        // userId：注销人ID
        // reason：注销原因
        @JavascriptInterface
        public void sureToResetAccount(int userId, String reason) {
            // Both checks run before any request: a non-positive id or an empty reason shows a
            // toast and stops. startSureResetAccount therefore only gets an id above zero and a
            // non-empty reason, and it widens the int id to long.
            if (userId <= 0) {
                AppUtil.showToast(InviteFriendWeb.this, "用户失效，请重新注销");
                return;
            }
            if (TextUtils.isEmpty(reason)) {
                AppUtil.showToast(InviteFriendWeb.this, "请至少选择一个注销理由");
                return;
            }
            startSureResetAccount(userId, reason);
        }

        // 取消注销账号
        @JavascriptInterface
        public void cancelResetAccount() {
            // Closes the screen without sending any request.
            finish();
        }


        @JavascriptInterface
        public void setVisualConfig(String json) {
           // Empty text and JSON that parses to null both show the same toast and stop.
           if (TextUtils.isEmpty(json)){//为空
               AppUtil.showToast(BaseAgent.getActivity(), "参数为空");
               return;
           }
           VideoConfig videoConfig = new Gson().fromJson(json, VideoConfig.class);
            if (videoConfig == null){//为空
                AppUtil.showToast(BaseAgent.getActivity(), "参数为空");
                return;
            }
            // On success, the server message is toasted through BaseAgent.HANDLER and the page's
            // successSetUp() is called. On failure, dealWithError gets the request type in both
            // code slots.
            RequestManager.setVisualConfig(BaseAgent.getActivity(), videoConfig, new RequestBack() {
                @Override
                public void onFail(String s, int i, int i1) {
                    super.onFail(s, i, i1);
                    BelvetiaSettingUtil.INSTANCE.dealWithError(i, i, InviteFriendWeb.this, s);
                }

                @Override
                public void onSuccess(Object obj, String msg, int i, int i1) {
                    super.onSuccess(obj, msg, i, i1);

                    BaseAgent.HANDLER .post(() -> {
                        AppUtil.showToast(BaseAgent.getActivity(), msg);

                    });
                    if (webView != null) {
                        JSHookAop.loadUrl(webView, "javascript:successSetUp()");
                        webView.loadUrl("javascript:successSetUp()");
                    }
                }
            });
        }

        // js 申请注销合集
        // userId:当前用户账号
        // logoutReason:退出理由
        @JavascriptInterface
        public void applyLogout(int userId, String logoutReason) {
            // Same guards as sureToResetAccount. Valid input reaches applyLogOut, whose success
            // calls the page's successRevoke().
            if (userId <= 0) {
                AppUtil.showToast(InviteFriendWeb.this, "用户失效，请退出页面重新走注销流程");
                return;
            }
            if (TextUtils.isEmpty(logoutReason)) {
                AppUtil.showToast(InviteFriendWeb.this, "请至少选择一个注销理由");
                return;
            }
            applyLogOut(userId, logoutReason);
        }

        /**
         * 撤销申请注销
         * @param userId
         *          用户ID
         */
        @JavascriptInterface
        public void recalledLogout(int userId) {
            // Only the id is checked. A valid id reaches recalledLogOut, which closes this screen
            // on success.
            if (userId <= 0) {
                AppUtil.showToast(InviteFriendWeb.this, "用户失效，请退出页面重新走注销流程");
                return;
            }
            recalledLogOut(userId);
        }

        @android.webkit.JavascriptInterface
        public void shareImgBase64(String shareText, String flag) {
            BelvetiaMyWebManager.doShare2(InviteFriendWeb.this, flag,shareText);
        }

        // js调用"在线客服"
        @JavascriptInterface
        public void jumpCustomerPage() {
            AppUtil.startCustomerWeb();
        }

        /**
         * @param status 充值类型，1 弹出充值弹窗，其它跳转页面
         */
        @JavascriptInterface
        public void rechargePay( int status) {
            // Status 1 opens the recharge dialog. Any other value, for example 0 or 2, opens the
            // recharge page; both carry the same source label.
            if( status == 1)
                BelvetiaDialogUtil.showRechargeDialog( "充值：H5链接");
            else
                BelvetiaMFGT.INSTANCE.gotoEtcActivity("充值：H5链接");
        }


    }

    /**
     * History is used first, and goBack is raised so a later about:blank title closes the screen.
     * With no history left, Home opens HomePage, Login opens the login screen, and an empty value
     * finishes.
     */
    private void back() {
        if (webView != null && webView.canGoBack()) {
            goBack = true;
            webView.goBack();
            return;
        }
        if (!TextUtils.isEmpty(backActivity)) {
            if ("Home".equals(backActivity)) {
                AppUtils.startActivity(this, HomePage.class, true);
            } else if ("Login".equals(backActivity)) {
                AppUtil.startLoginActivity(this,null,true,0);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The WebView is destroyed after super.onDestroy and before PayManager.onDestroy, which pairs
     * with the PayManager.onCreate call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.destroy();
        }

        PayManager.onDestroy();
    }

    // 注销申请
    private void applyLogOut(long userId, String reasonStr) {
        // 注销
        ResetAccountRequest re = new ResetAccountRequest(userId, reasonStr);
        // Sends the cancellation application. Success tells the page through successRevoke();
        // failure passes the request type as both codes to dealWithError.
        RequestManager.applyLogout(this, re, new RequestBack() {
            @Override
            public void onFail(String msg, int requestType, int code) {
                BelvetiaSettingUtil.INSTANCE.dealWithError(requestType, requestType, InviteFriendWeb.this, msg);
            }

            @Override
            public void onSuccess(Object obj, String msg, int requestType, int code) {
                if (webView != null) {
                    JSHookAop.loadUrl(webView, "javascript:successRevoke()");
                    webView.loadUrl("javascript:successRevoke()");
                }

            }
        });
    }

    // 撤销申请注销
    private void recalledLogOut(long userId) {
        // Wraps the id in a Test object for the withdraw request. Success shows a toast and closes
        // the screen; failure goes to dealWithError.
        Test re = new Test(userId);
        RequestManager.recalledLogout(this, re, new RequestBack() {
            @Override
            public void onFail(String msg, int requestType, int code) {
                BelvetiaSettingUtil.INSTANCE.dealWithError(requestType, requestType, InviteFriendWeb.this, msg);
            }

            @Override
            public void onSuccess(Object obj, String msg, int requestType, int code) {
                AppUtil.showToast(InviteFriendWeb.this, "已撤销成功");
                finish();
            }
        });
    }

    //支付成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEvent(BelvetiaRechargeSuccessEvent event) {
        // Runs on the main thread when a BelvetiaRechargeSuccessEvent is delivered, and tells the
        // page through successPay(). This is separate from the paySuccess() call that savePayOrder
        // makes.
        if (webView != null) {
            JSHookAop.loadUrl(webView, "javascript:successPay()");
            webView.loadUrl("javascript:successPay()");
        }
    }


}
