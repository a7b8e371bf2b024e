/*
 * Runs the nickname-and-age registration screen. onCreate builds the page manager, then the base
 * class's initView fills a default age, a greeting chosen by sex and the back bar, and wires every
 * click handler. Each onResume restores the nickname from DataUtil's cache, or fetches a random
 * one from the server, and restores the age from CacheData. The next button validates both values,
 * stores them in CacheData and DataUtil, then passes them to the page manager. Going back may
 * first show a retention dialog when the sex-specific config says so.
 */
package com.jaltavel.mjy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BaseActivity;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.page.BelvetiaNickNamePageManager;
import com.jaltavel.mjy.ui.view.BelvetiaDialogAgeView;

import belvetia.app.data.bean.KeepPopupData;
import belvetia.app.data.bean.NickNameResp;
import belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaTrackerPoint;

import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.ui.view.BelvetiaSecondStayDialog;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DataUtil;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * Registration step that collects a nickname and an age, then hands both to
 * BelvetiaNickNamePageManager.
 */
public class NickNameActivity extends BaseActivity {
    /**
     * Set in onCreate before any use; each call site still checks it for null.
     */
    private BelvetiaNickNamePageManager pageManager;

    @Override
    protected int attachLayoutRes() {
        return R.layout.lljytcbl_activity_nick_name_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, which runs initView, where initInviteCode needs it.
        pageManager = new BelvetiaNickNamePageManager();
        super.onCreate(savedInstanceState);
        BelvetiaZyBaseAgent.cacheRegisterPage(this, "NickNameActivity");
    }

    @Override
    public void initView() {
        // initData and start are empty, so all setup happens here.
        initTt();
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    /**
     * Defaults to 27 when getMSex() is 0 and 33 otherwise. It uses the current year minus the
     * first part of AppInit.birthdayDefault() only when that text splits on "/" into exactly three
     * parts, both years are nonzero and the current year is larger. For example, a year part 30
     * below the current year shows 30. onResume later replaces the value with any age already in
     * CacheData.
     */
    private void initAge() {
        long ageLong = CacheData.INSTANCE.getMSex() == 0 ? 27 : 33;
        String defaultBirth = AppInit.birthdayDefault();
        if (!TextUtils.isEmpty(defaultBirth)) {
            String[] birthArray = defaultBirth.split("/");
            if (birthArray.length == 3) {
                String defaultYear = birthArray[0];
                long cYear = AppUtils.toLong(BelvetiaSystemUtil.getDate(System.currentTimeMillis(), "yyyy"));
                long bYear = AppUtils.toLong(defaultYear);
                if (cYear != 0 && bYear != 0 && cYear > bYear) {
                    ageLong = cYear - bYear;
                }
            }
        }
        TextView nickNameBirthTtTv = findViewById(R.id.nickNameBirthTtTv);
        nickNameBirthTtTv.setText(String.valueOf(ageLong));
        // Same dark color that selectBirthDay applies once an age is chosen.
        nickNameBirthTtTv.setTextColor(Color.parseColor("#333333"));
    }

    private void initTt() {

        initAge();
        initHelloTt();
        initTtBackView();

        if (pageManager != null) {
            pageManager.initInviteCode(this);
        }


        View containersTwo = findViewById(R.id.nickNameContainerTwo);
        containersTwo.setVisibility(View.VISIBLE);


        ImageView imageView = findViewById(R.id.nickNameRefresh);
        RelativeLayout relativeLayout = findViewById(R.id.nickNameTtBirthClick);
        TextView nickBirthTtTv = findViewById(R.id.nickNameBirthTtTv);
        TextView nextTt = findViewById(R.id.nickNameNextTt);
        TextView nickGenName = findViewById(R.id.nickGenName);
        EditText nickNameTtTv = findViewById(R.id.nickNameTtTv);
        //刷新昵称
        imageView.setOnClickListener(view -> {
            // The request runs only when AppUtils.updateViewTime(1000) returns true; otherwise the
            // click only records tracking.
            if (AppUtils.updateViewTime(1000)) {
                updateNickName();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        relativeLayout.setOnClickListener(view -> {
            // The cursor stays hidden until the nickname field itself is tapped again.
            nickNameTtTv.setCursorVisible(false);
            AppUtil.trackEvent(NickNameActivity.this, "clickAgeBT");
            //关闭键盘
            AppUtils.closeKeyBord(this, relativeLayout);
            selectBirthDay(nickBirthTtTv);
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.clickAgeBT.getEventID());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        nextTt.setOnClickListener(view -> {
            BelvetiaTrackerPoint.INSTANCE.track("FILL_NICKNAME_AND_AGE","填写昵称和生日点位",false);
            AppUtil.trackEvent(NickNameActivity.this, "click_NextStepBT_InNicknamePage");
            // In promote mode a non-empty invite entry is stored before submitting; an empty entry
            // leaves any earlier invite id in place.
            if (BelvetiaInitConfig.isPromote()) {
                EditText inviteInputTwo = findViewById(R.id.promoteInputTwo);
                String invites = AppUtil.getEditText(inviteInputTwo);
                if (!TextUtils.isEmpty(invites)) {
                    CacheData.INSTANCE.setMInviteUserId(invites);
                }
            }
            uploadInfo(false);
            //上报服务器日志
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_NextstepBT_InNicknamePage.getEventID());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        nickGenName.setOnClickListener(view -> {
            // Shares the gate and the request with the refresh icon, but only this path also sends
            // the server event.
            if (AppUtils.updateViewTime(1000)) {
                updateNickName();
                //上报服务器日志
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.clickRandomUsername.getEventID());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        nickNameTtTv.setOnClickListener(view -> {
            nickNameTtTv.setCursorVisible(true);
            AppUtil.trackEvent(NickNameActivity.this, "clickUsernameInputBox");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // hasFcous is not checked, so the event is reported both when focus is gained and when it
        // is lost.
        nickNameTtTv.setOnFocusChangeListener((view, hasFcous) -> {
            //上报服务器日志
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_NicknamelB_InNicknamePage.getEventID());
        });

        initInviteTwo();
    }

    private void initInviteTwo() {
        // INVISIBLE keeps the layout space. When the input is allowed but not in promote mode, the
        // view keeps its layout default.
        if (!BelvetiaInitConfig.showInviteInput()) {

            View promoteTwo = findViewById(R.id.promoteTwoParent);
            promoteTwo.setVisibility(View.INVISIBLE);
        } else {
            if (BelvetiaInitConfig.isPromote()) {
                View promoteTwo = findViewById(R.id.promoteTwoParent);
                promoteTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initHelloTt() {
        TextView hellTt = findViewById(R.id.nickHellTt);
        String helloTt = "";
        // Sex 0 gets the greeting addressed to a woman, and every other value gets the one
        // addressed to a man.
        switch (CacheData.INSTANCE.getMSex()) {
            case 0:
                helloTt = "女士您好！请完善信息";
                break;
            default:
                helloTt = "先生您好！请完善信息";
                break;
        }
        hellTt.setText(helloTt);
    }

    private void initTtBackView() {
        // The title bar's back arrow goes through the same back() path as the hardware back key.
        AppUtil.initBackView(this, "个人信息", 0, false, "", (position) -> {
            back();
        });
    }

    private void updateNickName() {
        AppUtil.trackEvent(this, "clickRandomUsername");
        requestNickName();
    }


    /**
     * Only the age text is shown; the birthday argument is not used. The dialog closes only when
     * the age is non-empty, while the server event is reported on every callback.
     */
    private void selectBirthDay(TextView view) {
        BelvetiaDialogAgeView dialogAgeView = new BelvetiaDialogAgeView(this);
        dialogAgeView.setCallback((position, age, birthday) -> {
            //生日选择
            if (!TextUtils.isEmpty(age)) {
                view.setText(age);
                view.setTextColor(Color.parseColor("#333333"));
                AppUtil.trackEvent(this, "clickChooseAgeBT");
                dialogAgeView.dismiss();
            }
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.clickChooseAgeBT.getEventID());
        });
        dialogAgeView.show();
    }

    /**
     * 获取昵称
     */
    private void requestNickName() {
        // Results that are not a NickNameResp are ignored.
        RequestManager.getRandomNickName(new RequestBack() {

            @Override
            public void onSuccess(Object obj, String msg, int type, int action) {
                super.onSuccess(obj, msg, type, action);
                if (obj instanceof NickNameResp) {
                    String nickName = ((NickNameResp) obj).getNickName();
                    // Caches the name before the empty check, so an empty name is cached too, and
                    // the next onResume then requests a new one.
                    DataUtil.cacheNickName(NickNameActivity.this, nickName);
                    if (!TextUtils.isEmpty(nickName)) {
                        EditText view = NickNameActivity.this.findViewById(R.id.nickNameTtTv);
                        view.setText(nickName);
                    }
                }
            }
        });
    }

    /**
     * @param fromBack 是否从返回键点击的回调
     */
    private void uploadInfo(boolean fromBack) {
        // Checks run in order: empty nickname, then fewer than 2 characters, then empty age, and
        // each failure shows a toast and stops. The 10-character upper limit in the message is not
        // checked here.
        String ttStr = "";

        EditText nickNameTtTv = findViewById(R.id.nickNameTtTv);
        ttStr = AppUtils.getEditText(nickNameTtTv);
        if (TextUtils.isEmpty(ttStr)) {
            AppUtil.showToast(this, "请输入你的昵称");
            return;
        }
        if (ttStr.length() < 2) {
            AppUtil.showToast(this, "昵称请输入2-10个汉字");
            return;
        }
        TextView nickNameBirthTtTv = findViewById(R.id.nickNameBirthTtTv);
        String birthTtStr = AppUtils.getStringByTv(nickNameBirthTtTv);
        if (TextUtils.isEmpty(birthTtStr)) {
            AppUtil.showToast(this, "请输入你的年龄");
            return;
        }
        // Stored before handing off, so onResume can refill the fields if the user returns to this
        // screen.
        CacheData.INSTANCE.setMAge(birthTtStr);
        CacheData.INSTANCE.setMNick(ttStr);

        DataUtil.cacheNickName(NickNameActivity.this, ttStr);

        uploadInfo(ttStr, birthTtStr, fromBack);
    }

    private void uploadInfo(String nickname, String birthday, boolean fromBack) {
        if (pageManager != null) {
            pageManager.clickNextPage(this, nickname, birthday, fromBack);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a cached nickname overwrites whatever the field
        // held.
        String nickName = DataUtil.getNickName(this);
        if (!TextUtils.isEmpty(nickName)) {
            EditText view = findViewById(R.id.nickNameTtTv);
            view.setText(nickName);
        } else {
            requestNickName();
        }
        String birth = CacheData.INSTANCE.getMAge();
        if (!TextUtils.isEmpty(birth)) {
            TextView nickNameBirthTtTv = findViewById(R.id.nickNameBirthTtTv);
            nickNameBirthTtTv.setText(birth);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        //上报服务器日志
        BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ReturnBT_InNicknamePage.getEventID());
        if (isShowSecondStay()) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                // The women's dialog leaves the page whatever the choice; in the men's dialog,
                // choice 0 submits the form with fromBack true and any other choice leaves.
                new BelvetiaSecondStayDialog().showRegisterInfoStayDialog(this, which -> backLastPage());
            } else {
                new BelvetiaSecondStayDialog().showRegisterInfoStayManDialog(this, which -> {
                    if (which == 0) {
                        uploadInfo(true);
                    } else {
                        backLastPage();
                    }
                });
            }
        } else {
            backLastPage();
        }
    }

    private void backLastPage() {
        // Runs the framework's back handling directly, bypassing this class's override so the
        // retention dialog is not shown again.
        super.onBackPressed();
        AppUtil.trackEvent(NickNameActivity.this, "click_ReturnBT_InNicknamePage");
        finish();
    }

    /**
     * Reads the JSON config for the current sex; an empty config, a failed parse or a false show
     * flag all mean no dialog.
     */
    private Boolean isShowSecondStay() {
        String secondStayInfo;
        if (CacheData.INSTANCE.getMSex() == 0) {
            secondStayInfo = CacheData.INSTANCE.getSecondStayInfo();
        } else {
            secondStayInfo = CacheData.INSTANCE.getSecondStayInfoMan();
        }
        if (TextUtils.isEmpty(secondStayInfo)) return false;
        KeepPopupData data = new BelvetiaSecondStayDialog().fromJsonKeepData(secondStayInfo);
        return data != null && data.getShow();
    }
}
