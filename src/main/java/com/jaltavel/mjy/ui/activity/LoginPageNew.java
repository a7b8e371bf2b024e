/*
 * Entry login screen. onCreate starts a delayed AppInit polling task, resets home data and lets
 * the page manager set the layout. It then runs setup steps in order and returns early in teenager
 * mode, when the register check gives a non-zero result, or when home was logged into before.
 * Because of those returns, quick login, the share channel, the update check and tracking run only
 * on a fresh login path. onResume reads the UI type from BelvetiaInitConfig, wires the login
 * buttons and agreement views for that type and starts its background effect. EventBus handlers on
 * the main thread react to network changes, domain state, quick-login results and a request to
 * close the page.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaChangeNetHelper;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.manager.LoginBgScroll;
import com.jaltavel.mjy.page.BelvetiaLoginPageManager;

import belvetia.app.data.bean.QuickLoginBean;
import belvetia.app.core.dialog.NetWorkNullDialog;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2;
import talnobex.com.zysj.mjy.function.quick_login.BelvetiaQuickLoginHelper;
import talnobex.com.zysj.mjy.openinstall.BelvetiaOpenInstallAgent;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaNetUtil;
import talnobex.com.zysj.mjy.utils.HomeInit;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.app.common.event.FishLoginPageEvent;
import talnobex.belvetia.app.common.event.EventDomainState;
import talnobex.belvetia.app.common.event.EventQuickLoginPhone;
import talnobex.belvetia.app.common.event.EventQuickLoginToken;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LoginPageNew extends BasePage {
    private BelvetiaLoginPageManager pageManager;
    private NetWorkNullDialog netWorkNullDialog;


    /**
     * Polling step: while AppInit is not finished, it calls init and reschedules itself in 2000
     * ms. Since the first post is at 1000 ms, it runs at 1 s, 3 s, 5 s and so on until
     * AppInit.isInit is true.
     */
    private Runnable checkIosTask = () -> {
        if (!AppInit.isInit) {
            AppInit.init();
            checkIosUpdate(2000);
        }
    };
    private boolean isShowNetDialog = false;

    private void checkIosUpdate(long time) {
        if (AppInit.isInit) {
            return;
        }
        // Posts on the shared handler; onDestroy removes the task so it cannot run after the page
        // is gone.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(checkIosTask, time);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defers the first initialisation check by one second.
        checkIosUpdate(1000);
        HomeInit.resetData();
        pageManager = new BelvetiaLoginPageManager();
        // The page is cached again on every resume.
        pageManager.cachePage(this);
        pageManager.setContentView(this);
        //初始化有网
        BelvetiaNetUtil.init();
        //初始化配置
        BelvetiaInitConfig.init(this, CacheData.INSTANCE.isLogin());
        //加载最近一个账号的信息
        pageManager.resetLastAccountRes(this);
        //青少年模式
        if (pageManager.isTeenagerModel(this)) {
            // Teenager mode ends setup here, and none of the steps below run.
            return;
        }
        //离线推送
        pageManager.parseOfflinePush(this, getIntent());
        //再次校验注册的状态
        if (pageManager.initCheckRegisterState(this) != 0) {
            // A non-zero register-check result ends setup here.
            return;
        }
        //校验是否有登录过首页
        if (BelvetiaCacheData3.INSTANCE.isLogonHome()) {
            // After a previous login to home, the page only preloads home user data and skips the
            // login setup below.
            pageManager.preLoadHomeUserData();
            return;
        }
        //一键登录初始化
        pageManager.quickLogin(this);
        //初始化分享渠道
        pageManager.initShareChannel(this, getIntent());
        //检查升级
        pageManager.checkUpdateVersion(this);
        AppUtil.trackEvent(this, "LoginRegisterPage_Style2_UI1zyq_np");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BelvetiaOpenInstallAgent.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the config says no agreement choice is preset, the cached agreement check is reset
        // on every resume.
        if (BelvetiaConfigValue.noChoseLoginAgree()) {
            BelvetiaCacheData3.INSTANCE.setCheckAgreement(false);
        }
        if (pageManager != null) {
            pageManager.cachePage(this);
        }
        BelvetiaZyBaseAgent.recycleRegisterPage();
        BelvetiaNetUtil.init();
        // The register page is recycled before this page is cached as the current login page.
        BelvetiaZyBaseAgent.cacheLoginPage(this);
        BelvetiaAppUiType appUiType = BelvetiaInitConfig.UI_TYPE;
        if (appUiType == BelvetiaAppUiType.UI1) {
            pageManager.playBgAnimation(this);
        }
        // UI11 gets only the local-number button and the agreement. Every other type gets the
        // phone-info fetch, the WeChat and phone login buttons, quick-login init, the three
        // agreement links and the agreement check.
        if (appUiType == BelvetiaAppUiType.UI11) {
            //本机号登录按钮初始化
            pageManager.loadLoginButtonView(this);
            pageManager.loadAgreement(this);
        } else {
            //一键登陆获取本机号
            pageManager.getTxPhoneInfo(this);
            //点击微信登录
            pageManager.loginBtWeChat(this);
            //点击手机登陆
            pageManager.loginByPhone(this);
            BelvetiaQuickLoginHelper.INSTANCE.init();
            //点击协议
            pageManager.clickUserAgreement(this);
            //点击隐私协议
            pageManager.clickPrivateAgreement(this);
            //点击网络服务协议
            pageManager.clickNetProtocol(this);
            //初始化校验
            pageManager.checkAgreement(this);
        }
        // The switch has no default, so UI types not listed get no background scroll, animation or
        // custom jump.
        switch (appUiType) {
            case UI2:
            case UI3:
            case UI4:
            case UI5:
            case UI10:
            case UI12:
            case UI13:
            case UI14:
                LoginBgScroll.start(findViewById(R.id.loginBgScroll), findViewById(R.id.loginBgScrollImg));
                break;
            case UI1:
                pageManager.playBgAnimation(this);
                break;
            case UI9:
            case UI15:
            case UI16:
                pageManager.jumpCustom(this);
                break;
            case UI11:
                pageManager.startRandomPersonNumber(this);
                LoginBgScroll.start(findViewById(R.id.loginBgScroll), findViewById(R.id.loginBgScrollImg));
                break;
        }
        // Paired with finish in onPause, so the helper is active only while the page is in the
        // foreground.
        BelvetiaChangeNetHelper.INSTANCE.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback must be removed before the field is nulled, because removeCallbacks needs
        // the same Runnable instance that was posted.
        BelvetiaZyBaseAgent.HANDLER.removeCallbacks(checkIosTask);
        checkIosTask = null;
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI1) {
            pageManager.stopBgAnimation(this);
        }
        // Runs for every UI type, while stopBgAnimation above runs only for UI1.
        pageManager.stopAnimationUI6(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        pageManager.stopBgAnimation(this);
        LoginBgScroll.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(BelvetiaNetworkChangeEvent2 networkChangeEvent) {
        // Acts only when the current activity is a live LoginPageNew; events that arrive while
        // other pages are current are ignored.
        FragmentActivity currentActivity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(currentActivity)) {
            return;
        }
        if (!(currentActivity instanceof LoginPageNew)) {
            return;
        }
        // On reconnect the dialog is dismissed and the field cleared, so a later disconnect can
        // show a new dialog.
        if (networkChangeEvent.isConnected()) {
            if (netWorkNullDialog != null) {
                netWorkNullDialog.dismiss();
                netWorkNullDialog = null;
            }
            return;
        }
        // The non-null field works as a guard, so repeated disconnect events show a single dialog.
        if (netWorkNullDialog != null) {
            return;
        }
        netWorkNullDialog = new NetWorkNullDialog();
        netWorkNullDialog.showNetWorkNullDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FishLoginPageEvent pageEvent) {
        if (pageManager != null) {
            // Lets the manager clean up before the activity finishes.
            pageManager.finishLoginPage();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventDomain(EventDomainState eventDomainState) {
        if (pageManager != null) {
            pageManager.initChangeNetView(this, eventDomainState.isUseful());
        }
    }


    public void stopAnimationBg() {
        if (pageManager != null) {
            pageManager.stopBgAnimation(this);
        }
    }

    public void finishLoginPage() {
        // Stops the net helper as well as the manager's login-page cleanup.
        BelvetiaChangeNetHelper.INSTANCE.finish();
        if (pageManager != null) {
            pageManager.finishLoginPage();
        }
    }

    @Override
    public boolean enableNetworkTip() {
        // This page shows its own no-network dialog in onNetworkChangeEvent; this override answers
        // false.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        BelvetiaChangeNetHelper.INSTANCE.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveQuickLoginInfo(EventQuickLoginPhone phoneEvent) {
        // Code 1022 with data loads the quick-login view. Code 1022 without data, or any other
        // code, asks the helper for phone info again. With code 1022 and no manager, nothing
        // happens.
        if (phoneEvent.getCode() == 1022) {
            if (pageManager != null) {
                QuickLoginBean quickLoginBean = phoneEvent.getData();
                if (quickLoginBean != null) {
                    pageManager.loadQuickLoginNew(this, quickLoginBean);
                } else {
                    BelvetiaQuickLoginHelper.INSTANCE.getPhoneInfo();
                }
            }
        } else {
            BelvetiaQuickLoginHelper.INSTANCE.getPhoneInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveQuickLoginToken(EventQuickLoginToken phoneEvent) {
        // Code 1000 passes the token data to the manager to log in; any other code calls pullPage
        // on the helper.
        if (phoneEvent.getCode() == 1000) {
            if (pageManager != null) {
                pageManager.phoneQuickLogin(phoneEvent.getData());
            }
        } else {
            BelvetiaQuickLoginHelper.INSTANCE.pullPage();
        }
    }
}
