/*
 * Serves as the base activity for every page: it wraps each subclass layout inside a shared root
 * layout with a transparent status bar, status-bar-height spacers and an animated network-error
 * tip. EventBus registration happens in onCreate and unregistration in onDestroy, both gated by
 * useEventBus, and the subscribers react to network changes, restart requests, JS events and
 * quick-match video invites. An invite is parsed from JSON into a matchMsg and shown as an overlay
 * window through WindowManager, then removed on accept, on reject or after five seconds. Lifecycle
 * callbacks report the page to PageManager and other page caches, and subclasses can register
 * dialogs, animators and disposables here for bulk cleanup.
 */
package com.jaltavel.mjy.base;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.BelvetiaSystemNewMsgHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaJsHelper;
import com.jaltavel.mjy.manager.IMMsgFloat;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.app.data.bean.BelvetiaJsEvent;
import belvetia.social.app.bean.matchMsg;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.BelvetiaNetUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil;
import talnobex.belvetia.app.common.base.BelvetiaIBaseActivityBusinessService;
import talnobex.belvetia.lib.common.event.BelvetiaBaseevent;
import talnobex.belvetia.app.common.event.BelvetiaNetWorkErrorEve;
import talnobex.belvetia.app.common.event.BelvetiaRestartAppEvent;
import talnobex.belvetia.app.common.event.NetworkChangeEvent;
import talnobex.belvetia.chat.app.manager.BelvetiaCallPageManager;
import talnobex.belvetia.chat.base.manager.BelvetiaSoftKeyBoardManager;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class BasePage extends AppCompatActivity implements BelvetiaIBaseActivityBusinessService {
  private View quickMatchView;
  /**
   * Static, so it is shared by every BasePage instance: a banner shown from one page blocks
   * invites on all other pages until that page removes it.
   */
  private static boolean quickMatchShowing;
  /**
   * Non-null only between a successful addView and removeQuickMatchVideoView, so it doubles as the
   * "banner is attached" marker.
   */
  private WindowManager windowManager;
  /**
   * Built lazily by initWindowParams and reused until a removal sets it back to null.
   */
  private WindowManager.LayoutParams windowParams;
  private List<Dialog> pageDialog = new ArrayList<>();
  private List<Animator> animatorList = new ArrayList<>();
  private CompositeDisposable compositeDisposable = new CompositeDisposable();

  /**
   * PageManager's callback is cleared before this page is registered with it. Subscribers are
   * registered only when useEventBus returns true, and the full-screen float event goes out for
   * any class whose simple name is not exactly "HomePage".
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PageManager.setCallbackInt(null);
    PageManager.onCreate(this);
    BelvetiaZyBaseAgent.cacheActivity(this);
    if (useEventBus()) {
      EventBus.getDefault().register(this);
      //非首页时发送全屏浮窗事件
      if (!TextUtils.equals("HomePage", this.getClass().getSimpleName())) {
        AppUtils.sendFullFloatScreenEvent();
      }
    }
  }

  /**
   * The caller's layout is never set directly: the shared base layout becomes the content view and
   * the given layout is inflated into its baseContentView frame. The base layout must be set first
   * so the findViewById calls here and in the init methods can find their views.
   */
  public void setContentView(int layoutResID) {
    super.setContentView(R.layout.lljytcbl_base_page_layout);
    FrameLayout root = findViewById(R.id.root_layout);
    getWindow().setStatusBarColor(Color.TRANSPARENT);
   // These flags let content draw behind the transparent status bar, and the spacer views below
   // make up for its height.
   int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
   root.setSystemUiVisibility(flag);
    // 创建MainContent
    View.inflate(this, layoutResID, (FrameLayout)findViewById(R.id.baseContentView));

    // Applied to the decor view; LIGHT_STATUS_BAR switches the status bar icons to dark on the
    // transparent bar.
    setAndroidNativeLightStatusBar(this);

    //设置假状态条高度
    initStatueBarView();
    initStatueBarView2();
    //网络错误提示信息
    initTipView();
    // Runs last, after initTipView, so a page created while offline slides the tip in at once.
    checkNetwork(BelvetiaNetUtil.isConnect());
  }

  public void setMarginTopBar() {
    // Changes the existing params object in place, pushing the content frame down by the status
    // bar height, e.g. a 72 px bar gives a topMargin of 72.
    int statusBarHeight = AppUtil.getStatusBarHeight(this);
    FrameLayout baseRootView = findViewById(R.id.baseContentView);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) baseRootView.getLayoutParams();
    layoutParams.topMargin = statusBarHeight;
  }

  /**
   * 设置状态栏字体为深色
   *
   * @param activity 需要设置的activity
   */
  private static void setAndroidNativeLightStatusBar(Activity activity) {
    View decor = activity.getWindow().getDecorView();
    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  }

  /**
   * 状态栏
   */
  private void initStatueBarView() {
    // Skipped when the layout has no such view or its params are not margin params; otherwise the
    // spacer height is set to the status bar height.
    LinearLayout statusBarView = (LinearLayout) findViewById(R.id.statusBarViewEmpty);
    if (statusBarView != null) {
      ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
        statusBarView.setLayoutParams(marginLayoutParams);
      }
    }
  }

  private void initStatueBarView2() {
    // Same sizing as initStatueBarView, applied to the second spacer id so both get the same
    // height.
    LinearLayout statusBarView = (LinearLayout) findViewById(R.id.statusBarViewEmpty2);
    if (statusBarView != null) {
      ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
        statusBarView.setLayoutParams(marginLayoutParams);
      }
    }
  }

  protected void onResume() {
    super.onResume();
    // Recorded on every resume, so it holds the start of the latest visit rather than the first
    // one.
    Constants.pageVisitTime = System.currentTimeMillis();
    //页面栈管理
    PageManager.onResume(this);
    Constants.isOnMyBasePage = true;
    BelvetiaZyBaseAgent.cacheActivity(this);
    BelvetiaCallPageManager.cachePage(this);
    // Only while the screen is interactive, the tip is set straight to VISIBLE or GONE from the
    // current connection state, with no animation.
    PowerManager mPowerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
    if (mPowerManager != null && mPowerManager.isInteractive()) {
      // 亮屏
      netViewGone();
    }
    BelvetiaSystemNewMsgHelper.INSTANCE.checkWxTransfer();
  }

  /**
   * Any page pausing calls onDestroy on the home page's float message helper, passing this page,
   * so the float is torn down on every page switch.
   */
  protected void onPause() {
    super.onPause();
    Constants.isOnMyBasePage = false;
    BelvetiaSoftKeyBoardManager.removeListener();
    HomePage instance = HomePageData.getPage();
    if (instance != null) {
      IMMsgFloat floatMessageHelper = instance.getFloatMessageHelper();
      if (floatMessageHelper != null) {
        floatMessageHelper.onDestroy(this);
      }
    }
  }

  protected void onStop() {
    super.onStop();
    //页面栈管理
    PageManager.onStop(this);
  }

  public void finish() {
    super.finish();
    // Starts the fade-out animation as the page closes.
    removeNetErrorTipView();
  }

  protected void onDestroy() {
    super.onDestroy();

    // useEventBus must give the same answer here as in onCreate so registration and unregistration
    // stay paired.
    if (useEventBus()) {
      EventBus.getDefault().unregister(this);
    }
    removeNetErrorTipView();
    AppUtils.removeClickTask();
  }

  public void onBackPressed() {
    super.onBackPressed();
    removeNetErrorTipView();
    AppUtils.removeClickTask();
  }

  public boolean useEventBus() {
    return true;
  }

  /**
   * Default no-op hook, called before checkNetwork updates the tip.
   */
  public void onNetChange(Boolean isConnect) {

  }

  /**
   * Returning false stops checkNetwork and netViewGone from touching the tip, but the direct
   * removeNetErrorTipView calls in finish, onDestroy and onBackPressed still run.
   */
  public boolean enableNetworkTip() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNetworkChangeEvent(NetworkChangeEvent event) {
    //直接二个事件放同一个地方响应
    onNetChange(event.isConnected());
    checkNetwork(event.isConnected());
  }

  /**
   * The Boolean is unboxed in the if test, so a null argument throws NullPointerException.
   */
  private void checkNetwork(Boolean isconnect) {
    if (!enableNetworkTip()) {
      return;
    }
    if (isconnect) {
      removeNetErrorTipView();
    } else {
      addNetErrorTipView();
    }
  }

  private void netViewGone() {
    if (!enableNetworkTip()) {
      return;
    }
    View view = findViewById(R.id.netWorkTipsParent);
    if (view != null) {
      if (!BelvetiaNetUtil.isConnect()) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Fades from alpha 1 to 0 and slides up by AppUtils.dip2px(100) pixels over 300 ms, then sets
   * GONE in onAnimationEnd. It runs even when the tip is already hidden.
   */
  private void removeNetErrorTipView() {
    View view = findViewById(R.id.netWorkTipsParent);
    if (view != null) {
      AnimationSet animSet = new AnimationSet(true);
      AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
      fadeOut.setDuration(300);
      animSet.addAnimation(fadeOut);

      TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -AppUtils.dip2px(100));
      translateAnimation.setDuration(300);
      animSet.addAnimation(translateAnimation);
      animSet.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
      view.startAnimation(animSet);
    }

  }

  /**
   * Made VISIBLE before the animation starts so the slide-down from above is seen. It mirrors
   * removeNetErrorTipView: alpha 0 to 1 and a drop of the same distance over 300 ms.
   */
  private void addNetErrorTipView() {
    View view = findViewById(R.id.netWorkTipsParent);
    if (view != null) {
      view.setVisibility(View.VISIBLE);
      AnimationSet animSet = new AnimationSet(true);
      AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
      alphaAnimation.setDuration(300);
      animSet.addAnimation(alphaAnimation);

      TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -AppUtils.dip2px(100), 0);
      translateAnimation.setDuration(300);
      animSet.addAnimation(translateAnimation);
      view.startAnimation(animSet);
    }
  }

  private void initTipView() {
    View view = findViewById(R.id.netErrorTip);
    if (view != null) {
      // Tapping the error text opens the system airplane mode settings.
      view.setOnClickListener((v) -> {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void quickMatchVideoMsg(BelvetiaBaseevent nativeEvent) {
    // Invites are dropped rather than queued while in a call, while ringing, or while any banner
    // is up.
    if (CacheData.INSTANCE.getIscall()) {//当前在通话中
      return;
    }
    if (CacheData.INSTANCE.getIsanswer()) {//当前在来电中
      return;
    }
    // Every registered page receives the event on the main thread in turn. The first page that
    // shows the banner sets the static flag, so the pages after it return here.
    if (quickMatchShowing || (quickMatchView != null && quickMatchView.getVisibility() == View.VISIBLE)) {
      return;
    }
    String message = nativeEvent.getString();
    // An empty payload is ignored. JSON that fails to parse only logs, leaving msg null, so that
    // invite is dropped too.
    if (TextUtils.isEmpty(message)) {
      return;
    }
    matchMsg msg = null;
    try {
      Gson gson = new Gson();
      msg = gson.fromJson(message, matchMsg.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (msg != null) {
      showQuickMatchVideo(msg);
    }
  }

  private void showQuickMatchVideo(matchMsg msg) {
    // Inflated with no parent because it goes into its own window, not this activity's view tree.
    quickMatchView = LayoutInflater.from(this).inflate(R.layout.lljytcbl_call_mach, null);
    TextView match_base_text = quickMatchView.findViewById(R.id.match_base_text);
    TextView match_base_text2 = quickMatchView.findViewById(R.id.match_base_text2);
    match_base_text.setText("用户发来视频速配");
    // Price text, e.g. a price of 20 gives "20金币/分钟".
    match_base_text2.setText(msg.getPrice() + "金币/分钟");
    //允许
    ImageView acceptQuickMatch = quickMatchView.findViewById(R.id.call_match_accept);
    acceptQuickMatch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtil.trackEvent(BasePage.this, "click_VideoDate_SnatchBT");
        // The call screen opens only when the permission callback reports 1.
        // removeQuickMatchVideoView runs after checkRequest2 returns, whatever the permission
        // result.
        BelvetiaPermissionAgent.checkRequest2(BasePage.this, i -> {
            if (i == 1) {
            BelvetiaMFGT.INSTANCE.gotoCallActivity(BasePage.this, "速配接听", msg.getPrice() + "", msg.getHeadImage(), msg.getNickname(), msg.getUserId(), 4, 30, 1, msg.getOrderId(), 0);}
        }, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");

        removeQuickMatchVideoView();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    //拒绝
    ImageView refuseQuickMatch = quickMatchView.findViewById(R.id.call_match_reject);
    refuseQuickMatch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        removeQuickMatchVideoView();
        AppUtil.trackEvent(BasePage.this, "click_VideoDate_RefuseBT");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    // Reuses windowParams if it is still set, otherwise builds it.
    initWindowParams();

    try {
      // An overlay addView can throw, for example without overlay permission. The catch resets
      // both fields and leaves the flag false, so a later invite can try again.
      windowManager.addView(quickMatchView, windowParams);
    } catch (Exception e) {
      e.printStackTrace();
      quickMatchView = null;
      windowManager = null;
      return;
    }
    quickMatchShowing = true;
    View shownView = quickMatchView;
    // The banner is removed after 5000 ms unless an earlier removal already set windowManager to
    // null or a newer banner has replaced it.
    BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
      if (windowManager != null && quickMatchView == shownView) {
        removeQuickMatchVideoView();
      }
    }, 5 * 1000);
  }

  /**
   * A no-op once the banner is gone, so the five-second timer firing after an accept or reject
   * does nothing. The static flag is cleared only by the page that showed the banner.
   */
  private void removeQuickMatchVideoView() {

    if (windowManager != null && quickMatchView != null) {
      quickMatchView.setVisibility(View.GONE);
      windowManager.removeView(quickMatchView);
      quickMatchShowing = false;
      // Clearing the shared flag and all three fields lets the next invite pass the checks and
      // rebuild fresh params.
      quickMatchView = null;
      windowManager = null;
      windowParams = null;
    }
  }

  private void initWindowParams() {
    if (windowParams != null) {
      return;
    }
    windowParams = new WindowManager.LayoutParams();
    //type
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // From API 26 on, TYPE_APPLICATION_OVERLAY is the only overlay type apps may use; older
      // levels use TYPE_SYSTEM_ALERT.
      windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
    //Flags
    windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
    ;
    windowParams.format = PixelFormat.TRANSLUCENT;
    // Screen width minus 92 dp, e.g. a 1080 px screen where 92 dp is 276 px gives 804 px; the
    // height is 70 dp.
    windowParams.width = BelvetiaSystemUtil.getWidthPx(this) - AppUtil.dip2px(this, 92);
    windowParams.height = AppUtil.dip2px(this, 70);
    windowParams.gravity = Gravity.LEFT;
    // Left-aligned, with a y offset of -200 that moves the banner 200 px up from where its gravity
    // would place it.
    windowParams.y = -200;
  }

  @Override
  public Resources getResources() {
    Resources resources = super.getResources(); //防字体缩放
    if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
      Configuration configuration = resources.getConfiguration();
      configuration.fontScale = (float) 1.0;
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
    return resources;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every finger lift anywhere on the page stores the current time as the last touch time, and
    // the event is still dispatched normally.
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setTouchHomeTime(System.currentTimeMillis());
    }
    return super.dispatchTouchEvent(ev);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void BelvetiaNetWorkErrorEve(BelvetiaNetWorkErrorEve response) {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void restartApp(BelvetiaRestartAppEvent restartAppEvent) {
    AppUtil.restartApp2(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveJsEvent(BelvetiaJsEvent jsEvent) {
    // A new helper is created for each event.
    new BelvetiaJsHelper().receive(jsEvent);
  }


  @Override
  public void addDialog(Dialog dialog) {
    if(dialog!=null) {
      pageDialog.add(dialog);
    }
  }

  public void removeDialog(Dialog dialog) {
    if(dialog!=null) {
      pageDialog.remove(dialog);
    }
  }

  /**
   * Dismisses only dialogs that are showing, then empties the list. If a dismiss throws, the loop
   * stops, the exception is logged and the list is not cleared.
   */
  public void clearDialog() {
    try{
      for (int i = 0; i < pageDialog.size(); i++) {
        Dialog dialog = pageDialog.get(i);
        if(dialog.isShowing()) {
          dialog.dismiss();
        }
      }
      pageDialog.clear();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public void addDisposable(Disposable disposable) {
    // Null disposables are ignored.
    if(compositeDisposable!=null&&disposable!=null) {
      compositeDisposable.add(disposable);
    }
  }

  /**
   * After dispose, the CompositeDisposable disposes any Disposable added later right away, so
   * addDisposable no longer keeps anything for this page.
   */
  public void clearDisposable() {
    compositeDisposable.dispose();
  }

  public void addAnimator(Animator animator) {
    if(animator!=null) {
      animatorList.add(animator);
    }
  }

  /**
   * Cancels every stored animator, then empties the list so they are not cancelled twice.
   */
  public void clearAnimator() {
    animatorList.forEach(animator -> {
      if (animator != null) {
        animator.cancel();
      }
    });
    animatorList.clear();
  }
}
