/*
 * Collects a new user's avatar, gender, nickname and birthday, uploads the avatar, then submits
 * the profile. doSubmit checks the inputs, shows a loading dialog guarded by showDialog with a
 * five-second timeout, and uploads the chosen picture. uploadSuccess builds the remote avatar URL
 * and calls perfectUserInfo, which sends a Perfect object through the presenter. The presenter
 * answers through onSuccess or onFail; both clear the loading state, and onSuccess caches the
 * profile and routes onward by gender and login state. Back navigation, from the title bar or the
 * system key, goes through backLastPage.
 */
package com.jaltavel.mjy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BaseActivity;
import com.jaltavel.mjy.manager.BelvetiaLoginManger;
import com.jaltavel.mjy.mvp.presenter.BelvetiaPerfectInfoPresenter;
import com.jaltavel.mjy.ui.view.BelvetiaDatePickerView;

import belvetia.app.data.bean.Perfect;

import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback;
import talnobex.com.zysj.mjy.callback.EventCallback;
import talnobex.com.zysj.mjy.callback.EventType;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAddInfoContract;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DataUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener;
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils;
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Cache;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config.BelvetiaSelectMimeType;

import java.util.List;

/**
 * Description:用户基本信息填写页面
 */
public class BelvetiaUserBaseInfoActivity extends BaseActivity implements BelvetiaUploadListener, BelvetiaAddInfoContract.View, BelvetiaNetCallback {

    private Context mContext;
    /**
     * -1 until a gender tile is tapped; 1 for the boy tile and 0 for the girl tile. doSubmit
     * rejects -1.
     */
    private int genderFlag = -1;
    /**
     * Local path of the picked image, set in onActivityResult; doSubmit refuses to run while it is
     * empty.
     */
    private String localPicPath;
    /**
     * True while an upload or profile request is in flight, which blocks repeat submits. It is
     * cleared by the timeout, uploadFail, onFail and onSuccess.
     */
    private boolean showDialog = false;
    private final BelvetiaPerfectInfoPresenter mPresenter = new BelvetiaPerfectInfoPresenter();
    private String picpath = "";
    /**
     * Remote avatar URL built in uploadSuccess, sent in the Perfect request and cached on success.
     */
    private String serverPicUrl;
    /**
     * The pending timeout is kept so the next submit can cancel it before scheduling a new one.
     */
    private Runnable loadingTimeout;

    private void initBackView() {
        // "outLoginPage" is false while this page is open; backLastPage sets it to true when
        // leaving.
        Cache.getInstance().save("outLoginPage", false);
        AppUtil.initBackView(this, "完善信息", 0, true, new EventCallback() {
            @Override
            public void callback(EventType eventType) {
                backLastPage();
            }
        });
    }

    private void initIcon() {
        ImageView baseInfoIcon = (ImageView) findViewById(R.id.baseInfoIcon);
        baseInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUploadPhoto();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initBoy() {
        LinearLayout baseInfoBoyClick = (LinearLayout) findViewById(R.id.baseInfoBoyClick);
        baseInfoBoyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGenderEvent(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initGirl() {
        LinearLayout baseInfoGirlClick = (LinearLayout) findViewById(R.id.baseInfoGirlClick);
        baseInfoGirlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGenderEvent(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initBirthday() {
        RelativeLayout baseInfoBirthdayClick = (RelativeLayout) findViewById(R.id.baseInfoBirthdayClick);
        baseInfoBirthdayClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView birthday = (TextView) findViewById(R.id.baseInfoBirthday);
                showBirthDaySelection(birthday);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initSubmit() {
        TextView baseInfoSubmit = (TextView) findViewById(R.id.baseInfoSubmit);
        baseInfoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showBirthDaySelection(TextView textView) {
        BelvetiaDatePickerView dateView = new BelvetiaDatePickerView(this, textView);
        dateView.setDateCallback(new BelvetiaDatePickerView.DateCallback() {
            @Override
            public void OnCallback(int[] date, int index) {
                // Only a callback with index 4 writes the combined date. A null date resets the
                // label to the prompt, which getBirthDayInfo rejects because it has no '-'.
                if (4 == index) {
                    String timeString = dateView.combinationTime(date);
                    textView.setText(timeString);
                }
                if (date == null) {
                    textView.setText("请选择您的生日");
                }
                // The picker view is removed after every callback, whatever the index.
                AppUtils.removeView(BelvetiaUserBaseInfoActivity.this, dateView, null);
            }
        });
        // The picker is laid over the whole content as a full-screen view.
        addContentView(dateView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private void doGenderEvent(int point) {
        genderFlag = point;
        TextView boyTv = (TextView) findViewById(R.id.baseInfoBoyTv);
        ImageView boyIcon = (ImageView) findViewById(R.id.baseInfoBoyIcon);
        ImageView boyPhoto = (ImageView) findViewById(R.id.baseInfoBoyPhoto);
        TextView girlTv = (TextView) findViewById(R.id.baseInfoGirlTv);
        ImageView girlIcon = (ImageView) findViewById(R.id.baseInfoGirlIcon);
        ImageView girlPhoto = (ImageView) findViewById(R.id.baseInfoGirlPhoto);

        // Only 0 and 1 restyle the views; any other value still sets genderFlag but changes
        // nothing on screen.
        switch (point) {
            case 1:
                boyTv.setTextColor(Color.parseColor("#6E3AF9"));
                boyIcon.setBackgroundResource(R.mipmap.lljytcbl_boy_check_icon);
                boyPhoto.setBackgroundResource(R.mipmap.lljytcbl_boy_check_photo_icon);

                girlTv.setTextColor(Color.parseColor("#666666"));
                girlIcon.setBackgroundResource(R.mipmap.lljytcbl_girl_uncheck_icon);
                girlPhoto.setBackgroundResource(R.mipmap.lljytcbl_girl_uncheck_photo_icon);
                break;
            case 0:
                boyTv.setTextColor(Color.parseColor("#666666"));
                boyIcon.setBackgroundResource(R.mipmap.lljytcbl_boy_uncheck_icon);
                boyPhoto.setBackgroundResource(R.mipmap.lljytcbl_boy_uncheck_photo_icon);

                girlTv.setTextColor(Color.parseColor("#D137AC"));
                girlIcon.setBackgroundResource(R.mipmap.lljytcbl_girl_check_icon);
                girlPhoto.setBackgroundResource(R.mipmap.lljytcbl_girl_check_photo_icon);
                break;
        }
    }

    private void doUploadPhoto() {
        // The gallery opens only after the storage permission check passes. Request code 188 must
        // match the check in onActivityResult.
        PermissionXUtil.check(this, () -> {
            BelvetiaPictureSelectorUtils.openGallery(BelvetiaUserBaseInfoActivity.this, BelvetiaSelectMimeType.ofImage(), true)
                .isCameraAroundState(true).setSelectionMode(1)
                .setPermissionsInterceptListener(new BelvetiaPicturePermissionListener())
                .forResult(188);
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void doSubmit() {
        // Checks run in the order avatar, gender, nickname, birthday; the first failure shows its
        // toast and stops the submit.
        if (TextUtils.isEmpty(localPicPath)) {
            AppUtil.showToast(this, "请上传头像");
            return;
        }

        if (genderFlag == -1) {
            AppUtil.showToast(this, "请选择性别");
            return;
        }

        String nickName = getNickName();
        if (TextUtils.isEmpty(nickName)) {
            AppUtil.showToast(this, "请填写昵称");
            return;
        }

        String bdayInfo = getBirthDayInfo();
        if (TextUtils.isEmpty(bdayInfo)) {
            AppUtil.showToast(this, "请填写生日信息");
            return;
        }

        // A submit while a request is pending is ignored.
        if (showDialog) return;

        showDialog = true;
        showLoading();
        // Removing the previous runnable leaves at most one timeout scheduled.
        BelvetiaZyBaseAgent.HANDLER.removeCallbacks(loadingTimeout);
        loadingTimeout = new Runnable() {
            @Override
            public void run() {
                if (!showDialog) return;
                showDialog = false;
                hideLoadingDialog();
            }
        };
        // After 5000 ms the dialog is hidden and showDialog reset, even if the upload or profile
        // request has not answered yet. From then on a new submit is accepted.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(loadingTimeout, 5000);
        // The file name is the current millisecond count plus ".png".
        String fileName = System.currentTimeMillis() + ".png";
        // This activity is passed as the listener, so the result comes back through uploadSuccess
        // or uploadFail.
        BelvetiaUploadUtils.INSTANCE.upload("img/",
                                           fileName,
                                           localPicPath,
                                           1, this, this, CacheData.INSTANCE.getMUserId());
    }

    @Override
    public void initView() {
        initIcon();
        initBoy();
        initGirl();
        initBirthday();
        initSubmit();
        initBackView();
        mContext = this;
        mPresenter.attachView(this);
        // Caps the nickname at 10 characters.
        setMaxLength((EditText) findViewById(R.id.baseInfoNickNameInput));
    }
    private void setMaxLength(EditText editText) {
        if (editText == null) {
            return;
        }
        
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every character counts as one, because inputAsciiNum is just the string length.
                String input = s.toString();
                int inputLength = input.length();
                int inputAsciiNum = inputLength;
                int inputMaxLength = 10;
                if (inputLength > 0 && inputAsciiNum > 0) {
                    if (inputAsciiNum > inputMaxLength) {
                        // Pasting 12 characters keeps the first 10. The setText call fires
                        // onTextChanged again with length 10, which passes the check, so it does
                        // not loop. The cursor is then moved to the end.
                        editText.setText(input.substring(0, inputMaxLength));
                        editText.requestFocus();
                        editText.setSelection(editText.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 188 is handled.
        if (resultCode != RESULT_OK) return;
        if (requestCode != 188) return;
        ImageView baseInfoIcon = (ImageView) findViewById(R.id.baseInfoIcon);
        List<String> filePaths = BelvetiaPictureSelectorUtils.getPhotoLocalPath(PictureSelector.obtainSelectorList(data));
        // An empty selection keeps the previously chosen path and icon.
        if (filePaths.size() != 0) {
            localPicPath = filePaths.get(0);
            GlideUtilNew.loadCircleIcon(baseInfoIcon, localPicPath);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void uploadProgress(long progress, long max) {
    }

    @Override
    public void uploadSuccess(String url, int code) {
        CacheData cacheData = CacheData.INSTANCE;
        // The base is the OSS path when one is cached, otherwise the source domain. With userId 42
        // and url "a.png" the result is base + "img/42_a.png", matching the "img/" folder used for
        // the upload.
        if (TextUtils.isEmpty(cacheData.getMOssPath())) {
            serverPicUrl = DataUtil.getSourceDomain(BelvetiaZyBaseAgent.getApplication()) + "img/" +cacheData.getMUserId() +"_"+url;
        } else {
            serverPicUrl = cacheData.getMOssPath() + "img/" +cacheData.getMUserId() +"_"+url;
        }
        perfectUserInfo();
    }

    private void perfectUserInfo() {
        CacheData cacheData = CacheData.INSTANCE;
        // The gender is cached locally before the request is sent, so it stays cached even if the
        // request fails.
        cacheData.setMSex(genderFlag);
        cacheData.setMSex(genderFlag);
        mPresenter.setNetCallback(this);
        // Nickname and birthday are read from the views again at send time, so edits made during
        // the upload are what get sent.
        mPresenter.perfectInfo(new Perfect(cacheData.getMUserId(), serverPicUrl, getNickName(), genderFlag,
                getBirthDayInfo(), ""));
    }

    private String getNickName() {
        EditText nickNameInput = (EditText) findViewById(R.id.baseInfoNickNameInput);
        return AppUtil.getEditText(nickNameInput);
    }

    /**
     * Returns "" for an empty label, null when the text has no '-' (such as the prompt), and the
     * date otherwise. doSubmit treats both "" and null as missing.
     */
    private String getBirthDayInfo() {
        TextView textView = (TextView) findViewById(R.id.baseInfoBirthday);
        String date = AppUtils.getStringByTv(textView);
        if (TextUtils.isEmpty(date)) return "";
        boolean hasLine = date.contains("-");
        if (!hasLine) return null;
        return date;
    }

    @Override
    public void uploadFail(String msg) {
        // Clearing the guard lets the user submit again. Unlike onFail, no message is shown.
        showDialog = false;
        hideLoadingDialog();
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
    protected int attachLayoutRes() {
        return R.layout.lljytcbl_activity_my_base_info_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backLastPage();
    }

    @Override
    public void onFail(int code, String msg) {
        showDialog = false;
        hideLoadingDialog();
        // The server message is shown as a toast after the guard is cleared.
        AppUtil.showToast(this, msg);
    }

    @Override
    public void onSuccess(int code, String msg) {
        showDialog = false;
        hideLoadingDialog();
        
        // The avatar is cached only when an upload produced a URL.
        if (!TextUtils.isEmpty(serverPicUrl)) {
            CacheData.INSTANCE.setMAvatar(serverPicUrl);
        }
        
        // Records that the base info is filled before navigating.
        AppUtils.cacheBaseInfoState(1);
        CacheData.INSTANCE.setMNick(getNickName());
        // Gender 1 goes straight to the home page and closes this one. Other genders go to the
        // login manager when login state is 1, otherwise to real-name verification.
        if (genderFlag == 1) {
            BelvetiaMFGT.INSTANCE.gotoHomeActivity(this);
            finish();
            return;
        }
        if (CacheData.INSTANCE.getLoginstate() == 1) {
            BelvetiaLoginManger.startActivity(this, 1, true);
        } else {
            AppUtil.goToRealNameVerifyMan(this, "", "用户基本信息2", true, "");
        }
    }

    private void backLastPage() {
        // Sets the flags before launching the login manager with code 9; this method does not
        // finish the page itself.
        Constants.fromMyVerify = true;
        Cache.getInstance().save("outLoginPage", true);
        BelvetiaLoginManger.startActivity(this, 9, true);
    }
}
