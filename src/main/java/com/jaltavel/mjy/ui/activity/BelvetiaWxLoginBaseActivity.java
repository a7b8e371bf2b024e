/*
 * Receives WeChat SDK callbacks for a login or authorization request and routes the returned auth
 * code. BelvetiaWxAgent.handleIntent parses the launching or new intent and calls back into onReq
 * or onResp on this same object. onResp drops null, non-auth, failed and empty-code responses,
 * then sends the code one of three ways: an EventBus WxAuthSuccessNewDialog event while the shared
 * Constants.isWxAuthNewDialog flag is set, a login through BelvetiaWxLoginManager when
 * CacheData.getWxlogin() is 0, or otherwise a server authorization call for the current user.
 * CacheData.INSTANCE is the shared state that picks the route and receives the code.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.jaltavel.mjy.base.MyBaseActivity;
import com.jaltavel.mjy.manager.BelvetiaWxAgent;
import com.jaltavel.mjy.page.BelvetiaWxLoginManager;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.event.DongchejsWXpay;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.common.event.WxAuthSuccessNewDialog;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.app.utils.Constants;
import org.greenrobot.eventbus.EventBus;

/**
 * Invisible callback screen for WeChat SDK results. onCreate hands the launching intent to
 * BelvetiaWxAgent with this class as the handler, then finishes at once.
 */
public class BelvetiaWxLoginBaseActivity extends MyBaseActivity implements IWXAPIEventHandler  {

    /**
     * Appended after the fixed "ZyDomestic_" prefix in every log line of this screen.
     */
    private final String TAG = "WxBaseActivity_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onCreate");
        // This activity serves as both context and event handler, so the SDK result arrives in
        // onResp; the screen shows no UI and is finished right after dispatch.
        BelvetiaWxAgent.handleIntent(this, getIntent(), this);

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onNewIntent");
        // Replaces the stored intent so later getIntent calls see this delivery rather than the
        // first one.
        setIntent(intent);
        BelvetiaWxAgent.handleIntent(this, intent, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading view through BelvetiaMyLoadViewManager when this screen is destroyed.
        BelvetiaMyLoadViewManager.close();
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onDestroy");
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResp");

        if(baseResp == null){
            ToastUtil.showToast(this,  "登录异常：BaseResp null");
            finish();
            return;
        }

        int type = baseResp.getType();
        // Only SendAuth command responses are processed; any other command just logs its type and
        // finishes.
        if(type != ConstantsAPI.COMMAND_SENDAUTH){
            Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录失败type:" + type);
            finish();
            return;
        }

        // Cancelled, denied or other non-OK results end here with a log and no toast.
        if(baseResp.errCode != BaseResp.ErrCode.ERR_OK){
            Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录失败errCode:" + baseResp.errCode);
            finish();
            return;
        }

        // The type check above limits this to SendAuth commands, whose responses the SDK delivers
        // as SendAuth.Resp.
        SendAuth.Resp response = (SendAuth.Resp) baseResp;

        //获取临时票据
        String code = response.code;
        if(TextUtils.isEmpty(code)){
            ToastUtil.showToast(this,  "登录异常：code empty");
            finish();
            return;
        }

        //判断是否新的微信授权
        if (Constants.isWxAuthNewDialog){
            EventBus.getDefault().post(new WxAuthSuccessNewDialog(code));
            Constants.isWxAuthNewDialog = false;
            return;
        }

        CacheData cacheData = CacheData.INSTANCE;
        // The code is stored through setLoginAppId before either route runs.
        cacheData.setLoginAppId(code);

        // A getWxlogin value of 0 selects a fresh login; any other value binds the code to the
        // user already held in CacheData.
        if(cacheData.getWxlogin() == 0){
            startLogin(code);
        }else {
            startAuthor(code);
        }
    }


    private void startAuthor(String code){
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信授权");
        // Sends the current user id and the auth code; on success a DongchejsWXpay event is posted
        // and the screen finishes, while a failure is only logged.
        RequestManager.getWxAuthor(this, CacheData.INSTANCE.getMUserId(), code, null, new RequestBack() {
            @Override
            public void onFail(String msg, int what, int arg1) {
                super.onFail(msg, what, arg1);
                Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信授权失败");
            }

            @Override
            public void onSuccess(Object result, String msg, int what, int arg1) {
                super.onSuccess(result, msg, what, arg1);
                Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信授权成功");
                EventBus.getDefault().post(new DongchejsWXpay());
                Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "授权成功");
                finish();
            }
        });

    }


    private void startLogin(String code){
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录");
        BelvetiaWxLoginManager manager = new BelvetiaWxLoginManager();
        // A new BelvetiaWxLoginManager handles the login with this activity and the code; the
        // other arguments are fixed values.
        manager.login(this, 2, code, "", 0L);
    }

}
