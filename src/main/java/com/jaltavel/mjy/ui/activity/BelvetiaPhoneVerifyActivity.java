/*
 * Screen that binds a phone number to the current account: the user types a number, asks for a
 * verification code, then submits the number and code together. Both actions check the inputs,
 * store the number in the shared CacheData singleton, set this activity as the presenter's network
 * callback and call the presenter. Results come back through onSuccess and onFail. Asking for a
 * code also disables the send button and starts a once-per-second countdown on a shared handler.
 * Leaving the screen, by back press or after a successful bind, goes through backLastActivity,
 * which picks the next screen from the "fromActivity" intent extra.
 */
package com.jaltavel.mjy.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BaseActivity;
import com.jaltavel.mjy.mvp.presenter.BelvetiaRegisterPresenter;

import belvetia.app.data.bean.BindAccount;

import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.mvp.bean.Code;
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRegisterContract;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DialogHelper;
import talnobex.com.zysj.mjy.utils.BelvetiaCashRedPackageHelper;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

public class BelvetiaPhoneVerifyActivity extends BaseActivity implements BelvetiaRegisterContract.View, View.OnClickListener, BelvetiaNetCallback {

    private EditText numberInput;
    private EditText codeInput;
    private RelativeLayout sendCodeBt;
    /**
     * Seconds left in the resend countdown. It starts at 60 and is reset to 60 when the countdown
     * ends, so the next request starts fresh.
     */
    private int allTime = 60;

    /**
     * Created with the activity and attached in initView. Each request sets this activity as its
     * net callback just before calling it.
     */
    private BelvetiaRegisterPresenter codePresenter = new BelvetiaRegisterPresenter();
    private TextView tvCountDown;
    /**
     * Kept so onDestroy can remove a pending tick from the shared handler.
     */
    private Runnable countdownRunnable;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_phone_verify_layout;
    }


    @Override
    public void initView() {
        // Attached before the click listeners are set below, so no click can reach an unattached
        // presenter.
        codePresenter.attachView(this);
        tvCountDown = findViewById(R.id.mine_setting_code);
        codeInput = findViewById(R.id.login_too_code);
        numberInput = findViewById(R.id.login_too_number);

        TextView goToLogin = findViewById(R.id.verify_submit);
        sendCodeBt = findViewById(R.id.login_too_code_mine);

        initBackView();

        goToLogin.setOnClickListener(this);
        sendCodeBt.setOnClickListener(this);
    }

    private void initBackView() {
        // The title bar's back action takes the same routing as the hardware back key.
        AppUtil.initBackView(this, "手机认证", 0, false, isForVersion -> backLastActivity());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backLastActivity();
    }

    /**
     * Routes by the caller's tag. For example, "VerifyCentrePage" or "NewVerifyPage" just closes,
     * and a known activity name reopens that activity. An unknown or missing tag closes the screen
     * when CacheData's verify type is 1, and otherwise opens VerifyCentrePage.
     */
    private void backLastActivity() {
        String fromActivity = getIntent().getStringExtra("fromActivity");
        if ("VerifyCentrePage".equals(fromActivity) || "NewVerifyPage".equals(fromActivity)) {
            finish();
        } else if (BelvetiaDailyRewardActivity.class.getSimpleName().equals(fromActivity)) {
            AppUtils.startActivity(this, BelvetiaDailyRewardActivity.class, true);
        } else if ("mineBindPhoneTip".equals(fromActivity)) {
            jumpToMinePage();
        } else if (BelvetiaAccountManagerActivity.class.getSimpleName().equals(fromActivity)) {
            AppUtils.startActivity(this, BelvetiaAccountManagerActivity.class, true);
        } else if ("HomeGetRedPacketDialog".equals(fromActivity)) {
            // Coming from the home red-packet dialog, a helper is built on a presenter created
            // with null and initialised with true before the screen closes.
            BelvetiaHomePagePresenter homePagePresenter = new BelvetiaHomePagePresenter(null);
            BelvetiaCashRedPackageHelper helper = new BelvetiaCashRedPackageHelper(homePagePresenter);
            helper.init(true);
            finish();
        } else if (CacheData.INSTANCE.getVerifyType() == 1) {
            finish();
        } else {
            AppUtils.startActivity(this, VerifyCentrePage.class, true);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the send-code and submit ids do anything. The tracking call below runs for every
        // click, including unmatched ids.
        switch (view.getId()) {
            case R.id.login_too_code_mine:
                sendCode();
                break;
            case R.id.verify_submit:
                doSubmit();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The number is checked before the code, so when both are empty only the number prompt shows.
     */
    private void doSubmit() {
        String number = AppUtils.getEditText(numberInput);
        if (TextUtils.isEmpty(number)) {
            AppUtil.showToast(this, "请输入手机号码");
            return;
        }

        String code = AppUtils.getEditText(codeInput);
        if (TextUtils.isEmpty(code)) {
            AppUtil.showToast(this, "验证码不能为空");
            return;
        }
        CacheData save = CacheData.INSTANCE;
        // Stored now because onSuccess reads the number back from CacheData, not from the input.
        save.setLoginNumber(number);
        codePresenter.setNetCallback(this);
        // Bind request made from the CacheData user id, the constant 1, the typed number and code,
        // and two empty strings.
        BindAccount bindAccount = new BindAccount(save.getMUserId(), 1, number, code, "", "");
        codePresenter.bindAccount(bindAccount);
    }

    private void sendCode() {
        String number = AppUtils.getEditText(numberInput);
        if (TextUtils.isEmpty(number)) {
            AppUtil.showToast(this, "请输入手机号码");
            return;
        }
        CacheData save = CacheData.INSTANCE;
        save.setLoginNumber(number);
        Code sCode = new Code();
        sCode.setB(number);
        sCode.setC("f_mjy_oppo");
        // The button is disabled before the request goes out. Only the end of the countdown
        // re-enables it; onFail does not.
        sendCodeBt.setClickable(false);
        countdown(tvCountDown);
        codePresenter.setNetCallback(this);
        codePresenter.getTelCode(sCode);
    }


    @Override
    public void initData() {
    }

    @Override
    public void start() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(int code, int type, String msg) {
    }

    @Override
    public void onFail(int type, String des) {
        hideLoading();
        hideLoadingDialog();
        // Result type 3 shows the message in a dialog. Every other failure type shows it as a
        // toast.
        if (type == 3) {
            DialogHelper helper = new DialogHelper();
            helper.changePhoneSameDialog(this, des);
        } else {
            AppUtil.showToast(this, des);
        }
    }

    @Override
    public void onSuccess(int type, String data) {
        // Only result type 2 copies the stored login number into the account and phone fields and
        // leaves the screen. Every type hides the loading dialog.
        if (type == 2) {
            CacheData save = CacheData.INSTANCE;
            CacheData.INSTANCE.setAccount(save.getLoginNumber());
            CacheData.INSTANCE.setUserPhoneNumber(save.getLoginNumber());
            String fromActivity = getIntent().getStringExtra("fromActivity");
            backLastActivity();
        }
        hideLoading();
        hideLoadingDialog();
    }


    /**
     * Shows "60" at once, then ticks each second as "59s", "58s" and so on down to "1s". On the
     * next tick allTime is 1, so it resets to 60, shows the resend text and re-enables the button
     * instead of posting again.
     */
    private void countdown(final TextView tv) {
        tv.setText("" + allTime);
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Ends the chain once the activity is finishing or destroyed, because the runnable
                // touches its views.
                if (isFinishing() || isDestroyed()) return;
                if (allTime == 1) {
                    allTime = 60;
                    tv.setText("重新发送");
                    sendCodeBt.setClickable(true);
                    BelvetiaZyBaseAgent.HANDLER.removeCallbacks(this::run);
                    return;
                }
                allTime--;
                tv.setText("" + allTime + "s");
                BelvetiaZyBaseAgent.HANDLER.postDelayed(this, 1000);
            }
        };
        BelvetiaZyBaseAgent.HANDLER.postDelayed(countdownRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever requested. Otherwise the pending tick is removed so it does
        // not run after destruction.
        if (countdownRunnable != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }

    private void jumpToMinePage() {
        BelvetiaMFGT manager = BelvetiaMFGT.INSTANCE;
        manager.gotoMineTabFra(this);
    }

}
