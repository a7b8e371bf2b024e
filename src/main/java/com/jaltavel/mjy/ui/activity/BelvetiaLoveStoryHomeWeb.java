/*
 * Hosts the love story home page in a WebView whose URL comes from BelvetiaCacheData3. Two title
 * bars cross-fade as the page scrolls, a pull-to-refresh calls the page's loadingList() script,
 * and a strip shows the state of the current story upload. The page's JavaScript reaches the
 * activity through the JsFace bridge named "android" to open story lists, details, the
 * verification centre, customer help, and the edit flow for a rejected story. Upload progress
 * arrives through a callback registered on a LoveStoryUploadPageManager in onCreate and cleared in
 * onDestroy. Main-frame links to another host open in the outside browser.
 */
package com.jaltavel.mjy.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import belvetia.app.base.bean.BelvetiaMyJsFaceBase;
import belvetia.app.data.bean.LoveStoryNotPassInfo;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.common.view.BelvetiaProgressCustomView;
import belvetia.app.common.view.BelvetiaScrollHeaderView;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.web.CommonWeb;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.base.manager.BelvetiaUploadState;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;

import me.jessyan.autosize.utils.LogUtils;

/**
 * 恋爱说的主页
 */
public class BelvetiaLoveStoryHomeWeb extends BasePage {
    private WebView webView;
    private View topViewTop1;
    private View topViewTop2;
    private ImageView backIcon1;
    private ImageView backIcon2;
    private TextView title1;
    private TextView title2;


    /**
     * Last scroll offset, clamped to 0..255; onResume reapplies it so the bars keep their look
     * after another screen returns.
     */
    private int currentAlpha;
    /**
     * Created first in onCreate because initProgress registers its callback on it, and the retry
     * tap publishes through it.
     */
    private LoveStoryUploadPageManager pageManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_layout_share_love_web);
        pageManager = new LoveStoryUploadPageManager();
        initProgress();
        webView = findViewById(R.id.shareLoveStoryPageWeb);
        initLoveStory(webView);
        View topViewBack1 = findViewById(R.id.topViewBack1);
        View topViewBack2 = findViewById(R.id.topViewBack2);
        topViewBack1.setOnClickListener(v -> {
            backOut();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        topViewBack2.setOnClickListener(v -> {
            backOut();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The refresh header and listener must be attached before any pull can happen.
        refresh();
        title1 = findViewById(R.id.topViewTitle);
        topViewTop1 = findViewById(R.id.loveStoryTopView);
        backIcon1 = findViewById(R.id.topViewBackImg1);
        // The first bar's background starts fully clear; updateTopViewAlpha drives it from then
        // on.
        topViewTop1.getBackground().setAlpha(0);

        title2 = findViewById(R.id.topViewTitle2);
        topViewTop2 = findViewById(R.id.loveStoryTopView2);
        backIcon2 = findViewById(R.id.topViewBackImg2);
        // The third listener argument is the vertical scroll offset in pixels, used directly as an
        // alpha value.
        webView.setOnScrollChangeListener((new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int alpha, int i2, int i3) {
                // Offsets above 255 are clamped, so the fade is complete after 255 px of scroll;
                // negative offsets from overscroll are ignored and keep the last value.
                if(alpha > 255){
                    alpha = 255;
                }
                if(alpha >= 0){
                    currentAlpha = alpha;
                    updateTopViewAlpha(currentAlpha);
                }
            }
        }));
    }

    private void updateTopViewAlpha(int alpha) {
        // Above 6 the second bar replaces the first, so the swap happens early while the fades run
        // on to 255. Alphas are complementary: at a scroll of 100 the first bar gets 155 and the
        // second 100; at 0 the first is opaque and the second clear.
        if(alpha > 6) {
            topViewTop1.setVisibility(View.GONE);
            topViewTop2.setVisibility(View.VISIBLE);
        }else {
            topViewTop1.setVisibility(View.VISIBLE);
            topViewTop2.setVisibility(View.GONE);
        }
        int alpha1 = (255 - alpha);
        backIcon1.setImageAlpha(alpha1);
        topViewTop1.getBackground().setAlpha(alpha1);
        // The first bar's title is white and the second bar's is dark grey (33,33,33), each faded
        // by its own alpha.
        title1.setTextColor(Color.argb(alpha1 , 255,255,255));
        backIcon2.setImageAlpha(alpha);
        topViewTop2.getBackground().setAlpha(alpha);
        title2.setTextColor(Color.argb(alpha , 33,33,33));

    }

    private void refresh() {
        SmartRefreshLayout refresh = findViewById(R.id.loveStoryHomeRefresh);
        refresh.setRefreshHeader(new BelvetiaScrollHeaderView(this), -1, 150);
        refresh.setOnRefreshListener(refreshLayout -> {
            // finishRefresh(1000) ends the pull animation after one second whatever the page
            // script does, since the script reports nothing back.
            refreshLayout.finishRefresh(1000);
            refreshData();
        }); //加载更多回调
        // Passing null leaves the layout with no load-more handler.
        refresh.setOnLoadMoreListener(null);
    }

    @Override
    public void onBackPressed() {
        backOut();
    }

    /**
     * While the WebView has history, back steps one page back; only on the first page does it
     * close the screen.
     */
    private void backOut() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Builds one callback that redraws the strip from the state in LoveStoryUploadPageData, runs
     * it once with the stored percent so a screen opened mid-upload shows the current state, then
     * gives it to pageManager for later updates.
     */
    private void initProgress() {
        LinearLayout progress = findViewById(R.id.LoveStoryProgressView);
        BelvetiaProgressCustomView progressView = findViewById(R.id.shareLoveUploadProgress);
        TextView pushTv = progress.findViewById(R.id.shareLoveUploadPush);
        TextView progressTv = progress.findViewById(R.id.shareLoveUploadProgressPercent);
        ImageView uploadSuccess = progress.findViewById(R.id.shareLoveUploadSuccess);
        TextView rePush = progress.findViewById(R.id.shareLoveRePush);
        CallbackInt progressCallback = (percent) -> {
            uploadSuccess.setVisibility(View.GONE);
            rePush.setVisibility(View.GONE);
            BelvetiaUploadState uploadState = LoveStoryUploadPageData.getUploadState();
            // A missing state counts as NONE, which hides the strip.
            if (uploadState == null) {
                uploadState = BelvetiaUploadState.NONE;
            }
            switch (uploadState) {
                case NONE:
                    // The NONE, PUBLISH and SUCCESS cases each clear the click listener, so the
                    // retry tap set in the FAIL case lasts only until the next state arrives.
                    progress.setOnClickListener(null);
                    progress.setVisibility(View.GONE);
                    break;
                case PUBLISH:
                    progress.setOnClickListener(null);
                    progress.setVisibility(View.VISIBLE);
                    pushTv.setText("发布中");
                    pushTv.setVisibility(View.VISIBLE);
                    // The same percent drives the bar and the label; for example, 42 shows as
                    // "42%".
                    progressView.setCurrent(percent);
                    progressTv.setText(percent + "%");
                    progressTv.setVisibility(View.VISIBLE);
                    uploadSuccess.setVisibility(View.GONE);
                    break;
                case SUCCESS:
                    progress.setOnClickListener(null);
                    progress.setVisibility(View.VISIBLE);
                    pushTv.setText("发布成功");
                    pushTv.setVisibility(View.VISIBLE);
                    progressView.setCurrent(percent);
                    progressTv.setVisibility(View.GONE);
                    progressView.setCurrent(percent);
                    uploadSuccess.setVisibility(View.VISIBLE);
                    // The state is reset to NONE at once, so a later callback hides the strip
                    // instead of showing success again.
                    LoveStoryUploadPageData.setUploadState(BelvetiaUploadState.NONE);
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                        // After two seconds the strip hides and the upload data is recycled; if
                        // the activity is finishing by then, neither happens.
                        if(!isFinishing()){
                            progress.setVisibility(View.GONE);
                            LoveStoryUploadPageData.recycle();
                        }
                    }, 2000);
                    break;
                case FAIL:
                    progress.setVisibility(View.VISIBLE);
                    progressTv.setText("失败");
                    progressTv.setVisibility(View.VISIBLE);
                    rePush.setVisibility(View.VISIBLE);
                    pushTv.setVisibility(View.GONE);
                    uploadSuccess.setVisibility(View.GONE);
                    // The FAIL case ignores the passed percent and shows the percent stored in
                    // LoveStoryUploadPageData.
                    progressView.setCurrent(LoveStoryUploadPageData.getUploadPercent());
                    // A failed upload makes the whole strip a retry button.
                    rePublic(progress);
                    break;
            }
        };
        // The first draw runs before pageManager can report anything, using the stored percent.
        progressCallback.onBack(LoveStoryUploadPageData.getUploadPercent());
        if (pageManager != null) {
            pageManager.setProgressCallback(progressCallback);
        }
    }

    /**
     * Tapping the strip publishes the story again through pageManager; the listener stays until a
     * later NONE, PUBLISH or SUCCESS update clears it.
     */
    private void rePublic(LinearLayout view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageManager != null) {
                    pageManager.publishLoveStory(BelvetiaLoveStoryHomeWeb.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void initLoveStory(WebView webView) {
        CommonWeb.initSetting(webView);
        // The bridge is added before the first load so the page's script can call "android" from
        // its first run.
        webView.addJavascriptInterface(new JsFace(), "android");
        setWebChromeClient(webView);
        setWebViewClient(webView);
        String url = BelvetiaCacheData3.INSTANCE.getShareLoveHomeUrl();
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    /**
     * The love story pages' WebViews carry the android bridge, so they keep to the shown page's site: a main-frame
     * link to another site opens in the outside browser and answers true; any other load answers false.
     */
    static boolean openOtherSiteOutside(Activity activity, WebView view, WebResourceRequest request) {
        // The allowed host comes from the WebView's current URL. String.valueOf turns a null URL
        // into "null", which parses to no host, so every main-frame load then goes outside. Hosts
        // are compared ignoring case, and subframe loads always answer false.
        String allowedHost = Uri.parse(String.valueOf(view.getUrl())).getHost();
        if (request.isForMainFrame() && (allowedHost == null || !allowedHost.equalsIgnoreCase(request.getUrl().getHost()))) {
            try {
                // When no app can open the link, the error is only printed; the method still
                // answers true, so the WebView does not load the link either.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 带 android 桥的 WebView 只留所示页面的站点，其它站点交给外部浏览器
                if (openOtherSiteOutside(BelvetiaLoveStoryHomeWeb.this, view, request)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs on every page start, and each start is paired with one of the close calls
                // below.
                BelvetiaMyLoadViewManager.show(BelvetiaLoveStoryHomeWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error != null) {
                    int errorCode = error.getErrorCode();
                    CharSequence description = error.getDescription();
                    if (description != null) {
                        String string = description.toString();
                    }
                }
                // This callback also fires for failing subresources, so the overlay can close
                // while the main page is still loading.
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the load fail instead of going on with the bad certificate; the
                // overlay is closed here too.
                handler.cancel();
                if (error != null) {
                    int errorCode = error.getPrimaryError();
                    String errorStr = error.toString();
                }
                BelvetiaMyLoadViewManager.close();
            }
        });
    }

    private void setWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
                // A second close point beside onPageFinished, so the overlay goes away as soon as
                // progress reads full.
                if (newProgress == 100) {
                    BelvetiaMyLoadViewManager.close();
                }
            }
        });
    }

    /**
     * Its methods run when the page's script calls them through the "android" bridge; WebView
     * calls them on its own background thread, not on the main thread.
     */
    public class JsFace extends BelvetiaMyJsFaceBase {

        @JavascriptInterface
        public void toStoryAdd(String url, String title, int storyId) {

        }


        @JavascriptInterface
        public void toStoryList(String url, String title) {
            // While an upload is publishing, opening the list is refused with a toast.
            if (LoveStoryUploadPageData.getUploadState() == BelvetiaUploadState.PUBLISH) {
                ToastUtil.showToast("当前有投稿正在发布，请稍后再试");
                return;
            }
            Intent intent = new Intent(BelvetiaLoveStoryHomeWeb.this, BelvetiaLoveStoryShareWeb.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("title", title);
            BelvetiaLoveStoryHomeWeb.this.startActivity(intent);
            // The event is tracked only after the list screen is started; the refused path above
            // tracks nothing.
            AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_UploadBT_InContributePage");
        }

        @JavascriptInterface
        public void loveStoryDetail(String url, String title) {
            Intent intent = new Intent(BelvetiaLoveStoryHomeWeb.this, BelvetiaLoveStoryDetailWeb.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("title", title);
            BelvetiaLoveStoryHomeWeb.this.startActivity(intent);
        }

        @JavascriptInterface
        public void certerVideo() {
            AppUtils.startActivity(BelvetiaLoveStoryHomeWeb.this, VerifyCentrePage.class, false);
        }

        /**
         * Refused with a toast while an upload is publishing; otherwise the edit screen opens only
         * after the rejection details load.
         */
        @JavascriptInterface
        public void notPassLoveStory(long ownerUid, long loveStoryId) {
            if (LoveStoryUploadPageData.getUploadState() == BelvetiaUploadState.PUBLISH) {
                ToastUtil.showToast("当前有投稿正在发布，请稍后再试");
                return;
            }
            loadNotPassInfo(ownerUid, loveStoryId);
        }

        @JavascriptInterface
        public void jumpCustomerPage(){
            AppUtil.startCustomerWeb();
        }
    }


    private void loadNotPassInfo(long storyUser, long loveStoryId) {
        // Only loveStoryId is sent with the request; on failure the server's message is shown as a
        // toast and no screen opens.
        RequestManager.getLoveStoryNoPassInfo(loveStoryId, new RequestBack() {
            @Override
            public void onFail(String response, int requestCode, int callBackCode) {
                super.onFail(response, requestCode, callBackCode);
                ToastUtil.showToast(response);
            }

            @Override
            public void onSuccess(Object response, String data, int requestCode, int callBackCode) {
                super.onSuccess(response, data, requestCode, callBackCode);
                if (response == null) {
                    return;
                }
                if (response instanceof LoveStoryNotPassInfo) {
                    //开始编辑
                    LoveStoryUploadPageData.recycle();
                    LoveStoryNotPassInfo notPassInfo = (LoveStoryNotPassInfo) response;
                    // Type 2 means dated, 3 engaged and 4 married; any other value, 1 included,
                    // keeps the default title for falling in love.
                    int type = notPassInfo.getType();
                    String title = "我们恋爱了";
                    switch (type) {
                        case 2:
                            title = "我们约会了";
                            break;
                        case 3:
                            title = "我们订婚了";
                            break;
                        case 4:
                            title = "我们结婚了";
                            break;
                    }
                    LoveStoryUploadPageData.setStoryId(loveStoryId);
                    LoveStoryUploadPageData.setNotPassInfo(notPassInfo);
                    // A null or empty video URL marks the draft as having no video.
                    if (!TextUtils.isEmpty(notPassInfo.getVideoUrl())) {
                        LoveStoryUploadPageData.setUploadVideo(true);
                    } else {
                        LoveStoryUploadPageData.setUploadVideo(false);
                    }
                    LoveStoryUploadPageData.setType(notPassInfo.getType());
                    LoveStoryUploadPageData.setTitle(title);
                    LoveStoryUploadPageData.setUserId(notPassInfo.getUserId());
                    LoveStoryUploadPageData.setFriendId(notPassInfo.getFriendId());
                    // The edit screen opens only after all the shared fields above are filled.
                    AppUtils.startActivity(BelvetiaLoveStoryHomeWeb.this, LoveStoryUploadPage.class, false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved scroll look each time the screen comes back.
        updateTopViewAlpha(currentAlpha);
        // The flag makes the page reload its list on return, and refreshData clears it.
        if (BelvetiaLoveStoryEnterData.isBackFromShareWeb()) {
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageManager != null) {
            // Clearing the callback stops pageManager from calling into this activity's views
            // after it is destroyed.
            pageManager.setProgressCallback(null);
        }
    }

    public void refreshData(){
        // The flag is cleared first, so the next onResume does not reload the list again.
        BelvetiaLoveStoryEnterData.setBackFromShareWeb(false);
        if (webView != null) {
            // Runs the page's loadingList() function in the current document instead of reloading
            // the whole URL.
            JSHookAop.loadUrl(webView, "javascript:loadingList()");
            webView.loadUrl("javascript:loadingList()");
        }
    }


}
