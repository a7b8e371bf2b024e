/*
 * Base activity for IM screens that wraps each page layout in a shared frame with status bar
 * spacers and a network warning bar, then keeps that bar in step with connectivity. Lifecycle
 * callbacks register the page with PageManager, BelvetiaZyBaseAgent, BelvetiaCallPageManager and
 * EventBus. The network bar is refreshed on every resume and on each NetworkChangeEvent.
 * Subclasses steer the shared behaviour through useEventBus, enableNetworkTip and onNetChange. The
 * class also pins the font scale, records the time of each touch release and restarts the app on
 * BelvetiaRestartAppEvent.
 */
package belvetia.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import talnobex.belvetia.app.common.event.BelvetiaRestartAppEvent;
import talnobex.belvetia.app.common.event.NetworkChangeEvent;
import talnobex.belvetia.chat.app.manager.BelvetiaCallPageManager;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class BelvetiaIMBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is cached here and again in onResume, so the most recently resumed page is the
        // one the agent holds.
        PageManager.onCreate(this);
        BelvetiaZyBaseAgent.cacheActivity(this);
        // useEventBus must return the same value here and in onDestroy, or register and unregister
        // stop pairing up.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
            AppUtils.sendFullFloatScreenEvent();
        }
    }

    /**
     * 将页面布局放入带状态栏占位和网络提示的基础布局中
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // Every subclass layout ends up inside baseContentView of this shared layout, which is why
        // the status bar and network views below can be found by id in any subclass.
        super.setContentView(R.layout.lljytcbl_base_page_layout_im);
        FrameLayout rootLayout = findViewById(R.id.root_layout);
        // 透明状态栏，内容延伸到状态栏下方
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The flags go on rootLayout; setAndroidNativeLightStatusBar then sets its own flags on
        // the decor view, which is a different view.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        View.inflate(this, layoutResID, (FrameLayout) findViewById(R.id.baseContentView));

        setAndroidNativeLightStatusBar(this);
        // Both spacers take the status bar height, so content starts below the transparent status
        // bar even though the layout runs under it.
        initStatueBarView();
        initStatueBarView2();
        initTipView();
        // This first check uses the application context and isNetworkAvailable, while onResume
        // uses isNetworkConnected, so the two checks can disagree.
        boolean isConnect = BelvetiaNetWorkUtil.isNetworkAvailable(BelvetiaKBaseAgent.Companion.getContext());
        if (!isConnect) {
            addNetErrorTipView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageManager.onResume(this);
        BelvetiaZyBaseAgent.cacheActivity(this);
        BelvetiaCallPageManager.cachePage(this);
        // The bar is re-evaluated on every resume, not only when a change event arrives.
        checkNetwork(BelvetiaNetWorkUtil.isNetworkConnected());
    }

    @Override
    protected void onStop() {
        super.onStop();
        PageManager.onStop(this);
    }

    /**
     * 亮色状态栏（深色图标），内容延伸到状态栏下方
     *
     * @param mActivity
     */
    private static void setAndroidNativeLightStatusBar(Activity mActivity) {
        View decor = mActivity.getWindow().getDecorView();
        // setSystemUiVisibility replaces all earlier flags on the decor view, so only these two
        // flags remain set there.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * The spacer keeps its layout height unless its params are MarginLayoutParams, and a layout
     * without this id is left untouched.
     */
    private void initStatueBarView() {
        LinearLayout statusBarViewEmpty = findViewById(R.id.statusBarViewEmpty);
        if (statusBarViewEmpty != null) {
            ViewGroup.LayoutParams layoutParams = statusBarViewEmpty.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
                statusBarViewEmpty.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * Same sizing as initStatueBarView, applied to the second spacer id.
     */
    private void initStatueBarView2() {
        LinearLayout statusBarViewEmpty2 = findViewById(R.id.statusBarViewEmpty2);
        if (statusBarViewEmpty2 != null) {
            ViewGroup.LayoutParams layoutParams = statusBarViewEmpty2.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
                statusBarViewEmpty2.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * Subclasses override this to keep the page off EventBus, which also skips the float screen
     * event in onCreate.
     */
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // The bar is hidden here and again in onDestroy; hiding an already hidden view changes
        // nothing.
        removeNetErrorTipView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        removeNetErrorTipView();
        AppUtils.removeClickTask();
    }

    /**
     * Delivered on the main thread, so views can be changed directly. The onNetChange hook runs
     * before the bar is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        onNetChange(event.isConnected());
        checkNetwork(event.isConnected());
    }

    /**
     * isConnect is unboxed, so a null Boolean would throw a NullPointerException. When
     * enableNetworkTip returns false the bar is left as it is.
     */
    private void checkNetwork(Boolean isConnect) {
        if (enableNetworkTip()) {
            if (isConnect) {
                removeNetErrorTipView();
            } else {
                addNetErrorTipView();
            }
        }
    }

    /**
     * If the layout has no netWorkTipsParent, for example before setContentView, nothing happens.
     */
    private void removeNetErrorTipView() {
        View tipView = findViewById(R.id.netWorkTipsParent);
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    private void addNetErrorTipView() {
        View tipView = findViewById(R.id.netWorkTipsParent);
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the warning opens the system airplane mode settings, then reports the click to
     * Sensors analytics.
     */
    private void initTipView() {
        View view = findViewById(R.id.netErrorTip);
        if (view != null) {
            view.setOnClickListener((v) -> {
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (null != resources && resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public boolean enableNetworkTip() {
        return true;
    }

    public void onNetChange(Boolean isConnect) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is stamped, so each tap records one time. Every event is still dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CacheData.INSTANCE.setTouchHomeTime(System.currentTimeMillis());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void restartApp(BelvetiaRestartAppEvent event) {
        AppUtils.restartApp2(this);
    }
}
