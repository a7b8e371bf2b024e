/*
 * Shows the profile of the user named by the "userId" extra to the logged-in user, whose id comes
 * from CacheData or stored preferences. onCreate picks a layout by BelvetiaInitConfig.UI_TYPE,
 * then creates a BelvetiaPersonaCentreHelper and registers it with BelvetiaPersonaCentreManager.
 * Every onResume requests the profile unless the helper's isNoRequestInfo flag is set, and a
 * successful reply is fanned out to the helper's load methods section by section. Two EventBus
 * handlers either queue a dialog for the next resume or re-request the profile after a delay.
 * onDestroy releases the helper and the request class.
 */
package com.jaltavel.mjy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaEditInfoClickManager;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.page.BelvetiaPersonaCentreHelper;
import com.jaltavel.mjy.page.BelvetiaPersonaCentreManager;

import belvetia.app.data.bean.PersonaRespond;
import belvetia.app.main.dialog.BelvetiaCommonAccountUnavailableDialog;

import talnobex.com.zysj.mjy.callback.RequestCallback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.event.Dongchecalltolog;
import talnobex.com.zysj.mjy.request.BelvetiaRequestPersonHome;
import talnobex.com.zysj.mjy.ui.view.BelvetiaYuJDialog;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DataUtil;
import talnobex.belvetia.app.common.event.BelvetiaUpdatePersonalEve;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.Subscribe;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

public class BelvetiaPersonaHomePage3Own extends BasePage {

    /**
     * myId is the viewer and userId the profile owner; both stay 0 until initBaseData sets them.
     */
    private long myId;
    private long userId;
    /**
     * Voice-sign length from the last reply; onPause touches the voice views only when it is
     * positive.
     */
    private int voiceTime;
    private LinearLayout personEditTip;
    /**
     * Set by the Dongchecalltolog event and consumed once on the next onResume.
     */
    private boolean showDialog;
    private BelvetiaPersonaCentreHelper helper;
    private LinkedHashMap detailList = new LinkedHashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resId;
        // UI2, UI5 and UI6 each have their own layout; any other type uses the base layout.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI2:
                resId = R.layout.lljytcbl_persona_home_layout2;
                break;
            case UI5:
                resId = R.layout.lljytcbl_eview_persona_home_layout;
                break;
            case UI6:
                resId = R.layout.lljytcbl_fview_persona_home_layout;
                break;
            default:
                resId = R.layout.lljytcbl_persona_home_layout;
                break;
        }
        setContentView(resId);
        // The helper must exist before initBaseData, which calls loadNextBtn on it.
        initHelper();
        BelvetiaZyBaseAgent.cacheActivity(this);
        // Cleared here so the first onResume is allowed to request the profile.
        helper.isNoRequestInfo = false;
        // Default banner background until the reply's banner is loaded.
        findViewById(R.id.personaBanner).setBackgroundResource(R.drawable.lljytcbl_bg_personal_default);
        back();
        initBaseData();
        personalSvListener();
    }



    private void initHelper() {
        // A helper is created at most once per activity instance; whatever the manager still holds
        // is released before the new one is registered.
        if (helper == null) {
            BelvetiaPersonaCentreManager.release();
            helper = new BelvetiaPersonaCentreHelper();
            BelvetiaPersonaCentreManager.setHelper(helper);
        }
    }

    private void requestData() {
        if (helper != null) {
            // The request is skipped only when a helper exists with isNoRequestInfo set; with no
            // helper it still runs.
            if (helper.isNoRequestInfo) {
                return;
            }
        }
        BelvetiaRequestPersonHome.request(myId, userId, new RequestCallback() {
            @Override
            public void onFail(@Nullable String msg, int errCode, int type) {
                // A failure only toasts the message and error code; the page keeps what it already
                // shows.
                AppUtil.showToast(BelvetiaPersonaHomePage3Own.this, "网络异常：" + msg + " " + errCode);
            }

            @Override
            public void onSuccess(@Nullable Object data, @Nullable String message, int code, int type) {
                // The reply data is cast to PersonaRespond without a check.
                initUserInfoValue((PersonaRespond) data);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BelvetiaZyBaseAgent.cacheActivity(this);
        // Cleared before showing, so one event produces one dialog however often the page resumes
        // afterwards.
        if (showDialog) {
            showDialog = false;
            BelvetiaYuJDialog yjDialog = new BelvetiaYuJDialog(this, R.layout.lljytcbl_dialg_refuse_view);
            yjDialog.setOnClick(R.id.btn_surec, v -> {
                yjDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            yjDialog.show();
        }

        // Runs on every resume, so returning from another screen refreshes the profile.
        requestData();
    }

    private long getStoredUserId() {
        return getSharedPreferences("kotlin_demo_file", 0)
                .getLong("user_id", 0);
    }

    private void initBaseData() {
        myId = CacheData.INSTANCE.getMUserId();
        // Example: cache holds 0 and preferences hold 123, so myId becomes 123 and is written back
        // to the cache; if both are 0 the page toasts and stops here, leaving userId unread and
        // the next button unloaded.
        if (myId == 0) {
            myId = getStoredUserId();
            if (myId == 0) {
                AppUtil.showToast(this, "应用异常，请退出重新登录！");
                return;
            } else {
                DataUtil.cacheUserId(myId);
            }
        }

        if (getIntent() != null) {
            // A missing extra leaves userId at 0.
            userId = getIntent().getLongExtra("userId", 0);
        }

        // The chat entry is hidden on this page.
        findViewById(R.id.personChatView).setVisibility(View.GONE);
        if (helper != null) {
            helper.loadNextBtn(this, userId, 1);
        }
    }

    private void initUserInfoValue(PersonaRespond dataList) {

        // A banned profile (ban 1) shows only the dialog; none of the sections below are loaded.
        if (dataList.getBan() == 1) {
            String reason = "对方违反平台相关规定，已被封号。谨防受骗！";
            showForbidDialog(reason);
            return;
        }

        // Ensures a helper exists again, since onDestroy sets it to null.
        initHelper();

        // Stores the reply's y value in the global Constants.addBlackState.
        Constants.addBlackState = dataList.getY();

        helper.loadTopView(this, dataList, userId, 1);
        helper.loadVideoCover(this, dataList, userId, 1);
        //动态
        helper.loadDynamic(this, dataList, userId, 1);
        //相册
        helper.loadAlbum(this, dataList, userId, 1);
        helper.loadBanner(this, dataList, userId, 1);
        //爱情宣言
        helper.loadLoveSign(this, dataList, userId, 1);
        //爱情宣言语音
        helper.loadVoiceSign(this, dataList, userId, 1);
        // Kept for onPause, which stops the voice sign when the page leaves the foreground.
        voiceTime = dataList.getVoiceTime();
        //名片
        helper.loadCardInfo(this, dataList, userId, 1);
        helper.loadLabelView(this, dataList, userId, 1);
        helper.loadBasicInfo(this, dataList, userId, 1);
        // The tip's visibility depends only on the global Constants.isBagTip, not on the reply.
        showEditTip(dataList);

        // The mixed-flow value is cached globally in CacheData.
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setMixVideo(dataList.getMixedFlow());
        //官方认证
        helper.loadCertifyInfo(this, dataList, userId);
        //官方标签
        helper.loadOfficialTip(this, dataList, userId, 1);
        //直播
        helper.loadLiveView(this, dataList, userId, 1);

        //勋章
        helper.loadMedalView(this, dataList, userId, 1);
        //同居房
        helper.loadCoupleHouse(this, dataList, userId, 1);
        helper.loadSelfIntroduce(this, dataList, userId, 1);
        helper.loadFamilyInfo(this, dataList, userId, 1);
        helper.loadFamilyGiftWallInfo(this, dataList, userId, 1);

        helper.loadChatRoomInfo(this, dataList, userId, 1);


    }

    private void back() {
        findViewById(R.id.personaBack).setOnClickListener(v -> {
            resetRes();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        resetRes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when a voice sign exists and Constants.playVoice is set are the icons swapped and
        // the voice stopped through BelvetiaEditInfoClickManager with its length view and
        // duration.
        if (voiceTime > 0 && Constants.playVoice) {
            ImageView pause = findViewById(R.id.personaVoicePause);
            ImageView play = findViewById(R.id.personaVoicePlay);
            pause.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            TextView voiceLength = findViewById(R.id.personaVoiceLength);
            BelvetiaEditInfoClickManager.stopVoice(voiceLength, voiceTime, play);
        }
    }

    /**
     * Shared exit path for the header back button and the back key: clears the map, zeroes userId
     * and finishes.
     */
    private void resetRes() {
        if (detailList != null) {
            detailList.clear();
            detailList = null;
        }
        userId = 0;
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(Dongchecalltolog opengift) {
        showDialog = true;
    }

    private void showEditTip(PersonaRespond dataList) {
        personEditTip = findViewById(R.id.personEditTip);
        if (Constants.isBagTip) {
            personEditTip.setVisibility(View.VISIBLE);
        } else {
            personEditTip.setVisibility(View.GONE);
        }
    }


    private void personalSvListener() {
        View personalSv = findViewById(R.id.personalSv);
        personalSv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int mScrollY = scrollY;
                // The value is clamped so updateTopViewAlpha never gets more than 255: scrolling
                // to 400 passes 255, to 120 passes 120; negative values are not passed on.
                if (mScrollY > 255) {
                    mScrollY = 255;
                }
                if (mScrollY >= 0 && helper != null) {
                    helper.updateTopViewAlpha(BelvetiaPersonaHomePage3Own.this, mScrollY);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePersonal(
            BelvetiaUpdatePersonalEve event) {
        // Only update type 1 triggers a reload, posted 1000 ms later on the shared handler; other
        // types are ignored.
        if (event.getUpdateType() == 1) {
            BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                requestData();
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            // Resets the flag and releases the manager so it no longer holds this page's helper.
            helper.isNoRequestInfo = false;
            BelvetiaPersonaCentreManager.release();
            helper = null;
        }
        if (detailList != null) {
            detailList.clear();
        }
        personEditTip = null;
        // BelvetiaRequestPersonHome is also told the page is gone.
        BelvetiaRequestPersonHome.onDestroy();
    }

    private void showForbidDialog(String reason) {
        // The dialog gets the owner's id as text, the reason and the "个人主页" source label; the tag
        // names it in the fragment manager.
        BelvetiaCommonAccountUnavailableDialog
                .Companion
                .newInstance(String.valueOf(userId), reason, "个人主页")
                .show(getSupportFragmentManager(), "BelvetiaCommonAccountUnavailableDialog");

    }

}
