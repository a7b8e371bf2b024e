/*
 * Runs the avatar step of registration: the user picks an avatar, it is uploaded, and the base
 * profile is sent to the server before the next screen is chosen. The next button leads to submit.
 * With a picked image, submit shows the dialog and uploads it; uploadSuccess then builds the
 * avatar URL from the source domain and calls uploadUserInfo. Without an image, uploadUserInfo is
 * called directly, and a code 0 reply leads to doUploadBaseInfoLogic, which routes by sex and
 * verify state. Sex 0 must pick an avatar and cannot leave with back, while sex 1 may skip from
 * the top bar. The iconGirlPage flag is set for sex 0 while the page shows and cleared on every
 * way out.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BaseActivity;
import com.jaltavel.mjy.manager.BelvetiaLoginManger;
import com.jaltavel.mjy.manager.BelvetiaStartAppManager;
import com.jaltavel.mjy.mvp.presenter.BelvetiaPerfectInfoPresenter;

import belvetia.app.data.bean.AppInitResult;
import belvetia.app.data.bean.Perfect;
import belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaTrackerPoint;

import talnobex.com.zysj.mjy.callback.CallbackString;
import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback;
import talnobex.com.zysj.mjy.callback.EventCallback;
import talnobex.com.zysj.mjy.callback.EventType;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAddInfoContract;
import talnobex.com.zysj.mjy.request.BelvetiaRequestOss;
import talnobex.com.zysj.mjy.request.BelvetiaRequestUserBaseInfo;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DataUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener;
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils;
import talnobex.belvetia.chat.app.loading.MyLoadView;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Cache;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaUploadIconManager;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

public class IconActivity extends BaseActivity implements BelvetiaUploadListener, BelvetiaAddInfoContract.View, View.OnClickListener, BelvetiaNetCallback {

    private final BelvetiaPerfectInfoPresenter mPresenter = new BelvetiaPerfectInfoPresenter();
    private TextView next;
    private LinearLayout uploadIcon;
    private ImageView iconIv;
    /**
     * Local file chosen in openAlbum; the upload starts only in submit.
     */
    private String iconLocalPath;
    /**
     * Stays null until an upload finishes, and uploadUserInfo sends "" in that case.
     */
    private String iconUrlPath;
    /**
     * A separate progress view from the base loading dialog. showDialog closes any earlier one
     * first, so at most one is held here.
     */
    private MyLoadView loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same key is passed to BelvetiaLoginManger.startActivity when doUploadBaseInfoLogic
        // sends the user to login.
        BelvetiaZyBaseAgent.cacheRegisterPage(this, "BelvetiaIconActivityCfaabcdc");
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.lljytcbl_activity_icon_page_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mPresenter.attachView(this);
        initBaseView();
        initBackView();
        BelvetiaStartAppManager.getInstance().init("icon");
    }

    @Override
    public void onSuccess(int total, String path) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(int code, int type, String msg) {
    }

    @Override
    public void onFail(int total, String error) {
        // Network failure: both the base dialog and loadDialog are closed before the error toast.
        hideLoadingDialog();
        closeDialog();
        AppUtil.showToast(this, error);
    }

    @Override
    public void uploadSuccess(String filename, int size) {
        // The URL is the returned domain + "img/" + user id + "_" + file name. For example, user
        // 42 and file "123.png" give domain + "img/42_123.png". An empty domain stops here with a
        // toast, and the profile is not sent.
        BelvetiaRequestOss.getSourceDomain(this, CacheData.INSTANCE.getMUserId(), new CallbackString() {
            @Override
            public void onCallback(String result) {
                if (TextUtils.isEmpty(result)) {
                    closeDialog();
                    AppUtil.showToast(IconActivity.this, "上传头像失败，请重试");
                    return;
                }
                iconUrlPath = result + "img/" + CacheData.INSTANCE.getMUserId() + "_" + filename;
                uploadUserInfo();
            }
        });
    }

    @Override
    public void uploadProgress(long progress, long maxSize) {

    }

    @Override
    public void start() {

    }

    @Override
    public void uploadFail(String errMsg) {
        // Both dialogs close with no toast, and iconLocalPath stays set for another try.
        hideLoadingDialog();
        closeDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set only for sex 0; back, onBackPressed and onDestroy clear it again.
        if (CacheData.INSTANCE.getMSex() == 0) {
            BelvetiaCacheData3.INSTANCE.setIconGirlPage(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initBaseView() {
        next = findViewById(R.id.icon_page_next);
        iconIv = findViewById(R.id.icon_page_icon);
        int sex = CacheData.INSTANCE.getMSex();
        // Sex 1 starts with the avatar from the app init result, when one exists. Every other
        // value shows the fixed girl icon.
        if (sex == 1) {
            AppInitResult initResult = AppInit.getInitInfo();
            if (initResult != null) {
                loadIcon(initResult.getE());
            }
        } else {
            iconIv.setImageResource(R.mipmap.lljytcbl_default_girl_round_icon);
        }
        uploadIcon = findViewById(R.id.icon_page_upload);


        next.setOnClickListener(this);
        // Both views route into onClick, which switches on the view id.
        uploadIcon.setOnClickListener(this::onClick);

        TextView icon_remind = findViewById(R.id.icon_remind);
        // Only the part in the font tag is drawn red.
        icon_remind.setText(Html.fromHtml("上传清晰露脸头像，"+ "<font color='#FF2828'>" + "交友成功率提高200%" + "</font>"));
    }

    private void initBackView() {
        // Reset on entry; the male top bar callback sets it back to true.
        Cache.getInstance().save("outLoginPage", false);
        int sex = CacheData.INSTANCE.getMSex();
        if (sex == 0) {
            initGirlBackView();
        } else if (sex == 1) {
            initBoyBackView();
        }
    }

    private void initBoyBackView() {
        // The right "跳过" button sends the profile without an upload, so iconUrlPath is still null
        // and the avatar goes out as "". Any other top bar event just leaves the page.
        AppUtil.initBackView(this, "本人头像", 0, false, "跳过", new EventCallback() {
            @Override
            public void callback(EventType eventType) {
                Constants.fromMyVerify = true;
                Cache.getInstance().save("outLoginPage", true);
                if (eventType == EventType.TOP_VIEW_RIGHT_ICON) {
                    uploadUserInfo();
                    AppUtil.trackEvent(IconActivity.this, "click_JumpOverBT_InAvatarPage");
                    BelvetiaTrackerPoint.INSTANCE.track("UPLOAD_AVATAR_AND_JUMP",
                            "上传头像处点击跳过点位", false);
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_JumpOverBT_InAvatarPage.getEventID());
                } else {
                    back();
                }
            }
        });
    }

    private void initGirlBackView() {
        // With verify type 1 no callback is passed, so the top bar leaves nothing here to call.
        if (CacheData.INSTANCE.getVerifyType() == 1) {
            CacheData.INSTANCE.setNewVerifyGirlHeadLocal(true);
            AppUtil.initBackView(this, "本人头像", 0, false, true, "", "", null);
        } else {
            AppUtil.initBackView(this, "本人头像", 0, false, true, "", "", new EventCallback() {
                @Override
                public void callback(EventType eventType) {
                    back();
                }
            });
        }


    }

    private void submit() {
        // Only sex 0 must pick an avatar. Other users without a picked image go straight to
        // uploadUserInfo.
        if (CacheData.INSTANCE.getMSex() == 0) {
            if (TextUtils.isEmpty(iconLocalPath)) {
                AppUtil.showToast(this, "请上传你的头像");
                return;
            }
        }
        if (!TextUtils.isEmpty(iconLocalPath)) {
            showDialog();
            uploadIcon();
        } else {
            uploadUserInfo();
        }
    }

    private void showDialog() {
        try {
            // Closing first keeps repeated calls from stacking progress views.
            closeDialog();
            loadDialog = new MyLoadView(this);
            loadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDialog() {
        try {
            if (loadDialog != null) {
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadIcon() {
        String fileName = System.currentTimeMillis() + ".png";
        // Type 1 into the "img/" folder, the same segment uploadSuccess uses when it builds the
        // URL.
        BelvetiaUploadUtils.INSTANCE.upload("img/", fileName, iconLocalPath, 1, this, this, CacheData.INSTANCE.getMUserId());
    }

    private void uploadUserInfo() {
        // The icon is cached only after an upload produced a URL.
        if (!TextUtils.isEmpty(iconUrlPath)) {
            DataUtil.cacheIcon(iconUrlPath);
        }
        Perfect perfectInfo = new Perfect(CacheData.INSTANCE.getMUserId(),
                iconUrlPath == null ? "" : iconUrlPath,
                CacheData.INSTANCE.getMNick(),
                CacheData.INSTANCE.getMSex(),
                AppUtils.getBirthDay(CacheData.INSTANCE.getMAge()),
                CacheData.INSTANCE.getMInviteUserId()
        );
        // Code 0 moves on, and codes 2 and 7 stop silently with only the dialog closed. Any other
        // code shows the server message.
        BelvetiaRequestUserBaseInfo.request(perfectInfo, (result, message, code, role) -> {
            closeDialog();
            if (code == 0) {
                doUploadBaseInfoLogic();
            } else if (code == 2 || code == 7) {
                return;
            } else {
                AppUtil.showToast(this, message);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_page_next:
                // submit runs only when updateViewTime(3000) returns true, but the tracking below
                // runs on every tap.
                if (AppUtils.updateViewTime(3000)) {
                    submit();
                }
                AppUtil.trackEvent(this, "click_NextStepBT_InAvatarPage");
                BelvetiaTrackerPoint.INSTANCE.track("UPLOAD_AVATAR_AND_JUMP",
                        "上传头像处点击下一步点位", false);
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_NextStepBT_InAvatarPage.getEventID());
                break;
            case R.id.icon_page_upload:
                openAlbum();
                AppUtil.trackEvent(this, "click_UploadAvatar_InAvatarPage");
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_UploadAvatar_InAvatarPage.getEventID());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openAlbum() {
        // The picker callback stores the path and previews it; nothing is uploaded until submit.
        belvetia.bfbcdeba.deaabaab.callback.CallbackString callbackString = iconPath -> {
            iconLocalPath = iconPath;
            loadIcon(iconPath);
        };
        new BelvetiaUploadIconManager().getIconLocalPath(this, callbackString);
    }

    private void doUploadBaseInfoLogic() {
        hideLoadingDialog();
        // Sex 0 gets the default girl avatar while the uploaded URL is stored only as the review
        // avatar. Sex 1 takes the URL as the avatar when one exists.
        if (CacheData.INSTANCE.getMSex() == 0) {
            CacheData.INSTANCE.setMAvatar(AppInit.defaultIconGirl());
        } else {
            if (!TextUtils.isEmpty(iconUrlPath)) {
                CacheData.INSTANCE.setMAvatar(iconUrlPath);
            }
        }
        CacheData.INSTANCE.setMAvatarReview(iconUrlPath);
        AppUtils.cacheBaseInfoState(1);
        // Sex 1 goes home. For sex 0 with verify type 1, state 0 or 1 becomes 6 when a phone
        // number is known, so it leads to real-name verification. For example, state 1 with a
        // phone becomes 6, while state 1 without one opens login. Other verify types open login
        // when loginstate is 1 and male real-name verification otherwise.
        if (CacheData.INSTANCE.getMSex() == 1) {
            BelvetiaMFGT.INSTANCE.gotoHomeActivity(this);
            finish();
        } else {
            if (CacheData.INSTANCE.getVerifyType() == 1) {
                int loginVerifyState = CacheData.INSTANCE.getLoginVerifyState();
                String userPhone = CacheData.INSTANCE.getUserPhoneNumber();
                // A known phone number skips the login step and goes straight to real-name verification
                if (!TextUtils.isEmpty(userPhone) && (loginVerifyState == 1 || loginVerifyState == 0)) {
                    loginVerifyState = 6;
                }
                if (loginVerifyState == 1 || loginVerifyState == 0) {
                    BelvetiaLoginManger.startActivity(this, 1, false, false,
                            "BelvetiaIconActivityCfaabcdc");
                } else if (loginVerifyState == 6) {
                    AppUtil.goToRealNameVerifyWoman(this, "", "注册上传头像");
                } else {
                    BelvetiaLoginManger.startHomeActivity(this, 6, true, 1);
                }
            } else {
                boolean needVerify = CacheData.INSTANCE.getLoginstate() == 1;
                if (needVerify) {
                    BelvetiaLoginManger.startActivity(this, 1, true);
                } else {
                    AppUtil.goToRealNameVerifyMan(this, "", "注册上传头像", true, "");
                }
            }

        }
    }

    private void loadIcon(String iconPath) {
        int placeHolder;
        // The placeholder follows sex, the same split initBaseView uses for the starting image.
        if (CacheData.INSTANCE.getMSex() == 0) {
            placeHolder = R.mipmap.lljytcbl_default_girl_round_icon;
        } else {
            placeHolder = R.mipmap.lljytcbl_default_circle_avatar;
        }
        GlideUtilNew.loadCircle(iconIv, iconPath, placeHolder);
    }

    // Only male users may leave this page with the back key
    @Override
    public void onBackPressed() {
        if (CacheData.INSTANCE.getMSex() == 1) {
            super.onBackPressed();
            BelvetiaCacheData3.INSTANCE.setIconGirlPage(false);
            // back also reports the return click and finishes the page.
            back();
        }
    }

    private void back() {
        BelvetiaCacheData3.INSTANCE.setIconGirlPage(false);
        AppUtil.trackEvent(this, "click_ReturnBT_InAvatarPage");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here as well, so the flag never outlives the page whichever way it closes.
        BelvetiaCacheData3.INSTANCE.setIconGirlPage(false);
    }
}
