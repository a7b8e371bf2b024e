/*
 * Registration screen. onCreate makes the status bar translucent for UI12, picks the layout by UI
 * type, and runs init. init creates the page manager, sets up nickname editing, and makes a tap on
 * the logo area hide the keyboard. Every onResume re-creates the manager if it is missing,
 * registers the page with the base agent, starts the looping background animation, and has the
 * manager rebind icon, gender, birth, nickname, invite code, next and back. Back presses and
 * FishLoginPageEvent both go through the manager's doBack. onDestroy clears the shared
 * registration data and the registering flag, and stops the animation.
 */
package com.jaltavel.mjy.register;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;

import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import talnobex.com.zysj.mjy.register.BelvetiaRegisterPageData;
import talnobex.com.zysj.mjy.register.BelvetiaRegisterPageManager2;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.app.common.event.FishLoginPageEvent;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration activity. Its layout depends on BelvetiaInitConfig.UI_TYPE.
 */
public class BelvetiaRegisterPageStyle2 extends AppCompatActivity {

    /**
     * Created in init; onResume calls it without a null check once the guard there has run.
     */
    private BelvetiaRegisterPageManager2 pageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is applied before setContentView, so the layout is inflated
        // under it.
        if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12) {
            StatusBarUtils.INSTANCE.setStatusBarTranslucent(this);
        }
        setContentView(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11?AppUtils.getLayoutId("lljytcbl_eleven_register_page_layout"):R.layout.lljytcbl_register_page_layout);
        init();
    }

    private void init(){
        BelvetiaZyBaseAgent.cacheActivity(this);
        pageManager = new BelvetiaRegisterPageManager2();
        pageManager.editNickName(this);
        View logoLayout = findViewById(R.id.register_page_lin);
        logoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus can be null when nothing has focus. That exception, like any
                    // other here, is swallowed, so the tap is still tracked.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        AppUtil.trackEvent(BelvetiaRegisterPageStyle2.this,"inRegisterPage_Style2_UI1zyq_np");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the manager is missing, init runs again so the binder calls below never hit null.
        if(pageManager==null){
            init();
        }
        BelvetiaZyBaseAgent.cacheActivity(this);
        BelvetiaZyBaseAgent.cacheRegisterPage(this,"DongcheRegisterPageStyle2Ffdccdce");
        SVGAImageView registerBgAnimation=findViewById(R.id.registerBgAnimation);
        if (registerBgAnimation != null) {
            registerBgAnimation.setLoops(-1);
            AppUtil.playAnimation(registerBgAnimation);
        }
        // These binders run on every resume, not once, so each return to the page rebinds the
        // views.
        pageManager.choiceIcon(this);
        pageManager.choiceGender(this);
        pageManager.choiceBirth(this);
        pageManager.randomNickName(this);
        pageManager.editInviteCode(this);
        pageManager.clickNext(this);
        pageManager.initTopBack(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the page leaves only if the manager's doBack does
        // it; the tracking helper is told first.
        BelvetiaShenCeTrackHelper.INSTANCE.active(false);
        if(pageManager!=null) {
            pageManager.doBack(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared registration data is cleared and the registering flag dropped whenever this
        // page is destroyed, even when a new instance may follow.
        BelvetiaRegisterPageData.recycle();
        BelvetiaRegisterPageData.setRegisterIng(false);
        SVGAImageView registerBgAnimation=findViewById(R.id.registerBgAnimation);
        if (registerBgAnimation != null) {
            AppUtil.stopAnimation(registerBgAnimation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FishLoginPageEvent event){
        if(pageManager!=null) {
            pageManager.doBack(this);
        }
        this.finish();
    }

}
