package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's access to WeChat (login, pay, share, merchant transfer) over the WeChat OpenSDK. The
 * SDK only talks to an installed WeChat app; without it every request goes nowhere.
 */
public class BelvetiaWxAgent {

    private static IWXAPI api;

    /** Registers the app id with WeChat; done once by BelvetiaInitSdkPlat. */
    public static void init(Context context) {
        getApi(context);
    }

    private static IWXAPI getApi(Context context) {
        if (api == null) {
            String appId = BelvetiaInitConfig.getWxAppId();
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            api.registerApp(appId);
        }
        return api;
    }

    public static boolean isWXAppInstalled(Context context) {
        if (context == null) {
            return false;
        }
        return getApi(context).isWXAppInstalled();
    }

    /** Asks WeChat for a login code; the answer comes back to wxapi/WXEntryActivity. */
    public static void login(Activity activity) {
        if (activity == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        getApi(activity).sendReq(req);
    }

    public static boolean sendReq(Context context, BaseReq req) {
        if (context == null || req == null) {
            return false;
        }
        return getApi(context).sendReq(req);
    }

    public static void pay(Activity activity, PayReq request) {
        sendReq(activity, request);
    }

    /** Hands an answer from WeChat (the intent of WXEntryActivity / WXPayEntryActivity) to handler. */
    public static void handleIntent(Context context, Intent intent, IWXAPIEventHandler handler) {
        if (context == null || intent == null) {
            return;
        }
        getApi(context).handleIntent(intent, handler);
    }

    /** Opens WeChat's merchant transfer page with the query the server gave. */
    public static void transferAccounts(String query) {
        if (api == null) {
            return;
        }
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        req.businessType = "requestMerchantTransfer";
        req.query = query;
        api.sendReq(req);
    }
}
