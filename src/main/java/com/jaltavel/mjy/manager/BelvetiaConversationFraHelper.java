/*
 * Wires the header of the conversation list: it binds click listeners that open push settings,
 * assistant, visitor, relation and call-record screens, and shows or hides entries by cached sex,
 * the init config and BelvetiaInitConfig.UI_TYPE. switchConfig reads the init config from HomeInit
 * and, until it is there, re-checks every two seconds while the home page is alive. Other actors
 * hear from it through CacheData (push prompt closed) and an EventBus banner event. The helper
 * keeps two callback references that release() clears.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaAccostAideManActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaAccost_AideActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaCallRecordsActivity;
import com.jaltavel.mjy.ui.activity.VisiterActivity;

import belvetia.app.data.bean.switchConfigRes;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.HomePageData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaDoubleUtils;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.HomeInit;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventLoadBanner;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.EventBus;

public class BelvetiaConversationFraHelper {

    /**
     * Stored by setCallRecordBack and kept until release() nulls it.
     */
    public CallbackInt callRecordBack;

    /**
     * Nulls both callback fields; showBanner is left unchanged.
     */
    public void release() {
        callRecordBack = null;
        userInfoCallback = null;
    }

    public void setCallRecordBack(CallbackInt callRecordBack) {
        this.callRecordBack = callRecordBack;
    }

    private RequestBack userInfoCallback;

    //消息内容列表，banner
    public boolean showBanner;

    public void openPush(View view) {
        // The activity is looked up when the tap happens, not when the listener is bound.
        view.findViewById(R.id.start_push).setOnClickListener(v -> BelvetiaMFGT.INSTANCE.gotoSystemPushSetting(
                BelvetiaZyBaseAgent.getActivity()));
    }

    public void closePushDialog(View view) {
        // Hides the prompt container inside the same root and saves the closed state in CacheData,
        // so it outlasts this view.
        view.findViewById(R.id.push_lin_close).setOnClickListener(v -> {
            view.findViewById(R.id.chat_push_lin).setVisibility(View.GONE);
            CacheData.INSTANCE.setIsclosepush(true);
        });
    }

    public void loadBanner() {
        //发送banner到对应模块
        BelvetiaEventLoadBanner event_loadBanner = new BelvetiaEventLoadBanner();
        // The event carries null banner info; subscribers on the default EventBus get it.
        event_loadBanner.setBannerInfo(null);
        EventBus.getDefault().post(event_loadBanner);
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    /**
     * 按初始化配置设置入口，配置还没拿到时延迟重试
     */
    public void switchConfig(View view) {
        if (view == null) {
            return;
        }
        // Null means the init config has not arrived yet.
        switchConfigRes data = HomeInit.getInitInfo();
        if (data != null) {
            //今日缘分：只有男性能看到
            fateEntrance(view, data);
            //在线提醒
            onlineNotify(view, data);
        } else {
            // Keeps the view and retries every 2000 ms with no cap, stopping only when config
            // arrives or the home page is finished.
            BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                if (!AppUtils.isPageFinish(HomePageData.getPage())) {
                    switchConfig(view);
                }
            }, 2000);
        }

    }


    private void fateEntrance(View view, switchConfigRes info) {
        if (view == null || info == null) return;
        ImageView fateEntrance = view.findViewById(R.id.today_fate_entrance);
        // Cached sex 1 with the config flag true shows the entrance; sex 0, or the flag false,
        // hides it. Both branches set visibility, so a later run undoes an earlier one.
        if (CacheData.INSTANCE.getMSex() == 1 && info.getA()) {
            fateEntrance.setVisibility(View.VISIBLE);
        } else {
            fateEntrance.setVisibility(View.GONE);
        }
    }

    public void fateClick(View view, Activity activity) {
        // The listener uses the activity passed in at bind time.
        view.findViewById(R.id.today_fate_entrance).setOnClickListener(v -> fateEntranceClick(activity));
    }

    public void fateEntranceClick(Activity activity) {
        // Drops taps that come too close together.
        if (BelvetiaDoubleUtils.isFastDoubleClick()) {
            return;
        }
        // The helper is created lazily and stored in BelvetiaTodayFateManager, so later taps share
        // its sending, showing and doing flags.
        TodayFateHelper helper = BelvetiaTodayFateManager.getHelper();
        if (helper == null) {
            helper = new TodayFateHelper();
            BelvetiaTodayFateManager.setHelper(helper);
        }
        // Any one of sending, showing or doing blocks a new request.
        if (helper.isSending()) {
            return;
        }
        if (helper.isShowing()) {
            return;
        }
        if (helper.isDoing()) {
            return;
        }
        // Marks the helper busy before the request, so a repeated tap stops at the check above.
        helper.setDoing(true);
        helper.getChatUpListMan(activity, 1, "会话列表", null);
    }


    /**
     * 按ui类型显示会话页顶部入口
     */
    public void setMenuClick2(View itemView) {
        if (itemView == null) {
            return;
        }
        LinearLayout itemEntranceChat = itemView.findViewById(R.id.itemEntranceChat);
        // UI1, UI3 and UI10 show the entry and bind its clicks; every other type hides it with no
        // listeners bound.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI1:
            case UI3:
            case UI10:
                itemEntranceChat.setVisibility(View.VISIBLE);
                menuClick(itemEntranceChat);
                break;
            default:
                itemEntranceChat.setVisibility(View.GONE);
                break;
        }
    }

    private void menuClick(View view) {
        // If there is no current activity, no listener is bound at all, not even the visitor one.
        Activity activity = BelvetiaZyBaseAgent.getActivity();
        if (activity == null) return;
        BelvetiaAppUiType type = BelvetiaInitConfig.UI_TYPE;
        switch (type) {
            case UI10:
                // UI10 finds two views by resource name at run time and opens the relation screen
                // with 2 or 3.
                view.findViewById(AppUtils.getViewId("chat_me_like")).setOnClickListener(v ->
                        BelvetiaMFGT.INSTANCE.gotoRelationActivityNew(BelvetiaZyBaseAgent.getActivity(), 2));
                view.findViewById(AppUtils.getViewId("chat_like_me")).setOnClickListener(v ->
                        BelvetiaMFGT.INSTANCE.gotoRelationActivityNew(BelvetiaZyBaseAgent.getActivity(), 3));
                break;
            default:
                //打招呼小助手入口
                view.findViewById(R.id.chat_accost_aide).setOnClickListener(v -> {
                    // Sex 1 opens the male assistant and logs the male event; any other value
                    // opens the other assistant.
                    if (CacheData.INSTANCE.getMSex() == 1) {//男士打招呼小助手
                        AppUtils.startActivity(activity, BelvetiaAccostAideManActivity.class, false);
                        AppUtil.trackEvent(activity, "click_HiAssistant_InMsgListPage_Male");
                    } else {
                        AppUtils.startActivity(activity, BelvetiaAccost_AideActivity.class, false);
                        AppUtil.trackEvent(activity, "click_HiAssistant_InMsgListPage");
                    }
                });
                //客服
                view.findViewById(R.id.chat_service_lin).setOnClickListener(view12 -> {
                    AppUtil.trackEvent(activity, "click_ContactCS_InMsgListPage");
                    AppUtil.startCustomerWeb();
                });
                break;
        }
        //谁看过我
        view.findViewById(R.id.chat_who_see_me_lin).setOnClickListener(view1 -> AppUtils.startActivity(activity, VisiterActivity.class, false));
        if (type == BelvetiaAppUiType.UI1) {
            //通话记录
            view.findViewById(R.id.chat_call_records_lin).setOnClickListener(view13 -> AppUtils.startActivity(activity, BelvetiaCallRecordsActivity.class, false));
        }
    }


    public void getUserPackageInfo() {
    }



    /**
     * 在线提醒开关
     */
    private void onlineNotify(View view, switchConfigRes info) {
        ImageView onlineNotify = view.findViewById(R.id.onlineNotify);
        // Only cached sex 0 can see the switch.
        if (CacheData.INSTANCE.getMSex() != 0) {//非女士,隐藏
            onlineNotify.setVisibility(View.GONE);
            return;
        }
        if (!info.getL()) { //没开,隐藏
            onlineNotify.setVisibility(View.GONE);
            return;
        }
        //开了
        onlineNotify.setVisibility(View.VISIBLE);
        // The switch stays visible with no click listener when there is no current activity.
        Activity activity = BelvetiaZyBaseAgent.getActivity();
        if (activity == null) return;
        onlineNotify.setOnClickListener(v -> AppUtils.startActivity(activity, BelvetiaAccost_AideActivity.class, false));
    }

    public View getTopUIView(View view) {
        // The same container that setMenuClick2 shows or hides.
        return view.findViewById(R.id.itemEntranceChat);
    }

}
