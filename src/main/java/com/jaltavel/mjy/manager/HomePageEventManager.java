package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.conversation.BelvetiaConversationDataHelper;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.conversation.NewConversationTask;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.jaltavel.mjy.R;

import belvetia.app.im.bean.BelvetiaIMNTipsBean;
import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.CancelFollow;
import belvetia.app.data.bean.Follow;
import belvetia.app.data.bean.GuardInfo;
import belvetia.common.base.bean.impageinfo;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;
import belvetia.app.core.dialog.AlertDialog;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.DialogHelper;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.belvetia.base.common.event.ChatPageEventRsp;
import talnobex.belvetia.app.common.event.BelvetiaPageEventType;
import talnobex.belvetia.base.common.event.BelvetiaVideoPageEventRes;
import talnobex.belvetia.core.common.event.BelvetiaVideoPageEventRsp;
import talnobex.belvetia.chat.base.manager.IMRequestManager;
import talnobex.belvetia.chat.base.page.DialogStyle1;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class HomePageEventManager {

    private HashMap messageIdMap = new HashMap();
    private List nextDataList = new CopyOnWriteArrayList();

    protected void callbackChatPageResult(Object data, String msg, int code, int flag) {
        ChatPageEventRsp event = new ChatPageEventRsp();
        event.setMsg(msg);
        event.setCode(code);
        event.setData(data);
        event.setFlag(flag);
        EventBus.getDefault().post(event);
    }

    protected void callbackVideoPageResult(Object data, String msg, int code, int flag, BelvetiaPageEventType eventType) {
        BelvetiaVideoPageEventRsp event = new BelvetiaVideoPageEventRsp();
        event.setMsg(msg);
        event.setCode(code);
        event.setData(data);
        event.setFlag(flag);
        event.setEventType(eventType);
        EventBus.getDefault().post(event);
    }

    protected RequestBack createRequest() {
        return new RequestBack() {
            @Override
            public void onFail(String msg, int code, int flag) {
                super.onFail(msg, code, flag);
                HomePageEventManager.this.callbackChatPageResult(null, msg, code, flag);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int flag) {
                super.onSuccess(data, msg, code, flag);
                HomePageEventManager.this.callbackChatPageResult(data, msg, code, flag);
            }
        };
    }

    public void showSendPictureIntimacyTips(String uid, int flag, RequestBack back) {
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        new DialogHelper().showSendPictureIntimacyTips(activity, uid, "送礼物", "去聊天", choice -> {
            if (back != null) {
                back.onSuccess(null, null, choice, flag);
            }
        });
    }

    public void getNextUser(String userId, int flag, String lastUserId) {
        try {
            List conversationList;
            int isConversationToChat = Constants.isConversationToChat;
            if (isConversationToChat == -1) {
                conversationList = BelvetiaConversationDataHelper.Companion.getCacheData();
            } else if (isConversationToChat == 1) {
                conversationList = NewConversationTask.getConversationList2(null);
            } else {
                conversationList = NewConversationTask.getConversationList3(null);
            }
            if (conversationList.isEmpty()) {
                return;
            }
            List newList;
            if (lastUserId != null) {
                int index = 0;
                for (int i = 0; i < conversationList.size(); i++) {
                    if (((IMConversation) conversationList.get(i)).getC2cUserID().equals(lastUserId)) {
                        index = i;
                        break;
                    }
                }
                newList = new ArrayList(conversationList.subList(index, conversationList.size()));
            } else {
                newList = new ArrayList(conversationList);
            }
            Iterator iterator = newList.iterator();
            while (iterator.hasNext()) {
                IMConversation conversation = (IMConversation) iterator.next();
                String conversationId = conversation.getC2cUserID();
                if (!TextUtils.equals(conversationId, userId)) {
                    V2TIMMessage msg = conversation.getLastMessage();
                    boolean isSelf = msg != null ? msg.isSelf() : false;
                    if (conversation.getUnreadMessageCount() > 0 && !isSelf && AppUtils.toLong(conversationId) != 0) {
                        BelvetiaZyBaseAgent.HANDLER.post(() -> {
                            conversation.getC2cNickname();
                            callbackResult(conversation.getConversation(), "", 0, flag);
                        });
                        return;
                    }
                }
            }
            if (!TextUtils.isEmpty(lastUserId)) {
                getNextUser(userId, flag, null);
            }
            BelvetiaZyBaseAgent.HANDLER.post(() -> callbackResult(null, "", 0, flag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void callbackResult(Object data, String msg, int code, int flag) {
        ChatPageEventRsp event = new ChatPageEventRsp();
        event.setMsg(msg);
        event.setCode(code);
        event.setData(data);
        event.setFlag(flag);
        EventBus.getDefault().post(event);
    }

    public void guardInit(impageinfo pageInfo, String uid) {
    }

    public void showGuardDialog(impageinfo pageInfo, String uid) {
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        if (pageInfo == null || TextUtils.isEmpty(uid)) {
            return;
        }
        GuardInfo guardInfo = pageInfo.getGuardInfo();
        if (guardInfo == null) {
            return;
        }
        new BelvetiaGuardManager().showGuardDialog(activity, guardInfo, AppUtils.toInt(uid), pageInfo.getGuardType(), 1);
    }

    public void guardAgreeSureDialog(Object arg) {
        if (!(arg instanceof List)) {
            return;
        }
        List list = (List) arg;
        if (list.size() != 3) {
            return;
        }
        V2TIMMessage message = (V2TIMMessage) list.get(0);
        impageinfo pageInfo = (impageinfo) list.get(1);
        String uid = (String) list.get(2);
        if (pageInfo == null || TextUtils.isEmpty(uid)) {
            return;
        }
        GuardInfo guardInfo = pageInfo.getGuardInfo();
        if (guardInfo == null) {
            guardAgree(message, pageInfo, uid);
            return;
        }
        if (!TextUtils.isEmpty(uid) && guardInfo.isGuarding() && !new BelvetiaGuardManager().hasShowGuardSureDialog(AppUtils.toInt(uid))) {
            String content = "您已守护她" + guardInfo.getGuardDays() + "天，确认要继续守护吗？";
            new DialogStyle1().show(BelvetiaZyBaseAgent.getActivity(), content, (index) -> {
                if (index == 1) {
                    HomePageEventManager.this.guardAgree(message, pageInfo, uid);
                }
            });
        } else {
            guardAgree(message, pageInfo, uid);
        }
    }

    protected void guardAgree(V2TIMMessage message, impageinfo pageInfo, String uid) {
        if (pageInfo == null || message == null) {
            return;
        }
        BelvetiaIMNTipsBean imnTipsBean = BelvetiaIMNMsgParser.getIMNTipsBean(message);
        if (imnTipsBean == null) {
            return;
        }
        int targetUserId = AppUtils.toInt(uid);
        if (targetUserId == 0) {
            return;
        }
        int clickType = imnTipsBean.getAction() == 20 ? 1 : 2;
        CallBackObj callBackObj = result -> {
            if (result != null) {
                callbackChatPageResult(result, "", 2, 9);
            }
        };
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        new BelvetiaGuardManager().chatGuardCardSureClick(
                activity, targetUserId, pageInfo.getGuardType(),
                imnTipsBean.getViewGold(),
                imnTipsBean.getViewPrice(),
                imnTipsBean.getViewDays(),
                imnTipsBean.getGoodsId(),
                clickType, message, callBackObj
        );
    }

    protected void helloEdit() {
        AppUtils.trackEvent("click_AddQuickMessageBT_InMsgPage");
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        BelvetiaMFGT.INSTANCE.gotoEditHelloAt(activity);
    }

    protected void requestCustomHello(int flag) {
        RequestManager.myHelloContentCfg(flag, 1, createRequest());
    }

    protected void cancelHideDialog(String uid) {
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        new BelvetiaVipCenterManager().showCancelHideDialog(activity, uid);
    }

    protected void showMoreDialog(Object pageData, String uid) {
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        BelvetiaDialogShowMore.showMoreDialog(activity, (impageinfo) pageData, AppUtils.toLong(uid));
    }

    protected void sendImageWarring(Activity activity, String content, int flag) {
        new DialogHelper().showSendPictureWarring(activity, content, CacheData.INSTANCE.getChat_img_tag(), choice -> {
            if (choice == 0) {
                IMRequestManager.respond(null, "", 2, flag);
                callbackChatPageResult("", "", 2, flag);
            } else {
                CacheData.INSTANCE.setChat_img_tag(String.valueOf(choice));
            }
        });
    }

    protected void guardRefuse(String uid) {
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        new BelvetiaGuardManager().refuseGuardBack(activity, AppUtils.toInt(uid), 24, null);
    }

    protected void forbidSendGift(Activity activity, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setContentView(R.layout.dialog_close_live3);
        builder.fromBottom(true);
        AlertDialog dialog = builder.create();
        if (dialog == null) {
            return;
        }
        TextView tvTitle = (TextView) dialog.getView(R.id.tv_title);
        if (tvTitle == null) {
            return;
        }
        if (message.contains("单个")) {
            SpannableString spannableString = new SpannableString(message);
            int indexStart = message.indexOf("单个");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(colorSpan, indexStart, indexStart + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvTitle.setText(spannableString);
        } else {
            tvTitle.setText(message);
        }
        try {
            dialog.show();
            dialog.setOnClickListener(com.open.hule.library.R.id.btn_cancel, v -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void videoPageCall(BelvetiaVideoPageEventRes event) {
        Object data = event.getData();
        if (data == null) {
            return;
        }
        Activity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        CallManager callManager = new CallManager();
        Intent intent = activity.getIntent();
        String videoId = intent != null ? intent.getStringExtra("source") : "";
        callManager.callVideo((AppCompatActivity) activity, AppUtils.toLong(data.toString()),
                "视频详情:" + videoId);
    }

    public void videoPageFollow(BelvetiaVideoPageEventRes event) {
        Object data = event.getData();
        if (data == null) {
            return;
        }
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        long toUserId = AppUtils.toLong(data.toString());
        List<Long> toUserIdList = new ArrayList<>();
        toUserIdList.add(toUserId);
        Follow follow = new Follow(AppUtils.getUserId(), toUserIdList);
        RequestManager.follow(activity, follow, null,
                new RequestBack() {
                    @Override
                    public void onFail(String msg, int code, int flag) {
                        super.onFail(msg, code, flag);
                    }

                    @Override
                    public void onSuccess(Object data, String msg, int code, int flag) {
                        super.onSuccess(data, msg, code, flag);
                        BelvetiaShenCeTrackHelper.INSTANCE.follow("视频详情页");
                        HomePageEventManager.this.callbackVideoPageResult(data, msg, code, flag, BelvetiaPageEventType.VIDEO_PAGE_FOLLOW_START);
                    }
                }
        );
    }

    public void videoPageFollowCancel(BelvetiaVideoPageEventRes event) {
        Object data = event.getData();
        if (data == null) {
            return;
        }
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        long toUserId = AppUtils.toLong(data.toString());
        CancelFollow cancelFollow = new CancelFollow(AppUtils.getUserId(), toUserId);
        RequestManager.cancelFollow(activity, cancelFollow, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int flag) {
                super.onFail(msg, code, flag);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int flag) {
                super.onSuccess(data, msg, code, flag);
                HomePageEventManager.this.callbackVideoPageResult(data, msg, code, flag, BelvetiaPageEventType.VIDEO_PAGE_FOLLOW_CANCEL);
            }
        });
    }

    public void videoPageStartChatPage(BelvetiaVideoPageEventRes event) {
        Object data = event.getData();
        if (data == null) {
            return;
        }
        if (!(data instanceof List)) {
            return;
        }
        List list = (List) data;
        if (list.size() != 3) {
            return;
        }
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        BelvetiaIMNAgent.startChatActivity(activity, (String) list.get(0), (String) list.get(1), (String) list.get(2), "视频详情页");
    }

    public void videoPageStartPersonaPage(BelvetiaVideoPageEventRes event) {
        Object data = event.getData();
        if (data == null) {
            return;
        }
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        long uid = AppUtils.toLong(data.toString());
        BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(activity, uid, "视频详情");
    }

    public void guardBottom(impageinfo pageInfo, String uid) {
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        GuardInfo guardInfo = pageInfo.getGuardInfo();
        if (guardInfo == null) {
            return;
        }
        int userId = AppUtils.toInt(uid);
        new BelvetiaGuardManager().showGuardDialog(activity, guardInfo, userId, pageInfo.getGuardType(), 1);
    }

    public void onResume() {
        try {
            messageIdMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
