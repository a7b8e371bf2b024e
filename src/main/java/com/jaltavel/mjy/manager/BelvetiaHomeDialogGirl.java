/*
 * Runs the home-screen popups for the other kind of user as a chain. The order is the family
 * activity check, the new-user red packet, location and floating-window permissions, a web dialog,
 * then real-person, real-name and phone verification with a new-people guide, then an
 * advertisement, speed match and a list of people to greet. Each dialog step sets
 * BelvetiaHomeDialogData.showingDialog while its dialog is up and clears it in the callback before
 * calling the next step. Steps that depend on init helpers retry every 2000 ms on
 * BelvetiaZyBaseAgent.HANDLER until those helpers report ready. Verification branches on result
 * codes from HomeDialogManager: 3 leads to real name, 4 leads to phone, and anything else jumps to
 * the advertisement.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.mjy.dialog.BelvetiaRedPackageDialog;
import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.feature.fate.helper.BelvetiaFateGuideNewHelper;
import belvetia.app.data.bean.CashRedPackageRepo;
import belvetia.app.data.bean.switchConfigRes;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaCashRedPackageHelper;
import talnobex.com.zysj.mjy.utils.BelvetiaHomeInitHelper;
import talnobex.com.zysj.mjy.utils.HomeInit;
import talnobex.com.zysj.mjy.web.BelvetiaHtmlTaskDialogWeb;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.SpUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BelvetiaHomeDialogGirl
{
    public static void showNewUserRedPacketDialog(Activity activity)
    {
        // The lambda is handed to the family activity check as its follow-up.
        HomeDialogManager.checkAndShowFamilyActivityDialog(activity, "BelvetiaHomeDialogGirl", () -> {

            showNewUserRedPacketDialogInternal(activity);

        });


    }
    
    private static void showNewUserRedPacketDialogInternal(Activity activity)
    {
        try
        {
            // A missing helper and an unfinished helper both schedule a retry of this whole
            // method; there is no retry limit.
            BelvetiaHomeInitHelper helper = HomePageData.getHomeInitHelper();

            if (helper == null)
            {
                BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> showNewUserRedPacketDialogInternal(activity), 2000);
                return;
            }


            if (!helper.getHasInit())
            {
                BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> showNewUserRedPacketDialogInternal(activity), 2000);
                return;
            }
            // A null home init returns without calling any later step, so no further popup follows
            // from this path.
            if ( SwitchHelper.INSTANCE.getHomeInit() == null) return;
            // When getIsGetWindowInfo is false, the red packet is skipped and the chain goes
            // straight to the permissions.
            if (!SwitchHelper.INSTANCE.getIsGetWindowInfo())
            {
                applyPermissionLocation(activity);
                return;
            }

            // shown at most once per day
            String date = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
            // The date is stored under KEY_NEW_USER_RED_PACKET only when the dialog is about to be
            // shown, so days on which the packet was skipped do not use up the daily showing.
            String spDate = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_NEW_USER_RED_PACKET, "");
            if (TextUtils.equals(date, spDate))
            {
                applyPermissionLocation(activity);
                return;
            }

            BelvetiaCashRedPackageHelper redPackageHelper = HomePageData.getCashRedPackageHelper();

            // The red packet helper has its own init state, so it is polled separately after the
            // home init helper is ready.
            if (redPackageHelper == null || !redPackageHelper.getHasInit())
            {
                BelvetiaZyBaseAgent.HANDLER.postDelayed(()-> showNewUserRedPacketDialogInternal(activity), 2000);
                return;
            }

            CashRedPackageRepo redPackageRepo = redPackageHelper.getCashRedPackageInfo();
            if (redPackageRepo == null)
            {
                applyPermissionLocation(activity);
                return;
            }
            // A null repo and a false getA are handled alike: no packet is shown and the chain
            // continues to the permissions.
            if (!redPackageRepo.getA())
            {
                applyPermissionLocation(activity);
                return;
            }

            // Writing the date before show() means that if show() throws a NullPointerException,
            // today still counts as shown and the catch continues the chain.
            SpUtils2.INSTANCE.putString(BelvetiaSpKey.KEY_NEW_USER_RED_PACKET, AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"));

            BelvetiaRedPackageDialog dialog = BelvetiaRedPackageDialog.Companion.newInstance(redPackageRepo, new CallbackInt()
            {
                @Override
                public void onBack(int result)
                {
                    // Only result 0 continues to the permissions; any other result starts no
                    // further step from here.
                    if (result == 0)
                    {
                        applyPermissionLocation(activity);
                    }
                }
            });
            // The cast requires activity to be a FragmentActivity.
            dialog.show(((FragmentActivity)activity).getSupportFragmentManager(),"BelvetiaRedPackageDialog");
        }
        catch (NullPointerException e)
        {
            // A NullPointerException anywhere in the checks above lands here, and the chain keeps
            // going.
            applyPermissionLocation(activity);
        }
    }


    public static void applyPermissionLocation(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;
        HomeDialogManager manager = new HomeDialogManager();
        // Result 0 reports location only when autoCheckLocation is enabled. A non-zero result
        // skips the report the first time and reports on every later time, using
        // KEY_IS_FIRST_UP_LOCATION (default true). For example, the first denial turns the stored
        // value from true to false without reporting, and the second denial finds false and
        // reports. Every result then leads to the floating-window request.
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
                else
                {
                    boolean bool = SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_IS_FIRST_UP_LOCATION,true);
                    if (bool)
                    {
                        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_IS_FIRST_UP_LOCATION,false);
                    }
                    else
                    {
                        BelvetiaHomePagePresenter presenter = HomePageData.getPresenter();
                        if (presenter != null)
                        {
                            presenter.reportLocation();
                        }
                    }

                }

                applyPermissionWindowFloat(activity);
            }
        });
    }

    public static void applyPermissionWindowFloat(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;
        HomeDialogManager manager = new HomeDialogManager();
        // The floating-window result is ignored; the web dialog always follows.
        manager.applyPermissionWindowFloat(activity, new CallbackInt()
        {
            @Override
            public void onBack(int result)
            {
                BelvetiaHomeDialogData.showingDialog = false;
                showHtmlWebDialog();
            }
        });
    }


    
    private static void showHtmlWebDialog()
    {
        String date = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        String spDate = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_WEB_DIALOG_HOME, "");
        // A stored date equal to today's date skips the web dialog and moves on to real-person
        // verification, using the current HomePage.
        if (TextUtils.equals(date, spDate))
        {
            verifyRealPerson(HomePageData.getPage());
            return;
        }

        BelvetiaHomeInitHelper helper = HomePageData.getHomeInitHelper();
        switchConfigRes item = HomeInit.getInitInfo();

        // Missing helper, unfinished init and null config all retry the whole method, including
        // the date check, after 2000 ms.
        if (helper == null || !helper.getHasInit() || item == null)
        {
            BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    showHtmlWebDialog();
                }
            }, 2000);
            return;
        }

        String loadUrl = item.getA1();

        // A null or empty getA1 value skips the dialog and moves on to verification.
        if (TextUtils.isEmpty(loadUrl))
        {
            verifyRealPerson(HomePageData.getPage());
            return;
        }

        HomePage page = HomePageData.getPage();

        // A page that counts as finished is not used; the method retries in 2000 ms instead of
        // moving on.
        if (AppUtils.isPageFinish(page))
        {
            BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    showHtmlWebDialog();
                }
            }, 2000);
            return;
        }

        BelvetiaHtmlTaskDialogWeb disposable = page.getHtmlTaskHelper();
        // The web helper belongs to the page; the URL starts loading here, one second before the
        // dialog is shown.
        disposable.initWebView(loadUrl);

        // Closing the web dialog is what continues the chain, with the page fetched again at close
        // time.
        disposable.setCloseCallback(() -> verifyRealPerson(HomePageData.getPage()));


        BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                disposable.show("", loadUrl);
            }
        }, 1000);
    }

    public static void verifyRealPerson(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;

        HomeDialogManager manager = new HomeDialogManager();
        manager.verifyRealPerson(activity, new CallbackInt()
        {
            @Override
            public void onBack(int result)
            {
                BelvetiaHomeDialogData.showingDialog = false;

                // Result 3 continues to real-name verification; every other result skips the rest
                // of verification and the guide and goes to the advertisement.
                if (result == 3)
                {
                    verifyRealName(activity);
                }
                else
                {
                    advertisement(activity);
                }
            }
        });
    }

    public static void verifyRealName(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;

        HomeDialogManager manager = new HomeDialogManager();
        manager.verifyRealName(activity, new CallbackInt()
        {
            @Override
            public void onBack(int result)
            {
                BelvetiaHomeDialogData.showingDialog = false;

                // Result 4 continues to phone verification; every other result goes to the
                // advertisement.
                if (result == 4)
                {
                    verifyPhone(activity);
                }
                else
                {
                    advertisement(activity);
                }
            }
        });
    }

    public static void verifyPhone(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;

        HomeDialogManager manager = new HomeDialogManager();
        manager.verifyPhone(activity,new CallbackInt()
        {
            @Override
            public void onBack(int result)
            {
                // The phone result is ignored; the new-people guide always follows.
                BelvetiaHomeDialogData.showingDialog = false;

                guideNewPeople(activity);
            }
        });
    }

    
    private static void guideNewPeople(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;


        // The Kotlin Function0 callback clears the flag and continues the chain; returning null
        // satisfies the Unit return type from Java.
        BelvetiaFateGuideNewHelper.INSTANCE.showDialog(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                BelvetiaHomeDialogData.showingDialog = false;
                advertisement(activity);
                return null;
            }
        });
    }

    private static void advertisement(Activity activity)
    {
        BelvetiaHomeDialogData.showingDialog = true;
        HomeDialogManager manager = new HomeDialogManager();
        manager.advertisement(activity,new CallbackInt()
        {
            @Override
            public void onBack(int result)
            {
                BelvetiaHomeDialogData.showingDialog = false;

                // Speed match, then today's men to greet.
                showSpeedMatchDialog();
            }
        });
    }


    private static void showSpeedMatchDialog()
    {
        // This step does not touch showingDialog, and any result leads to showDailyHello.
        HomeDialogManager.showSpeedMatchDialog(new CallbackInt()
        {
            @Override
            public void onBack(int result)
            {
                showDailyHello();
            }
        });
    }

    /**
     * Today's men to greet (BelvetiaYuanFenGirlNew), once a home session, as the men's chain shows theirs.
     */
    private static void showDailyHello()
    {
        HomePage page = HomePageData.getPage();
        // A finished page or a flag already set in BelvetiaCacheData3 stops here; the chain ends
        // either way.
        if (AppUtils.isPageFinish(page) || BelvetiaCacheData3.INSTANCE.isShowDailyHello()) return;
        // The flag is set before load(), so a second call arriving during loading returns early
        // instead of loading the list twice.
        BelvetiaCacheData3.INSTANCE.setShowDailyHello(true);
        page.getQuickHelloGirl().load();
    }
}
