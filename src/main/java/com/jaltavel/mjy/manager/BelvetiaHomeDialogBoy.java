/*
 * Runs the home-screen popups for one kind of user as a chain. First comes the family activity
 * check, then either the comeback gift or a location permission request followed by a web dialog,
 * and after that the comeback gift, the daily hello and an advertisement. Each step sets the
 * shared BelvetiaHomeDialogData.showingDialog flag before asking a new HomeDialogManager for its
 * dialog, clears the flag in the callback and then starts the next step, so only one link is
 * active at a time. The web step retries every 2000 ms on BelvetiaZyBaseAgent.HANDLER until the
 * home init data and a live HomePage are available.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.app.data.bean.switchConfigRes;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaHomeInitHelper;
import talnobex.com.zysj.mjy.utils.HomeInit;
import talnobex.com.zysj.mjy.web.BelvetiaHtmlTaskDialogWeb;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.SpUtils2;

public abstract class BelvetiaHomeDialogBoy
{
    public static void showFamilyActivityDialog(Activity activity, boolean isReComeback)
    {
        // The lambda is handed to the family activity check as its follow-up; when isReComeback is
        // true, the location request and web dialog are skipped.
        HomeDialogManager.checkAndShowFamilyActivityDialog(activity, "BelvetiaHomeDialogBoy", () -> {
            if (isReComeback)
            {
                showReComebackGift(activity);
            }
            else
            {
                applyPermissionLocation(activity);
            }
        });
    }

    
    private static void showHtmlWebDialog()
    {
        // A match between today's date and the date stored under KEY_WEB_DIALOG_HOME skips the web
        // dialog for today; the next step uses the current HomePage, not a passed Activity.
        String date = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        String spDate = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_WEB_DIALOG_HOME, "");
        if (TextUtils.equals(date, spDate))
        {
            showReComebackGift(HomePageData.getPage());
            return;
        }

        BelvetiaHomeInitHelper helper = HomePageData.getHomeInitHelper();
        switchConfigRes item = HomeInit.getInitInfo();

        // Any one of these gaps means a retry of the whole method in 2000 ms, with no retry limit,
        // so the chain waits here until init finishes.
        if (helper == null || !helper.getHasInit() || item == null)
        {
            BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHtmlWebDialog();
                }
            }, 2000);
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so either value skips the web dialog.
        String loadUrl = item.getA1();

        if (TextUtils.isEmpty(loadUrl))
        {
            showReComebackGift(HomePageData.getPage());
            return;
        }

        HomePage page = HomePageData.getPage();

        // A retry re-runs the date check too, so a retry that crosses midnight evaluates against
        // the new day.
        if (AppUtils.isPageFinish(page))
        {
            BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHtmlWebDialog();
                }
            }, 2000);
            return;
        }

        BelvetiaHtmlTaskDialogWeb disposable = page.getHtmlTaskHelper();
        // The URL is loaded now and the dialog is shown 1000 ms later, so the page starts loading
        // before it appears.
        disposable.initWebView(loadUrl);

        // Closing the web dialog is what moves the chain on; the page is looked up again at close
        // time.
        disposable.setCloseCallback(() -> showReComebackGift(HomePageData.getPage()));

        
        BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                disposable.show("", loadUrl);
            }
        }, 1000);
    }

    public static void applyPermissionLocation(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;
        HomeDialogManager manager = new HomeDialogManager();
        // Any result continues to the web dialog; only result 0 with autoCheckLocation enabled
        // also reports location, and only when a presenter exists.
        manager.applyPermissionLocation(new CallbackInt()
        {
            @Override
            public void onBack(int result)
            {
                BelvetiaHomeDialogData.showingDialog = false;

                if (result == 0)
                {
                    if (BelvetiaConfigValue.autoCheckLocation())
                    {
                        BelvetiaHomePagePresenter presenter = HomePageData.getPresenter();
                        if (presenter != null)
                        {
                            presenter.reportLocation();
                        }
                    }
                }

                showHtmlWebDialog();
            }
        });
    }

    public static void showReComebackGift(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;
        HomeDialogManager manager = new HomeDialogManager();
        // The comeback gift's result is ignored; the daily hello always follows.
        manager.reComebackGift(activity,new CallbackInt()
        {
            @Override
            public void onBack(int result)
            {
                BelvetiaHomeDialogData.showingDialog = false;

                showDailyHello(activity);
            }
        });
    }

    public static void showDailyHello(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;
        HomeDialogManager manager = new HomeDialogManager();
        manager.showDailyHello(activity, new CallbackInt()
        {
            @Override
            public void onBack(int result)
            {
                BelvetiaHomeDialogData.showingDialog = false;

                advertisement(activity);
            }
        });
    }

    private static void advertisement(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;
        HomeDialogManager manager = new HomeDialogManager();
        // The last link only clears the flag and starts nothing further.
        manager.advertisement(activity, new CallbackInt()
        {
            @Override
            public void onBack(int result)
            {
                BelvetiaHomeDialogData.showingDialog = false;

            }
        });
    }
}
