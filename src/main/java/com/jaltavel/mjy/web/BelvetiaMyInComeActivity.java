/*
 * Shows the user's income web page in a WebView built at runtime and connects it to the app in
 * both directions. The page calls methods on the "android" JavaScript bridge to open app screens,
 * start a recharge, request a withdrawal or start WeChat authorization. EventBus events and
 * returns from other screens make the activity call named JavaScript functions back into the page.
 * Links to the start URL's host stay in the WebView and links to any other host open externally.
 * The title-bar back button and the system back key both step through web history before closing
 * the activity.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaLoginManger;
import com.jaltavel.mjy.manager.BelvetiaWxAgent;
import com.jaltavel.mjy.mvp.presenter.BelvetiaFindPresenter;
import com.jaltavel.mjy.ui.activity.VerifyCentrePage;

import belvetia.app.base.bean.BelvetiaMyJsFaceBase;
import belvetia.app.data.bean.RecommListRequest;

import talnobex.com.zysj.mjy.callback.RequestCallback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.event.BindPhone;
import talnobex.com.zysj.mjy.event.DongchejsWXpay;
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaUpdateUserSettingPre;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.web.CommonWeb;
import talnobex.com.zysj.mjy.web.BelvetiaMyWebManager;
import talnobex.belvetia.app.common.event.BelvetiaRechargeSuccessEvent;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收益
 */

public class BelvetiaMyInComeActivity extends BasePage {
    /**
     * Log tag, used only when no app can open an external link.
     */
    private String TAG = "BelvetiaMyInComeActivity";
    private WebView webView;
    /**
     * Set when back() steps through web history; onReceivedTitle then closes the activity if the
     * page it lands on is titled "about:blank".
     */
    private boolean goBack = false;
    /**
     * The processed start URL; its host is the only host allowed to load inside the WebView, and
     * the DongchejsWXpay handler reloads it.
     */
    private String webUrl;
    /**
     * Stays null when the layout has no title bar, so onReceivedTitle checks it before use.
     */
    private TextView titleTv;
    /**
     * Set before a verification screen opens; onResume then calls refreshload() in the page once
     * and clears it.
     */
    private boolean isToVerifyPage = false;
    /**
     * Set when a bridge callback reports code 2; while true, every onResume reports push state
     * again, and only onDestroy clears it.
     */
    private boolean isCheckPush = false;

    /**
     * Both presenters are created with the activity and never reassigned here, so the later null
     * checks always pass.
     */
    private BelvetiaHelloPaiPaiPre helloPaiPaiPre = new BelvetiaHelloPaiPaiPre();
    private BelvetiaUpdateUserSettingPre updateUserSettingPre = new BelvetiaUpdateUserSettingPre();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain statusBarEmpty and containerNothing, so it is set before
        // initData looks them up.
        setContentView(R.layout.activity_nothing_layout2);
        initData();
        findViewById(R.id.statusBarEmpty).setVisibility(View.VISIBLE);

        // Push and location state are reported each time the activity is created.
        if (updateUserSettingPre != null) {
            updateUserSettingPre.reportPush(this);
            updateUserSettingPre.reportLocation(this);
        }
    }

    private void initData() {
        goBack = false;
        // The WeChat login flag is set to 1 here and again before every authorization request.
        CacheData.INSTANCE.setWxlogin(1);
        String url = talnobex.com.zysj.mjy.data.CacheData.INSTANCE.getIncomeUrl();
        // initWebView must run first: CommonWeb.initView, both clients and the bridge all use the
        // webView field it assigns.
        initWebView();
        initBaseView();
        CommonWeb.initView(webView);
        setWebViewClient(webView);
        setWebChromeClient(webView);
        // Page scripts reach the Jsface methods through the global object named "android".
        webView.addJavascriptInterface(new Jsface(), "android");
        //展示加载框
        BelvetiaMyLoadViewManager.show(this);
        webUrl = url;
        // The raw cached URL is replaced by AppUtil's result, and that result is what gets loaded
        // and used for the host check.
        webUrl = AppUtil.getWebUrl(url);
        // Every load in this class first passes through the JSHookAop analytics hook, then calls
        // WebView.loadUrl with the same argument.
        JSHookAop.loadUrl(webView, webUrl);
        webView.loadUrl(webUrl);
    }

    private void initWebView() {
        try {
            // If building the WebView throws Resources.NotFoundException, a second try uses a
            // context created from a fresh Configuration.
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            webView = new WebView(createConfigurationContext(new Configuration()));
        }

        LinearLayout containerNothing = findViewById(R.id.containerNothing);
        // The WebView fills the whole container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerNothing.addView(webView, layoutParams);
    }

    private void initBaseView() {
        View topTitleView = findViewById(R.id.topTitleView);
        // Without a title bar, neither a back button nor a title is shown.
        if (topTitleView == null) {
            return;
        }
        topTitleView.setVisibility(View.VISIBLE);
        titleTv = topTitleView.findViewById(R.id.topViewTitleText);

        CacheData cacheData = CacheData.INSTANCE;
        if (cacheData.getRewardUrl() != null && !cacheData.getRewardUrl().equals("")) {
            topTitleView.findViewById(R.id.topViewBackRight).setVisibility(View.VISIBLE);
            TextView rightText = topTitleView.findViewById(R.id.topViewBackRightText);
            rightText.setVisibility(View.GONE);
            rightText.setText("奖励明细");
            rightText.setOnClickListener(v -> {
                // The reward URL is read again at click time, so the page opened matches the cache
                // at that moment.
                String yy_androids = CacheData.INSTANCE.getRewardUrl();
                AppUtil.jumpToMyWebPageUserId(this, yy_androids, "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            topTitleView.findViewById(R.id.topViewBackRight).setVisibility(View.GONE);
        }
        RelativeLayout back = topTitleView.findViewById(R.id.topViewBack);
        // Uses the same back() as onBackPressed, so both kinds of back behave the same way.
        back.setOnClickListener(view -> {
            back();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Steps back in web history while there is any; once none is left, the activity finishes.
     */
    private void back() {
        if (webView != null && webView.canGoBack()) {
            goBack = true;
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * After a phone-binding event, asks the page to refresh its WeChat authorization info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jswxpay2(BindPhone bindPhone) {

        JSHookAop.loadUrl(webView, "javascript:refreshWXAuthInfoApi()");
        webView.loadUrl("javascript:refreshWXAuthInfoApi()");
    }


    /**
     * Refreshes the page's WeChat authorization info, then reloads webUrl, which returns the
     * WebView to the start page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jswxpay(DongchejsWXpay iRefreshWechatInto) {
        Log.e("ZyDomestic_", "ZyDomestic_WxBaseActivity_微信授权刷新");
        JSHookAop.loadUrl(webView, "javascript:refreshWXAuthInfoApi()");
        webView.loadUrl("javascript:refreshWXAuthInfoApi()");
        JSHookAop.loadUrl(webView, webUrl);
        webView.loadUrl(webUrl);
    }

    public class Jsface extends BelvetiaMyJsFaceBase {
        @JavascriptInterface
        public void title(String title) {
        }

        @JavascriptInterface
        public void rechargePay(int i) {
            // Code 1 opens the recharge dialog; any other value opens the other recharge screen.
            if (i == 1) {
                BelvetiaDialogUtil.showRechargeDialog("充值：我的收益，H5链接");
            } else {
                BelvetiaMFGT.INSTANCE.gotoEtcActivity("充值：H5链接");
            }
        }

        @JavascriptInterface
        public void bindPhone() {
            if (CacheData.INSTANCE.getVerifyType() == 1) {
                BelvetiaLoginManger.startActivity(BelvetiaMyInComeActivity.this, 1, true, false, "VerifyCentrePage");
            } else {
                BelvetiaLoginManger.startActivity(BelvetiaMyInComeActivity.this, 1, true, false, "VerifyCentrePage");
            }
        }

        @JavascriptInterface
        public void toUserInfoPage(int i) {
            BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(BelvetiaMyInComeActivity.this, i, "我的收益 h5");
        }

        @JavascriptInterface
        public void wechatCash(int type) {
            // Each call builds a new presenter and sends the cached user id with the type passed
            // from the page. The server's message is toasted on success and the error text on
            // failure.
            RecommListRequest request = new RecommListRequest(CacheData.INSTANCE.getMUserId(), type);
            BelvetiaFindPresenter findPresenter = new BelvetiaFindPresenter();
            findPresenter.getTakeOut(BelvetiaMyInComeActivity.this, request, new RequestCallback() {
                @Override
                public void onFail(String error, int code, int faileStatus) {
                    AppUtil.showToast(BelvetiaMyInComeActivity.this, error);
                }

                @Override
                public void onSuccess(Object data, String msg, int code, int size) {
                    AppUtil.showToast(BelvetiaMyInComeActivity.this, msg);
                }
            });
        }

        @JavascriptInterface
        public void certerVideo() {
            //视频认证
            isToVerifyPage = true;
            // The flag is set before the screen starts, so the onResume that follows the user's
            // return refreshes the page.
            AppUtils.startActivity(BelvetiaMyInComeActivity.this, VerifyCentrePage.class, true);
        }

        @JavascriptInterface
        public void wechatAuthor() {
            // Stops with a toast when WeChat is not installed; otherwise it sends an OAuth request
            // with scope snsapi_userinfo.
            boolean wxAppInstalled = BelvetiaWxAgent.isWXAppInstalled(BelvetiaMyInComeActivity.this);
            if (!wxAppInstalled) {
                ToastUtil.showToast("您还未安装微信客户端！");
            } else {
                CacheData.INSTANCE.setWxlogin(1);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                BelvetiaWxAgent.sendReq(BelvetiaMyInComeActivity.this, req);
            }
        }

        /**
         *  跳转到真人认证页
         */
        @JavascriptInterface
        public void jumpToRealPersonVerifyPage() {
            AppUtil.startRealPersonPage();
        }

        /**
         * 跳转到我的收益页面
         */
        @JavascriptInterface
        public void jumpToMineInfoPage() {
            // Starts another instance of this same activity.
            jumpToMyIncomePage();
        }

        /**
         * 跳转到app 内的真人认证页面
         */
        @JavascriptInterface
        public void jumpToVerifyInAppPage() {
            // Same flow as certerVideo: the page is refreshed when the user comes back.
            isToVerifyPage = true;
            AppUtils.startActivity(BelvetiaMyInComeActivity.this, VerifyCentrePage.class, true);
        }

        /**
         * 跳转到客服页
         */
        @JavascriptInterface
        public void jumpCustomerPage() {
            AppUtil.startCustomerWeb();
        }

        /**
         * 跳转到URL指定的h5页面
         * @param url
         */
        @JavascriptInterface
        public void jumpToH5Page(String url) {
            // A null or empty URL is ignored.
            if (!TextUtils.isEmpty(url)) {
                AppUtil.jumpToMyWebPage(BelvetiaMyInComeActivity.this, url, "", false);
            }
        }

        /**
         * 跳转到对应页面
         * @param page
         * @param action
         */
        @JavascriptInterface
        public void jumpToAppPage(int page, String action) {
            // The manager handles the page code and action and reports back an int. 1 calls
            // jumpToSuccess() in the page, 2 sets a push re-check for the next resume, and 3
            // reports location. Any other value is ignored.
            BelvetiaMyWebManager.jumpTask(BelvetiaMyInComeActivity.this, page, action, false, helloPaiPaiPre, i -> {
                if (i == 1) {
                    //打招呼成功  返回通知H5
                    if (webView != null) {
                        JSHookAop.loadUrl(webView, "javascript:jumpToSuccess()");
                        webView.loadUrl("javascript:jumpToSuccess()");
                    }
                } else if (i == 2) {
                    //跳到设置页 用户返回时需要更改状态
                    isCheckPush = true;
                } else if (i == 3 && updateUserSettingPre != null) {
                    //同意位置权限
                    updateUserSettingPre.reportLocation(BelvetiaMyInComeActivity.this);
                }
            });
        }

    }

    /**
     * 跳转到我的收益页面
     */
    private void jumpToMyIncomePage() {
        AppUtils.startActivity(this, BelvetiaMyInComeActivity.class, true);
    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL returns false and leaves it to the WebView's default handling.
                if (url == null) {
                    return false;
                }
                Uri target = Uri.parse(url);
                // Hosts are compared without regard to case. A URL with no host, such as one with
                // a non-http scheme, or a null webUrl, makes the URL open outside the WebView.
                String allowedHost = webUrl == null ? null : Uri.parse(webUrl).getHost();
                if (allowedHost == null || !allowedHost.equalsIgnoreCase(target.getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        // If no app can handle the link it is only logged, and the URL is still
                        // consumed.
                        Log.e(TAG, "no activity for " + url);
                    }
                    // Returning true stops the WebView's own load, so a URL is only ever loaded
                    // here or handed to another app.
                    return true;
                }
                // Same-host navigation is loaded again through the hook pair, so each page load
                // passes through the analytics hook.
                JSHookAop.loadUrl(view, url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //展示加载框
                BelvetiaMyLoadViewManager.show(BelvetiaMyInComeActivity.this);
            }

            //网页加载结束监听
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //取消加载框
                BelvetiaMyLoadViewManager.close();
            }

            //网页加载错误回调
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback also fires for failed subresources, so the loader can close before
                // the main page finishes.
                super.onReceivedError(view, request, error);

                int errorCode = 1;
                String errorString = "";

                if (error != null) {
                    errorCode = error.getErrorCode();
                    if (error.getDescription() != null) {
                        errorString = error.getDescription().toString();
                    }
                }
                //取消加载框
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Reject pages whose certificate fails validation
                handler.cancel();

                String errorCode = "";

                if (error != null) {
                    errorCode = error.getPrimaryError() + "";
                    errorCode = error.toString();
                }
                //取消加载框
                BelvetiaMyLoadViewManager.close();
            }
        });
    }

    private void setWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts get the default WebChromeClient behaviour.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only titles that are not empty, contain no "http" and have fewer than 15
                // characters reach the bar, so a raw URL is never shown. "about:blank" has 11
                // characters and passes.
                if (!TextUtils.isEmpty(title) && title.indexOf("http") == -1 && title.length() < 15) {
                    // Reaching a blank page through back() means the history is used up, so the
                    // activity finishes instead of showing it.
                    if (goBack && "about:blank".equals(title)) {
                        finish();
                        return;
                    }

                    if (titleTv != null) {
                        titleTv.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("收益页面 网页加载进度：" + newProgress + "%");
                // Closing at 100% is a fallback for when onPageFinished is late or never comes.
                if (newProgress==100) {
                    //取消加载框
                    BelvetiaMyLoadViewManager.close();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same history-first rule as the title-bar button.
        back();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The webView null check keeps a return after destruction from calling into it.
        if (isToVerifyPage && webView != null) {
            JSHookAop.loadUrl(webView, "javascript:refreshload()");
            webView.loadUrl("javascript:refreshload()");
            isToVerifyPage = false;
        }

        if (isCheckPush){
            // Runs on every resume while isCheckPush is true.
            updateUserSettingPre.reportPush(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is destroyed after super.onDestroy; the field is not cleared, so later
            // events still see a non-null reference.
            webView.destroy();
        }

        isCheckPush = false;
        if (updateUserSettingPre != null) {
            updateUserSettingPre.onDestroy();
        }
    }

    /**
     * 充值成功之后 H5 更新信息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEvent(BelvetiaRechargeSuccessEvent event) {
        // The guard covers recharge events that arrive before the WebView exists.
        if (null != webView) {
            JSHookAop.loadUrl(webView, "javascript:successPay()");
            webView.loadUrl("javascript:successPay()");
        }
    }

}
