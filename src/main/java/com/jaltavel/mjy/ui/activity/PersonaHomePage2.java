/*
 * Shows another user's profile page, with the user id and whether to hide the previous/next
 * buttons taken from the launching intent. onCreate picks a layout by BelvetiaInitConfig.UI_TYPE,
 * registers a BelvetiaPersonaCentreHelper and attaches the presenter. Each onResume fetches the
 * profile through the static PersonaHomePageData. initUserInfoValue then checks the account flags
 * and has the helper fill every section. State is shared through CacheData.INSTANCE,
 * BelvetiaPersonaCentreManager and PersonaHomePageData, and EventBus subscribers trigger
 * refreshes. Leaving goes through backOut, which releases the shared helper and callbacks, resets
 * the carousel cache and finishes.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaEditInfoClickManager;
import com.jaltavel.mjy.manager.BelvetiaGuardManager;
import com.jaltavel.mjy.manager.BelvetiaHomePageManager2;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.mvp.presenter.BelvetiaFindPresenter;
import com.jaltavel.mjy.page.BelvetiaPersonaCentreHelper;
import com.jaltavel.mjy.page.BelvetiaPersonaCentreManager;

import belvetia.app.data.bean.NextUserList;
import belvetia.app.data.bean.PersonaRespond;
import belvetia.app.data.bean.Test;
import belvetia.app.main.dialog.BelvetiaCommonAccountUnavailableDialog;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.event.BelvetiaGuardOpenEvent;
import talnobex.com.zysj.mjy.event.Dongchecalltolog;
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaFindContract;
import talnobex.com.zysj.mjy.ui.view.BelvetiaYuJDialog;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DataUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre;
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiView;
import talnobex.belvetia.app.common.event.BelvetiaPageEventType;
import talnobex.belvetia.app.common.event.BelvetiaUpdatePersonalEve;
import talnobex.belvetia.core.common.event.BelvetiaVideoPageEventRsp;
import talnobex.belvetia.app.common.event.PageEvent;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PersonaHomePage2 extends BasePage implements BelvetiaFindContract.View, BelvetiaHelloPaiPaiView {

    /**
     * Read from the intent in initBaseData; when true the previous/next user buttons are hidden
     * and getNextUserListSuccess never shows next_user.
     */
    private Boolean isGoneNext = false;
    /**
     * Created lazily by initHelper and also registered in BelvetiaPersonaCentreManager, so other
     * code reaches the same instance until backOut releases it.
     */
    private BelvetiaPersonaCentreHelper helper;
    private BelvetiaFindPresenter findPresenter = new BelvetiaFindPresenter();
    private BelvetiaHelloPaiPaiPre helloPaiPaiPre = new BelvetiaHelloPaiPaiPre(this);
    private PersonaRespond personaRespond;
    private long myId;
    private long userId;
    /**
     * Kept from the last loaded bean so onPause can stop voice playback only when the profile has
     * a voice signature.
     */
    private int voiceTime;
    /**
     * Set by the Opengift_ event and consumed by the next onResume, so the dialog appears once
     * when the page returns to the foreground.
     */
    private boolean showDialog;
    private long enterTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI5:
                setContentView(R.layout.eview_persona_home_layout);
                break;
            case UI6:
            case UI17:
                setContentView(R.layout.fview_persona_home_layout);
                break;
            case UI2:
                setContentView(R.layout.persona_home_layout2);
                break;
            default:
                setContentView(R.layout.persona_home_layout);
        }

        enterTime = System.currentTimeMillis();
        initHelper();
        helper.setHelloPaiPaiPre(helloPaiPaiPre);
        // Reset so the first onResume is not skipped by the isNoRequestInfo guard in requestData.
        helper.isNoRequestInfo = false;
        findPresenter.attachView(this);
        BelvetiaZyBaseAgent.cacheActivity(this);
        findViewById(R.id.personaBanner).setBackgroundResource(R.drawable.bg_personal_default);
        // Requests the next-user list with the id from SharedPreferences, only for MSex 1 and when
        // the cached list string passes the check below; the reply arrives in
        // getNextUserListSuccess.
        CacheData nesBean = CacheData.INSTANCE;
        //获取下一位用户列表
        if (nesBean.getMSex() == 1) {
            if (nesBean.getUseranim_msg() == "") {
                findPresenter.getNextUserList(new Test(getSavedUserId()));
            }
        }
        back();
        // Must run before the isGoneNext check and the button setup because it reads isGoneNext
        // and userId from the intent; otherwise the buttons would always use the defaults.
        initBaseData();
        if (!isGoneNext) {
            helper.loadNextBtnClick(this, userId, 0);
            helper.loadNextBtn(this, userId, 0);
        } else {
            findViewById(R.id.up_user).setVisibility(View.GONE);
            findViewById(R.id.next_user).setVisibility(View.GONE);
        }

        personalSvListener();
    }

    /**
     * Creates the helper once and registers it with BelvetiaPersonaCentreManager, clearing the
     * previously registered helper first. Also called from initUserInfoValue, so helper exists
     * when data arrives.
     */
    private void initHelper() {
        if (helper == null) {
            BelvetiaPersonaCentreManager.setHelper(null);
            helper = new BelvetiaPersonaCentreHelper();
            BelvetiaPersonaCentreManager.setHelper(helper);
            helper.helloPaiPaiPre = helloPaiPaiPre;
        }
    }

    /**
     * PersonaHomePageData may call back twice per request (cached bean, then network result), so
     * initUserInfoValue has to be safe to run repeatedly on the same page.
     */
    private void requestData() {
        if (helper != null && helper.isNoRequestInfo) return;
        PersonaHomePageData.getPersonaHomeData(userId, personaRespond -> {
            if (personaRespond != null) {
                initUserInfoValue(personaRespond);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BelvetiaZyBaseAgent.cacheActivity(this);
        if (showDialog) {
            showDialog = false;
            BelvetiaYuJDialog mDialog = new BelvetiaYuJDialog(this, R.layout.dialg_refuse_view);
            mDialog.setOnClick(R.id.btn_surec, v -> {
                mDialog.dismiss();

            });
            mDialog.show();
        }
        // A set video flag skips exactly one refresh and is cleared here, so the following resume
        // fetches again.
        if (PersonaHomePageData.isClickVideo()) {
            PersonaHomePageData.setClickVideo(false);
        } else {
            requestData();
        }

        // Runs on every resume, including the manual onResume call from onGuardOpenEvent.
        new BelvetiaHomePageManager2().restartCallPage(this);
    }

    /**
     * Fallback source of the current user id for onCreate and initBaseData.
     */
    private long getSavedUserId() {
        //getSharedPreferences它的第一个参数是，设置文件的名字，这里取文件名为kotlin_demo_file
        SharedPreferences sp = getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        //读取文件，key：user_id,如果没取到缓存，就返回默认值0
        long user_id = sp.getLong("user_id", 0);
        return user_id;
    }

    // 初始化基本数据
    private void initBaseData() {
        myId = CacheData.INSTANCE.getMUserId();
        // Example: CacheData id 0 and saved id 42 gives myId 42, which is written back through
        // DataUtil; if both are 0 it returns before reading the intent, leaving userId 0 and
        // isGoneNext false.
        if (myId == 0) {
            myId = getSavedUserId();
            if (myId == 0) {
                AppUtil.showToast(this, "应用异常，请退出重新登录！");
                return;
            } else {
                DataUtil.cacheUserId(myId);
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("userId", 0);
            isGoneNext = intent.getBooleanExtra("isGoneNext", false);
        }
    }

    private void initUserInfoValue(PersonaRespond bean) {
        // A banned or logged-out account stops here before personaRespond is stored, so the page
        // keeps any earlier bean and none of the sections load.
        if (bean.getBan() == 1) {
            showForbidDialog("对方违反平台相关规定，已被封号。谨防受骗！");
            return;
        }
        if (bean.getLogout() == 2) {
            showForbidDialog("对方已注销账号。");
            return;
        }

        // Example: MSex 1 and H1 3 shows the strike row with text x3; any other case hides it.
        if (CacheData.INSTANCE.getMSex() == 1 && bean.getH1() > 0) {
            findViewById(R.id.personaStrikeLl).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.personaStrikeNum);
            tv.setText("x" + bean.getH1());
        } else {
            findViewById(R.id.personaStrikeLl).setVisibility(View.GONE);
        }

        personaRespond = bean;
        initHelper();
        helper.setPersonaRespond(personaRespond);
        // Writes to a static field in Constants, so the value outlives this page.
        Constants.addBlackState = bean.getY();

        //顶部布局
        helper.loadTopView(this, bean, userId, 0);

        //底部布局
        helper.loadBottomView(this, bean, userId);

        //喜欢
        helper.loadLike(this, userId, personaRespond);

        //动态
        helper.loadDynamic(this, bean, userId, 0);

        //个人相册
        helper.loadAlbum(this, bean, userId, 0);

        //个人banner
        helper.loadBanner(this, bean, userId, 0);

        //情感标签
        helper.loadLoveSign(this, bean, userId, 0);

        //语音签名
        helper.loadVoiceSign(this, bean, userId, 0);
        // Saved for onPause, which checks it before stopping playback.
        voiceTime = bean.getVoiceTime();

        //名片信息
        helper.loadCardInfo(this, bean, userId, 0);

        //标签信息
        helper.loadLabelView(this, bean, userId, 0);

        //守护入口
        new BelvetiaGuardManager().personGuardMoneyEntrance(this, bean, (int) userId);

        //基本信息
        helper.loadBasicInfo(this, bean, userId, 0);

        //视频通话提示
        helper.showVideoTips(this, bean.getCallGiveGold(), bean.getM(),
                bean.getD4());

        //缓存混合视频模式
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setMixVideo(bean.getMixedFlow());

        //更新认证信息
        helper.loadCertifyInfo(this, bean, userId);

        //官方提示
        helper.loadOfficialTip(this, bean, userId, 0);

        //直播
        helper.loadLiveView(this, bean, userId, 0);

        //勋章墙
        helper.loadMedalView(this, bean, userId, 0);

        //情侣之家
        helper.loadCoupleHouse(this, bean, userId, 0);

        //自我介绍
        helper.loadSelfIntroduce(this, bean, userId, 0);

        //家族信息
        helper.loadFamilyInfo(this, bean, userId, 0);

        //家族礼物墙
        helper.loadFamilyGiftWallInfo(this, bean, userId, 0);

        //聊天室信息
        helper.loadChatRoomInfo(this, bean, userId, 0);
    }


    private void back() {
        findViewById(R.id.personaBack).setOnClickListener(v ->
                backOut()
        );
    }

    @Override
    public void onBackPressed() {
        backTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback only when a voice signature exists and Constants.playVoice is set,
        // restoring the play icon state first.
        if (voiceTime > 0) {
            if (Constants.playVoice) {
                ImageView pause = findViewById(R.id.personaVoicePause);
                ImageView play = findViewById(R.id.personaVoicePlay);
                pause.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                BelvetiaEditInfoClickManager.stopVoice(findViewById(R.id.personaVoiceLength), voiceTime, play);
            }
        }
        // The sound pool is released on every pause, not only on destroy.
        BelvetiaSoundPoolUtils.getInstance(false, true).release();

        BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("浏览异性的个人主页");
    }

    /**
     * Clears the carousel state in CacheData (message, index and page count), zeroes userId and
     * destroys the hello presenter before finishing, so the next profile page starts fresh.
     */
    private void resetRes() {
        CacheData nesBean = CacheData.INSTANCE;
        //重置刷新轮播
        nesBean.setUseranim_msg("");
        nesBean.setUseranim_num(0);
        nesBean.setUseranim_page(0);
        userId = 0;
        helloPaiPaiPre.onDestroy();
        finish();
    }

    /**
     * Only raises the flag; the dialog itself is built in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(Dongchecalltolog event) {
        showDialog = true;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int errorCode, int source, String errorMsg) {
    }

    @Override
    public void getNextUserListSuccess(NextUserList nextUserList) {
        CacheData nesBean = CacheData.INSTANCE;
        // Index -1 with page = list size. Example: 3 users gives -1 >= 2, false, so next_user
        // shows unless isGoneNext; an empty list gives -1 >= -1 and hides it.
        nesBean.setUseranim_num(-1);
        nesBean.setUseranim_msg(new Gson().toJson(nextUserList));
        nesBean.setUseranim_page(nextUserList.getA().size());

        if (nesBean.getUseranim_num() >= nesBean.getUseranim_page() - 1) {
            findViewById(R.id.next_user).setVisibility(View.GONE);
        } else {
            if (!isGoneNext) {
                findViewById(R.id.next_user).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.next_user).setVisibility(View.GONE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardOpenEvent(BelvetiaGuardOpenEvent event) {
        // Page type 0 reruns the whole onResume body directly (dialog check, data request, call
        // page restart) without a lifecycle change.
        if (event.getPageType() == 0) {
            onResume();
        }
    }

    /**
     * Releases the shared helper and the static PersonaHomePageData callbacks before finishing, so
     * late network replies are not delivered to this page; when opened from a notification it also
     * starts the home screen first.
     */
    public void backOut() {
        BelvetiaPersonaCentreManager.release();
        PersonaHomePageData.onDestroy();
        boolean isFromNotify = AppUtils.isFromNotify(getIntent());
        if (isFromNotify) {
            AppUtil.startHomeFromNotify(PersonaHomePage2.this, false);
            resetRes();
        } else {
            resetRes();
        }
    }

    private void backTask() {
        CacheData cacheData = CacheData.INSTANCE;
        // While the pat task flag is set, back only shows a toast and the page stays open.
        if (cacheData.getNoDoTaskPerson()) {
            ToastUtil.showToast("完成拍一拍任务，赢奖励哦");
        } else {
            if (cacheData.isTaskToPersonPage()) {
                backOut();
            } else {
                backOut();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BelvetiaSoundPoolUtils.getInstance(false, true).release();
        helper.isNoRequestInfo = false;
        BelvetiaEditInfoClickManager.onDestroy();
        // Both task flags in CacheData are cleared here, so a later profile page does not inherit
        // the task state.
        CacheData.INSTANCE.setTaskToPersonPage(false);
        CacheData.INSTANCE.setNoDoTaskPerson(false);
        AppUtil.stopAnimation(findViewById(R.id.personalTipPaiSvg));
    }

    private void personalSvListener() {
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI5:
                break;
            default:
                // 滚动距离映射为顶部栏透明度，最大255
                findViewById(R.id.personalSv).setOnScrollChangeListener((view, i, i1, i2, i3) -> {
                    // Example: scroll offset 400 is clamped to 255; a negative offset leaves the
                    // top bar alpha unchanged. UI5 installs no listener at all.
                    if (i1 > 255) {
                        i1 = 255;
                    }
                    if (i1 >= 0) {
                        if (helper != null) {
                            helper.updateTopViewAlpha(this, i1);
                        }
                    }
                });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePersonalEvent(BelvetiaUpdatePersonalEve updatePersonalEve) {
        if (updatePersonalEve.getUpdateType() == 0) {
            // Delays the reload by 1000 ms on the shared handler, and requestData still honours
            // isNoRequestInfo when it runs.
            BelvetiaZyBaseAgent.HANDLER.postDelayed(this::requestData, 1000);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void personaEvent(PageEvent pageEvent) {

    }

    ////////////////////////////////////////视频详情事件回调//////////////////////////////////////

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void receiveVideoPageEventCallback(BelvetiaVideoPageEventRsp eventRsp) {
        BelvetiaPageEventType type = eventRsp.getEventType();
        switch (type) {
            case VIDEO_PAGE_FOLLOW_START:
                // Changes Z on the cached bean in place and redraws only the like view; nothing
                // happens before both the helper and a profile exist.
                if (helper != null && personaRespond != null) {
                    personaRespond.setZ(1);
                    helper.loadLike(this, userId, personaRespond);
                }
                break;
            case VIDEO_PAGE_FOLLOW_CANCEL:
                if (helper != null && personaRespond != null) {
                    personaRespond.setZ(0);
                    helper.loadLike(this, userId, personaRespond);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshHello() {
        if (helper != null) {
            // Passes 1 for the hello refresh and 0 for the pai-pai refresh.
            helper.updateHelloPaiPai(this, 1);
        }
    }

    @Override
    public void refreshPaiPai() {
        if (helper != null) {
            helper.updateHelloPaiPai(this, 0);
        }
    }

    ////////////////////////////////////////账号不可用弹窗//////////////////////////////////////

    private void showForbidDialog(String desc) {
        // Passes the viewed user's id as a string together with the message; the fragment tag is
        // the dialog class name.
        BelvetiaCommonAccountUnavailableDialog
                .Companion
                .newInstance(String.valueOf(userId), desc, "他人主页")
                .show(getSupportFragmentManager(), "BelvetiaCommonAccountUnavailableDialog");
    }
}
