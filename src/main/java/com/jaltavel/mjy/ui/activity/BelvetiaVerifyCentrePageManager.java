/*
 * Renders a verification centre screen with three rows (phone, real-name, and video or
 * real-person), each found by id and built from the same child views. initView sets each row's
 * icon and title and shows it in state 0. loadVerifyInfoOld and loadVerifyInfoNew fetch status
 * through RequestManager, store it in CacheData, and redraw the rows through updateView or
 * updateViewRealManNew. Those methods set the description, the status button, the right icon and
 * whether the row is clickable, and setClickListener picks the target page from the row's id.
 * CacheData's verify type 1 switches the third row to the real-person variant both in initView and
 * in the click handler.
 */
package com.jaltavel.mjy.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.manager.BelvetiaLoginManger;

import belvetia.app.data.bean.UserAuthInfoRespond;
import belvetia.common.network.bean.certifiInfo;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Cache;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils;

public class BelvetiaVerifyCentrePageManager {

    /**
     * The name and video rows are used without a null check, so the activity's layout must contain
     * verifyParentName and verifyParentVideo, each with verifyCentreIcon, verifyCentreTypeTitle,
     * verifyCentreDesc, verifyCentreStart and verifyCentreRightIcon.
     */
    public void initView(Activity activity) {
        idCardAddH5 = "";
        //手机认证
        View parentPhone = activity.findViewById(R.id.verifyParentPhone);
        // A hidden phone row is still looked up by id and redrawn by both load methods, so the
        // layout must keep it even when it is gone.
        if(BelvetiaConfigValue.isLimitPhone()){
            parentPhone.setVisibility(View.GONE);
        }else{
            parentPhone.setVisibility(View.VISIBLE);
            ImageView icon = parentPhone.findViewById(R.id.verifyCentreIcon);
            icon.setBackgroundResource(R.mipmap.lljytcbl_verify_icon_phone);
            TextView title = parentPhone.findViewById(R.id.verifyCentreTypeTitle);
            title.setText("手机认证");
            // An empty desc with state 0 gives the default grey tip, the pending button and a
            // click listener, so every row starts out clickable.
            updateView(activity, parentPhone, "", 0, VERIFY_PHONE);
        }

        //实名认证
        View parentName = activity.findViewById(R.id.verifyParentName);
        ImageView icon = parentName.findViewById(R.id.verifyCentreIcon);
        icon.setBackgroundResource(R.mipmap.lljytcbl_verify_icon_name);
        TextView title = parentName.findViewById(R.id.verifyCentreTypeTitle);
        title.setText("实名认证");
        updateView(activity, parentName, "", 0, VERIFY_NAME);

        //真人认证或视频认证
        View parentVideo = activity.findViewById(R.id.verifyParentVideo);
        ImageView iconVideo = parentVideo.findViewById(R.id.verifyCentreIcon);
        TextView title2 = parentVideo.findViewById(R.id.verifyCentreTypeTitle);
        // This check must match the one in setClickListener. Otherwise a row titled as real-person
        // could open the video page, or the other way round.
        if(CacheData.INSTANCE.getVerifyType() == 1){
            updateViewRealManNew(activity, parentVideo, "", 0);
            title2.setText("真人认证");
            iconVideo.setBackgroundResource(R.mipmap.lljytcbl_verify_icon_person);
        }else{
            updateView(activity, parentVideo, "", 0, VERIFY_PERSON);
            title2.setText("视频认证");
            iconVideo.setBackgroundResource(R.mipmap.lljytcbl_verify_icon_video);
        }
    }

    /**
     * These values double as the verifyType codes that updateView switches on with the literals 1,
     * 2 and 3, and are passed on as the page type to BelvetiaLoginManger.startActivity. Changing
     * one breaks both uses.
     */
    private final int VERIFY_PHONE = 1,VERIFY_NAME = 2,VERIFY_PERSON = 3;
    private String idCardAddH5;
    /**
     * 按认证状态刷新认证项的描述、按钮和点击事件
     */
    public void updateView(Activity activity, View view, String desc, int state, int verifyType) {
        if(view == null){
            return;
        }

        TextView viewDesc = view.findViewById(R.id.verifyCentreDesc);
        RoundTextView viewStart = view.findViewById(R.id.verifyCentreStart);
        ImageView viewRight = view.findViewById(R.id.verifyCentreRightIcon);
        // A non-empty desc is a server message such as a refusal reason. With state 5 it is orange
        // and with any other state red; for example state 3 with a reason gives red text, while an
        // empty desc always falls back to the grey tip for the row type.
        if(!TextUtils.isEmpty(desc)){
            viewDesc.setTextColor(state==5?Color.parseColor("#FF9500"):BelvetiaArmsUtils.INSTANCE.getColor(R.color.color_FF0000));
            viewDesc.setText(desc);
        }else{
            viewDesc.setTextColor(activity.getColor(R.color.color_8E8E93));
            switch (verifyType){
                case 1:
                    viewDesc.setText(AppUtils.getString(R.string.my_verify_tip_phone));
                    break;
                case 2:
                    viewDesc.setText(AppUtils.getString(R.string.my_verify_tip_real_name));
                    break;
                case 3:
                    viewDesc.setText(AppUtils.getString(R.string.my_verify_tip_video));
                    break;
                default:
                    viewDesc.setText("");
                    break;
            }
        }

        // Only states 0, 1, 2, 3 and 5 are handled. Any other value, such as 4 or the -1 from
        // loadVerifyInfoNew, sets only the description, so the button, icon and listener keep
        // whatever the previous render left.
        switch (state){
            case 0:
                //去认证/待完成
                setClickListener(activity, view);
                viewStart.setVisibility(View.VISIBLE);
                // The UI11 theme shows a purple "pending" label with an arrow icon; other themes
                // show a "go verify" button and hide the right icon.
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
                    viewRight.setVisibility(View.VISIBLE);
                    viewStart.setText("待完成");
                    viewStart.setTextColor(activity.getColor(R.color.color_b857f4));
                    viewRight.setBackgroundResource(AppUtils.getImageId("lljytcbl_verify_icon_right"));
                }else{
                    viewRight.setVisibility(View.GONE);
                    viewStart.setText("去认证");
                }
                break;
            case 1:
                //已认证
                viewRight.setVisibility(View.VISIBLE);
                viewRight.setBackgroundResource(R.mipmap.lljytcbl_verify_icon_over);
                // A verified row is made not clickable. A later redraw in state 0, 2 with a
                // message, 3 or 5 attaches the listener again.
                view.setOnClickListener(null);
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
                    viewStart.setVisibility(View.VISIBLE);
                    viewStart.setText("已认证");
                    viewStart.setTextColor(Color.parseColor("#B9ABC4"));
                }else{
                    viewStart.setVisibility(View.GONE);
                }
                break;
            case 2:
                //审核中
                if(!TextUtils.isEmpty(desc)){
                    setClickListener(activity, view);
                }else{
                    view.setOnClickListener(null);
                }
                viewRight.setVisibility(View.VISIBLE);
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
                    viewStart.setVisibility(View.VISIBLE);
                    viewStart.setText("审核中");
                    viewStart.setTextColor(activity.getColor(R.color.color_b857f4));
                    viewRight.setBackgroundResource(AppUtils.getImageId("lljytcbl_verify_icon_right"));
                }else{
                    viewStart.setVisibility(View.GONE);
                    viewRight.setBackgroundResource(R.mipmap.lljytcbl_base_verify_review_ic);
                }
                break;
            case 3:
                //未通过
                setClickListener(activity, view);
                viewStart.setVisibility(View.VISIBLE);
                viewStart.setText("未通过");
                viewStart.setTextColor(activity.getColor(R.color.color_FF3B30));
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
                    viewRight.setVisibility(View.VISIBLE);
                    viewRight.setBackgroundResource(AppUtils.getImageId("lljytcbl_verify_icon_right"));
                }else{
                    viewRight.setVisibility(View.GONE);
                    // Outside UI11 the rejected button is drawn as an outline: a red stroke one
                    // unit wide and a background of two zero colours, which are transparent.
                    viewStart.getDelegate().setStrokeColor(BelvetiaArmsUtils.INSTANCE.getColor(R.color.color_FF3B30));
                    viewStart.getDelegate().setStrokeWidth(1);
                    viewStart.getDelegate().setBackgroundColors(new int[]{0, 0});

                }
                break;
            case 5:
                //待补充
                setClickListener(activity, view);
                viewStart.setVisibility(View.VISIBLE);
                viewStart.setText("待补充");
                viewStart.setTextColor(activity.getColor(R.color.color_FF9500));
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
                    viewRight.setVisibility(View.VISIBLE);
                    viewRight.setBackgroundResource(AppUtils.getImageId("lljytcbl_verify_icon_right"));
                }else{
                    viewRight.setVisibility(View.GONE);
                    // Same outlined style as the rejected state, but in orange for the "needs more
                    // info" state.
                    viewStart.getDelegate().setStrokeColor(BelvetiaArmsUtils.INSTANCE.getColor(R.color.color_FF9500));
                    viewStart.getDelegate().setStrokeWidth(1);
                    viewStart.getDelegate().setBackgroundColors(new int[]{0, 0});
                }
                break;
        }
    }

    /**
     * Draws the real-person row with its own state codes: 0 pending, 1 verified, 2 rejected, and 3
     * or 4 under review. State 2 here means rejected, while in updateView it means under review.
     * Any desc is shown in red, never orange.
     */
    public void updateViewRealManNew(Activity activity, View view, String desc, int state) {
        if(view == null){
            return;
        }

        TextView viewDesc = view.findViewById(R.id.verifyCentreDesc);
        RoundTextView viewStart = view.findViewById(R.id.verifyCentreStart);
        ImageView viewRight = view.findViewById(R.id.verifyCentreRightIcon);
        if(!TextUtils.isEmpty(desc)){
            viewDesc.setTextColor(BelvetiaArmsUtils.INSTANCE.getColor(R.color.color_FF0000));
            viewDesc.setText(desc);
        }else{
            viewDesc.setTextColor(activity.getColor(R.color.color_8E8E93));
            viewDesc.setText(AppUtils.getString(R.string.my_verify_tip_real_man));
        }
        switch (state){
            case 0:
                //去认证/待完成
                setClickListener(activity, view);
                viewStart.setVisibility(View.VISIBLE);
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
                    viewRight.setVisibility(View.VISIBLE);
                    viewStart.setText("待完成");
                    viewStart.setTextColor(activity.getColor(R.color.color_b857f4));
                    viewRight.setBackgroundResource(AppUtils.getImageId("lljytcbl_verify_icon_right"));
                }else{
                    viewRight.setVisibility(View.GONE);
                    viewStart.setText("去认证");
                }
                break;
            case 1:
                //已认证
                viewRight.setVisibility(View.VISIBLE);
                viewRight.setBackgroundResource(R.mipmap.lljytcbl_verify_icon_over);
                view.setOnClickListener(null);
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
                    viewStart.setVisibility(View.VISIBLE);
                    viewStart.setText("已认证");
                    viewStart.setTextColor(Color.parseColor("#B9ABC4"));
                }else{
                    viewStart.setVisibility(View.GONE);
                }
                break;
            case 2:
                //未通过
                setClickListener(activity, view);
                viewStart.setVisibility(View.VISIBLE);
                viewStart.setText("未通过");
                viewStart.setTextColor(activity.getColor(R.color.color_FF3B30));
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
                    viewRight.setVisibility(View.VISIBLE);
                    viewRight.setBackgroundResource(AppUtils.getImageId("lljytcbl_verify_icon_right"));
                }else{
                    viewRight.setVisibility(View.GONE);
                    viewStart.getDelegate().setStrokeColor(BelvetiaArmsUtils.INSTANCE.getColor(R.color.color_FF3B30));
                    viewStart.getDelegate().setStrokeWidth(1);
                    viewStart.getDelegate().setBackgroundColors(new int[]{0, 0});

                }
                break;
            case 3:
            case 4:
                //审核中
                if(!TextUtils.isEmpty(desc)){
                    setClickListener(activity, view);
                }else{
                    view.setOnClickListener(null);
                }
                viewRight.setVisibility(View.VISIBLE);
                // The lambda also reports the click to Sensors analytics, as the shared listener
                // does.
                view.setOnClickListener(v -> {
                    ToastUtil.showToast("您的真人认正在审核中，请耐心等待");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11){
                    viewStart.setVisibility(View.VISIBLE);
                    viewStart.setText("审核中");
                    viewStart.setTextColor(activity.getColor(R.color.color_b857f4));
                    viewRight.setBackgroundResource(AppUtils.getImageId("lljytcbl_verify_icon_right"));
                }else{
                    viewStart.setVisibility(View.GONE);
                    viewRight.setBackgroundResource(R.mipmap.lljytcbl_base_verify_review_ic);
                }
                break;

        }
    }

    /**
     * When the user is not logged in, it sets the fromMyVerify flag and saves outLoginPage as true
     * before closing, so other screens can see where the user came from. Any exception from finish
     * is printed rather than thrown.
     */
    public void backOut(Activity activity) {
        if(!CacheData.INSTANCE.isLogin()){
            Constants.fromMyVerify = true;
            Cache.getInstance().save("outLoginPage", true);
        }
        try {
            activity.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One lambda serves all three rows and branches on the clicked view's id, so the rows must
     * keep the ids verifyParentName, verifyParentPhone and verifyParentVideo. A row with any other
     * id opens nothing but is still tracked.
     */
    public void setClickListener(Activity activity, View view){
        view.setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.verifyParentName:
                    //实名
                    if (CacheData.INSTANCE.getMSex() == 0 && CacheData.INSTANCE.getVerifyType() == 1) {
                        AppUtil.goToRealNameVerifyWoman(activity, "VerifyCentrePage", "认证中心");
                    } else {
                        AppUtil.goToRealNameVerifyMan(activity, "", "认证中心",false,"VerifyCentrePage");
                    }
                    break;
                case R.id.verifyParentPhone:
                    // VERIFY_PHONE (1) is passed as the page type, so its value is tied to what
                    // BelvetiaLoginManger expects.
                    BelvetiaLoginManger.startActivity(activity, VERIFY_PHONE, false, false, "VerifyCentrePage");
                    break;
                case R.id.verifyParentVideo:
                    //真人或视频
                    if (CacheData.INSTANCE.getVerifyType() == 1) {
                        AppUtil.startRealPersonPage();
                    } else {
                        BelvetiaLoginManger.startActivity(activity, VERIFY_PERSON, false, false, "VerifyCentrePage");
                    }
                    break;
            }
            // Analytics tracking runs after navigation on every click, whatever the id.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Loads the status in the certifiInfo format and draws all three rows with updateView. onFail
     * only hands over to the superclass, so a failed request leaves the rows in their initView
     * state.
     */
    public void loadVerifyInfoOld(Activity activity) {
        RequestManager.getVerifyInfoOld(new RequestBack() {
            @Override
            public void onFail(String s, int code, int requestType) {
                super.onFail(s, code, requestType);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int requestType) {
                super.onSuccess(data, msg, code, requestType);
                // A null payload or a finishing activity ends the callback before any view or
                // cache is touched, so a late response cannot draw on a closed screen.
                if(data == null){
                    return;
                }
                if(activity==null||activity.isFinishing()){
                    return;
                }
                // Errors go to the shared handler with the activity from BelvetiaZyBaseAgent, not
                // this page's activity.
                if (code != 0) {
                    BelvetiaSettingUtil.INSTANCE.dealWithError(code, 0,
                            BelvetiaZyBaseAgent.getActivity(), msg);
                    return;
                }

                // A payload of any other type is ignored without error.
                if(data instanceof certifiInfo){
                    certifiInfo certifiInfo = (certifiInfo) data;

                    // The phone number is cached even when it is empty, so a blank response clears
                    // the cached number.
                    CacheData.INSTANCE.setUserPhoneNumber(certifiInfo.getA());
                    //手机
                    String verifyTypePhoneState = certifiInfo.getA(); // 绑定的手机号
                    // The phone state comes only from whether a number is bound: "" gives 0
                    // (pending and clickable), and any non-empty number gives 1 (verified, not
                    // clickable).
                    int phoneLocalState = 0;
                    if (TextUtils.isEmpty(verifyTypePhoneState)) {
                        phoneLocalState = 0;
                    } else {
                        phoneLocalState = 1;
                    }
                    View viewPhone = activity.findViewById(R.id.verifyParentPhone);
                    updateView(activity, viewPhone, "", phoneLocalState, VERIFY_PHONE);
                    // This response carries no reward text, so each row's reward label is hidden.
                    setRewardView(viewPhone, "");

                    //实名
                    int nameLocalState;
                    String refuseName = certifiInfo.getD(); // 未通过的原因
                    View viewName = activity.findViewById(R.id.verifyParentName);
                    // getB is passed straight to updateView, so its codes must follow updateView's
                    // scheme (0 pending, 1 verified, 2 review, 3 rejected, 5 needs more). The getD
                    // reason is shown whenever it is non-empty.
                    nameLocalState = certifiInfo.getB();
                    CacheData.INSTANCE.setRealNameVerifyRefuse(refuseName);
                    CacheData.INSTANCE.setRealNameVerifyState(nameLocalState);
                    updateView(activity, viewName, refuseName, nameLocalState, VERIFY_NAME);
                    setRewardView(viewName, "");

                    //视频
                    int personLocalState;
                    String refusePerson = certifiInfo.getE(); // 未通过的原因
                    View viewPerson = activity.findViewById(R.id.verifyParentVideo);
                    personLocalState = certifiInfo.getC();

                    CacheData.INSTANCE.setVideoVerifyState(personLocalState);
                    CacheData.INSTANCE.setVideoVerifyRefuse(refusePerson);
                    // In this path the third row is always drawn with updateView's codes, even if
                    // initView set it up as a real-person row.
                    updateView(activity, viewPerson, refusePerson, personLocalState, VERIFY_PERSON);
                    setRewardView(viewPerson, "");


                    //三项都已认证且未登录时打开首页
                    if (!TextUtils.isEmpty(verifyTypePhoneState) && nameLocalState == 1 && personLocalState == 1) {
                        if (!CacheData.INSTANCE.isLogin()) {
                            AppUtils.startActivity(activity, HomePage.class, true);
                        }
                    }
                }


            }
        });
    }
    /**
     * Loads the status in the UserAuthInfoRespond format. The null, finishing and error-code
     * guards are the same as in loadVerifyInfoOld, but each row also gets reward text and the
     * third row uses the real-person codes.
     */
    public void loadVerifyInfoNew(Activity activity) {
        RequestManager.getVerifyInfoNew(new RequestBack() {
            @Override
            public void onFail(String s, int code, int requestType) {
                super.onFail(s, code, requestType);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int requestType) {
                super.onSuccess(data, msg, code, requestType);
                if(data == null){
                    return;
                }
                if(activity==null||activity.isFinishing()){
                    return;
                }
                if (code != 0) {
                    BelvetiaSettingUtil.INSTANCE.dealWithError(code, 0,
                            BelvetiaZyBaseAgent.getActivity(), msg);
                    return;
                }

                if(data instanceof UserAuthInfoRespond){
                    UserAuthInfoRespond certifiInfo = (UserAuthInfoRespond) data;

                    CacheData.INSTANCE.setUserPhoneNumber(certifiInfo.getA());
                    //手机
                    String verifyTypePhoneState = certifiInfo.getA(); // 绑定的手机号
                    int phoneLocalState = 0;
                    if (TextUtils.isEmpty(verifyTypePhoneState)) {
                        phoneLocalState = 0;
                    } else {
                        phoneLocalState = 1;
                    }
                    View viewPhone = activity.findViewById(R.id.verifyParentPhone);
                    updateView(activity, viewPhone, "", phoneLocalState, VERIFY_PHONE);
                    setRewardView(viewPhone, certifiInfo.getO());
                    //保存认证标签
                    if(certifiInfo.getK()!=null && certifiInfo.getK()>0){
                        CacheData.INSTANCE.setAuthTag(certifiInfo.getK());
                    }
                    CacheData.INSTANCE.setRealName(certifiInfo.getD());

                    //实名
                    View viewName = activity.findViewById(R.id.verifyParentName);
                    int nameLocalState;
                    String refuseName = "";
                    // The name state comes from the nested getL object. Its message is kept only
                    // for states 3 or 5, so a message sent with state 2 is dropped and the row
                    // shows the grey tip and cannot be clicked.
                    if(certifiInfo.getL()!=null){
                        nameLocalState = certifiInfo.getL().getA();
                        if(!TextUtils.isEmpty(certifiInfo.getL().getB()) && (nameLocalState == 3||nameLocalState == 5)) {
                            refuseName = certifiInfo.getL().getB();// 未通过的原因
                        }
                    }else{
                        // With no getL object the state is -1. updateView then sets the default
                        // tip but matches no case, so the button and listener stay as they were.
                        nameLocalState = -1;
                    }

                    CacheData.INSTANCE.setRealNameVerifyState(nameLocalState);
                    updateView(activity, viewName, refuseName, nameLocalState, VERIFY_NAME);
                    setRewardView(viewName, certifiInfo.getN());

                    //真人
                    int personLocalState;
                    // getE is read in the real-person scheme, so 2 means rejected here, not under
                    // review.
                    personLocalState = certifiInfo.getE();

                    CacheData.INSTANCE.setVideoVerifyState(personLocalState);
                    CacheData.INSTANCE.setVideoVerifyRefuse(certifiInfo.getF());
                    View viewPerson = activity.findViewById(R.id.verifyParentVideo);
                    // The refusal text getF is passed as desc without a state check. Any non-empty
                    // text therefore shows in red, and in states 3 or 4 it decides the listener
                    // that the toast listener then replaces.
                    updateViewRealManNew(activity, viewPerson, certifiInfo.getF(), personLocalState);
                    setRewardView(viewPerson, certifiInfo.getP());


                    //认证完成且未登录时打开首页
                    if (certifiInfo.getC() == 1) {
                        if (!CacheData.INSTANCE.isLogin()) {
                            AppUtils.startActivity(activity, HomePage.class, true);
                        }
                    }
                }


            }
        });
    }


    /**
     * Shows the reward label only for non-null, non-empty text; otherwise it hides it. view must
     * be a row that contains verifyCentreReward.
     */
    private void setRewardView(View view, String body) {
        TextView textView = view.findViewById(R.id.verifyCentreReward);
        if(TextUtils.isEmpty(body)){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(body);
        }
    }
}
