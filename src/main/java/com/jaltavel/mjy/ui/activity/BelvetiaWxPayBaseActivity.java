package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.jaltavel.mjy.base.MyBaseActivity;
import com.jaltavel.mjy.manager.BelvetiaWxAgent;
import com.jaltavel.mjy.manager.BelvetiaWxOrder;

import talnobex.com.zysj.mjy.data.CacheData;

/**
 * Receives WeChat pay results and forwards the errCode to BelvetiaWxOrder. It may then reopen an
 * answer or call screen, and it finishes on every path.
 */
public class BelvetiaWxPayBaseActivity extends MyBaseActivity implements IWXAPIEventHandler{

    private final String TAG = "BelvetiaWxPayBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onCreate");
        BelvetiaWxAgent.handleIntent(this, getIntent() ,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResume");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onNewIntent");
        setIntent(intent);
        BelvetiaWxAgent.handleIntent(this, intent ,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResp");

        if(baseResp == null){
            finish();
            return;
        }

        // The raw errCode is forwarded for every outcome, so BelvetiaWxOrder must handle failure
        // and cancel codes as well as success.
        BelvetiaWxOrder.resultCode(baseResp.errCode);
        // Return to a pending answer/call screen unless it is shown as a floating window
        CacheData cacheData = CacheData.INSTANCE;
        if (cacheData.getIsanswer() && !cacheData.getIswindow()) {
            Intent intent = new Intent(this, AnswerActivity.class);
            intent.putExtra("fromEnter", "A");
            startActivity(intent);
        }
        // This check is independent of the one above. If both the answer and call flags are set,
        // both screens are started.
        if (cacheData.getIscall() && !cacheData.getIswindow()) {
            Intent intent = new Intent(this, CallActivity.class);
            startActivity(intent);
        }
        finish();
    }

}
