/*
 * Lets a registering user set their gender, keeps it in CacheData, uploads it with the user id and
 * then opens NickNameActivity. BelvetiaInitConfig.getPkgGender picks one of three page layouts.
 * Variant 2 lets the user choose men (sex 1) or women (sex 0). Variants 1 and 0 submit sex 1 or 0
 * directly from a single next button. genderFlag mirrors the cached sex, and onResume restores it.
 * The back arrow and the system back both go through back(), which may first show a stay dialog,
 * then either reopens login for WeChat logins or finishes.
 */
package com.jaltavel.mjy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BaseActivity;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.ui.view.BaseView;
import com.jaltavel.mjy.ui.view.BelvetiaDialogTypeTwo;

import belvetia.app.data.bean.NickNameResp;
import belvetia.app.data.bean.Perfect;
import belvetia.app.data.bean.PerfectRespond;
import belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaTrackerPoint;

import talnobex.com.zysj.mjy.callback.EventCallback;
import talnobex.com.zysj.mjy.callback.EventType;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.request.BelvetiaRequestUserBaseInfo;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.ui.view.BelvetiaSecondStayDialog;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DataUtil;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Cache;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * Description :性别选择界面
 **/
public class BelvetiaGenderActivityDdcabcbf extends BaseActivity implements View.OnClickListener {

    /**
     * The views held in fields are looked up only by initBaseView, so they stay null unless the
     * layout variant is 2.
     */
    private TextView nextClick;

    private LinearLayout boyClick;

    private LinearLayout girlClick;

    private ImageView boyIv;

    private ImageView girlIv;

    private TextView boyTv;

    private TextView girlTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the agent under its class name as part of the registration
        // page flow.
        BelvetiaZyBaseAgent.cacheRegisterPage(this, "BelvetiaGenderActivityDdcabcbf");
    }

    /**
     * Gender selection: -1 means nothing chosen, 0 women, 1 men, matching the values written to
     * CacheData.setMSex.
     */
    private int genderFlag = -1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.lljytcbl_activity_gender_page_layout;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        initBackView();
        // Any value other than 0, 1 or 2 shows none of the three layouts and attaches no click
        // listeners.
        int pkgGender = BelvetiaInitConfig.getPkgGender(this);
        switch (pkgGender) {
            case 0:
                initBaseViewThree();
                findViewById(R.id.gender_page_type_three).setVisibility(View.VISIBLE);
                break;
            case 1:
                initBaseViewTwo();
                findViewById(R.id.gender_page_type_two).setVisibility(View.VISIBLE);
                break;
            case 2:
                initBaseView();
                findViewById(R.id.gender_page_type_one).setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initBackView() {
        // Marks that the user has not left via this page's back path; backLastPage sets the same
        // key to true.
        Cache.getInstance().save("outLoginPage",false);
        // The title bar back button is routed to back(), so it behaves exactly like the system
        // back key.
        AppUtil.initBackView(this, "本人性别", 0, false, new EventCallback() {
            @Override
            public void callback(EventType eventType) {
                back();
            }
        });
    }


    private void initBaseView() {
        nextClick = findViewById(R.id.gender_next);
        boyClick = findViewById(R.id.gender_man_click);
        girlClick = findViewById(R.id.gender_women_click);

        nextClick.setOnClickListener(this);
        boyClick.setOnClickListener(this);
        girlClick.setOnClickListener(this);

        boyIv = findViewById(R.id.gender_man_icon);
        girlIv = findViewById(R.id.gender_women_icon);

        boyTv = findViewById(R.id.gender_man_tv);
        girlTv = findViewById(R.id.gender_women_tv);
    }

    /**
     * Variant 1 needs no choice: its next button stores sex 1 and uploads at once. Its second
     * button only opens an informational dialog.
     */
    private void initBaseViewTwo() {
        ((TextView)findViewById(R.id.gender_type_two_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BelvetiaTrackerPoint.INSTANCE.track("FILL_GENDER", "性别选择点位", false);
                CacheData.INSTANCE.setMSex(1);
                genderFlag =1;
                CacheData.INSTANCE.setMSex(1);
                uploadInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView)findViewById(R.id.gender_type_two_customer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.trackEvent(BelvetiaGenderActivityDdcabcbf.this, "click_NoMaleBT");
                BelvetiaDialogTypeTwo dialog = new BelvetiaDialogTypeTwo(BelvetiaGenderActivityDdcabcbf.this);
                dialog.show();
                dialog.setCallback(new BaseView.Callback() {
                    @Override
                    public void onCallback(int res) {
                        // The dialog is dismissed whatever result code it reports.
                        dialog.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Variant 0 mirrors variant 1 but stores sex 0 and tracks a different event name for the
     * second button.
     */
    private void initBaseViewThree() {
        ((TextView)findViewById(R.id.gender_type_three_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BelvetiaTrackerPoint.INSTANCE.track("FILL_GENDER", "性别选择点位", false);
                CacheData.INSTANCE.setMSex(0);
                genderFlag =0;
                CacheData.INSTANCE.setMSex(0);
                uploadInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView)findViewById(R.id.gender_type_three_customer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.trackEvent(BelvetiaGenderActivityDdcabcbf.this, "click_NoFemaleBT");
                BelvetiaDialogTypeTwo dialog = new BelvetiaDialogTypeTwo(BelvetiaGenderActivityDdcabcbf.this);
                dialog.show();
                dialog.setCallback(new BaseView.Callback() {
                    @Override
                    public void onCallback(int res) {
                        dialog.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sends a Perfect request that carries only the user id and the cached sex, with every other
     * field an empty string. Callers must therefore set CacheData sex before calling, and every
     * caller here does.
     */
    private void uploadInfo() {
        BelvetiaRequestUserBaseInfo.request(new Perfect(CacheData.INSTANCE.getMUserId(), "", "", CacheData.INSTANCE.getMSex(), "", ""), (res, msg, status, requestId) -> {
            // Status 0 is success. Status 2 is ignored silently, and any other status shows the
            // server message as a toast.
            if (status == 0) {
                if (res != null) {
                    PerfectRespond perfect = (PerfectRespond) res;
                    // The auth tag from the response is cached as the verify type for later
                    // screens. The navigation below still happens if the body is null.
                    CacheData.INSTANCE.setVerifyType(perfect.getAuthTag());
                }
                AppUtil.trackEvent(BelvetiaGenderActivityDdcabcbf.this, "click_NextStepBT_InGenderPage");
                // Moves on to nickname entry; the false flag is passed as-is to
                // AppUtils.startActivity.
                AppUtils.startActivity(BelvetiaGenderActivityDdcabcbf.this, NickNameActivity.class, false);
            } else if (status != 2) {
                AppUtil.showToast(BelvetiaGenderActivityDdcabcbf.this,msg);
            }
        });
    }

    @Override
    public void start() {

    }

    /**
     * Requests a random nickname and caches it through DataUtil so the nickname page can use it.
     * Responses that are not NickNameResp are ignored.
     */
    private void updateRandomName() {
        RequestManager.getRandomNickName(new RequestBack() {
            @Override
            public void onSuccess(Object response, String result, int code, int requestId) {
                super.onSuccess(response, result, code, requestId);
                if (response instanceof NickNameResp){
                    NickNameResp nickNameResp = (NickNameResp) response;
                    DataUtil.cacheNickName(BelvetiaGenderActivityDdcabcbf.this, nickNameResp.getNickName());
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            // Variant 2 next button. It reads the sex from CacheData, not genderFlag, so the guard
            // below is the only use of genderFlag here.
            case R.id.gender_next:
                AppUtil.trackEvent(this, "click_NextStepBT_InGenderPage");
                BelvetiaTrackerPoint.INSTANCE.track("FILL_GENDER", "性别选择点位", false);
                // With no choice, the button is disabled for 2000 ms to stop repeated toasts, then
                // re-enabled on the shared handler.
                if (genderFlag == -1) {
                    nextClick.setClickable(false);
                    AppUtil.showToast(this, "请选择你的性别");
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextClick.setClickable(true);
                        }
                    }, 2000);
                    // The click is tracked here because the early return skips the tracking call
                    // at the end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                uploadInfo();
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_NextStepBT_InGenderPage.getEventID());

                break;
            case R.id.gender_man_click:
                AppUtil.trackEvent(this, "click_MaleBT_InGenderPage");
                // Each gender tap updates the highlight and cache first, then fetches a fresh
                // random nickname. Switching gender repeatedly issues one request per tap.
                updateBoyState();
                updateRandomName();
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_MaleBT_InGenderPage.getEventID());
                break;
            case R.id.gender_women_click:
                AppUtil.trackEvent(this, "click_FemaleBT_InGenderPage");
                updateGirlState();
                updateRandomName();
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_FemaleBT_InGenderPage.getEventID());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Selects men: sex and genderFlag become 1, the men icon and text switch to the checked style,
     * and the women side is reset.
     */
    private void updateBoyState() {
        CacheData.INSTANCE.setMSex(1);
        genderFlag = 1;
        CacheData.INSTANCE.setMSex(1);
        boyIv.setBackgroundResource(R.mipmap.lljytcbl_man_check_icon);
        boyTv.setTextColor(Color.parseColor("#874AFF"));
        girlIv.setBackgroundResource(R.mipmap.lljytcbl_women_uncheck_icon);
        girlTv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Selects women: sex and genderFlag become 0, with the opposite highlight. Callers of either
     * method need variant 2, since they use its views.
     */
    private void updateGirlState() {
        CacheData.INSTANCE.setMSex(0);
        genderFlag = 0;
        CacheData.INSTANCE.setMSex(0);
        boyIv.setBackgroundResource(R.mipmap.lljytcbl_man_uncheck_icon);
        boyTv.setTextColor(Color.parseColor("#333333"));
        girlIv.setBackgroundResource(R.mipmap.lljytcbl_women_check_icon);
        girlTv.setTextColor(Color.parseColor("#FF4AD2"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whatever the cache holds becomes genderFlag. A previously stored 0 or 1, for example
        // after returning from the nickname page, therefore lets next proceed without a new tap.
        genderFlag = CacheData.INSTANCE.getMSex();
        // Only variant 2 has selection views, so the restore is limited to it. Values other than 0
        // or 1 leave the icons unchanged.
        if (BelvetiaInitConfig.getPkgGender(this) == 2) {
            switch (genderFlag) {
                case 0:
                    updateGirlState();
                    break;
                case 1:
                    updateBoyState();
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // The return event is reported before any dialog, so it is counted even if the user then
        // stays.
        BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ReturnBT_InGenderPage.getEventID());
        if (CacheData.INSTANCE.isSecondStaySex()) {
            // The dialog callback ignores isGiveUpRegister and always calls backLastPage.
            new BelvetiaSecondStayDialog().showRegisterSexStayDialog(BelvetiaGenderActivityDdcabcbf.this, isGiveUpRegister -> backLastPage());
        } else {
            backLastPage();
        }
    }

    private void backLastPage() {
        // Calls the superclass directly, because this class's onBackPressed override calls back()
        // and would loop.
        super.onBackPressed();
        AppUtil.trackEvent(BelvetiaGenderActivityDdcabcbf.this, "click_ReturnBT_InGenderPage");
        // Sets fromMyVerify and saves outLoginPage as true so later screens can tell the user left
        // registration from here.
        Constants.fromMyVerify = true;
        Cache.getInstance().save("outLoginPage",true);
        // For WeChat logins the login screen is started with arguments null, true and 3. Otherwise
        // the activity is finished explicitly.
        if(BelvetiaCacheData3.INSTANCE.isLoginByWeChat()){
            AppUtil.startLoginActivity(BelvetiaGenderActivityDdcabcbf.this,null,true,3);

        }else {
            BelvetiaGenderActivityDdcabcbf.this.finish();
        }
    }

}
