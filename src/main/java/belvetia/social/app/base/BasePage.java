/*
 * Provides a shared base activity that wraps each page's layout in a common full-screen frame with
 * status-bar spacers and a network-error banner, and reacts to app-wide EventBus events. On create
 * it hands itself to PageManager and BelvetiaZyBaseAgent and, unless a subclass opts out,
 * registers with EventBus; onDestroy undoes that registration. The static topPage field records
 * the most recently resumed page, so a quick-match message shows its overlay popup only on that
 * page. Accepting the popup asks for camera and microphone permission and posts a
 * BelvetiaQuickCallEvent, while a timer or either button removes the overlay window.
 * Network-change events and onResume both show or hide the error banner, and server-error events
 * raise a toast only for certain server types.
 */
package belvetia.social.app.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.social.app.R;
import belvetia.social.app.bean.matchMsg;

import talnobex.belvetia.social.app.event.BaseEvent;
import talnobex.belvetia.social.app.event.NetWorkErrorEvent;
import talnobex.belvetia.social.app.event.BelvetiaQuickCallEvent;
import talnobex.belvetia.app.common.event.BelvetiaRestartAppEvent;
import talnobex.belvetia.app.common.event.NetworkChangeEvent;
import talnobex.belvetia.chat.app.manager.BelvetiaCallPageManager;
import talnobex.belvetia.chat.base.manager.BelvetiaSoftKeyBoardManager;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses adjust behaviour by overriding useEventBus, enableNetworkTip and onNetChange; the
 * rest of the lifecycle handling runs for every page unless an override skips the super call.
 */
public class BasePage extends AppCompatActivity {
    private final String TAG =  "BasePage2_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.setCallbackInt(null);
        PageManager.onCreate(this);
        BelvetiaZyBaseAgent.cacheActivity(this);

        // onDestroy repeats this check before unregistering, so an override of useEventBus must
        // return the same value for the page's whole life or the register and unregister calls
        // will not pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
            AppUtils.sendFullFloatScreenEvent();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID){
        // Only this int overload is wrapped: the base layout becomes the real content and the
        // caller's layout is inflated into baseContentView inside it.
        super.setContentView(R.layout.base_page_layout2);
        FrameLayout root_layout = (FrameLayout)findViewById(R.id.root_layout);
        // The transparent bar and layout-fullscreen flags let content draw under the status bar,
        // which is why the two spacer views are later sized to the status bar height.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        root_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        FrameLayout view = (FrameLayout)findViewById(R.id.baseContentView);
        View.inflate(this, layoutResID, view);

        // This runs after the flags on root_layout are set and applies its own flags to the decor
        // view, not to root_layout.
        setAndroidNativeLightStatusBar(this);
        initStatueBarView();
        initStatueBarView2();
        initTipView();

        // This first check uses the application context; onResume checks again with the
        // no-argument call, so the banner is corrected once the page resumes.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaKBaseAgent.Companion.getContext().getApplicationContext())) {
            addNetErrorTipView();
        }
    }

    //设为黑色字体图标
    private static void setAndroidNativeLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // setSystemUiVisibility replaces the whole flag set rather than adding to it, so any flags
        // set earlier on the decor view are cleared.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    //下边一个view，用于撑高
    private void initStatueBarView(){
        // The cast expects the view with this id to be a LinearLayout, and a view of another type
        // would throw here. When its params are not MarginLayoutParams the height from the layout
        // XML stays in place.
        View statusbar_empty_view = (LinearLayout)findViewById(R.id.statusBarViewEmpty);
        if (statusbar_empty_view != null){
            ViewGroup.LayoutParams lp = statusbar_empty_view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)lp).height = AppUtils.getStatusBarHeight(this);
                statusbar_empty_view.setLayoutParams(lp);
            }
        }
    }

    /**
     * Same sizing as initStatueBarView, applied to the second spacer id.
     */
    private void initStatueBarView2(){
        View statusbar_empty_view = (LinearLayout)findViewById(R.id.statusBarViewEmpty2);
        if (statusbar_empty_view != null){
            ViewGroup.LayoutParams lp = statusbar_empty_view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)lp).height = AppUtils.getStatusBarHeight(this);
                statusbar_empty_view.setLayoutParams(lp);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageManager.onResume(this);
        // When one page replaces another, the old page's onPause runs before the new page's
        // onResume, so the flag ends up true while any BasePage is in front.
        Constants.isOnMyBasePage = true;
        BelvetiaZyBaseAgent.cacheActivity(this);
        BelvetiaCallPageManager.cachePage(this);
        // topPage is not cleared in onPause, so a page that goes to the background still counts as
        // top until another BasePage resumes or it is destroyed.
        topPage = this;
        checkNetwork(BelvetiaNetWorkUtil.isNetworkConnected());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.isOnMyBasePage = false;
        BelvetiaSoftKeyBoardManager.removeListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PageManager.onStop(this);
    }

    @Override
    public void finish() {
        super.finish();
        removeNetErrorTipView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // The identity check keeps a page destroyed after a newer one resumed from clearing the
        // newer page's slot.
        if (topPage == this) topPage = null;
        removeNetErrorTipView();
        AppUtils.removeClickTask();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        removeNetErrorTipView();
        AppUtils.removeClickTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // onNetChange gets the state before the banner check and is called even when
        // enableNetworkTip returns false.
        onNetChange(event.isConnected());
        checkNetwork(event.isConnected());
    }

    public boolean enableNetworkTip() {
        return true;
    }

    /*更新网络状态， 由子类自己处理*/
    public void onNetChange(Boolean isConnect) {

    }

    /**
     * The Boolean is unboxed in the if below, so a null state would throw instead of being treated
     * as disconnected.
     */
    private void checkNetwork(Boolean isConnect) {
        //需要网络提示时，按连接状态显示或隐藏
        if (enableNetworkTip()) {
            if (isConnect) {
                removeNetErrorTipView();
            } else {
                addNetErrorTipView();
            }
        }
    }

    /**
     * The banner is hidden, never detached. The null check covers layouts without this id and
     * pages that finish or are destroyed before setContentView ever ran.
     */
    private void removeNetErrorTipView() {
        View rootV = findViewById(R.id.netWorkTipsParent);
        if (rootV != null) {
            rootV.setVisibility(View.GONE);
        }
    }

    private void addNetErrorTipView() {
        View rootV = findViewById(R.id.netWorkTipsParent);
        if (rootV != null) {
            rootV.setVisibility(View.VISIBLE);
        }
    }

    private void initTipView() {
        // Tapping the error text opens the system airplane-mode settings screen and then reports
        // the click to the analytics helper.
        View rootV = findViewById(R.id.netErrorTip);
        if (rootV != null) {
            rootV.setOnClickListener((v) -> {
                startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quickMatchVideoMsg(BaseEvent event) {
        if (topPage != this) return;
        if (CacheData.INSTANCE.getIscall()) return;
        if (CacheData.INSTANCE.getIsanswer()) return;
        if (quickMatchView != null && quickMatchView.getVisibility() == View.VISIBLE) return;
        String content = event.getString();
        if (TextUtils.isEmpty(content)) return;
        matchMsg msg = null;
        try {
            msg = new Gson().fromJson(content, matchMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg == null) return;
        showQuickMatchVideo(msg);
    }

    private View quickMatchView;
    private static BasePage topPage;

    private void showQuickMatchVideo(final matchMsg msg) {
        // On API 23 and later, adding an overlay window without the draw-over-apps permission
        // would fail, so the popup is skipped without any notice.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) return;
        // Inflating with a null parent drops the root's layout params; size and position come
        // entirely from windowParams.
        quickMatchView = LayoutInflater.from(this).inflate(R.layout.call_mach, null);
        TextView title = quickMatchView.findViewById(R.id.match_base_text);
        title.setText("用户发来视频速配");
        TextView subTitle = quickMatchView.findViewById(R.id.match_base_text2);
        subTitle.setText(msg.getPrice() + "金币/分钟");
        ImageView accept = quickMatchView.findViewById(R.id.call_match_accept);
        accept.setOnClickListener(v -> {
            AppUtils.trackEvent(this, "click_VideoDate_SnatchBT");
            // The captured msg keeps the match data for the permission callback, which posts the
            // call event only when it reports state 1. The popup is removed right after the
            // request starts, without waiting for the result.
            BelvetiaPermissionAgent.checkRequest2(this, permissionState -> {
                if (permissionState == 1) {
                    if (useEventBus()) {
                        BelvetiaQuickCallEvent quickCallEvent = new BelvetiaQuickCallEvent();
                        quickCallEvent.setPrice(msg.getPrice());
                        quickCallEvent.setUserIcon(msg.getHeadImage());
                        quickCallEvent.setUserName(msg.getNickname());
                        quickCallEvent.setUserId(msg.getUserId());
                        quickCallEvent.setOrderId(msg.getOrderId());
                        EventBus.getDefault().post(quickCallEvent);
                    }
                }
            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            removeQuickMatchVideoView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ImageView reject = quickMatchView.findViewById(R.id.call_match_reject);
        reject.setOnClickListener(v -> {
            removeQuickMatchVideoView();
            AppUtils.trackEvent(this, "click_VideoDate_RefuseBT");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A fresh WindowManager is fetched on every show because removeQuickMatchVideoView sets
        // the field to null.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        initWindowParams();
        windowManager.addView(quickMatchView, windowParams);
        // Auto-dismisses after 5000 ms. If a button already removed this popup, nothing happens.
        final View shownView = quickMatchView;
        BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
            if (windowManager != null && quickMatchView == shownView) {
                removeQuickMatchVideoView();
            }
        }, 5 * 1000);
    }

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;

    /**
     * Requiring both fields makes repeated calls from the timer and the buttons harmless. Clearing
     * windowParams as well means initWindowParams rebuilds them on the next show.
     */
    private void removeQuickMatchVideoView() {
        if (windowManager != null && quickMatchView != null) {
            quickMatchView.setVisibility(View.GONE);
            windowManager.removeView(quickMatchView);
            quickMatchView = null;
            windowManager = null;
            windowParams = null;
        }
    }

    private void initWindowParams() {
        // This early return only matters if params survive from an earlier show; removal normally
        // clears them first.
        if (windowParams != null) return;
        windowParams = new WindowManager.LayoutParams();
        // API 26 and later reject TYPE_SYSTEM_ALERT for apps and require TYPE_APPLICATION_OVERLAY
        // instead.
        if (Build.VERSION.SDK_INT >= 26) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable and not touch-modal, so keys and touches outside the popup still reach the
        // page underneath.
        windowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        windowParams.format = PixelFormat.TRANSLUCENT;
        // Width is the screen width minus 92 dp. For example, if dip2px(92) gives 276 on a
        // 1080-pixel-wide screen, the popup is 804 pixels wide and 70 dp tall.
        windowParams.width = BelvetiaSystemUtilAeebcbcb.getWidthPx(this) - AppUtils.dip2px(92);
        windowParams.height = AppUtils.dip2px(70);
        // The gravity sets only the horizontal edge, and a y of -200 pixels shifts the popup
        // upward from its default vertical position.
        windowParams.gravity = Gravity.LEFT;
        windowParams.y = -200;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkError(NetWorkErrorEvent event) {
        // Toasts appear only when SERVER_TYPE is 0 or 4; code 502 gets fixed server-restart text,
        // and any other code is shown with its own message.
        if (BelvetiaConfigValue.SERVER_TYPE == 0 || BelvetiaConfigValue.SERVER_TYPE == 4) {
            if (event.getCode() == 502) {
                ToastUtil.showToast(event.getCode() + ":服务器重启");
            } else {
                ToastUtil.showToast(event.getCode() + ":" + event.getErrorMsg());
            }
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void restartApp(BelvetiaRestartAppEvent event) {
        // Every registered BasePage receives this event, so each one calls restartApp2 with
        // itself.
        AppUtils.restartApp2(this);
    }
}
